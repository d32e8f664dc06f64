/*
 * Shows the user's messages as a list that is filled from the local message cache, not from a
 * network request, since requestData does nothing. On each resume it clears the new-message flag,
 * empties the list, reads the cache with this fragment as the callback, restarts the base loader
 * and redraws. onCacheLoaded hands the cached list to the base class. Row views come from the base
 * class except message rows. Binding gives message rows their data and divider, and gives the
 * empty row its own text.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talrarel.util.UiUtilities;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.cache.CacheApis;
import com.loopeer.android.apps.mobilelogistics.cache.Callbacks;
import com.loopeer.android.apps.mobilelogistics.models.Message;
import com.loopeer.android.apps.mobilelogistics.ui.view.EmptyListView;
import com.loopeer.android.apps.mobilelogistics.ui.view.MessageListItemView;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

import java.util.ArrayList;

public class MessagesFragment extends BaseListFragment<Message> implements Callbacks.RequestCallback<ArrayList<Message>> {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be injected before the toolbar is used just below, or mToolbar is still
        // null.
        ButterKnife.inject(this, view);

        mToolbar.setTitle(R.string.tab_message);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Showing this screen counts as seeing the messages, so the new-message flag is reset to
        // false on every resume.
        if (PrefUtils.getPrefHaveNewMessage(getActivity())) {
            PrefUtils.setPrefHaveNewMessage(getActivity(),false);
        }
        // Emptied first, so rows from an earlier visit are dropped before the cached messages
        // arrive.
        mItems.clear();
        loadLocalMessage();
        getDataLoader().refresh();
        updateCollectionView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public View newCollectionItemView(Context context, int groupPos, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        // Only GROUP_ID_DATA inflates a message row; every other group, including the empty-list
        // row, gets its view from the base class.
        switch (groupPos) {
            case GROUP_ID_DATA:
                view = inflater.inflate(R.layout.list_item_message, parent, false);
                break;
            default:
                view = super.newCollectionItemView(context, groupPos, parent);
                break;
        }
        return view;
    }

    @Override
    public void bindCollectionItemView(Context context, View itemView, int groupPos,
                                       int indexInGroup, int indexInData, Object tag) {
        if (itemView == null) {
            return;
        }
        if (itemView instanceof MessageListItemView) {
            MessageListItemView messageView = (MessageListItemView) itemView;
            // indexInData indexes the whole item list, while indexInGroup counts within the group,
            // so only the group's first row hides its divider.
            messageView.setData(mItems.get(indexInData));
            View divider = ButterKnife.findById(itemView, R.id.divider);
            if (indexInGroup == 0) {
                UiUtilities.setVisibilitySafe(divider, View.GONE);
            } else {
                UiUtilities.setVisibilitySafe(divider, View.VISIBLE);
            }
        }
        // Only the empty row skips the base binding; message rows are also passed on to super
        // after their own binding above.
        if (itemView instanceof EmptyListView) {
            TextView emptyText = ButterKnife.findById(itemView, android.R.id.empty);
            emptyText.setText(R.string.message_no_message);
        } else {
            super.bindCollectionItemView(context, itemView, groupPos, indexInGroup, indexInData, tag);
        }
    }

    @Override
    public Object getKeyForData(Message data) {
        return null;
    }

    /**
     * No request is sent for any range; messages come from the cache read in onResume.
     */
    @Override
    public void requestData(String startIndex, String endIndex) {

    }

    @Override
    public void onCacheLoaded(ArrayList<Message> localData) {
        super.onCacheLoaded(localData);
        // When the cache holds no messages, onFinish is also called after the base handling.
        if(localData.size() == 0){
            onFinish();
        }
    }

    @Override
    public boolean canCache() {
        return true;
    }

    private void loadLocalMessage() {
        CacheApis.getMessageCache().read(this);
    }
}

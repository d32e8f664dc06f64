/*
 * Shows a paged list of comments about one account, taken from the fragment's "account" argument
 * or, when that is absent, from the signed-in account. requestData fetches each page through the
 * account service, passing the parameters through AccountEncrypt and handing the response to the
 * base list's data loader; a failed request shows its error message as a toast. Comment rows hide
 * their divider on the first row of a group, and the empty view shows a no-comment message.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talrarel.util.UiUtilities;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Comment;
import com.loopeer.android.apps.mobilelogistics.ui.activity.BaseActivity;
import com.loopeer.android.apps.mobilelogistics.ui.view.CommentListItemView;
import com.loopeer.android.apps.mobilelogistics.ui.view.EmptyListView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class ReviewFragment extends BaseListFragment<Comment> {

    /**
     * The account whose comments are listed; its id goes into every page request, while the
     * caller's own id and token come from AccountUtils.
     */
    private Account mAccount;
    private AccountService mAccountService;

    public static ReviewFragment newInstance() {
        return new ReviewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are turned into an Intent to read the serializable "account" extra; a
        // missing extra yields null and falls through to the current account.
        mAccount = (Account) BaseActivity.fragmentArgumentsToIntent(getArguments()).getSerializableExtra("account");
        if (mAccount == null)
            mAccount = AccountUtils.getCurrentAccount();
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stored new-comment flag on every resume, not just the first.
        PrefUtils.setPrefHaveNewComment(getActivity(), false);
    }

    @Override
    public View newCollectionItemView(Context context, int groupId, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        switch (groupId) {
            // Only GROUP_ID_DATA inflates the review row; every other group, such as the empty view,
            // is built by the base list.
            case GROUP_ID_DATA:
                view = inflater.inflate(R.layout.list_item_review, parent, false);
                break;
            default:
                view = super.newCollectionItemView(context, groupId, parent);
                break;
        }
        return view;
    }

    @Override
    public void bindCollectionItemView(Context context, View view,
            int groupId, int indexInGroup, int dataIndex, Object tag) {
        // Only the first row of a group hides its divider; later rows set it visible explicitly,
        // so a recycled row that was once first does not keep a hidden divider.
        if (view instanceof CommentListItemView) {
            CommentListItemView reviewListItemView = (CommentListItemView) view;
            reviewListItemView.setData(mItems.get(dataIndex));
            View divider = ButterKnife.findById(view, R.id.divider);
            if (indexInGroup == 0)
                UiUtilities.setVisibilitySafe(divider, View.GONE);
            else
                UiUtilities.setVisibilitySafe(divider, View.VISIBLE);
        }
        // An empty view gets the no-comment message instead of the base binding; every other view,
        // comment rows included, is also passed to the base class.
        if (view instanceof EmptyListView) {
            ((TextView) ButterKnife.findById(view, android.R.id.empty)).setText(
                    R.string.message_no_comment);
        } else
            super.bindCollectionItemView(context, view, groupId, indexInGroup, dataIndex, tag);

    }

    @Override
    public Object getKeyForData(Comment data) {
        // Each comment is keyed by its id.
        return data.id;
    }

    @Override
    public void requestData(String page, String pageSize) {
        // page and pageSize go through as strings alongside both account ids and the token, and
        // getDataLoader() is the callback that receives the response.
        mAccountService.getCommentList(AccountEncrypt
                .getCommentListEncrypt(AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken(),
                        mAccount.id, page, pageSize), getDataLoader());
    }

    @Override
    public void onRequestFailure(RetrofitError error) {
        super.onRequestFailure(error);
        // After the base handling, the Retrofit error message is shown as a short toast.
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCacheLoaded(ArrayList<Comment> localData) {
        super.onCacheLoaded(localData);
        if (localData.size() == 0) {
        }
    }
}

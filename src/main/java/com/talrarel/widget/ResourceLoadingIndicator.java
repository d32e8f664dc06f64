/*
 * Shows an inflated loading view as a ListView footer and tracks whether it is attached, so
 * repeated show or hide calls add or remove it at most once.
 */
package com.talrarel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrarel.R;

public class ResourceLoadingIndicator {
    private final View view;
    private final TextView textView;
    private ListView mListView;
    private boolean showing;

    public ResourceLoadingIndicator(Context context) {
        this(context, 0);
    }

    /**
     * A loadingResId of 0 or less hides the text; a positive string resource shows it.
     */
    public ResourceLoadingIndicator(Context context, int loadingResId) {
        view = LayoutInflater.from(context).inflate(R.layout.loading_indicator, null);
        textView = (TextView) view.findViewById(R.id.text_loading);
        if (loadingResId > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(loadingResId);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public ResourceLoadingIndicator setList(ListView listView) {
        this.mListView = listView;
        // Resets showing because the footer is taken to be absent from a newly set list.
        showing = false;
        return this;
    }

    public ResourceLoadingIndicator setVisible(boolean loading) {
        // Acts only when the state changes, so setVisible(true) twice adds one footer; with no
        // list set, the flag is still updated.
        if (showing != loading && mListView != null) {
            if (loading) {
                mListView.addFooterView(view);
            } else {
                mListView.removeFooterView(view);
            }
        }
        showing = loading;
        return this;
    }
}

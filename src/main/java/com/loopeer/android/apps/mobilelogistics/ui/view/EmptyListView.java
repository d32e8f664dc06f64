package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the empty-list cell (layout view_list_empty). Lists find it by type and set the text of
 * its android.R.id.empty child.
 */
public class EmptyListView extends LinearLayout {

    public EmptyListView(Context context) {
        super(context);
    }

    public EmptyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

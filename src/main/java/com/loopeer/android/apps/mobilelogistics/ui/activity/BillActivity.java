/*
 * Supplies SimpleSinglePaneActivity with its pane by returning a new BillFragment from
 * onCreatePane.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.support.v4.app.Fragment;

import com.loopeer.android.apps.mobilelogistics.ui.fragment.BillFragment;

public class BillActivity extends SimpleSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return BillFragment.newInstance();
    }

}

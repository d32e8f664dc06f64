/*
 * Hosts a ReviewFragment in a single pane; the up button closes the activity.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.loopeer.android.apps.mobilelogistics.ui.fragment.ReviewFragment;

public class ReviewActivity extends SimpleSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return ReviewFragment.newInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes this activity directly and consumes the event; every other
        // item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

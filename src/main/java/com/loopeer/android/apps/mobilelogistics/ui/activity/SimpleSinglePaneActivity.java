package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A screen holding the single fragment from onCreatePane. The fragment gets the starting intent's
 * extras as its arguments (read back with fragmentArgumentsToIntent).
 */
public abstract class SimpleSinglePaneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager restores the pane itself.
        if (savedInstanceState == null) {
            Fragment fragment = onCreatePane();
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }

    protected abstract Fragment onCreatePane();
}

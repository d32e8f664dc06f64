package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.loopeer.android.apps.mobilelogistics.R;

/**
 * Shown once the driver form is accepted and its photos are uploading. Closing it goes back to
 * the form, which is then locked for review.
 */
public class AccountDetailInputCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_input_complete);
        findViewById(R.id.btn_account_detail_input_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.loopeer.android.apps.mobilelogistics.R;

/**
 * How to pay offline (a bank transfer that the staff books by hand). Opened from the payment
 * screen for deposits and recharges; it only shows text.
 */
public class OfflineContentShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_content_show);
        findViewById(R.id.btn_offline_content_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

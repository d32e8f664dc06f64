/*
 * Acts as a routing step when a notification is tapped: it reads the Message from the intent,
 * starts the screen matching message.type, then finishes itself. Types 4 to 9 open
 * OrderDetailActivity for message.orderId. Types 2 and 10 to 14 first store a page identifier
 * through PrefUtils before opening MainActivity. A missing message just closes it.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loopeer.android.apps.mobilelogistics.models.Message;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

public class NotificationHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = (Message) getIntent().getSerializableExtra("message");
        if (message == null) {
            finish();
            return;
        }
        // Any type not listed, including unknown ones, opens MainActivity without storing a page
        // identifier.
        switch (message.type) {
            case 2:
                PrefUtils.setPrefToPage(this, "tab_find_order_identifier");
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                startActivity(new Intent(this, OrderDetailActivity.class).putExtra("order_id", message.orderId));
                finish();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                PrefUtils.setPrefToPage(this, "tab_account_identifier");
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}

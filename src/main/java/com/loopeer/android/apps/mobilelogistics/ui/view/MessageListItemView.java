/*
 * A list row that shows one Message's description and formatted creation time, and on tap opens
 * OrderDetailActivity for the message's order when its status is 1. Its text views are bound after
 * inflation and on each attach and cleared on detach, so setData needs a row whose views are
 * bound.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.Message;
import com.loopeer.android.apps.mobilelogistics.ui.activity.OrderDetailActivity;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

public class MessageListItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setData and read by onClick; a tap before setData would read null.
     */
    private Message mMessage;
    @InjectView(R.id.text_message_content)
    TextView mTextMessageContent;
    @InjectView(R.id.text_message_time)
    TextView mTextMessageCreate;
    private Context mContext;

    public MessageListItemView(Context context) {
        this(context, null);
    }

    public MessageListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // Binds both text views once the child views exist, before setData can use them.
        ButterKnife.inject(this);
    }

    public void setData(Message message) {
        mMessage = message;
        updateView();
    }

    private void updateView() {
        mTextMessageContent.setText(mMessage.description);
        mTextMessageCreate.setText(TimeUtils.formatTime(mMessage.createAt));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row detached earlier had its fields reset; a re-attached row gets them back.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this both text fields are null until the next attach.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        // Only status 1 leads anywhere, passing the order id as the "order_id" extra; any other
        // status makes the tap do nothing.
        if (mMessage.getStatus() == 1) {
            mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                    .putExtra("order_id", mMessage.orderId));
        }
    }
}

/*
 * Binds and clears the content and time text views of a MessageListItemView: inject looks up each
 * id as a required view in source and casts it to TextView, and reset nulls both fields.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class MessageListItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.view.MessageListItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_message_content, "field 'mTextMessageContent'");
    target.mTextMessageContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_message_time, "field 'mTextMessageCreate'");
    target.mTextMessageCreate = (TextView) view;
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.view.MessageListItemView target) {
    target.mTextMessageContent = null;
    target.mTextMessageCreate = null;
  }
}

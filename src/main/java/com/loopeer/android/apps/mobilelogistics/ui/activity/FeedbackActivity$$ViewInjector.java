/*
 * Binds the feedback screen for ButterKnife: inject stores the content edit text on the target and
 * sends submit-button clicks to the target's capitalised OnClick method, and reset nulls the
 * stored field.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_feedback_content, "field 'mEditFeedbackContent'");
    target.mEditFeedbackContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Calls the method exactly as it is named on the activity, with a capital O.
          target.OnClick(p0);
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.FeedbackActivity target) {
    target.mEditFeedbackContent = null;
  }
}

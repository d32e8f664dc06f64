/*
 * Binds the password-reset screen for ButterKnife. inject stores the phone, captcha and
 * new-password edit texts and the captcha button on the target. It routes clicks from the captcha
 * button and the submit button to the target's single OnClick method, which tells them apart by
 * view id. reset nulls the four stored fields and is called from the activity's onDestroy.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class ForgetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.ForgetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_forget_phone, "field 'mEditForgetPhone'");
    target.mEditForgetPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_forget_captcha, "field 'mEditForgetCaptcha'");
    target.mEditForgetCaptcha = (EditText) view;
    // The captcha button is bound both as a field, so the countdown can change its text and state,
    // and as a click source.
    view = finder.findRequiredView(source, R.id.btn_captcha, "field 'mBtnCaptcha' and method 'OnClick'");
    target.mBtnCaptcha = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_forget_password, "field 'mEditForgetPassword'");
    target.mEditForgetPassword = (EditText) view;
    // The submit button is only a click source and is not stored on the target.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.ForgetActivity target) {
    target.mEditForgetPhone = null;
    target.mEditForgetCaptcha = null;
    target.mBtnCaptcha = null;
    target.mEditForgetPassword = null;
  }
}

/*
 * Binds the registration screen's views to RegisterActivity's fields and routes clicks on three of
 * those views to its single OnClick handler. inject runs once the layout is in place, and reset
 * clears the fields again. Each findRequiredView call passes a description, which the finder uses
 * in its error if the view is missing from the layout.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Looks up each view in source by id. The captcha button is stored in a field and also gets a
   * listener. The register button and the agreement container only get listeners.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    target.mEditRegisterPhone = (EditText) finder.findRequiredView(source, R.id.edit_register_phone, "field 'mEditRegisterPhone'");
    target.mEditRegisterCaptcha = (EditText) finder.findRequiredView(source, R.id.edit_register_captcha, "field 'mEditRegisterCaptcha'");
    target.mEditRegisterPassword = (EditText) finder.findRequiredView(source, R.id.edit_register_password, "field 'mEditRegisterPassword'");
    view = (View) finder.findRequiredView(source, R.id.btn_captcha, "field 'mBtnCaptcha' and method 'OnClick'");
    target.mBtnCaptcha = (Button) view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to OnClick,
    // which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mSpinnerRegisterRole = (Spinner) finder.findRequiredView(source, R.id.spinner_register_role, "field 'mSpinnerRegisterRole'");
    target.mCheckboxOrderConfirm = (CheckBox) finder.findRequiredView(source, R.id.checkbox_order_confirm, "field 'mCheckboxOrderConfirm'");
    view = (View) finder.findRequiredView(source, R.id.btn_reg, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.container_order_confirm_protocol, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls only the six fields; listeners already set on the views stay attached.
   */
  public static void reset(RegisterActivity target) {
    target.mEditRegisterPhone = null;
    target.mEditRegisterCaptcha = null;
    target.mEditRegisterPassword = null;
    target.mBtnCaptcha = null;
    target.mSpinnerRegisterRole = null;
    target.mCheckboxOrderConfirm = null;
  }
}

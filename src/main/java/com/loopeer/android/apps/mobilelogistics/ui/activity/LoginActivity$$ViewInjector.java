/*
 * Binds LoginActivity's phone and password fields and its login, register and forget buttons to
 * views found in source, and clears the two field references again in reset.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class LoginActivity$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing from source, and its message names the field or
   * method. All three buttons route clicks through a debouncing listener to the same
   * target.onClick, which tells them apart by view id.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_login_phone, "field 'mPhoneEdit'");
    target.mPhoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_login_password, "field 'mPasswordEdit'");
    target.mPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two field references are nulled; the click listeners set in inject stay on their
   * views.
   */
  public static void reset(LoginActivity target) {
    target.mPhoneEdit = null;
    target.mPasswordEdit = null;
  }
}

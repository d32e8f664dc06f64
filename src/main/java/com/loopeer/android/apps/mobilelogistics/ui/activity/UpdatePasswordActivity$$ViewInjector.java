/*
 * Binds the three password fields of UpdatePasswordActivity, and wires its submit button to the
 * activity's OnClick. inject looks up each view by resource id as a required view and casts it
 * into its field. It then gives btn_submit a DebouncingOnClickListener, which passes each click it
 * accepts to target.OnClick with the clicked view. reset nulls only the three EditText fields; the
 * click listener stays on the button.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class UpdatePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.UpdatePasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_update_password_old, "field 'mEditUpdatePasswordOld'");
    target.mEditUpdatePasswordOld = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_update_password_new, "field 'mEditUpdatePasswordNew'");
    target.mEditUpdatePasswordNew = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_update_password_new_confirm, "field 'mEditUpdatePasswordNewConfirm'");
    target.mEditUpdatePasswordNewConfirm = (EditText) view;
    // The description names the bound method rather than a field, because this view is used only
    // for its click listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.UpdatePasswordActivity target) {
    target.mEditUpdatePasswordOld = null;
    target.mEditUpdatePasswordNew = null;
    target.mEditUpdatePasswordNewConfirm = null;
  }
}

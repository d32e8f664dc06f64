/*
 * Binds the four address-form views of SelectAddressActivity to its fields, and clears them again.
 * inject looks up each view by resource id through the finder, as a required view described by the
 * quoted field name, and casts it into the matching field: three Spinners and one EditText. reset
 * sets the same four fields back to null. inject can only find the views once the target's layout
 * has been set.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class SelectAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.SelectAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_select_address_province, "field 'mSpinnerSelectAddressProvince'");
    target.mSpinnerSelectAddressProvince = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_select_address_city, "field 'mSpinnerSelectAddressCity'");
    target.mSpinnerSelectAddressCity = (Spinner) view;
    view = finder.findRequiredView(source, R.id.spinner_select_address_zone, "field 'mSpinnerSelectAddressZone'");
    target.mSpinnerSelectAddressZone = (Spinner) view;
    view = finder.findRequiredView(source, R.id.edit_select_address_detail, "field 'mEditSelectAddressDetail'");
    target.mEditSelectAddressDetail = (EditText) view;
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.SelectAddressActivity target) {
    target.mSpinnerSelectAddressProvince = null;
    target.mSpinnerSelectAddressCity = null;
    target.mSpinnerSelectAddressZone = null;
    target.mEditSelectAddressDetail = null;
  }
}

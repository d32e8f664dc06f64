/*
 * Binds MakeOffersActivity's price field and unit spinner to their views by id and routes
 * submit-button clicks to its OnClick method. inject looks up each required view, casts it to the
 * field's type and stores it on the target. reset clears the two field references.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class MakeOffersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeOffersActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_make_offer_price, "field 'mEditMakeOfferPrice'");
    target.mEditMakeOfferPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinner_make_offer_unit, "field 'mSpinnerMakeOfferUnit'");
    target.mSpinnerMakeOfferUnit = (Spinner) view;
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    // Clicks reach OnClick through a debouncing wrapper, which passes on the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(MakeOffersActivity target) {
    target.mEditMakeOfferPrice = null;
    target.mSpinnerMakeOfferUnit = null;
  }
}

/*
 * Binds the messages fragment's toolbar field to its view and unbinds it: inject finds the
 * required toolbar view in the source and casts it into the field, and reset sets the field back
 * to null.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class MessagesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.fragment.MessagesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.fragment.MessagesFragment target) {
    target.mToolbar = null;
  }
}

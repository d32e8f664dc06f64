/*
 * Binds MainActivity's FragmentTabHost to the platform tabhost id in source, throwing if that view
 * is absent; reset drops the reference again.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) view;
  }

  public static void reset(MainActivity target) {
    target.mTabHost = null;
  }
}

/*
 * Binds the orders pager's toolbar, tab strip and view pager fields to their views in one pass,
 * each lookup being a required view cast to the field's type. reset nulls all three, so the pager
 * keeps no view once its view is destroyed.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.loopeer.android.apps.mobilelogistics.R;

public class OrdersFragmentPager$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.fragment.OrdersFragmentPager target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'");
    target.mTabStrip = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.fragment.OrdersFragmentPager target) {
    target.mToolbar = null;
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}

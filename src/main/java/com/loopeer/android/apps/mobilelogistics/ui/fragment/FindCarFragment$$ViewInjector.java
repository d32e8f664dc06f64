/*
 * Wires FindCarFragment's map view and toolbar fields to views found in the inflated source. It
 * routes clicks on the publish-goods and current-location buttons to target.onClick through
 * debouncing listeners. reset only clears the two fields. The text passed to findRequiredView
 * names the field or method that needs the view.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.loopeer.android.apps.mobilelogistics.R;

public class FindCarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindCarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    // Both buttons share the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_publish_goods, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_current_location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  public static void reset(FindCarFragment target) {
    target.mMapView = null;
    target.mToolbar = null;
  }
}

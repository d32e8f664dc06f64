/*
 * Binds the map view with id map_goods_line into a GoodsLineActivity, failing if it is absent, and
 * clears that field again on reset.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.loopeer.android.apps.mobilelogistics.R;

public class GoodsLineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodsLineActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_goods_line, "field 'mMapGoodsLine'");
    target.mMapGoodsLine = (MapView) view;
  }

  public static void reset(GoodsLineActivity target) {
    target.mMapGoodsLine = null;
  }
}

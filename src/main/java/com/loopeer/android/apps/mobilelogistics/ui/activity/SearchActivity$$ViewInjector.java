/*
 * Binds a search screen's views and its current-location button to that screen's fields by
 * resource id, and clears those fields again. inject looks up each view in the given source, casts
 * it to the field's type and stores it on the target. It then hooks the button to the target's
 * onClick. reset nulls the same five view fields, so the screen keeps no view references after
 * teardown.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.loopeer.android.apps.mobilelogistics.R;

public class SearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these ids makes inject throw, and
        // the description string names the field in that error.
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = (MapView) view;
        view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
        target.mListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.progressContainer, "field 'mProgressContainer'");
        target.mProgressContainer = view;
        view = finder.findRequiredView(source, R.id.listContainer, "field 'mListContainer'");
        target.mListContainer = view;
        view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.mEmptyView = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_current_location, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps, so a burst of clicks reaches onClick
        // once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick();
                    }
                });
    }

    public static void reset(SearchActivity target) {
        target.mMapView = null;
        target.mListView = null;
        target.mProgressContainer = null;
        target.mListContainer = null;
        target.mEmptyView = null;
    }
}

/*
 * Binds the FindOrderFragment's view fields to views looked up by id in a given source, and wires
 * four of them to the fragment's single onClick handler. The inject step must run before the
 * fragment touches any of these fields, and reset clears them all again once the views are torn
 * down.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class FindOrderFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws with the quoted description if the id
   * is absent from the source. Each cast fails if the layout declares a different widget type, so
   * layout and field types must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final FindOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.btn_find_order_start, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = (Button) view;
    // The debouncing listener drops a second click that arrives before it has re-armed, so quick
    // double taps reach the fragment's onClick only once; the fragment tells the buttons apart by
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_find_order_pause, "field 'mPauseBtn' and method 'onClick'");
    target.mPauseBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root_find_order, "field 'mRootFindOrder'");
    target.mRootFindOrder = view;
    view = finder.findRequiredView(source, R.id.root_find_order_non, "field 'mRootFindOrderNon'");
    target.mRootFindOrderNon = view;
    // These are framework ids, so the layout must use android.R.id.list and android.R.id.empty
    // rather than app-defined ids.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
    target.mEmpty = (TextView) view;
    // Unlike the other two circle buttons, this one gets no click listener and is only shown or
    // hidden.
    view = finder.findRequiredView(source, R.id.circle_button_unstart, "field 'mCircleButtonUnstart'");
    target.mCircleButtonUnstart = (CircleButton) view;
    view = finder.findRequiredView(source, R.id.circle_button_pause, "field 'mCircleButtonPause' and method 'onClick'");
    target.mCircleButtonPause = (CircleButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_button_start, "field 'mCircleButtonStart' and method 'onClick'");
    target.mCircleButtonStart = (CircleButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_find_order_non, "field 'mTextFindOrderNon'");
    target.mTextFindOrderNon = (TextView) view;
  }

  /**
   * Nulls every bound field so the fragment holds no references to views after its view is
   * destroyed; the click listeners stay on the views themselves.
   */
  public static void reset(FindOrderFragment target) {
    target.mToolbar = null;
    target.mStartBtn = null;
    target.mPauseBtn = null;
    target.mRootFindOrder = null;
    target.mRootFindOrderNon = null;
    target.mList = null;
    target.mEmpty = null;
    target.mCircleButtonUnstart = null;
    target.mCircleButtonPause = null;
    target.mCircleButtonStart = null;
    target.mTextFindOrderNon = null;
  }
}

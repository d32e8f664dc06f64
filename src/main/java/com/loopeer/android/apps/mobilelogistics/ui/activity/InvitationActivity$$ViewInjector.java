/*
 * Binds InvitationActivity's view fields to the views in its layout by id, and wires its two
 * buttons to the activity's onClick method. inject has to run after the content view is set,
 * because every lookup is required and fails when an id is missing. reset clears the same fields,
 * so the activity stops holding its views once it is torn down.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class InvitationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.InvitationActivity target, Object source) {
    View view;
    // The description string names the field or method being bound, so a failed lookup reports
    // which binding has no view.
    view = finder.findRequiredView(source, R.id.root_invitation_waiting, "field 'mInvitationWaitingRoot'");
    target.mInvitationWaitingRoot = view;
    view = finder.findRequiredView(source, R.id.root_invitation, "field 'mInvitationRoot'");
    target.mInvitationRoot = view;
    view = finder.findRequiredView(source, R.id.text_invitation_time, "field 'mTextInvitationTime'");
    target.mTextInvitationTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_invitation_start_address, "field 'mTextInvitationStartAddress'");
    target.mTextInvitationStartAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_invitation_end_address, "field 'mTextInvitationEndAddress'");
    target.mTextInvitationEndAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_invitation_good_no, "field 'mTextInvitationGoodNo'");
    target.mTextInvitationGoodNo = (TextView) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (ListView) view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'");
    target.mEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_invitation_time_list, "field 'mTextInvitationTimeList'");
    target.mTextInvitationTimeList = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_invitation_waiting, "field 'mImageInvitationWaiting'");
    target.mImageInvitationWaiting = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = (Button) view;
    // DebouncingOnClickListener drops a tap that comes right after one it has just accepted, so a
    // quick double tap opens one confirmation dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This button has no field: it is looked up only to attach its listener, and reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_invitation_vehicle, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views themselves.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.InvitationActivity target) {
    target.mInvitationWaitingRoot = null;
    target.mInvitationRoot = null;
    target.mTextInvitationTime = null;
    target.mTextInvitationStartAddress = null;
    target.mTextInvitationEndAddress = null;
    target.mTextInvitationGoodNo = null;
    target.mList = null;
    target.mEmpty = null;
    target.mTextInvitationTimeList = null;
    target.mImageInvitationWaiting = null;
    target.mBtnCancel = null;
  }
}

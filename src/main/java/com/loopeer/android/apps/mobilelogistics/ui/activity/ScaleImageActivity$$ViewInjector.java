/*
 * Binds ScaleImageActivity's placeholder image, progress bar and zoomable PhotoView to their
 * fields from the layout. inject requires all three views to be present. reset nulls the three
 * fields again once the activity no longer needs them.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

import uk.co.senab.photoview.PhotoView;

public class ScaleImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScaleImageActivity target, Object source) {
    target.mImageScalePlaceholder = (ImageView) finder.findRequiredView(source, R.id.image_scale_placeholder, "field 'mImageScalePlaceholder'");
    target.mProgressScaleImage = (ProgressBar) finder.findRequiredView(source, R.id.progress_scale_image, "field 'mProgressScaleImage'");
    target.mImageScaleImage = (PhotoView) finder.findRequiredView(source, R.id.image_scale_image, "field 'mImageScaleImage'");
  }

  public static void reset(ScaleImageActivity target) {
    target.mImageScalePlaceholder = null;
    target.mProgressScaleImage = null;
    target.mImageScaleImage = null;
  }
}

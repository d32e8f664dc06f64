/*
 * This is a zoomable image viewer for the URL passed in the "image_url" extra. It first shows a
 * progress bar and a small center-cropped thumbnail loaded from the same URL. It then loads the
 * full image through a resizing transformation into a PhotoView. On success the progress bar and
 * thumbnail are hidden and the PhotoView is shown. On error only the progress bar is hidden and a
 * toast appears, so the thumbnail stays on screen.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.ImageUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;

import uk.co.senab.photoview.PhotoView;

public class ScaleImageActivity extends BaseActivity {
    @InjectView(R.id.image_scale_placeholder)
    ImageView mImageScalePlaceholder;
    @InjectView(R.id.progress_scale_image)
    ProgressBar mProgressScaleImage;
    @InjectView(R.id.image_scale_image)
    PhotoView mImageScaleImage;
    private String mImageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_image);
        ButterKnife.inject(this);
        // The URL is read once here, and both the thumbnail request and the full request use it.
        mImageUrl = getIntent().getStringExtra("image_url");
        if (mImageUrl == null) {
            finish();
        }
        getImage();
    }

    private void getImage() {
        // Sets the starting state: progress and thumbnail visible, with the full image hidden
        // until its load succeeds.
        mProgressScaleImage.setVisibility(View.VISIBLE);
        mImageScaleImage.setVisibility(View.GONE);
        mImageScalePlaceholder.setVisibility(View.VISIBLE);
        // Decodes the image at 50×50 and center-crops it, giving a quick, blurry preview while the
        // full image loads.
        ServiceUtils.getExternalPicasso().load(mImageUrl)
                .resize(50 , 50)
                .placeholder(R.color.editTextColor)
                .centerCrop()
                .into(mImageScalePlaceholder);
        loadInternetImage();
    }

    private void loadInternetImage() {
        // The full load runs through ScaleImageTransformation, and the callback switches
        // visibility once it succeeds or fails.
        ServiceUtils.getExternalPicasso()
                .load(mImageUrl)
                .placeholder(R.color.editTextColor)
                .transform(new ScaleImageTransformation())
                .into(mImageScaleImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressScaleImage.setVisibility(View.GONE);
                        mImageScalePlaceholder.setVisibility(View.GONE);
                        mImageScaleImage.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onError() {
                        mProgressScaleImage.setVisibility(View.GONE);
                        Toast.makeText(ScaleImageActivity.this, "加载出错", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Resizes each decoded bitmap with ImageUtils.imageZoom, sized for this activity.
     */
    public class ScaleImageTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result = ImageUtils.imageZoom(ScaleImageActivity.this, source);
            // When Picasso gets back a new bitmap, the source must be recycled. If imageZoom
            // returns the same instance, recycling it would destroy the result, so the identity
            // check skips that case.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // This key becomes part of Picasso's cache key. It is the same for every image, so
            // cached entries differ by URL only.
            return "scaleImage";
        }
    }
}

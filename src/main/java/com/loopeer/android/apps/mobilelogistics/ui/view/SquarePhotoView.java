/*
 * A square ImageView slot holding the state of one photo: an upload key plus a local file path or
 * a server URL. onMeasure makes the height equal the measured width. setLocalUrl drops any server
 * URL so the photo becomes one still to upload, while setInternetData loads a server image through
 * Picasso; PhotoGroupView reads the getters to decide what is filled or pending.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

/**
 * A square photo slot, as tall as it is wide. It remembers the photo's upload key, and either the
 * local file chosen on this device or the URL of a photo already on the server.
 */
public class SquarePhotoView extends ImageView {

    /**
     * Set from a server photo or by the host for a new photo, and collected by the group for
     * upload.
     */
    private String mUploadKey;
    private String mLocalUrl;
    private String mInternetUrl;
    /**
     * The image from the layout (android:src), shown again when the photo is cleared.
     */
    private Drawable mDefaultDrawable;

    public SquarePhotoView(Context context) {
        this(context, null);
    }

    public SquarePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read in the constructor before any setImageResource call, so views built in code without
        // a src get null here.
        mDefaultDrawable = getDrawable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is used for both sides, so a slot 180 px wide within its row is 180 px tall.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setUploadKey(String key) {
        mUploadKey = key;
    }

    public String getUploadImageKey() {
        return mUploadKey;
    }

    /**
     * A photo chosen on this device replaces any server photo, so it counts as still to upload.
     */
    public void setLocalUrl(String url) {
        mLocalUrl = url;
        // A null url only clears the local path and leaves any server url in place.
        if (url != null) {
            mInternetUrl = null;
        }
    }

    public String getImageLocalUrl() {
        return mLocalUrl;
    }

    public String getInternetUrl() {
        return mInternetUrl;
    }

    /**
     * Shows a photo already on the server and takes its key. A null url clears the slot back to
     * its default image.
     */
    public void setInternetData(String url, String key) {
        mInternetUrl = url;
        mUploadKey = key;
        if (url == null) {
            setImageDrawable(mDefaultDrawable);
        } else {
            // Loads asynchronously, shows the default image until the load is done, and decodes at
            // 300 by 300 px, cropped to fill.
            ServiceUtils.getExternalPicasso(getContext()).load(url)
                    .placeholder(R.drawable.ic_image_default)
                    .resize(300, 300)
                    .centerCrop()
                    .into(this);
        }
    }

    /**
     * A slot that is not clickable ignores taps, for read-only screens.
     */
    public void setClickAble(boolean clickAble) {
        setClickable(clickAble);
    }
}

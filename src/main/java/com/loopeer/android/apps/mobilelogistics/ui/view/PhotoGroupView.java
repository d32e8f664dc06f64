/*
 * Manages a variable number of photo slots laid out as horizontal rows of four inside this
 * vertical layout, with mPhotos kept in the same order as the slots on screen. The constructor
 * creates the first empty slot. Each tap reports the slot's view id to the listener and then shows
 * the choose-photo dialog, whose buttons start the camera or the gallery for a result. The host
 * must then call addPhoto with that id so that a fresh empty slot follows. setPhotos seeds the
 * slots from server data, and the getters gather keys and local paths for uploading.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ui.activity.UseCameraActivity;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.GetPhotoDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A growing set of photo slots, four to a row, that always ends with one empty slot. Tapping a
 * slot tells the listener its id and opens the photo dialog; the camera or gallery answers the
 * hosting activity, which fills the slot and calls addPhoto.
 */
public class PhotoGroupView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the generated id of the tapped slot before the dialog opens, so the host knows
     * which SquarePhotoView to fill when the result arrives.
     */
    public interface PhotoGroupViewClickListener {
        void photoClick(int clickingViewId);
    }

    /**
     * Slots per row, and also each row's weight sum, so a slot with weight 1 always takes a
     * quarter of the row's width.
     */
    private static final int ROW_COUNT = 4;
    /**
     * The request codes the hosting activities use for their own photo slots, so their
     * onActivityResult handles a group slot the same way.
     */
    private static final int RESULT_SELECT_PHOTO = 2001;
    private static final int RESULT_TAKE_PHOTO = 2003;

    /**
     * Every slot in screen order; the row layout is derived from this list's size, so it must
     * change together with the view tree.
     */
    private final ArrayList<SquarePhotoView> mPhotos = new ArrayList<SquarePhotoView>();
    private PhotoGroupViewClickListener mListener;
    /**
     * onClick hands this to the dialog builder, so it needs to be set before any slot can be
     * tapped.
     */
    private FragmentManager mFragmentManager;
    /**
     * Applied to every slot created later too, so slots added after setClickAble(false) match the
     * ones already there.
     */
    private boolean mClickAble = true;

    public PhotoGroupView(Context context) {
        this(context, null);
    }

    public PhotoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addDefaultPhoto();
    }

    public void setGroupItemClick(PhotoGroupViewClickListener listener) {
        mListener = listener;
    }

    public void setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
    }

    public void setClickAble(boolean clickAble) {
        mClickAble = clickAble;
        for (SquarePhotoView photo : mPhotos) {
            photo.setClickAble(clickAble);
        }
    }

    /**
     * Appends an empty slot with a generated id, in a new row when the last row is full. The slot
     * sits in a row inside this view, two levels down.
     */
    private void addDefaultPhoto() {
        LinearLayout row;
        // A size that is a multiple of four means the last row is full or no row exists yet. With
        // 4 slots the fifth starts row two; with 5 slots the sixth joins the existing last row.
        if (mPhotos.size() % ROW_COUNT == 0) {
            row = new LinearLayout(getContext());
            row.setWeightSum(ROW_COUNT);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            // Rows are only appended or removed at the end, so the last child is the row that
            // holds the last slot.
            row = (LinearLayout) getChildAt(getChildCount() - 1);
        }
        SquarePhotoView photo = new SquarePhotoView(getContext());
        // A unique id lets onClick report which slot was tapped and lets addPhoto recognise the
        // trailing slot.
        photo.setId(View.generateViewId());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setImageResource(R.drawable.ic_image_default);
        photo.setOnClickListener(this);
        photo.setClickAble(mClickAble);
        // A 4 dp margin converted to pixels, for example 8 px at density 2.0.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 out of ROW_COUNT keeps each slot a quarter wide, even in a row
        // that is not yet full.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(margin, margin, margin, margin);
        row.addView(photo, params);
        mPhotos.add(photo);
    }

    /**
     * Called once the slot with this id has a photo. Filling the last, empty slot adds a new
     * empty one after it.
     */
    public void addPhoto(int id) {
        // Ids of earlier slots change nothing, so refilling a slot that already had a photo does
        // not add a second empty slot.
        if (mPhotos.get(mPhotos.size() - 1).getId() == id) {
            addDefaultPhoto();
        }
    }

    /**
     * Fills slots with photos already on the server, urls and keys pairwise.
     */
    public void setPhotos(ArrayList<String> urls, ArrayList<String> keys) {
        // With no urls the current slots stay as they are.
        if (urls == null) return;
        for (int i = 0; i < urls.size(); i++) {
            // Each pass fills the current trailing empty slot and then addPhoto appends the next
            // one; from a fresh group, three urls give three filled slots plus one empty slot.
            SquarePhotoView last = mPhotos.get(mPhotos.size() - 1);
            last.setInternetData(urls.get(i), keys.get(i));
            addPhoto(last.getId());
        }
    }

    /**
     * Removes the trailing empty slot, for screens that only show the photos.
     */
    public void deleteLastDefaultPhoto() {
        SquarePhotoView last = mPhotos.get(mPhotos.size() - 1);
        // A slot that already holds a photo, local or from the server, is left in place.
        if (last.getImageLocalUrl() != null || last.getInternetUrl() != null) return;
        LinearLayout row = (LinearLayout) last.getParent();
        row.removeView(last);
        // An emptied row is removed as well, so the size check in addDefaultPhoto still matches
        // the rows on screen.
        if (row.getChildCount() == 0) removeView(row);
        mPhotos.remove(last);
    }

    /**
     * True when no slot holds a photo.
     */
    public boolean isEmpty() {
        // A slot counts as filled by either source, the same test deleteLastDefaultPhoto uses.
        for (SquarePhotoView photo : mPhotos) {
            if (photo.getImageLocalUrl() != null || photo.getInternetUrl() != null) return false;
        }
        return true;
    }

    public SquarePhotoView findFirstSquareView() {
        return mPhotos.get(0);
    }

    /**
     * The upload keys of all slots with a photo, in slot order.
     */
    public ArrayList<String> getUploadKey() {
        ArrayList<String> keys = new ArrayList<String>();
        for (SquarePhotoView photo : mPhotos) {
            // Server photos carry their key through setInternetData, so these keys mix server
            // photos and new ones.
            if (photo.getUploadImageKey() != null) keys.add(photo.getUploadImageKey());
        }
        return keys;
    }

    /**
     * Upload key to local file path for the photos chosen here and not yet on the server.
     */
    public HashMap<String, String> getUploadImageMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        for (SquarePhotoView photo : mPhotos) {
            // The internet-url check skips photos already on the server; because setLocalUrl
            // clears that url, a replaced server photo is included again.
            if (photo.getUploadImageKey() != null && photo.getInternetUrl() == null
                    && photo.getImageLocalUrl() != null) {
                map.put(photo.getUploadImageKey(), photo.getImageLocalUrl());
            }
        }
        return map;
    }

    @Override
    public void onClick(View v) {
        // Reported before the dialog opens, so the host can note the slot before any result comes
        // back.
        if (mListener != null) mListener.photoClick(v.getId());
        // The view needs an Activity context, because the result is delivered to that activity's
        // onActivityResult.
        final Activity activity = (Activity) getContext();
        new GetPhotoDialogFragment.Builder(mFragmentManager).setPositiveListener(new GetPhotoDialogFragment.ClickListener() {
            @Override
            public void click() {
                // The camera needs mounted external storage, as on the hosting screens.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    activity.startActivityForResult(new Intent(activity, UseCameraActivity.class), RESULT_TAKE_PHOTO);
                } else {
                    // The camera is not started without mounted storage, and a short toast is
                    // shown instead.
                    Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeListener(new GetPhotoDialogFragment.ClickListener() {
            @Override
            public void click() {
                // Picks from the external image collection; the chosen image's Uri comes back in
                // the result intent.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_SELECT_PHOTO);
            }
        }).show();
    }
}

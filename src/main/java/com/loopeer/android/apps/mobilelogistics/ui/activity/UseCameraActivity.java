package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes one photo with the device's camera app into a new file, then returns that file's path as
 * the "extra_photo_url" extra with RESULT_OK. A cancelled shot returns no data.
 */
public class UseCameraActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera was open: the camera is already writing to the saved path.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("photo_path");
            return;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg");
        mPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent().putExtra("extra_photo_url", mPhotoPath));
            }
            finish();
        }
    }
}

package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the device's camera app, saves the picture it hands back as a JPEG file
 * and returns that file's path as the "extra_photo_url" extra with RESULT_OK. A cancelled or
 * failed shot returns no data.
 */
public class UseCameraActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera is open: its answer still comes to onActivityResult.
        if (savedInstanceState == null) {
            // No EXTRA_OUTPUT: the camera app returns the picture itself in the "data" extra,
            // which needs no file sharing with the camera app.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("data") != null) {
            Bitmap bitmap = data.getParcelableExtra("data");
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "photo_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("extra_photo_url", file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

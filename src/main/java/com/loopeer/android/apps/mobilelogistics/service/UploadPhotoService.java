package com.loopeer.android.apps.mobilelogistics.service;

import android.app.IntentService;
import android.content.Intent;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the files of the "upload_photo" extra (upload key -> local path) to the photo storage,
 * each under its key with the upload token from the initialize call, then stops.
 */
public class UploadPhotoService extends IntentService {

    public UploadPhotoService() {
        super("UploadPhotoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HashMap<String, String> photos = (HashMap<String, String>) intent.getSerializableExtra("upload_photo");
        if (photos == null) {
            return;
        }
        String token = PrefUtils.getQiNiuToken(this);
        for (Map.Entry<String, String> photo : photos.entrySet()) {
            // A failed file is only printed; the others are still uploaded.
            try {
                upload(photo.getKey(), new File(photo.getValue()), token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void upload(String key, File file, String token) throws Exception {
        URL url = new URL(getString(R.string.api_endpoint) + "/upload?key=" + URLEncoder.encode(key, "UTF-8")
                + "&token=" + URLEncoder.encode(token, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode((int) file.length());
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new Exception("upload of " + key + " failed: " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }
}

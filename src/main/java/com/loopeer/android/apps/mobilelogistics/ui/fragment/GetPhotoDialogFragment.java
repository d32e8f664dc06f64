package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * List dialog asking where a photo comes from: item 0 runs the positive listener (take a photo),
 * item 1 the negative one (pick from the gallery).
 */
public class GetPhotoDialogFragment extends DialogFragment {

    public interface ClickListener {
        void click();
    }

    private ClickListener mPositiveListener;
    private ClickListener mNegativeListener;

    public static GetPhotoDialogFragment newInstance() {
        return new GetPhotoDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new String[]{"拍照", "从相册选取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickListener listener = which == 0 ? mPositiveListener : mNegativeListener;
                if (listener != null) {
                    listener.click();
                }
            }
        });
        return builder.create();
    }

    public static class Builder {
        private GetPhotoDialogFragment mFragment;
        private FragmentManager mManager;

        public Builder(FragmentManager manager) {
            mFragment = newInstance();
            mManager = manager;
        }

        public Builder setPositiveListener(ClickListener listener) {
            mFragment.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(ClickListener listener) {
            mFragment.mNegativeListener = listener;
            return this;
        }

        public void show() {
            mFragment.show(mManager, "get_photo");
        }
    }
}

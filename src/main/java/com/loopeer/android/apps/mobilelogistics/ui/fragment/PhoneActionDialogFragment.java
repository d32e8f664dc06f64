/*
 * Shows a list dialog of three actions on one phone number: call it, add it to the contacts, or
 * copy it to the clipboard. Builder creates the fragment, sets the number and shows it. The number
 * survives recreation through the saved state that onCreateDialog reads back.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class PhoneActionDialogFragment extends DialogFragment {
    private String mPhone;

    /**
     * The number must be set before the dialog is shown; it is kept in the saved state, so a
     * dialog that the framework recreates still has it.
     */
    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }
    public static PhoneActionDialogFragment newInstance() {
        return new PhoneActionDialogFragment();
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation setPhone has not been called, so the number comes from the state saved
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            mPhone = savedInstanceState.getString("phone");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The item order fixes the which values below: 0 calls, 1 adds a contact, 2 copies.
        builder.setItems( new String[]{"拨打电话","添加到通讯录","复制"} ,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which Android allows only with the call-phone permission.
                        Intent callIntent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + mPhone));
                        startActivity(callIntent);
                        break;
                    case 1:
                        // Opens the contact insert screen with the number prefilled in the phone
                        // field.
                        Intent intent = new Intent(Intents.Insert.ACTION);
                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        intent.putExtra(Intents.Insert.PHONE, mPhone);
                        startActivity(intent);
                        break;
                    case 2:
                        // The clipboard gets the number as plain text.
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        clipboard.setText(mPhone);
                        break;
                    default:

                }
            }
        });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", mPhone);
    }

    public static class Builder {
        PhoneActionDialogFragment phoneActionDialogFragment;
        private FragmentManager mManager;

        /**
         * Sets the number on the new fragment here, before show, as setPhone requires.
         */
        public Builder(FragmentManager manager, String phone) {
            phoneActionDialogFragment = newInstance();
            mManager = manager;
            phoneActionDialogFragment.setPhone(phone);
        }
        public void show(){

            // Shown under an empty tag.
            phoneActionDialogFragment.show(mManager,"");
        }
    }
}

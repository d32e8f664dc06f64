/*
 * Holds the signed-in account in a static field shared across the app. init restores it from a
 * JSON string in the default SharedPreferences, and save writes it back. setCurrentAccount only
 * changes memory, so save must follow for the change to persist. The getters read fields straight
 * from the held account and are meant for use after sign-in.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.models.Account;

/**
 * The signed-in account, kept in memory and saved as JSON in the default SharedPreferences.
 * A null account means nobody is signed in.
 */
public class AccountUtils {
    private static final String PREF_CURRENT_ACCOUNT = "pref_current_account";

    private static Account sAccount;

    /**
     * Restores the saved account; called once when the app starts.
     */
    public static void init(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_CURRENT_ACCOUNT, null);
        // When no string has been saved, nobody is signed in.
        sAccount = json == null ? null : new Gson().fromJson(json, Account.class);
    }

    public static Account getCurrentAccount() {
        return sAccount;
    }

    public static void setCurrentAccount(Account account) {
        sAccount = account;
    }

    public static int getCurrentAccountId() {
        return sAccount.id;
    }

    public static String getAccountToken() {
        return sAccount.token;
    }

    public static String getCurrentName() {
        return sAccount.name;
    }

    public static int getCurrentAccountDriverStatus() {
        return sAccount.driverStatus;
    }

    public static boolean isDriver() {
        return sAccount.mRole == Account.AccountRole.DRIVER;
    }

    public static void save() {
        // commit writes synchronously; storing null for a missing account removes the key, so a
        // later init reads null again.
        PreferenceManager.getDefaultSharedPreferences(MobileLogisticsApp.getAppContext()).edit()
                .putString(PREF_CURRENT_ACCOUNT, sAccount == null ? null : new Gson().toJson(sAccount))
                .commit();
    }

    public static void logout() {
        // Memory is cleared before saving, so save also erases the stored account.
        sAccount = null;
        save();
    }
}

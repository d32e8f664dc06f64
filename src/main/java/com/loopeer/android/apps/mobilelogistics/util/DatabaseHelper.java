/*
 * The app's SQLite database, opened through ORMLite, with one table of Message rows keyed by
 * String. onCreate builds that table when the database file is first created, and getMessageDao
 * hands out a DAO cached on this helper instance.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.loopeer.android.apps.mobilelogistics.models.Message;

import java.sql.SQLException;

/**
 * The app's local database; taken and released through OpenHelperManager.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "mobilelogistics.db";
    /**
     * Raising this makes onUpgrade run on existing databases, with the old and the new numbers.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<Message, String> mMessageDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Message.class);
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so the failure is wrapped and database
            // creation is aborted.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    public Dao<Message, String> getMessageDao() throws SQLException {
        if (mMessageDao == null) {
            // Made on first use and reused on every later call to this helper.
            mMessageDao = getDao(Message.class);
        }
        return mMessageDao;
    }
}

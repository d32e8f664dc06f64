package com.loopeer.android.apps.mobilelogistics.cache;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.models.Message;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Registry of data caches addressed by position; the index constants must match insertion order in
 * the constructor.
 */
public class CacheApis {

    private static CacheApis sInstance;

    private static final int MESSAGE_CACHE_INDEX = 0;
    private static final int Feed_CACHE_INDEX = 1;

    private ArrayList<DataCache> mCacheArray = new ArrayList<>();

    /**
     * Only the message cache is added, so only index 0 exists. Any other index makes getByIndex
     * throw IndexOutOfBoundsException.
     */
    private CacheApis() {
        mCacheArray.add(new MessageCache());
    }

    public static CacheApis getInstance() {
        if (sInstance == null) {
            sInstance = new CacheApis();
        }
        return sInstance;
    }

    public DataCache getByIndex(int index) {
        return mCacheArray.get(index);
    }

    public static DataCache getMessageCache() {
        return getInstance().getByIndex(MESSAGE_CACHE_INDEX);
    }

    public class MessageCache extends DataCache.DataBaseCache<Message> {

        @Override
        public void saveInternal(final ArrayList<Message> dataArray, Object... params) {
            // Every getHelper is matched by releaseHelper in finally, so OrmLite's helper
            // reference count stays balanced even when the DAO throws.
            DatabaseHelper helper = OpenHelperManager.getHelper(MobileLogisticsApp.getAppContext(),
                    DatabaseHelper.class);
            try {
                final Dao<Message, String> dao = helper.getMessageDao();
                // All rows are written in one batch. createOrUpdate updates rows whose id already
                // exists, and stored rows missing from the list are kept.
                dao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (Message item : dataArray) {
                            dao.createOrUpdate(item);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                // Failures are only printed, so callers cannot tell the save did not happen.
                e.printStackTrace();
            } finally {
                OpenHelperManager.releaseHelper();
            }
        }

        @Override
        public ArrayList<Message> readInternal(Object... params) {
            DatabaseHelper helper = OpenHelperManager.getHelper(MobileLogisticsApp.getAppContext(),
                    DatabaseHelper.class);
            List<Message> messages = null;
            try {
                Dao<Message, String> dao = helper.getMessageDao();
                // Newest first, limited to the signed-in account's messages.
                PreparedQuery<Message> preQuery = dao.queryBuilder()
                        .orderBy("create_at", false)
                        .where()
                        .eq("account_id", AccountUtils.getCurrentAccountId()).prepare();
                messages = dao.query(preQuery);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                OpenHelperManager.releaseHelper();
            }
            // Never returns null; a query error yields an empty list.
            return messages == null ? new ArrayList<Message>(0) : new ArrayList<>(messages);
        }
    }
}

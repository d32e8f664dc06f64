package com.loopeer.android.apps.mobilelogistics.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A local store of data. Reads and saves run on one worker thread, in the order they were asked
 * for; a read answers on the main thread.
 */
public abstract class DataCache<T> {

    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public abstract T readInternal(Object... params);

    public abstract void saveInternal(T data, Object... params);

    public void read(final Callbacks.RequestCallback<T> callback, final Object... params) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final T data = readInternal(params);
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheLoaded(data);
                    }
                });
            }
        });
    }

    public void save(final T data, final Object... params) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                saveInternal(data, params);
            }
        });
    }

    /**
     * A cache of rows kept in the local database.
     */
    public static abstract class DataBaseCache<E> extends DataCache<ArrayList<E>> {
    }
}

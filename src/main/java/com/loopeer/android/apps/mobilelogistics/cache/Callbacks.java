package com.loopeer.android.apps.mobilelogistics.cache;

public class Callbacks {

    /**
     * Answer of a cache read, delivered on the main thread.
     */
    public interface RequestCallback<T> {
        void onCacheLoaded(T data);
    }
}

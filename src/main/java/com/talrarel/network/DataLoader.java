/*
 * Drives page-by-page loading of a list. refresh or loadMore records the page and calls
 * Listener.requestData, and the listener sends the request with this loader as its Retrofit
 * callback. success or failure then routes the answer back to the listener, and onFinish always
 * comes last. mPage, mLoading and mHasMore are the only shared state. They are updated before the
 * request goes out, so a loadMore during a pending request does nothing. Every answer clears
 * mLoading, and only a successful envelope with a full page sets mHasMore again.
 */
package com.talrarel.network;

import com.talrarel.Constant;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Loads a paged list one page at a time. The listener sends the request for a page with this
 * loader as its Retrofit callback, and the loader hands the answer back to the listener.
 */
public class DataLoader<T> implements Callback<Response<ArrayList<T>>> {

    /**
     * The side that sends the requests and receives the pages.
     */
    public interface Listener<T> {
        void requestData(String page, String size);

        void onRequestComplete(Response<ArrayList<T>> response);

        void onRequestFailure(Response<ArrayList<T>> response);

        void onRequestFailure(RetrofitError error);

        void onRequestNetworkError();

        /**
         * Called last after every answer, whatever its outcome.
         */
        void onFinish();
    }

    private final Listener<T> mListener;
    /**
     * Number of the page asked for last; refresh resets it to Constant.FIRST_PAGE_INT and each
     * loadMore adds one.
     */
    private long mPage;
    private boolean mLoading;
    /**
     * Starts false, so loadMore does nothing until a refresh has brought back a full first page.
     */
    private boolean mHasMore;

    public DataLoader(Listener<T> listener) {
        mListener = listener;
    }

    /**
     * Starts again from the first page.
     */
    public void refresh() {
        load(Constant.FIRST_PAGE_INT);
    }

    /**
     * Asks for the next page when nothing is loading and the last page came back full.
     */
    public void loadMore() {
        if (canLoadMore()) {
            load(mPage + 1);
        }
    }

    public boolean canLoadMore() {
        return !mLoading && mHasMore;
    }

    /**
     * True while the last page asked for is the first one.
     */
    public boolean isFirstPage() {
        return mPage == Constant.FIRST_PAGE_INT;
    }

    /**
     * State is set before requestData so it is already in place whenever the callback arrives.
     * Clearing mHasMore here means a failed or short page leaves loadMore disabled. The page goes
     * out as a decimal string, e.g. page 3 is sent as "3".
     */
    private void load(long page) {
        mPage = page;
        mLoading = true;
        mHasMore = false;
        mListener.requestData(Long.toString(page), Constant.PAGE_SIZE);
    }

    @Override
    public void success(Response<ArrayList<T>> response, retrofit.client.Response raw) {
        mLoading = false;
        if (response.isSuccessed()) {
            // A full page means there may be more after it.
            mHasMore = response.mData != null && response.mData.size() >= Constant.PAGE_SIZE_INT;
            mListener.onRequestComplete(response);
        } else {
            // A non-zero code leaves mHasMore false, as load set it, so paging stops here too.
            mListener.onRequestFailure(response);
        }
        mListener.onFinish();
    }

    @Override
    public void failure(RetrofitError error) {
        // Paging stops after a failure until the next refresh.
        mLoading = false;
        mListener.onRequestFailure(error);
        // Network errors get both callbacks: the general failure first, then
        // onRequestNetworkError.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            mListener.onRequestNetworkError();
        }
        mListener.onFinish();
    }
}

/*
 * Lets the user pick a start or end address, either by keyword search or by panning a map. Typing
 * fetches suggestions into the SearchView's cursor adapter. Submitting a query or picking a
 * suggestion runs a city POI search, and a finished map pan reverse-geocodes the map centre. Both
 * result callbacks refill the shared SearchAdapter, whose optional first row comes from mStreet
 * and mAddress. Tapping a row stores the address in the app's shared user location as start or end
 * and closes the screen; location updates arrive only between onResume and onPause.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.talrarel.util.Lists;
import com.talrarel.util.UiUtilities;
import com.talrarel.util.ViewHolder;
import com.loopeer.android.apps.mobilelogistics.Constants;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener,
        OnGetGeoCoderResultListener, AdapterView.OnItemClickListener {

    /**
     * Suggestion cursor layout: each row holds a running index as _id and the suggestion text, and
     * onSuggestionClick reads column 1.
     */
    private static final String[] COLUMNS = {"_id", "key"};
    GeoCoder mSearch = null;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private BaiduMap mBaiduMap = null;
    private SimpleCursorAdapter sugAdapter = null;
    /**
     * Page size and page index for the city POI search; mPageNum is never changed in this class,
     * so only the first page of up to 20 POIs is requested.
     */
    private int mPageCapacity = 20;
    private int mPageNum = 0;
    /**
     * Updated on every keystroke, submit and suggestion click; doSearchInCity sends whatever it
     * holds.
     */
    String mQuery = "";
    private boolean mIsStart;
    /**
     * Set only by a successful reverse geocode; a non-empty mStreet adds a header row at list
     * position 0, and every other result path nulls both fields so the header goes away.
     */
    private String mAddress;
    private String mStreet;

    @InjectView(R.id.map_view)
    MapView mMapView;
    @InjectView(android.R.id.list)
    ListView mListView;
    @InjectView(R.id.progressContainer)
    View mProgressContainer;
    @InjectView(R.id.listContainer)
    View mListContainer;
    @InjectView(android.R.id.empty)
    TextView mEmptyView;

    private SearchAdapter mSearchAdapter;
    private MatrixCursor mCursor;
    private SearchView mSearchView;
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Lets only the first location fix after creation recentre the map; later fixes just move the
     * marker.
     */
    private boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        // With no extra the screen picks the start address; this flag chooses the title, the query
        // hint and which address onItemClick writes.
        mIsStart = getIntent().getBooleanExtra("is_start", true);
        setTitle(mIsStart ? R.string.label_search_start : R.string.label_search_end);
        mSearchAdapter = new SearchAdapter(this);
        // Starts empty; onGetSuggestionResult swaps in a fresh cursor, and the adapter maps the
        // key column onto the single text line.
        mCursor = new MatrixCursor(COLUMNS);
        sugAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, mCursor, new String[]{"key"},
                new int[]{android.R.id.text1});
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mSearchAdapter);
        mListView.setOnItemClickListener(this);

        // The spinner stays up until a result callback calls showContent.
        showProgress();
        // 初始化  POI搜索
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        //初始化 联想词搜索
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        //初始化 地图
        mBaiduMap = mMapView.getMap();

        // 初始化反地理编码搜索对象
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        if (query == null) {
            query = "";
        }
        mQuery = query;
        // mSearchView is assigned only in onCreateOptionsMenu, which reapplies a non-empty mQuery
        // itself, so this branch acts only if the menu already exists.
        if (mSearchView != null) {
            mSearchView.setQuery(mQuery, false);
        }
        // Must run after mBaiduMap and mSearch are assigned, because initMap uses the map directly
        // and its pan listener calls mSearch.
        initMap();
        // Only configures the shared client; onResume registers the listener and starts it.
        initLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView view = (SearchView) searchItem.getActionView();
            mSearchView = view;
            if (view != null) {
                view.setSuggestionsAdapter(sugAdapter);
                view.setOnSuggestionListener(new android.support.v7.widget.SearchView.OnSuggestionListener() {
                    @Override
                    public boolean onSuggestionSelect(int position) {
                        // Returning true consumes keyboard selection, so the SearchView does not
                        // rewrite the query text while the user moves through suggestions.
                        return true;
                    }

                    @Override
                    public boolean onSuggestionClick(int position) {
                        view.clearFocus();
                        // The adapter item is the cursor moved to the tapped row, so getString(1)
                        // reads that row's key column.
                        MatrixCursor cursor = (MatrixCursor) mSearchView.getSuggestionsAdapter().getItem(position);
                        mQuery = cursor.getString(1);
                        view.setQuery(mQuery, false);
                        showProgress();
                        doSearchInCity();
                        return true;
                    }
                });
                view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                view.setIconified(false);
                view.setQueryHint(mIsStart ? getString(R.string.search_query_start_hint) : getString(R.string.search_query_end_hint));
                view.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        view.clearFocus();
                        mQuery = s;
                        showProgress();
                        doSearchInCity();

                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        mQuery = s;
                        if (!TextUtils.isEmpty(mQuery)) {
                            // Suggestions are requested only for non-empty text, so clearing the
                            // box leaves the previous suggestions in the cursor.
                            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                    .keyword(mQuery)
                                    .city("北京"));
                        }
                        return true;
                    }
                });
                if (!TextUtils.isEmpty(mQuery)) {
                    view.setQuery(mQuery, false);
                }
                // Dropping focus keeps the keyboard from opening when the screen first appears,
                // even though the view is expanded.
                view.clearFocus();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps on the search item are consumed because its expanded action view does all the work.
        return item.getItemId() == R.id.menu_search ? true : super.onOptionsItemSelected(item);
    }

    private void initMap() {
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);


        //设置地图
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(Constants.DEFAULT_MAP_ZOOM_LEVEL));
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setTrafficEnabled(true);

        mBaiduMap.setMyLocationEnabled(true);

        //设置地图监听事件
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                showProgress();
                // Each finished pan or zoom clears the list and reverse-geocodes the new map
                // centre; the reply arrives in onGetReverseGeoCodeResult.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        });
    }

    private void initLocation() {
        // The location client is shared app-wide, so this screen sets options on it rather than
        // owning a separate client.
        mLocClient = MobileLogisticsApp.getInstance().mLocationClient;
        final LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true); // 可选，默认false,设置是否使用gps
        option.setScanSpan(5000); // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); // 可选，默认false，设置是否需要地址信息，默认不需要
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setProdName(getString(R.string.app_name));
        mLocClient.setLocOption(option);
    }

    @OnClick(R.id.btn_current_location)
    public void onClick() {
        showCurrentLocation();
    }

    private void showCurrentLocation() {
        // Uses the location the app last stored instead of waiting for a fresh fix; if none is
        // stored yet the tap does nothing.
        final BDLocation bdLocation = MobileLogisticsApp.getInstance().mUserLocation.mLocation;
        if (bdLocation != null) {
            final MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            final LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            final MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * 发起搜索
     */
    private void doSearchInCity() {
        // With an empty query no request goes out, so nothing calls showContent and the spinner
        // set by the caller stays up.
        if (!TextUtils.isEmpty(mQuery)) {
            PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
            poiCitySearchOption.city("北京");
            poiCitySearchOption.keyword(mQuery);
            poiCitySearchOption.pageCapacity(mPageCapacity);
            poiCitySearchOption.pageNum(mPageNum);
            mPoiSearch.searchInCity(poiCitySearchOption);
        }
    }

    private void showProgress() {
        // Clears the data without notifying the list; the list container is hidden here, and the
        // next result callback notifies after refilling.
        mSearchAdapter.clear();
        UiUtilities.setVisibilitySafe(mProgressContainer, View.VISIBLE);
        UiUtilities.setVisibilitySafe(mListContainer, View.GONE);
    }

    private void showContent() {
        UiUtilities.setVisibilitySafe(mProgressContainer, View.GONE);
        UiUtilities.setVisibilitySafe(mListContainer, View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The listener is registered only when the client is not already running, so repeated
        // resumes do not register it twice.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.registerLocationListener(myListener); // 注册监听函数
            mLocClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mLocClient != null) {
            // Stops the shared client on every pause, so location updates never reach this screen
            // while it is in the background.
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the searchers and the map view before super.onDestroy, then resets the injected
        // view fields to null.
        mBaiduMap.setMyLocationEnabled(false);
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
        ButterKnife.reset(this);
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        showContent();
        // A null result or a not-found result empties the list and drops the street header, so an
        // old reverse-geocode header never sits above a failed search.
        if (poiResult == null
                || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            mSearchAdapter.clear();
            mStreet=null;
            mAddress=null;
            mSearchAdapter.notifyDataSetChanged();
            return;
        }
        // Keyword results are listed without a header row, because mStreet is nulled before the
        // adapter is refilled.
        mStreet=null;
        mAddress=null;
        mSearchAdapter.clear();
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            // Recentres the map on the first POI; this pan later ends in a reverse geocode, which
            // replaces the keyword results.
            final MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiResult.getAllPoi().get(0).location);
            mBaiduMap.animateMapStatus(u);
            mSearchAdapter.addPoiInfo(poiResult.getAllPoi());
            mListView.smoothScrollToPosition(0);
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Any error shows a not-found toast; otherwise the toast shows the place name and address.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, poiDetailResult.getName() + ": " + poiDetailResult.getAddress(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        int index = 0;
        // A fresh cursor is built for every reply; rows with a null key are skipped and the index
        // counts only kept rows, so keys [a, null, b] give rows (0, a) and (1, b).
        MatrixCursor tempCur = new MatrixCursor(COLUMNS);
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            if (info.key != null) tempCur.addRow(new String[]{String.valueOf(index++), info.key});
        }

        // changeCursor closes the previous cursor and installs the new one.
        sugAdapter.changeCursor(tempCur);
        sugAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the list is emptied and the header fields are nulled, but content is still
        // shown so the spinner does not stay up.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            mSearchAdapter.clear();
            mStreet=null;
            mAddress=null;
            showContent();
            mSearchAdapter.notifyDataSetChanged();
            return;
        }

        showContent();
        ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
        mStreet = addressComponent.street;
        // Header text joins city and district with no separator, so city "X" and district "Y" give
        // "XY"; an empty street means no header row.
        mAddress = addressComponent.city + addressComponent.district;

        mSearchAdapter.clear();
        if (result.getPoiList() != null) {
            mSearchAdapter.replacePoiInfo(result.getPoiList());
        }
        // Scrolls back to the top so the header or first nearby POI is visible after each pan.
        mListView.smoothScrollToPosition(0);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String address;
        // the street header row only exists when a street is known
        if (position == 0 && !TextUtils.isEmpty(mStreet)) {
            address = mAddress + mStreet;
        } else {
            final PoiInfo poiInfo = mSearchAdapter.getItem(position);
            // A POI's address is its street address followed by its name.
            address = poiInfo.address + poiInfo.name;
        }
        // The choice goes into the app-wide user location, where the calling screen can read it
        // after finish.
        if (mIsStart) {
            MobileLogisticsApp.getInstance().mUserLocation.mStartAddress = address;
        } else {
            MobileLogisticsApp.getInstance().mUserLocation.mEndAddress = address;
        }

        finish();
    }

    /**
     * List adapter over the POIs from either search, with an optional header row driven by the
     * outer mStreet; callers must clear, refill and then call notifyDataSetChanged.
     */
    private class SearchAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<PoiInfo> mPoiInfos;

        SearchAdapter(Context context) {
            mContext = context;
            mPoiInfos = Lists.newArrayList();
        }

        public void clear() {
            mPoiInfos.clear();
        }

        public void replacePoiInfo(List<PoiInfo> poiInfos) {
            mPoiInfos.addAll(poiInfos);
        }

        public void addPoiInfo(List<PoiInfo> poiInfos) {
            mPoiInfos.addAll(poiInfos);
        }

        @Override
        public int getCount() {
            // The header adds one row; for example, 5 POIs plus a known street give a count of 6.
            return TextUtils.isEmpty(mStreet) ? mPoiInfos.size() : mPoiInfos.size() + 1;
        }

        @Override
        public PoiInfo getItem(int position) {
            // When a header is present, positions shift down by one, so callers must not ask for
            // position 0 in that case, since it would read index -1.
            return TextUtils.isEmpty(mStreet) ? mPoiInfos.get(position) : mPoiInfos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_seach, parent, false);
            }
            TextView text1 = ViewHolder.get(convertView, android.R.id.text1);
            TextView text2 = ViewHolder.get(convertView, android.R.id.text2);
            ImageView icon = ViewHolder.get(convertView, android.R.id.icon);
            // The icon is hidden on every bind because views are recycled; only the header row
            // turns it back on.
            UiUtilities.setVisibilitySafe(icon, View.GONE);
            if (TextUtils.isEmpty(mStreet)) {
                final PoiInfo poiInfo = getItem(position);
                text1.setText(poiInfo.name);
                text2.setText(poiInfo.address);
            } else {
                if (position == 0) {
                    text1.setText(mAddress);
                    text2.setText(mStreet);
                    UiUtilities.setVisibilitySafe(icon, View.VISIBLE);
                } else {
                    final PoiInfo poiInfo = getItem(position);
                    text1.setText(poiInfo.name);
                    text2.setText(poiInfo.address);
                }

            }
            return convertView;
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                // Clearing the header fields and showing content keeps the list out of a stuck
                // loading state when no fix arrives.
                mStreet=null;
                mAddress=null;
                showContent();
                return;
            }
            final MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Every fix moves the my-location marker, even when the map is not recentred.
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                final LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                final MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }

        }
    }

}

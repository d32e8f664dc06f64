/*
 * Shows a driver a periodically refreshed list of goods to bid on, with start and pause controls
 * that switch polling on and off. Starting sets mButtonStatus to 2 and builds a CountDownTimer
 * whose ticks call doGetGoodsList. That call's callback stores the result in mGoods and
 * mTotalGoodsSize, and updateNonView then picks the list or the empty layout and the button set
 * for the current status. Pausing, onPause, onDestroyView, request failures and 401 replies all
 * cancel the timer through closeTimer, and onResume starts a new timer only if isFinding is still
 * set. The inner adapter draws each Goods row and opens the offer screen with
 * REQ_CODE_REPORT_PRICE, whose OK result triggers an extra fetch.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.util.UiUtilities;
import com.talrarel.util.ViewHolder;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.GoodsService;
import com.loopeer.android.apps.mobilelogistics.api.transforms.GoodsListTransforms;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInputActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.MakeOffersActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ScaleImageActivity;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindOrderFragment extends BaseFragment {
    /**
     * Request code tagged on the offer screen launch; onActivityResult matches it to refetch the
     * list.
     */
    private static final int REQ_CODE_REPORT_PRICE = 1002;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.btn_find_order_start)
    Button mStartBtn;
    @InjectView(R.id.btn_find_order_pause)
    Button mPauseBtn;
    @InjectView(R.id.root_find_order)
    View mRootFindOrder;
    @InjectView(R.id.root_find_order_non)
    View mRootFindOrderNon;
    @InjectView(android.R.id.list)
    ListView mList;
    @InjectView(android.R.id.empty)
    TextView mEmpty;
    @InjectView(R.id.circle_button_unstart)
    CircleButton mCircleButtonUnstart;
    @InjectView(R.id.circle_button_pause)
    CircleButton mCircleButtonPause;
    @InjectView(R.id.circle_button_start)
    CircleButton mCircleButtonStart;
    @InjectView(R.id.text_find_order_non)
    TextView mTextFindOrderNon;

    private GoodsAdapter mGoodsAdapter;
    private GoodsService mGoodsService;

    /**
     * Seconds between polls, read from preferences when the view is created and multiplied by 1000
     * for the timer.
     */
    private int mInterval;
    /**
     * Value 1 blocks fetching in doGetGoodsList, and each of the three values selects a different
     * button layout in updateNonView.
     */
    private int mButtonStatus = 0; //0未开始，1暂停，2启动;

    /**
     * Decides which root layout is shown: above zero shows the list, zero or below shows the empty
     * layout.
     */
    private int mTotalGoodsSize;
    /**
     * Last non-empty list received; an empty reply leaves it untouched and only zeroes
     * mTotalGoodsSize.
     */
    private ArrayList<Goods> mGoods;

    /**
     * Null whenever polling is off; closeTimer sets it back to null, which also stops onFinish
     * from restarting it.
     */
    private CountDownTimer mTimer;
    /**
     * True between onPause and onResume; while true, updateNonView leaves the buttons as they are.
     */
    private boolean isScreenPause = false;
    /**
     * Records whether polling should be running, so onResume knows to start a new timer.
     */
    private boolean isFinding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is obtained once per fragment instance and reused for every poll.
        mGoodsService = ServiceUtils.getApiService().goodsService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the toolbar and list calls below, which read the bound
        // fields.
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.tab_find_order);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));
        mInterval = PrefUtils.getPrefRefreshGoodTime(getActivity());
        // The adapter is built before any fetch can run; updateListView skips its work while this
        // is still null.
        mGoodsAdapter = new GoodsAdapter(getActivity());
        mList.setEmptyView(mEmpty);
        mList.setAdapter(mGoodsAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before the fields are reset so no further ticks start requests
        // against released views.
        closeTimer();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_find_order_pause, R.id.btn_find_order_start, R.id.circle_button_pause, R.id.circle_button_start})
    public void onClick(View view) {
        // The text buttons and the circle buttons trigger the same pause and start actions.
        switch (view.getId()) {
            case R.id.btn_find_order_pause:
                closeTimer();
                mButtonStatus = 1;
                updateNonView();
                isFinding = false;
                break;
            case R.id.btn_find_order_start:
                // A driver status of 0 gets a dialog whose positive button opens
                // AccountDetailInputActivity; status 1 gets a dialog that only dismisses; any
                // other status starts polling.
                if (AccountUtils.getCurrentAccount().driverStatus == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("请先完善你的相关信息")
                            .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getActivity(), AccountDetailInputActivity.class));
                                }
                            })
                            .setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                } else if (AccountUtils.getCurrentAccount().driverStatus == 1) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("您的资料正在审核中，审核完成后我们将以电话/短信的形式通知你")
                            .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // Status is set to 2 before the timer starts, because each tick's
                    // doGetGoodsList skips fetching while the status is 1.
                    mButtonStatus = 2;
                    createCountDownTimer();
                    updateNonView();
                    isFinding = true;
                }
                break;
            case R.id.circle_button_pause:
                closeTimer();
                mButtonStatus = 1;
                updateNonView();
                isFinding = false;
                break;
            // This start path applies no driver status check, unlike the text start button.
            case R.id.circle_button_start:
                mButtonStatus = 2;
                createCountDownTimer();
                updateNonView();
                isFinding = true;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenPause = false;
        // For a driver with status 2 who is not polling, the status becomes 1, so the paused
        // button set is shown; in every other case the status keeps its value, starting from 0.
        if (AccountUtils.getCurrentAccountDriverStatus() == 2) {
            if (!isFinding) {
                mButtonStatus = 1;
            }
        }
        updateNonView();
        // Restarts polling that onPause stopped; a new timer is built because closeTimer discarded
        // the old one.
        if (isFinding) {
            createCountDownTimer();
        }
    }

    private void createCountDownTimer() {
        // Runs for ten minutes (600000 ms) with ticks every mInterval seconds; with an interval of
        // 30 that is 30000 ms, giving about 20 fetches per cycle.
        mTimer = new CountDownTimer(10 * 60 * 1000, mInterval * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                doGetGoodsList();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                if (mTimer != null)
                    mTimer.start();
            }
        };
        mTimer.start();
    }

    private void doGetGoodsList() {
        // Fetches only when an account exists and the status is not 1; otherwise the timer is
        // cancelled, so a stray tick after pausing ends polling.
        if (AccountUtils.getCurrentAccount() != null && (mButtonStatus != 1)) {
            mGoodsService.getGoodsList(
                    GoodsEncrypt.getGoodsListEncrypt(
                            AccountUtils.getCurrentAccountId(),
                            AccountUtils.getCurrentAccountId(),
                            AccountUtils.getAccountToken()),
                    new Callback<GoodsListTransforms>() {
                        @Override
                        public void success(GoodsListTransforms goodsListTransforms, Response response) {
                            // A reply that comes after the view is gone is dropped.
                            if (getView() == null) {
                                return;
                            }
                            // A 401 reply shows a toast if the activity is still running, sends
                            // the user to log in, stops polling and finishes the host activity.
                            if (goodsListTransforms.code == 401) {
                                if (!getActivity().isFinishing()) {
                                    Toast.makeText(getActivity(), R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                }
                                NavUtils.reLogin(getActivity());
                                closeTimer();
                                isFinding = false;
                                getActivity().finish();
                            } else if (goodsListTransforms.isSuccessed()) {
                                // Counts the received goods, treating a missing list as zero; for
                                // example 3 goods set the count to 3 and replace mGoods.
                                mTotalGoodsSize = goodsListTransforms.goodses == null ? 0 : goodsListTransforms.goodses.size();
                                // Only a non-empty list replaces mGoods, so an empty reply shows
                                // the empty layout while the previous list is kept.
                                if (goodsListTransforms.goodses != null && goodsListTransforms.goodses.size() > 0) {
                                    mGoods = goodsListTransforms.goodses;
                                    updateListView(mGoods);
                                } else {
                                    mTotalGoodsSize = 0;
                                }
                                // A reply that is neither 401 nor successful changes nothing, and
                                // the timer keeps polling.
                                updateNonView();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getView() == null) {
                                return;
                            }
                            // Network failures show a fixed message and other failures show the
                            // error's own text; either way polling stops, while mButtonStatus and
                            // the shown buttons stay as they were.
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(getActivity(), R.string.message_network_error, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            closeTimer();
                            isFinding = false;
                        }
                    });
        } else {
            closeTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenPause = true;
        // Polling stops while the screen is away; onResume starts it again if it was on.
        closeTimer();
    }

    private void updateNonView() {
        // The root layouts are switched on every call, even while the screen is paused, and a
        // non-empty count also rebinds the adapter from mGoods.
        if (mTotalGoodsSize > 0) {
            UiUtilities.setVisibilitySafe(mRootFindOrderNon, View.GONE);
            UiUtilities.setVisibilitySafe(mRootFindOrder, View.VISIBLE);
            updateListView(mGoods);
        } else {
            UiUtilities.setVisibilitySafe(mRootFindOrderNon, View.VISIBLE);
            UiUtilities.setVisibilitySafe(mRootFindOrder, View.GONE);
        }
        // Button state is applied only while the fragment is resumed; onResume clears the flag
        // before calling this method.
        if (!isScreenPause) {
            switch (mButtonStatus) {
                case 0:
                    UiUtilities.setVisibilitySafe(mCircleButtonPause, View.GONE);
                    UiUtilities.setVisibilitySafe(mCircleButtonStart, View.GONE);
                    UiUtilities.setVisibilitySafe(mCircleButtonUnstart, View.VISIBLE);
                    UiUtilities.setVisibilitySafe(mPauseBtn, View.GONE);
                    mTextFindOrderNon.setText(getResources().getString(R.string.find_order_offer_hint));
                    mStartBtn.setEnabled(true);
                    break;
                case 1:
                    UiUtilities.setVisibilitySafe(mCircleButtonPause, View.GONE);
                    UiUtilities.setVisibilitySafe(mCircleButtonStart, View.VISIBLE);
                    UiUtilities.setVisibilitySafe(mCircleButtonUnstart, View.GONE);
                    UiUtilities.setVisibilitySafe(mPauseBtn, View.VISIBLE);
                    mTextFindOrderNon.setText(getResources().getString(R.string.find_order_paused_hint));
                    mPauseBtn.setText(getResources().getString(R.string.find_order_paused_hint));
                    mStartBtn.setText(getResources().getString(R.string.find_order_start));
                    mPauseBtn.setEnabled(false);
                    mStartBtn.setEnabled(true);
                    break;
                case 2:
                    UiUtilities.setVisibilitySafe(mCircleButtonPause, View.VISIBLE);
                    UiUtilities.setVisibilitySafe(mCircleButtonStart, View.GONE);
                    UiUtilities.setVisibilitySafe(mCircleButtonUnstart, View.GONE);
                    UiUtilities.setVisibilitySafe(mPauseBtn, View.VISIBLE);
                    mTextFindOrderNon.setText(getResources().getString(R.string.find_order_pause_hint));
                    mStartBtn.setText(getResources().getString(R.string.find_order_pause_hint));
                    mPauseBtn.setText(getResources().getString(R.string.find_order_pause));
                    mPauseBtn.setEnabled(true);
                    mStartBtn.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * The adapter keeps its own list, so this clears that copy and appends every element of the
     * given list rather than sharing it.
     */
    private void updateListView(ArrayList<Goods> goodses) {
        if (mGoodsAdapter != null) {
            mGoodsAdapter.clear();
            mGoodsAdapter.setData(goodses);
            mGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the offer request code triggers a refetch, and that fetch still
        // obeys the status check in doGetGoodsList.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQ_CODE_REPORT_PRICE:
                    doGetGoodsList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Safe to call repeatedly: it cancels and forgets the timer only if one exists.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Binds each Goods to a reused row view and opens the image and offer screens from a row.
     */
    private class GoodsAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<Goods> mGoodses;

        GoodsAdapter(Context context) {
            mContext = context;
            mGoodses = new ArrayList<>();
        }

        public void clear() {
            mGoodses.clear();
        }

        public void setData(ArrayList<Goods> goodses) {
            mGoodses.addAll(goodses);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null; otherwise the row count equals the size of the copy
            // filled by setData.
            return mGoodses == null ? 0 : mGoodses.size();
        }

        @Override
        public Object getItem(int position) {
            return mGoodses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; a recycled row has every
            // field below reset, so no stale value stays visible.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.list_item_find_order, parent, false);
            }

            final TextView title = ViewHolder.get(convertView, R.id.text_list_item_find_order_title);
            final TextView orderNo = ViewHolder.get(convertView, R.id.text_list_item_find_order_no);
            final TextView address = ViewHolder.get(convertView, R.id.text_list_item_find_order_address);
            final TextView time = ViewHolder.get(convertView, R.id.text_list_item_find_order_time);
            final TextView content = ViewHolder.get(convertView, R.id.text_list_item_find_order_content);
            final TextView price = ViewHolder.get(convertView, R.id.text_list_item_find_order_price);
            final TextView remark = ViewHolder.get(convertView, R.id.text_list_order_remark);
            final ImageView imageView = ViewHolder.get(convertView, R.id.image_list_item_find_order_goods);
            final View photoItem = ViewHolder.get(convertView, R.id.item_list_item_find_order_photo);
            final View remarkItem = ViewHolder.get(convertView, R.id.container_order_detail_remark);

            final Button buttonOrderStatus = ViewHolder.get(convertView, R.id.btn_order_status);

            final Goods goods = mGoodses.get(position);

            title.setText(getResources().getString(R.string.find_order_list_item_title_format, goods.account.name));
            orderNo.setText(getResources().getString(R.string.find_order_list_item_no_format, goods.goodNo));
            address.setText(getResources().getString(R.string.find_order_list_item_address_format, goods.startAddress, goods.endAddress));
            // Start and end times are numeric strings; Long.valueOf throws NumberFormatException
            // if either one is not a number.
            time.setText(getResources().getString(R.string.find_order_list_item_time_format, TimeUtils.formateDateYMDHM(Long.valueOf(goods.startTime)), TimeUtils.formateDateYMDHM(Long.valueOf(goods.endTime))));
            // One of four format strings is chosen by which of squares and worth are empty; for
            // example, an empty squares with worth "500" uses the no_square format with category,
            // weight, number and worth.
            if (TextUtils.isEmpty(goods.squares)) {
                if (TextUtils.isEmpty(goods.worth)) {
                    content.setText(getResources().getString(R.string.find_order_list_item_content_format_no_s_w, goods.category, goods.weight, goods.number));
                } else {
                    content.setText(getResources().getString(R.string.find_order_list_item_content_format_no_square, goods.category, goods.weight, goods.number, goods.worth));
                }
            } else {
                if (TextUtils.isEmpty(goods.worth)) {
                    content.setText(getResources().getString(R.string.find_order_list_item_content_format_no_worth, goods.category, goods.weight, goods.squares, goods.number));
                } else {
                    content.setText(getResources().getString(R.string.find_order_list_item_content_format, goods.category, goods.weight, goods.squares, goods.number, goods.worth));
                }
            }

            // The remark container is hidden when the remark is null or empty, so recycled rows
            // don't keep an old remark.
            if (!TextUtils.isEmpty(goods.remark)) {
                remarkItem.setVisibility(View.VISIBLE);
                remark.setText(goods.remark);
            } else
                remarkItem.setVisibility(View.GONE);

            if (goods.freights != null) {
                price.setVisibility(View.VISIBLE);
                // The stored price is divided by 100 as a double, so a price of 12345 is shown as
                // 123.45.
                price.setText(getResources().getString(R.string.find_order_list_item_price_format, ((double) goods.freights.price / 100)));
            } else price.setVisibility(View.GONE);

            // A picture is loaded at 100 by 100, center-cropped with a placeholder, and tapping it
            // opens ScaleImageActivity with the picture's URL.
            if (goods.picture != null) {
                photoItem.setVisibility(View.VISIBLE);
                ServiceUtils.getExternalPicasso(mContext)
                        .load(goods.picture)
                        .resize(100, 100)
                        .placeholder(R.drawable.ic_image_default)
                        .centerCrop()
                        .into(imageView);
                imageView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), ScaleImageActivity.class)
                                        .putExtra("image_url", goods.picture));
                            }
                        }
                );
            } else photoItem.setVisibility(View.GONE);


            // The button label depends on whether the goods already carry a freight entry, which
            // is the same test used for showing the price.
            if (goods.freights == null)
                buttonOrderStatus.setText("报价");
            else
                buttonOrderStatus.setText("修改报价");
            buttonOrderStatus.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The offer screen is started through the host activity with the goods
                            // as an extra and tagged with REQ_CODE_REPORT_PRICE.
                            getActivity().startActivityForResult(
                                    new Intent(getActivity(), MakeOffersActivity.class)
                                            .putExtra("goods", goods)
                                    , REQ_CODE_REPORT_PRICE);
                        }
                    }
            );

            return convertView;
        }
    }
}

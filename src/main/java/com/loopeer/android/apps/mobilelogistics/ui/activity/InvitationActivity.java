/*
 * Shows a waiting screen for the goods order passed in the intent, then polls the server for
 * freight offers on that order and switches to a list of offers once any arrive. onPostCreate
 * creates the services and fills in the waiting screen. onResume starts two countdown timers that
 * share one deadline: one refreshes the remaining-time labels every second, and the other fetches
 * the offer list every mInterval seconds. onPause and onDestroy cancel both timers. Either button
 * cancels the order on the server and closes the screen on success, while tapping an offer opens
 * its profile and a RESULT_OK from there is passed back before closing.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.talrarel.network.Response;
import com.talrarel.util.ViewHolder;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.FreightEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.FreightService;
import com.loopeer.android.apps.mobilelogistics.api.service.GoodsService;
import com.loopeer.android.apps.mobilelogistics.api.transforms.FreightListTransforms;
import com.loopeer.android.apps.mobilelogistics.models.Freights;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.ArrayList;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;

public class InvitationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.root_invitation_waiting)
    View mInvitationWaitingRoot;
    @InjectView(R.id.root_invitation)
    View mInvitationRoot;
    @InjectView(R.id.text_invitation_time)
    TextView mTextInvitationTime;
    @InjectView(R.id.text_invitation_start_address)
    TextView mTextInvitationStartAddress;
    @InjectView(R.id.text_invitation_end_address)
    TextView mTextInvitationEndAddress;
    @InjectView(R.id.text_invitation_good_no)
    TextView mTextInvitationGoodNo;
    @InjectView(android.R.id.list)
    ListView mList;
    @InjectView(android.R.id.empty)
    TextView mEmpty;
    @InjectView(R.id.text_invitation_time_list)
    TextView mTextInvitationTimeList;
    @InjectView(R.id.image_invitation_waiting)
    ImageView mImageInvitationWaiting;
    @InjectView(R.id.btn_cancel)
    Button mBtnCancel;

    /**
     * Holds its own copy of the offers, filled from mFreightses in the same order, so adapter row
     * positions match indexes into mFreightses.
     */
    private FreightAdapter mFreightAdapter;

    /**
     * Created together with mGetListTimer in createCountDownTimer, so mGetListTimer is set
     * whenever this field is; closeTimer relies on that.
     */
    private CountDownTimer mTimer;

    private CountDownTimer mGetListTimer;
    /**
     * Latest non-empty offer list from a poll, read by position in onItemClick; it is emptied when
     * a poll returns nothing.
     */
    private ArrayList<Freights> mFreightses;
    private AnimationDrawable mAnimation;
    private Goods mGoods;
    private GoodsService mGoodsService;
    private FreightService mFreightService;
    /**
     * Polling period in seconds, read from preferences and used as the tick interval of
     * mGetListTimer; for example, 5 makes the list timer fire every 5,000 ms.
     */
    private int mInterval;
    private boolean isCancelFreight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Views must be bound before any of the injected fields is used; onDestroy undoes this
        // binding with ButterKnife.reset.
        ButterKnife.inject(this);
        mGoods = (Goods) getIntent().getSerializableExtra("goods");

        if (mGoods == null) {
            finish();
        }

        mInterval = PrefUtils.getPrefRefreshFreightTime(this);

        mFreightAdapter = new FreightAdapter(this);
        mFreightses = new ArrayList<>();

        // While the adapter has no rows, the list shows mEmpty in its place.
        mList.setEmptyView(mEmpty);
        mList.setAdapter(mFreightAdapter);
        mList.setOnItemClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The services are created here, which is before onResume starts the polling timer that
        // uses mFreightService.
        mGoodsService = ServiceUtils.getApiService().goodsService();
        mFreightService = ServiceUtils.getApiService().freightService();
        updateView();
    }

    /**
     * Also reached from a poll that returns no offers, which puts the screen back into the waiting
     * state and restarts the animation. The null check covers callbacks that arrive after
     * ButterKnife.reset. The waiting image must hold an AnimationDrawable; its handle is kept so
     * that updateListView and the timer's onFinish can stop it.
     */
    private void updateView() {
        if (mInvitationWaitingRoot != null) {
            mInvitationWaitingRoot.setVisibility(View.VISIBLE);
            mInvitationRoot.setVisibility(View.GONE);
            mTextInvitationStartAddress.setText(mGoods.startAddress);
            mTextInvitationEndAddress.setText(mGoods.endAddress);
            mTextInvitationGoodNo.setText("货运单号" + mGoods.goodNo);
            mAnimation = (AnimationDrawable) mImageInvitationWaiting.getDrawable();
            mAnimation.start();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_invitation_vehicle})
    public void onClick(View view) {
        // Both buttons show the same confirmation dialog, and only its positive answer sends the
        // cancel request; the negative answer just closes the dialog.
        switch (view.getId()) {
            case R.id.btn_cancel:
                new AlertDialog.Builder(this)
                        .setMessage("确定取消邀约")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doCancelGoods();

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            case R.id.btn_invitation_vehicle:
                new AlertDialog.Builder(this)
                        .setMessage("确定取消邀约")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doCancelGoods();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timers are rebuilt on every resume from the goods' creation time, so the countdown
        // is still correct after the screen has been paused.
        createCountDownTimer();
    }

    private void doCancelGoods() {
        hideSoftInputMethod();
        showProgressLoading("正在取消邀约...");
        mGoodsService.cancelGoods(GoodsEncrypt.cancelGoodsEncrypt(AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken(),
                        mGoods.id),
                new Callback<Response<Goods>>() {
                    @Override
                    public void success(Response<Goods> goodsResponse,
                                        retrofit.client.Response response) {
                        // A response that arrives after the progress dialog is gone is ignored. A
                        // 401 sends the user to log in again, any other failed response shows the
                        // server's message, and only a successful cancel stops the timers and
                        // closes the screen.
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            if (goodsResponse.code == 401) {
                                Toast.makeText(InvitationActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                NavUtils.reLogin(InvitationActivity.this);
                                return;
                            }
                            if (!goodsResponse.isSuccessed()) {
                                Toast.makeText(InvitationActivity.this, goodsResponse.message, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            closeTimer();
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // Network failures get a fixed message; any other error shows
                            // Retrofit's own message.
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(InvitationActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(InvitationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Runs on each tick of mGetListTimer. When no account is signed in, polling stops instead of
     * sending a request.
     */
    private void doGetFreightsList() {
        if (AccountUtils.getCurrentAccount() == null) {
            closeTimer();
        } else {
            mFreightService.getFreightList(
                    FreightEncrypt.getFreightListEncrypt(AccountUtils.getCurrentAccountId(),
                            AccountUtils.getAccountToken(),
                            mGoods.id),
                    new Callback<FreightListTransforms>() {
                        @Override
                        public void success(FreightListTransforms freightListTransforms,
                                            retrofit.client.Response response) {

                            // An expired session stops polling and closes this screen after
                            // handing the user to the login flow.
                            if (freightListTransforms.code == 401) {
                                Toast.makeText(InvitationActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                NavUtils.reLogin(InvitationActivity.this);
                                closeTimer();
                                finish();
                                return;
                            }

                            // A failed, null or empty result all send the screen back to waiting.
                            // A failed one also shows the server's message in the check below.
                            if (freightListTransforms.isSuccessed() && freightListTransforms.freightses != null &&
                                    freightListTransforms.freightses.size() > 0) {
                                mFreightses = freightListTransforms.freightses;
                                updateListView(mFreightses);
                            } else {
                                mFreightses.clear();
                                updateView();

                            }

                            if (!freightListTransforms.isSuccessed()) {
                                Toast.makeText(InvitationActivity.this, freightListTransforms.message, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(InvitationActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(InvitationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Switches from the waiting screen to the offer list. A null waiting view means the views were
     * already reset in onDestroy, so the screen is closed instead of updated. The adapter is
     * cleared before it is refilled because setData appends to what it holds.
     */
    private void updateListView(ArrayList<Freights> freightses) {
        if (mInvitationWaitingRoot == null) {
            finish();
            return;
        }
        if (mInvitationWaitingRoot.getVisibility() == View.VISIBLE) {
            mInvitationWaitingRoot.setVisibility(View.GONE);
            mBtnCancel.setText("退出邀约");
        }
        // mAnimation was set by updateView during onPostCreate, which runs before polling starts
        // in onResume.
        mAnimation.stop();
        mInvitationRoot.setVisibility(View.VISIBLE);
        mFreightAdapter.clear();
        mFreightAdapter.setData(freightses);
        mFreightAdapter.notifyDataSetChanged();
    }

    /**
     * Builds both timers on one deadline. For example, with a timeout of 30 and a createdAt 10
     * minutes ago, millis = 1,800,000 - 600,000 - 60,000 = 1,140,000, so both timers run for 19
     * minutes.
     */
    private void createCountDownTimer() {

        // time left until the goods times out, minus one minute
        int millis = (mGoods.timeout * 60 * 1000) - (int) (System.currentTimeMillis() - (mGoods.createdAt * 1000L)) - 1 * 60 * 1000;

        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextInvitationTime.setText(TimeUtils.formateTimeHms((millisUntilFinished - TimeZone.getDefault().getRawOffset()) / 1000));
                // The label on the list screen is updated only while that screen is visible; the
                // waiting-screen label is updated on every tick.
                if (mInvitationRoot.getVisibility() == View.VISIBLE) {
                    mTextInvitationTimeList.setText(TimeUtils.formateTimeHms((millisUntilFinished - TimeZone.getDefault().getRawOffset()) / 1000));
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // At the deadline, the waiting animation stops and both labels show zero. The
                // polling timer has the same duration, so it stops at the same point.
                mAnimation.stop();
                mTextInvitationTime.setText("00:00:00");
                mTextInvitationTimeList.setText("00:00:00");
            }
        };

        mGetListTimer = new CountDownTimer(millis, mInterval * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                doGetFreightsList();

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        mGetListTimer.start();
        mTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling and the countdown stop while the screen is not in front; onResume builds fresh
        // timers when it returns.
        closeTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called from onPause, onDestroy and both network callbacks. The null check covers the case
     * where onResume never ran, so the timers were never created.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mGetListTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeTimer();
        ButterKnife.reset(this);
    }

    /**
     * The row position indexes mFreightses directly. This matches the adapter's rows because both
     * lists hold the same offers in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // REQUEST_INVITATION_PAY is matched in onActivityResult.
        startActivityForResult(new Intent(this, ProfileActivity.class)
                .putExtra("freights", mFreightses.get(position))
                .putExtra("goods", mGoods), NavUtils.REQUEST_INVITATION_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the profile opened in onItemClick is passed on to this
        // activity's own caller before the screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == NavUtils.REQUEST_INVITATION_PAY) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Adapter over a private list of offers. Calling clear and then setData replaces the contents.
     * Each row shows the carrier's name, price, order count, rating and avatar.
     */
    private class FreightAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<Freights> mFreightses;

        FreightAdapter(Context context) {
            mContext = context;
            mFreightses = new ArrayList<>();
        }

        public void clear() {
            mFreightses.clear();
        }

        public void setData(ArrayList<Freights> freightses) {
            mFreightses.addAll(freightses);
        }

        @Override
        public int getCount() {
            // The list is created in the constructor, so the null branch only guards the count; an
            // empty list gives 0 rows.
            return mFreightses == null ? 0 : mFreightses.size();
        }

        @Override
        public Object getItem(int position) {
            return mFreightses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row is inflated only when no old one is passed in. Every
            // view below therefore has to be set on each call, including both avatar branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_invitation, parent, false);
            }
            TextView name = ViewHolder.get(convertView, R.id.text_invitation_name);
            TextView number = ViewHolder.get(convertView, R.id.text_invitation_number);
            TextView price = ViewHolder.get(convertView, R.id.text_invitation_price);
            CircularImageView circularImageView = ViewHolder.get(convertView, R.id.image_invitation_avatar);
            RatingBar ratingBar = ViewHolder.get(convertView, R.id.rating_bar);
            final Freights freights = mFreightses.get(position);

            // The nested account must be present on every offer; name, order count, rating and
            // avatar are all read from it.
            name.setText(freights.account.name);

            // Prices are stored in hundredths, so 12345 is shown as 123.45. Unit 0 uses the weight
            // format and unit 1 the square format; other units show no price.
            switch (freights.unit) {
                case 0:
                    price.setText(getResources().getString(
                            R.string.invitation_list_item_price_weight, freights.price / 100.0));
                    break;
                case 1:
                    price.setText(getResources().getString(
                            R.string.invitation_list_item_price_square, freights.price / 100.0));
                    break;
                default:
                    price.setText(null);
                    break;
            }

            number.setText(getResources().getString(R.string.invitation_list_item_number_format,
                    freights.account.orderCount));
            ratingBar.setRating(freights.account.rating);
            // With an avatar URL, the image is loaded into the row and a tap on it opens that URL
            // full screen.
            if (freights.account.avatar != null) {
                ServiceUtils.getExternalPicasso(mContext)
                        .load(freights.account.avatar)
                        .resize(300, 300)
                        .placeholder(R.drawable.ic_placeholder_avator)
                        .centerCrop()
                        .into(circularImageView);
                circularImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(InvitationActivity.this, ScaleImageActivity.class)
                                .putExtra("image_url", freights.account.avatar));
                    }
                });
            } else {
                // A recycled row drops the earlier offer's avatar and its tap.
                ServiceUtils.getExternalPicasso(mContext).cancelRequest(circularImageView);
                circularImageView.setImageResource(R.drawable.ic_placeholder_avator);
                circularImageView.setOnClickListener(null);
            }

            return convertView;
        }
    }
}

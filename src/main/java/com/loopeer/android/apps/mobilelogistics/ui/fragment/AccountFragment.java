/*
 * Shows the signed-in user's account screen: name, avatar, rating, order count, wallet and deposit
 * amounts, unread markers and the app version, with rows shown or hidden by driver status. The
 * view is inflated, bound by Butter Knife in onViewCreated and refilled from AccountUtils on every
 * onResume or refresh, then unbound in onDestroyView. Clicks open other screens, confirm logout,
 * edit the name or pick a new avatar. A chosen avatar is shown locally, queued for upload under a
 * generated key, and that key is sent to the account service. Name edits and version checks go
 * through the same service, and a 401 reply sends the user to log in again.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.AppVersion;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AboutActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInfoActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInputActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.BaseActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.DepositActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.DepositMoreActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.LoginActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ReviewActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.UpdatePasswordActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.UseCameraActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.WalletActivity;
import com.loopeer.android.apps.mobilelogistics.ui.widget.BezelImageView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ImageUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Holds the injected widgets plus the API service; the widget fields are package-visible so the
 * injector can assign and null them.
 */
public class AccountFragment extends BaseFragment {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.image_account_avatar)
    BezelImageView mImageAccountAvatar;

    @InjectView(R.id.text_account_name)
    TextView mTextAccountName;

    @InjectView(R.id.rating_bar)
    RatingBar mRatingBar;

    @InjectView(R.id.text_account_car_id)
    TextView mTextAccountCarId;

    @InjectView(R.id.text_account_order_count)
    TextView mTextAccountOrderCount;

    @InjectView(R.id.container_account_review)
    View mContainerAccountReview;

    @InjectView(R.id.text_account_review)
    TextView mTextAccountReview;

    @InjectView(R.id.text_account_wallet)
    TextView mTextAccountWallet;
    @InjectView(R.id.container_account_wallet)
    View mContainerAccountWallet;

    @InjectView(R.id.text_account_cash_deposit)
    TextView mTextAccountCashDeposit;
    @InjectView(R.id.container_account_cash_deposit)
    View mContainerAccountCashDeposit;

    @InjectView(R.id.btn_account_driver_info)
    Button mBtnAccountDriverInfo;

    @InjectView(R.id.image_account_comment_red_dot)
    ImageView mImageAccountCommentRedDot;

    @InjectView(R.id.image_account_wallet_red_dot)
    ImageView mImageAccountWalletRedDot;

    @InjectView(R.id.text_account_version)
    TextView mTextVersion;

    /**
     * Fetched in onViewCreated, so both updateAccountInfo and checkVersion require the view to
     * have been created first.
     */
    private AccountService mAccountService;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    /**
     * Binding must come before the toolbar calls, which would otherwise hit unset fields.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.tab_account);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary_dark));
        mAccountService = ServiceUtils.getApiService().accountService();
        // The avatar is loaded once per view creation, not on resume, so a photo picked later
        // stays visible until the view is recreated.
        updateAvator();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up account changes made on screens this fragment opened,
        // such as wallet or driver info.
        updateView();
    }

    private void updateAvator() {
        if (AccountUtils.getCurrentAccount().avatar != null) {
            ServiceUtils.getExternalPicasso(getActivity())
                    .load(AccountUtils.getCurrentAccount().avatar)
                    .resize(300, 300)
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder_avator_setting)
                    .into(mImageAccountAvatar);
        }
    }

    /**
     * Rebuilds every visible field from the current account and preferences. The mRatingBar check
     * returns early when views are unbound, for example after onDestroyView's reset, which makes
     * refresh safe to call at those times.
     */
    private void updateView() {
        if (mRatingBar != null) {
            // Driver status 2 shows the full statistics; any other status hides rating, order
            // count, plate and reviews.
            if (AccountUtils.getCurrentAccountDriverStatus() != 2) {
                mRatingBar.setVisibility(View.GONE);
                mTextAccountOrderCount.setVisibility(View.GONE);
                // Below status 2, drivers lose the wallet row while other users keep it; for
                // example a non-driver sees the wallet and nothing else from this group.
                if (AccountUtils.isDriver()) {
                    mContainerAccountWallet.setVisibility(View.GONE);
                } else  {
                    mContainerAccountWallet.setVisibility(View.VISIBLE);
                    // Wallet is kept in hundredths and cast to float before dividing, so 12345
                    // shows as 123.45; integer division would give 123.
                    mTextAccountWallet.setText(getResources().getString(R.string.wallet_account_money, (float) AccountUtils.getCurrentAccount().wallet / 100));
                }
                mTextAccountCarId.setVisibility(View.GONE);
                mContainerAccountReview.setVisibility(View.GONE);
            } else {
                mRatingBar.setVisibility(View.VISIBLE);
                mTextAccountOrderCount.setVisibility(View.VISIBLE);
                mContainerAccountWallet.setVisibility(View.VISIBLE);
                mTextAccountCarId.setVisibility(View.VISIBLE);
                mContainerAccountReview.setVisibility(View.VISIBLE);
                mRatingBar.setRating(AccountUtils.getCurrentAccount().rating);
                mTextAccountReview.setText("评论(" + AccountUtils.getCurrentAccount().commentCount + ")");
                mTextAccountCarId.setText(AccountUtils.getCurrentAccount().primaryNo);
                mTextAccountOrderCount.setText("接单" + AccountUtils.getCurrentAccount().orderCount + "次");
                mTextAccountWallet.setText(getResources().getString(R.string.wallet_account_money, (float) AccountUtils.getCurrentAccount().wallet / 100));
            }
            // Applied after the status branch so non-drivers never see driver-only rows, even when
            // their status is 2 and the branch above made them visible; the wallet row keeps
            // whatever the branch set.
            if (!AccountUtils.isDriver()) {
                mBtnAccountDriverInfo.setVisibility(View.GONE);
                mContainerAccountCashDeposit.setVisibility(View.GONE);
                mTextAccountCarId.setVisibility(View.GONE);
                mContainerAccountReview.setVisibility(View.GONE);
                mTextAccountOrderCount.setVisibility(View.GONE);
                mRatingBar.setVisibility(View.GONE);
            }
            mTextAccountName.setText(AccountUtils.getCurrentName());
            // An empty name falls back to the account's phone number.
            if (TextUtils.isEmpty(AccountUtils.getCurrentName())) {
                mTextAccountName.setText(AccountUtils.getCurrentAccount().phone);
            }
            // Deposit uses the same hundredths conversion as the wallet, but it is set for every
            // user even when its row is hidden.
            mTextAccountCashDeposit.setText(getResources().getString(R.string.wallet_account_money, (float) AccountUtils.getCurrentAccount().cashDeposit / 100));
            // The red dots mirror stored preference flags, so they clear only once those flags are
            // reset elsewhere.
            if (PrefUtils.getPrefHaveNewWallet(getActivity())) {
                mImageAccountWalletRedDot.setVisibility(View.VISIBLE);
            } else {
                mImageAccountWalletRedDot.setVisibility(View.GONE);
            }
            if (PrefUtils.getPrefHaveNewComment(getActivity())) {
                mImageAccountCommentRedDot.setVisibility(View.VISIBLE);
            } else {
                mImageAccountCommentRedDot.setVisibility(View.GONE);
            }
            mTextVersion.setText("v" + MobileLogisticsApp.getAppInfo().version);
        }
    }

    /**
     * Public entry for the host to redraw the screen; it is a no-op while views are unbound.
     */
    public void refresh() {
        updateView();
    }

    /**
     * One handler for all eleven clickable ids, dispatched by view id.
     */
    @OnClick({R.id.image_account_avatar, R.id.container_account_wallet, R.id.container_account_cash_deposit, R.id.container_account_update_password, R.id.container_account_feedback, R.id.container_account_review, R.id.container_account_about, R.id.container_account_update, R.id.btn_logout, R.id.text_account_name, R.id.btn_account_driver_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_account_review:
                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), ReviewActivity.class), null);
                break;
            case R.id.container_account_update_password:
                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), UpdatePasswordActivity.class), null);
                break;
            case R.id.container_account_wallet:
                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), WalletActivity.class), null);
                break;
            case R.id.container_account_cash_deposit:
                // A positive deposit balance leads to the top-up screen; zero or negative leads to
                // the first-deposit screen.
                if (AccountUtils.getCurrentAccount().cashDeposit > 0) {
                    ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), DepositMoreActivity.class), null);
                } else {
                    ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), DepositActivity.class), null);
                }
                break;
            case R.id.container_account_feedback:
                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), FeedbackActivity.class), null);
                break;
            case R.id.container_account_about:
                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), AboutActivity.class), null);
                break;
            case R.id.container_account_update:
                checkVersion();
                break;
            case R.id.btn_logout:
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认退出吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout runs before the login screen starts, and the host
                                // activity is finished so back does not return to this account
                                // screen.
                                AccountUtils.logout();
                                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class), null);
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
            case R.id.image_account_avatar:
                // Only non-drivers can change their avatar; for drivers the click does nothing.
                if (!AccountUtils.isDriver()) {
                    doPhotoClick();
                }
                break;
            case R.id.text_account_name:
                // Drivers cannot rename themselves, so the dialog is never built for them.
                if (AccountUtils.isDriver()) {
                    return;
                }
                final EditText editText = new EditText(getActivity());
                // Input is capped at eight characters by the filter.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                new AlertDialog.Builder(getActivity())
                        .setMessage("修改姓名")
                        .setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A name that is empty after trimming is ignored without a
                                // message; otherwise the trimmed text is sent with no photo.
                                if (!editText.getText().toString().trim().equals("")) {
                                    updateAccountInfo(null, editText.getText().toString().trim());
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                // Posted so the keyboard is requested after the dialog is shown. The cast requires
                // the host activity to be a BaseActivity.
                editText.post(new Runnable() {
                    public void run() {
                        ((BaseActivity)getActivity()).showSoftInputMethod();
                    }
                });
                break;
            case R.id.btn_account_driver_info:
                // Driver status 0 opens the form for entering driver details; any other status
                // opens the read-only details screen.
                if (AccountUtils.getCurrentAccount().driverStatus == 0) {
                    startActivity(new Intent(getActivity(), AccountDetailInputActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AccountDetailInfoActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers two sources: the positive choice opens the in-app camera, the negative one the system
     * gallery.
     */
    private void doPhotoClick() {
        new GetPhotoDialogFragment.Builder(getFragmentManager())
                .setPositiveListener(new GetPhotoDialogFragment.ClickListener() {
                    @Override
                    public void click() {
                        // The camera is started only when external storage is mounted; otherwise a
                        // toast is shown instead.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // Started from the activity rather than the fragment, using the
                            // take-photo request code.
                            ActivityCompat.startActivityForResult(
                                    getActivity(),
                                    new Intent(getActivity(), UseCameraActivity.class),
                                    NavUtils.RESULT_TAKE_PHOTO, null);
                        } else {
                            Toast.makeText(getActivity(), "内存卡不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeListener(
                        new GetPhotoDialogFragment.ClickListener() {
                            @Override
                            public void click() {
                                Intent i = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // This is started from the fragment, so the result comes back to
                                // this fragment's onActivityResult with RESULT_SELECT_PHOTO.
                                startActivityForResult(i, NavUtils.RESULT_SELECT_PHOTO);
                            }
                        })
                .show();
    }

    /**
     * Handles both request codes, and for each one ignores a null result intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001: picked from gallery, 2003: taken with camera
        if (requestCode == NavUtils.RESULT_SELECT_PHOTO
                && data != null) {
            // The gallery returns a content Uri, which ImageUtils turns into a file path before
            // display and upload.
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                try {
                    String url = ImageUtils.getPathOfPhotoByUri(getActivity(), mImageCaptureUri);
                    refreshPhotoView(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == NavUtils.RESULT_TAKE_PHOTO
                && data != null) {
            // The camera screen returns its file path in the extra_photo_url extra; a missing
            // extra is ignored.
            String photoUrl = data.getStringExtra("extra_photo_url");
            if (photoUrl != null) {
                refreshPhotoView(photoUrl);
            }
        }
    }

    /**
     * Shows the picked file at once, queues it for upload, and points the account's photo at the
     * upload key in one step.
     */
    private void refreshPhotoView(String url) {
        ServiceUtils.getExternalPicasso(getActivity())
                .load(new File(url))
                .resize(300, 300)
                .placeholder(R.drawable.ic_placeholder_avator_setting)
                .centerCrop()
                .into(mImageAccountAvatar);
        // The key joins the account id and the current time, e.g. id 42 at millis 1000 gives
        // account421000, so each pick gets a new key.
        String key = "account" + AccountUtils.getCurrentAccountId() + System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(key, url);
        // The key-to-path map is passed as a Serializable extra; the upload service receives the
        // same key that is sent to the account service next.
        getActivity().startService(new Intent(getActivity(), UploadPhotoService.class).putExtra("upload_photo", hashMap));
        // Only the photo key is sent, with a null name.
        updateAccountInfo(key, null);
    }

    /**
     * Sends name and photo, either of which may be null, to the account service with the current
     * id and token, and handles the reply asynchronously.
     */
    private void updateAccountInfo(String photoUrl, String name) {
        mAccountService.updateAccountInfo(AccountEncrypt.updateAccountInfoEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(), name, photoUrl),
                new Callback<Response<Account>>() {
                    @Override
                    public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                        // 401 is checked before the success flag and triggers the re-login flow.
                        if (accountResponse.code == 401) {
                            Toast.makeText(getActivity(), R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(getActivity());
                        } else if (accountResponse.isSuccessed() && accountResponse.mData != null) {
                            AccountUtils.setCurrentAccount(accountResponse.mData);
                            AccountUtils.save();
                            // After a photo change the screen is not redrawn, so the local image
                            // set in refreshPhotoView stays on the avatar.
                            if (photoUrl == null) {
                                updateView();
                            }
                        } else {
                            Toast.makeText(getActivity(), accountResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network failures get a fixed message; every other kind shows Retrofit's
                        // own error text.
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(getActivity(), R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * A successful response whose version differs from the installed one shows the new-version
     * prompt, whose update button opens the version's url; otherwise the app is up to date.
     */
    private void checkVersion() {
        // Uses the same id and token request and the same 401, success and failure branches as
        // updateAccountInfo.
        mAccountService.getVersion(AccountEncrypt.getVersionEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()),
                new Callback<Response<AppVersion>>() {
                    @Override
                    public void success(Response<AppVersion> appVersionResponse, retrofit.client.Response response) {
                        if (appVersionResponse.code == 401) {
                            Toast.makeText(getActivity(), R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(getActivity());
                        } else if (appVersionResponse.isSuccessed()) {
                            final AppVersion appVersion = appVersionResponse.mData;
                            // TextUtils.equals compares the server version with the installed one,
                            // treating two nulls as equal; any difference, not only a higher
                            // number, counts as new.
                            if (TextUtils.equals(appVersion.version, MobileLogisticsApp.getAppInfo().version)) {
                                Toast.makeText(getActivity(), R.string.message_version_latest, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("发现新版本")
                                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the version's url with ACTION_VIEW, leaving
                                            // the download to whichever app handles it.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.url)));
                                        }
                                    })
                                    .setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(getActivity(), appVersionResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(getActivity(), R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Unbinding here nulls the view fields, which keeps updateView from touching views that no
     * longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}

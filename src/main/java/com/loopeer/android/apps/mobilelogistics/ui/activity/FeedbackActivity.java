/*
 * Collects free-text feedback and submits it, together with the current account id, through the
 * account service fetched in onPostCreate. A click first validates the trimmed text, then hides
 * the keyboard and shows a progress indicator before sending. Both callbacks act only while that
 * indicator is still showing. A body code of 401 sends the user to log in again, a successful
 * reply closes the screen after a short delay, and any other failure is shown as a toast.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.param.FeedbackParam;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class FeedbackActivity extends BaseActivity {
    /**
     * Assigned in onPostCreate and used only by doFeedBack.
     */
    private AccountService mAccountService;

    @InjectView(R.id.edit_feedback_content)
    EditText mEditFeedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @OnClick(R.id.btn_feedback_submit)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_submit:
                doFeedBack();
                break;
        }
    }

    private void doFeedBack() {
        // Trimming makes whitespace-only input count as empty, so "   " triggers the empty-content
        // toast and nothing is sent.
        String content = mEditFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(FeedbackActivity.this, R.string.content_can_not_empty, Toast.LENGTH_SHORT).show();
        }else {
            hideSoftInputMethod();
            showProgressLoading("正在处理...");
            // Sends the current account's id along with the trimmed text.
            FeedbackParam param = new FeedbackParam(AccountUtils.getCurrentAccountId(), content);
            mAccountService.feedBack(param, new Callback<Response>() {
                    @Override
                    public void success(Response response, retrofit.client.Response response2) {
                        // If the progress indicator is no longer showing, the reply is dropped
                        // entirely: no toast, no re-login, no finish.
                        if (isProgressShow()) {
                            if(!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // A 401 code in the response body means the account is not
                            // authenticated; the user is told so and sent to log in again.
                            if(response.code == 401){
                                Toast.makeText(FeedbackActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                NavUtils.reLogin(FeedbackActivity.this);
                            }else {
                                if (response.isSuccessed()) {
                                    Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    // Finishes 500 ms after the success toast rather than at once.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                } else {
                                    Toast.makeText(FeedbackActivity.this, response.message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isProgressShow()) {
                            if(!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // Network-kind errors get a fixed message; every other kind shows the
                            // error's own message text.
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(FeedbackActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(FeedbackActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

            );
        }
    }
}

/*
 * Collects free-text feedback and posts it to the server. A watcher on the text field updates the
 * "n/100" counter and turns the submit button on or off. onClick logs an analytics event, hides
 * the keyboard, and sends the trimmed text. The activity closes on success and stays open with an
 * error toast on failure.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.RxKeyboardTool;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length, e.g. 37 characters gives "37/100". The counter only
                // reports the length; this class sets no length limit.
                tv_num.setText(s.length() + "/100");
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_commit.setOnClickListener(this);
    }

    /**
     * Enables submission only when the trimmed text is non-empty, so input made only of spaces
     * keeps the button disabled.
     */
    private void enableButton() {
        String content = et_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            btn_commit.setEnabled(false);
        } else {
            btn_commit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The analytics event is recorded on every tap, before the request's outcome is
                // known.
                MobclickAgent.onEvent(self, "submit_feedback");
                String feedbackText = et_feedback.getText().toString().trim();
                // Closing the keyboard first keeps it from staying over the screen while the
                // request runs or after the activity finishes.
                RxKeyboardTool.hideSoftInput(self);
                // Network work runs on the io scheduler and the callbacks run on the main thread,
                // where they can show toasts and finish the activity.
                HttpClient.getInstance().getApi().suggest(feedbackText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<BaseEntity>() {
                            @Override
                            protected void onSuccess(BaseEntity baseEntity) {
                                toast(mContext.getString(R.string.commit_suggestion_success));
                                finish();
                            }

                            @Override
                            protected void onFail(String errorMsg) {
                                // The text is kept on failure, so the user can tap submit again
                                // without retyping.
                                toast(errorMsg);
                            }
                        });
                break;
            default:
                break;
        }
    }
}

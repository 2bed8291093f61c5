/*
 * Base RxJava Observer for API calls that turns each BaseEntity response into onSuccess, onFail or
 * a login event. onSubscribe shows a WaitDialog only when both a context and a non-empty message
 * were given; onError and onComplete dismiss it. onNext saves any returned token, keeps the entity
 * for getResponseEntity, then dispatches on the body code, while onError maps transport failures
 * to a message before calling onFail. Subclasses supply onSuccess and onFail.
 */
package com.norretia.soochowcode.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.event.GoLoginEvent;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.utils.ToastUtil;
import com.norretia.soochowcode.widget.WaitDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class FilterSubscriber<T extends BaseEntity> implements Observer<T> {

	private T responseEntity;
	private Context mContext;
	private String msg;
	WaitDialog mWaitDialog;
	private static final String TAG = FilterSubscriber.class.getSimpleName();
	public String errorMsg;

	public FilterSubscriber(){
		this(null,null);
	}

	public FilterSubscriber(Context mContext) {
		this(mContext, null);
	}

	public FilterSubscriber(Context mContext, String msg) {
		this.mContext= mContext;
		this.msg = msg;
	}

	@Override
	public void onSubscribe(Disposable d) {
		if (msg != null && !msg.isEmpty()) {
			if (mContext != null) {
				mWaitDialog = new WaitDialog(mContext);
				mWaitDialog.setMessage(msg);
				mWaitDialog.show();
			}
		}
	}

	@Override
	public void onNext(T t) {
		int responseState = t.getCode();
		String token = t.getToken();
		// A null token leaves the stored one in place, so only responses that carry a token
		// replace it.
		if (token != null) {
			AppConfig.getInstance().setToken(token);
		}
		responseEntity = t;
		switch (responseState) {
			case 200:
				// An IOException from onSuccess is logged and reported through onFail.
				try {
					onSuccess(t);
				} catch (IOException e) {
					Log.d(TAG, String.valueOf(e.getMessage()));
					onFail(e.getMessage());
				}
				break;
			//token invalid
			case 20001:
			case 401:
				EventBus.getDefault().post(new GoLoginEvent());
				ToastUtil.toast("账号已过期，请重新登录");
				break;
			default:
				onFail(t.getMessage());
				break;
		}
	}

	@Override
	public void onError(Throwable e) {
		if (null != mWaitDialog) {
			if (mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
		}
		if (e instanceof HttpException) {
			int httpCode = ((HttpException) e).code();
			// An HTTP 401 status is treated like a body 401; any other status goes to onFail with
			// the exception message and skips the mapping below.
			if (httpCode  != 401) {
				onFail(e.getMessage());
			} else {
				EventBus.getDefault().post(new GoLoginEvent());
				ToastUtil.toast("账号已过期，请重新登录");
			}
			return;
		}

		// Connection refusals count as timeouts here; any other exception passes its own message,
		// which can be null.
		if (e instanceof TimeoutException || e instanceof SocketTimeoutException
				|| e instanceof ConnectException) {
			errorMsg = "网络超时";
		} else if (e instanceof JsonSyntaxException) {
			errorMsg = "数据解析错误";
		} else {
			errorMsg = e.getMessage();
		}

		onFail(errorMsg);
	}

	@Override
	public void onComplete() {
		if (null != mWaitDialog) {
			if (mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
		}
	}

	protected T getResponseEntity() {
		return responseEntity;
	}

	protected abstract void onFail(String message);

	protected abstract void onSuccess(T t) throws IOException;

}

/*
 * Runs an Alipay payment through a single shared instance. init stores the order string and
 * callback and creates a PayTask for the given Activity. pay then runs the blocking PayTask.pay on
 * a new thread and posts the outcome back. The result status chooses the callback, and a status
 * not listed triggers none.
 */
package com.zalsaro.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class Alipay {

	private static volatile Alipay instance;

	private PayTask payTask;

	private String orderInfo;

	private AlipayResultCallBack callback;

	public interface AlipayResultCallBack {

		void onSuccess();

		void onError(String error);

		void onPending();

		void onCancel();
	}

	private Alipay() {
	}

	public static Alipay getInstance() {
		if (instance == null) {
			synchronized (Alipay.class) {
				if (instance == null) {
					instance = new Alipay();
				}
			}
		}
		return instance;
	}

	public Alipay init(Context context, String orderInfo,
					   AlipayResultCallBack callback) {
		this.orderInfo = orderInfo;
		this.callback = callback;
		// The context must be an Activity, or this cast throws ClassCastException.
		payTask = new PayTask((Activity) context);
		return instance;
	}

	public void pay() {
		// The Handler is created on the calling thread, so pay must be called on a thread with a
		// Looper, and the callback runs on that thread.
		final Handler handler = new Handler();
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				final String result = payTask.pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							if (TextUtils.isEmpty(result)) {
								// An empty result is reported as error "1".
								callback.onError("1");
							} else {
								PayResult payResult = new PayResult(result);
								String resultStatus = payResult.getResultStatus();
								if (TextUtils.equals(resultStatus, "9000")) {
									callback.onSuccess();
								} else if (TextUtils.equals(resultStatus, "8000")) {
									callback.onPending();
								} else if (TextUtils.equals(resultStatus, "6001")) {
									callback.onCancel();
								} else if (TextUtils.equals(resultStatus, "6002")) {
									callback.onError("6002");
								} else if (TextUtils.equals(resultStatus, "6004")) {
									callback.onError("6004");
								} else if (TextUtils.equals(resultStatus, "4000")) {
									callback.onError("4000");
								}
							}
						}
					}
				});
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}

/*
 * Sends a WeChat pay request through a shared instance. init must run first to create and register
 * the API object, since pay checks support through it. pay validates the JSON order and sends a
 * PayReq, and reports setup failures to the callback at once. When onResult is called with an
 * outcome code, it maps the code to a callback and then clears the callback.
 */
package com.zalsaro.pay.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.zalsaro.widget.CustomToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
	private static volatile WXPay instance;

	private IWXAPI api;

	private String payJson;

	private WXPayResultCallBack callback;

	private WXPay() {

	}

	public static WXPay getInstance() {
		if (instance == null) {
			synchronized (WXPay.class) {
				if (instance == null) {
					instance = new WXPay();
				}
			}
		}
		return instance;
	}

	private boolean isSupported() {
		// Requires WeChat to be installed and its supported API level to be at least the fixed
		// level in this check.
		if ((api.isWXAppInstalled()) && (api.getWXAppSupportAPI() >= 570425345)) {
			return true;
		}
		return false;
	}

	public WXPay init(Context context, String wxAppKey) {
		api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(wxAppKey);
		return instance;
	}

	public interface WXPayResultCallBack {
		void onSuccess();

		void onFailure(int i);

		void onCancel();
	}

	public void onResult(int errorCode) {
		if (this.callback == null) {
			return;
		}
		// Codes other than 0, -1 and -2 call nothing, but the callback is still cleared.
		if (errorCode == 0) {
			this.callback.onSuccess();
		} else if (errorCode == -1) {
			this.callback.onFailure(errorCode);
		} else if (errorCode == -2) {
			this.callback.onCancel();
		}
		this.callback = null;
	}

	public void pay(String payJson, WXPayResultCallBack callBack) {
		this.payJson = payJson;
		this.callback=callBack;
		// Failure code 1 means WeChat is missing or too old. Code 2 below means the JSON does not
		// parse or lacks a field.
		if (!isSupported()) {
			CustomToast.show("未安装微信或微信版本低，无法使用微信支付，请升级微信后重试");
			if (this.callback != null) {
				this.callback.onFailure(1);
			}
			return;
		}
		JSONObject json = null;
		try {
			json = new JSONObject(this.payJson);
		} catch (JSONException e) {
			e.printStackTrace();
			if (this.callback != null) {
				this.callback.onFailure(2);
			}
			return;
		}
		// optString returns "" for an absent key, so a missing field and an empty one are both
		// rejected.
		if ((TextUtils.isEmpty(json.optString("appid")))
				|| (TextUtils.isEmpty(json.optString("partnerid")))
				|| (TextUtils.isEmpty(json.optString("prepayid")))
				|| (TextUtils.isEmpty(json.optString("package")))
				|| (TextUtils.isEmpty(json.optString("noncestr")))
				|| (TextUtils.isEmpty(json.optString("timestamp")))
				|| (TextUtils.isEmpty(json.optString("sign")))) {
			if (this.callback != null) {
				this.callback.onFailure(2);
			}
			return;
		}
		PayReq request = new PayReq();
		request.appId = json.optString("appid");
		request.partnerId = json.optString("partnerid");
		request.prepayId = json.optString("prepayid");
		request.packageValue = json.optString("package");
		request.nonceStr = json.optString("noncestr");
		request.timeStamp = json.optString("timestamp");
		request.sign = json.optString("sign");
		api.sendReq(request);
	}
}

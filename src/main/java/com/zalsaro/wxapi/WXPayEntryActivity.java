/*
 * Receives the WeChat SDK's pay callback. onCreate and onNewIntent pass the launching intent to an
 * IWXAPI, which calls onResp with the answer. onResp hands resp.errCode to the WXPay singleton and
 * then closes the screen.
 */
package com.zalsaro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.pay.wxpay.WXPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Started by WeChat with the answer to a pay request; hands its errCode to WXPay.onResult.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		// If handleIntent returns false, the activity finishes here. Otherwise it stays open until
		// onResp finishes it.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when this running instance is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		WXPay.getInstance().onResult(resp.errCode);
		finish();
	}
}

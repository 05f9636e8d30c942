/*
 * Pulls the resultStatus value out of a raw payment answer by splitting it on ';'. An empty
 * answer, or one without that part, leaves the status null.
 */
package com.zalsaro.pay.alipay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, "resultStatus={..};memo={..};result={..}", read for its status.
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}

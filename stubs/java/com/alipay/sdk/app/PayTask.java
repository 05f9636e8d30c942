// Stand-in for the Alipay SDK (com.alipay.sdk): billing. pay() reaches no payment service and answers
// "resultStatus={4000};memo={};result={}" (payment failed, unpaid) unless a test has set another
// status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer (null: back to unpaid). */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? "4000" : status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}

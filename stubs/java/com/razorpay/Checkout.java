// Stand-in for Razorpay Checkout (a billing service; the served artifact opens Razorpay's web
// checkout, unusable offline). Nothing can be paid here: open() always answers UNPAID through the
// activity's onPaymentError, posted on the main looper.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    public void setKeyID(String keyId) {
    }

    public static void preload(Context context) {
    }

    public void open(final Activity activity, JSONObject options) {
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        final PaymentData unpaid = new PaymentData(null, options.optString("order_id", null), null);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(2, "Payment not completed", unpaid));
    }
}

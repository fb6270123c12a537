/*
 * Shows a payment page in a WebView, built from the fragment's arguments plus a stored auth key,
 * and moves to the online test subject screen once a successful payment is seen. onCreate reads
 * the arguments, and onCreateView creates the progress dialog before payNow loads the page. The
 * WebViewClient shows and hides that dialog around each page load. It sends non-http links to
 * outside apps and records the last intercepted URL. Two seconds after each finished page, that
 * recorded URL is checked for the success marker, and a match replaces this fragment.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectFragment;
import com.midefen.crackgpsc.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentBuyOnlineTestFragment extends Fragment {

    /**
     * These empty defaults stay only when there is no arguments bundle; a bundle missing a key
     * sets the field to null.
     */
    String Selpkg = "";
    String Coupon = "";
    String Secret = "";
    String toPay = "";
    WebView mWebView;
    ProgressDialog pDialog;
    String authkey;

    private String payURL;
    private String redirectURL;
    /**
     * Static, so every instance shares it; payNow reads it when building the URL, and an empty
     * value sends a blank pkg_id.
     */
    public static String Pkg_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            toPay = getArguments().getString("toPay");
            Selpkg = getArguments().getString("Selpkg");
            Coupon = getArguments().getString("Coupon");
            Secret = getArguments().getString("Secret");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_payment_buy_online_test_category, container, false);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // A missing key gives null, which the string concatenation in payNow writes out as the
        // text null.
        authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);
        getActivity().setTitle("Payment");

        mWebView = (WebView) view.findViewById(R.id.webView);
        // The dialog must exist before payNow runs, because onPageStarted calls
        // showProgressDialog; being non-cancelable, it stays up until a page finishes or fails.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Runs on every view creation, so coming back to this fragment builds and loads the
        // payment URL again.
        payNow();

        return view;
    }


    private void payNow() {

        // The clients are installed before loadUrl so that the first page already drives the
        // dialog and the redirect tracking.
        initWebView();

        try {
            // Only Selpkg goes through URLEncoder ("a b" becomes "a+b"); the coupon, key, amount,
            // secret and package id are appended as they are.
            payURL = Constant.OnlineTestpayNowURL + "selpkg=" + URLEncoder.encode(Selpkg, "UTF-8") +
                    "&cpn=" + Coupon + "&authkey=" + authkey + "&topay=" + toPay + "&secret="
                    + Secret + "&pkg_id=" + Pkg_id ;

            mWebView.loadUrl(payURL);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            e.printStackTrace();
        }
    }

    private void initWebView() {

        mWebView.setWebChromeClient(new MyWebChromeClient(getActivity()));
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Holds the most recent URL seen here, which the delayed check in onPageFinished
                // tests, rather than the URL of the page that just finished.
                redirectURL = url;
                Log.d("URL", "" + url);
                // Non-http schemes (e.g. UPI or app links) are handed to an external app
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Log.i("URL", "shouldOverrideUrlLoading Exception:" + e);
                        return true;
                    }
                } else {
                    // http and https URLs stay inside this WebView.
                    mWebView.loadUrl(url);
                    Log.d("URL", "" + url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();
                // Each finished page schedules one check 2000 ms later; if redirectURL then
                // contains the success marker, openConfirmVideoCategoreyFragment swaps the screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(redirectURL != null && redirectURL.contains(Constant.successfulPaymentOnlineTest)) {
                            openConfirmVideoCategoreyFragment();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                hideProgressDialog();
                // Hides the dialog so a failed load does not leave the screen blocked, then shows
                // the error's text.
                Toast.makeText(getActivity(), rerr.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Runs before the first load, so no earlier cache or back history reaches this payment
        // session.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
    }


    /**
     * onJsAlert returns the superclass result, so page alerts get WebChromeClient's default
     * handling.
     */
    private class MyWebChromeClient extends WebChromeClient {

        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    }

    void showProgressDialog() {
        pDialog.show();
    }

    void hideProgressDialog() {
        // Both onPageFinished and onReceivedError can call this for one load, so it dismisses only
        // a dialog that exists and is showing.
        if(pDialog != null){
            if(pDialog.isShowing()){
                pDialog.dismiss();
            }
        }
    }

    private void openConfirmVideoCategoreyFragment() {
        // No addToBackStack call, so Back does not return to the payment page.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new OnlineTestSubjectFragment();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }
}

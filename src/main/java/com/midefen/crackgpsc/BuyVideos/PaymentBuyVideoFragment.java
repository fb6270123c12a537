/*
 * Runs the payment step in a WebView: it builds a query-string URL from the fragment arguments
 * (amount, selected package, coupon, secret), the stored authkey and the static Pkg_id, and loads
 * it. The WebViewClient shows the progress dialog when a page starts and hides it when the page
 * finishes or an error arrives, sends links that are not http or https to other apps, and records
 * the last URL it was asked to load. Two seconds after each page finishes, if that URL contains
 * Constant.successfulPayment, the screen is replaced with VideoCategoryFragment.
 */
package com.midefen.crackgpsc.BuyVideos;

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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.VideoCategoryFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentBuyVideoFragment extends Fragment {

    WebView mWebView;

    ProgressDialog pDialog;
    private String payURL;
    private String redirectURL;

    String Selpkg="";
    String Coupon ="";
    String Secret ="";
    String toPay="";
    String authkey;

    /**
     * Static and set by other code; it is read only when payNow builds the URL, so it must be set
     * before this view is created.
     */
    public static  String Pkg_id="";


    /**
     * Arguments are read here; a key missing from the bundle gives null, and Selpkg must not be
     * null because payNow URL-encodes it.
     */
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
        View rootView = inflater.inflate(R.layout.fragment_payment_buy_video_category, container, false);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Read from the "MyPrefs" preferences; it is null if no authkey was ever stored.
        authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);

        getActivity().setTitle("Payment");
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        payNow();


        return rootView;
    }

    /**
     * initWebView runs first so the clients and JavaScript setting are in place before the first
     * load.
     */
    private void payNow() {
        initWebView();

        try {


            // Only Selpkg is URL-encoded, so "a b" becomes "a+b"; the other values are appended as
            // they are.
            payURL = Constant.payNowURL + "selpkg=" + URLEncoder.encode(this.Selpkg,"UTF-8") +"" +
                    "&cpn="+Coupon+"&authkey="+authkey+"&topay="+toPay+"&secret="+Secret+"&pkg_id="+Pkg_id;
            mWebView.loadUrl(payURL);
        } catch (UnsupportedEncodingException e) {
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Saved for the delayed success check in onPageFinished.
                redirectURL = url;
                Log.d("URL", "" + url);
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    // non-web schemes are handed to another app
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(i);
                        return true;
                    } catch (Exception ex) {
                        Log.i("URL", "shouldOverrideUrlLoading Exception:" + ex);
                        return true;
                    }
                }
                mWebView.loadUrl(url);
                Log.d("URL", "" + url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();

                // The check runs on the main thread two seconds after the page loads and reads
                // redirectURL at that moment, so a navigation in between changes what it sees.
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        if (redirectURL != null && redirectURL.contains(Constant.successfulPayment)) {
                            openConfirmVideoCategoreyFragment();
                        }
                    }
                };
                handler.postDelayed(r, 2000);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgressDialog();
            }
        });

        // Cache and history are cleared so each payment session starts without earlier pages.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
    }

    void showProgressDialog() {
        pDialog.show();
    }

    void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Keeps a context but overrides nothing, so the WebView gets the default chrome behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }
    }

    /**
     * Replaces the content frame without adding to the back stack, so Back does not return to the
     * payment page.
     */
    private void openConfirmVideoCategoreyFragment() {
        Fragment fragment = new VideoCategoryFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }


}

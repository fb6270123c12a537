/*
 * Runs a mock test purchase inside a WebView. The package, coupon, secret and amount come from the
 * fragment's arguments; payNow joins them with the stored authkey and the shared Pkg_id into a
 * payment URL and loads it. The WebViewClient shows a blocking progress dialog while a page loads,
 * hands non-web schemes to other apps, and remembers the last URL it was asked to follow. About
 * three seconds after each page finishes, that URL is checked for the success or failure marker,
 * and either marker replaces the screen with the mock test list. onCreateView must create the
 * dialog before payNow starts loading, because the page callbacks use it.
 */
package com.midefen.crackgpsc.MockTestNew;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentBuyMockTestFragment extends Fragment {

    ProgressDialog pDialog;
    String authkey;
    private String redirectURL;
    private String payURL;
    WebView mWebView;

    /**
     * Purchase values read in onCreate; they stay empty strings when the fragment is created
     * without arguments.
     */
    String Selpkg = "";
    String Coupon="";
    String Secret="";
    String toPay="";

    /**
     * Static, so all instances share one value; payNow reads whatever it holds when the URL is
     * built.
     */
    public static String Pkg_id="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            toPay = getArguments().getString("toPay");
            Selpkg = getArguments().getString("Selpkg");
            Coupon=getArguments().getString("Coupon");
            Secret=getArguments().getString("Secret");

        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_buy_online_test_category, container, false);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Read from the app's MyPrefs store; it is null when no key has been saved.
        authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);
        getActivity().setTitle("Payment");
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // Runs last because the page callbacks show and hide pDialog, which must already exist by
        // then.
        payNow();
        return rootView;
    }
    private void payNow() {
        // The clients and settings are installed first so that the initial load already goes
        // through them.
        initWebView();
        try {
            // Only Selpkg is percent-encoded as UTF-8; the other values are appended as they
            // stand, so each must already be valid inside a query string.
            payURL = Constant.MockTestpayNowURL +
                    "selpkg=" +
                    URLEncoder.encode(Selpkg,"UTF-8")+
                    "&cpn=" +
                    Coupon+
                    "&authkey=" +
                    authkey+
                    "&topay=" +
                    toPay+
                    "&secret=" +
                    Secret+
                    "&pkg_id=" +
                    Pkg_id;
            mWebView.loadUrl(payURL);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void initWebView() {

        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(getActivity());
        mWebView.setWebChromeClient(myWebChromeClient);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Records every URL the WebView is asked to follow, so the delayed check in
                // onPageFinished sees the latest redirect rather than the page that just finished.
                redirectURL = url;
                Log.d("URL", "" + url);
                // Schemes other than http and https are handed to another app; returning true
                // keeps the WebView from loading them, including when no app can open the link and
                // startActivity throws.
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        webView.getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Log.i("URL", "shouldOverrideUrlLoading Exception:" + e);
                        return true;
                    }
                } else {
                    mWebView.loadUrl(url);
                    Log.d("URL", "" + url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();

                // The check runs 3000 ms after every finished page and reads redirectURL as it is
                // at that moment, so a redirect recorded during the wait is the one tested.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.d("SuccessPaymentURL","url: "+redirectURL);
                        // No redirect has happened yet on the first page load
                        if (redirectURL == null) {
                            return;
                        }
                        // Success and failure both lead back to the mock test list; any other URL
                        // leaves the payment page open.
                        if (redirectURL.contains(Constant.successfulPaymentMockTest)) {
                            openConfirmVideoCategoreyFragment();
                        }

                        else if(redirectURL.contains(Constant.FailedPaymentMockTest)){
                            openConfirmVideoCategoreyFragment();
                        }

                    }
                }, 3000);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgressDialog();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }

        });

        // Clearing the cache, disk files included, and the history makes each payment start from a
        // fresh load.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);

    }
    /**
     * Has no null check; it relies on onCreateView creating pDialog before any page load begins.
     */
    void showProgressDialog() {
        pDialog.show();

    }

    /**
     * Does nothing when the dialog is absent or already dismissed, so the finish and error
     * callbacks can both call it for the same load.
     */
    void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Only keeps the context; with no overrides it behaves as a plain WebChromeClient.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {

            this.context = context;
        }
    }

    private void openConfirmVideoCategoreyFragment() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The transaction is not added to the back stack, so Back does not return to the payment
        // page.
        ft.replace(R.id.content_frame, new MockTestListFragment());
        ft.commit();
    }

}

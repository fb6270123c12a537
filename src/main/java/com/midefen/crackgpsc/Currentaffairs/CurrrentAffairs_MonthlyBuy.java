/*
 * Shows a purchase web page for the item whose id arrives in the "Pdf_ID" argument, inside a
 * WebView whose progress bar is driven by the two nested client classes. When the device is
 * offline, it calls the shared internet check instead of loading anything. A Back key press on the
 * root view, or on the WebView when it has history, replaces this fragment in content_frame with
 * the monthly list fragment and adds that transaction to the back stack.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;

public class CurrrentAffairs_MonthlyBuy extends Fragment {
    private WebView web;
    ProgressBar progressBar;
    FragmentTransaction transaction;
    String pdf_id;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_shatak, container, false);
        // The arguments must hold a "Pdf_ID" string before the fragment is shown, because the id
        // is appended to the end of the purchase path that gets loaded.
        pdf_id = getArguments().getString("Pdf_ID");
        Log.d("ID is",pdf_id);
        web = view.findViewById(R.id.webviewcurrent_shatak);
        progressBar= view.findViewById(R.id.progressBarshatak);
        // The web clients and JavaScript are set up only on the online branch, so when offline the
        // WebView stays empty.
        if (AppConstant.isOnline(getActivity())) {
            web.setWebViewClient(new myWebClient());
            web.setWebChromeClient(new WebChromeClientDemo());
            web.getSettings().setJavaScriptEnabled(true);
            web.loadUrl("https://www.portal.example/api/mweb//eshop/purchase/" + pdf_id);
        }else {
            AppConstant.CheckInternet(getActivity());

        }

        // The root view takes focus so that it receives key events, which the Back listener below
        // depends on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is handled only on key-down, so one press causes a single fragment
                // replacement; the key-up and every other key return false and are not consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        CurrrentAffairs_Monthly currrentAffairs_monthly = new CurrrentAffairs_Monthly();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, currrentAffairs_monthly);
                        // Adding the transaction to the back stack lets the system Back undo this
                        // replacement and return to this fragment.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

            web.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // The WebView consumes Back only when the page has history; on its first page
                    // the listener returns false and leaves the key to other handlers.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
                        CurrrentAffairs_Monthly currrentAffairs_monthly = new CurrrentAffairs_Monthly();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, currrentAffairs_monthly);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return true;
                    }

                    return false;
                }
            });
        return view;
    }
    /**
     * Keeps every link navigation inside this WebView by loading the URL itself and returning
     * true, and shows or hides the shared progress bar around each page load.
     */
    private class myWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hiding the bar on finish pairs with onPageStarted, which shows it again and resets
            // it to 0 for the next navigation.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("On page started");
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);

        }
    }
    /**
     * Passes the load percentage (0 to 100) to the bar while a page is loading, between the start
     * and finish callbacks.
     */
    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);

        }
    }
}

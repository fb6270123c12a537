/*
 * Shows the About page in a WebView loaded from the web HTML base plus "aboutcg". It hides the
 * title-bar icons that MainActivity exposes as static fields and sets the title text. A chrome
 * client feeds load progress into the bar, and a view client shows the bar at page start and hides
 * it at page finish. A back press first goes through the WebView's own history, then closes an
 * open drawer, and otherwise replaces the content frame with HomeFragment. MainActivity.text_title
 * and drawerLayout are used without null checks, so they must be set before this view is created
 * or a back key arrives.
 */
package com.midefen.crackgpsc.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.facebook.appevents.AppEventsLogger;

public class AboutCGFragment extends Fragment {

    ProgressBar progressBar;
    FragmentTransaction transaction;
    private WebView web;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_aboutcg, container,
                false);
        // Logs one analytics event each time the view is created.
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: About CG");

        // Passing null to setTypeface resets the title to the default typeface.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }

        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        MainActivity.text_title.setText("About Crack GPSC");
        // Clears any views still in the host container before this fragment's view is attached.
        if(container != null)
            container.removeAllViews();
        web = (WebView) rootView.findViewById(R.id.webviewaboutus);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBaraboutus);
        Context context = getActivity().getApplicationContext();

        ConnectionDetector connDetector = new ConnectionDetector(context);
        // Only a connected device gets the clients and the page load. When offline, the WebView
        // stays blank behind the alert, and nothing retries when the connection returns.
        if (connDetector.isConnectingToInternet()) {
            web.setWebViewClient(new myWebClient());

            web.setWebChromeClient(new WebChromeClientDemo());
            web.getSettings().setJavaScriptEnabled(true);
            web.loadUrl(ApplicationConstants.WEB_URL_HTML + "aboutcg");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Internet Connection");
            builder.setMessage("Please check your Internet Connection and try again.");
            builder.setPositiveButton("OK", null);
            AlertDialog alert = builder.create();

            alert.show();
        }

        // add rootView listener
        rootView.setFocusableInTouchMode(true);
        // Focus in touch mode lets the root view receive the hardware key events handled below.
        rootView.requestFocus();

        // Consumes only a key-down back press: an open drawer is closed, otherwise HomeFragment
        // replaces this fragment. Every other key or action returns false, so normal handling
        // continues.
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_BACK:

                            if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                                MainActivity.drawerLayout.closeDrawer(Gravity.START);
                            } else {
                                FragmentManager fm = getFragmentManager();
                                HomeFragment nextfragment = new HomeFragment();
                                transaction = fm.beginTransaction();
                                transaction.replace(R.id.content_frame,
                                        nextfragment);
                                // Recording the replace on the back stack means a later back press
                                // from the home screen reverses it and brings this fragment back.
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                            return true;

                    }

                }

                return false;
            }
        });

        // Applies while the WebView has focus. With page history, back steps back a page on
        // key-down. Without history it returns false and default handling continues.
        web.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    web.goBack();
                    return true;
                }

                return false;
            }

        });

        return rootView;
    }


    /**
     * Load progress arrives as 0 to 100 and is copied straight into the bar.
     */
    private class WebChromeClientDemo extends WebChromeClient {

        public void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);
        }
    }

    private class myWebClient extends WebViewClient {


        /**
         * Every link loads inside this same WebView instead of leaving for another app, and
         * returning true tells the WebView the load is already handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Hides the bar once a page finishes; onPageStarted shows it again and resets it to 0 for
         * the next load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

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
}

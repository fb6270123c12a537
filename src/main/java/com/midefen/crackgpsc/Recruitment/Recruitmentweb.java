/*
 * Loads a recruitment post's web page in an embedded WebView and shows loading progress in a
 * progress bar. The URL is built from the "Description" argument with its spaces turned into
 * hyphens. myWebClient loads tapped links inside the same WebView. Back on the root view, or on
 * the WebView while it has history, puts a new RecruitmentFragment into content_frame and adds the
 * change to the back stack.
 */
package com.midefen.crackgpsc.Recruitment;

import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.midefen.crackgpsc.R;

public class Recruitmentweb extends Fragment {

    WebView web;
    ProgressBar progressBar;

    FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootViewDesc = inflater.inflate(R.layout.fragment_recruitmentdesc, container, false);


        // Needs arguments holding a "Description" string; getArguments() returns null when none
        // were set.
        final String desc = getArguments().getString("Description");

        // "Clerk Exam Notice" gives "Clerk-Exam-Notice"; apart from the hyphens, the text is used
        // as given, with no HTML decoding or percent-encoding.
        String title_link = desc.replaceAll(" ", "-");
        String website_url = "http://jobs-board.example/recruitment/" + title_link;
        web = (WebView) rootViewDesc.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootViewDesc.findViewById(R.id.progress);

        web.setWebViewClient(new myWebClient());
        web.setWebChromeClient(new WebChromeClientDemo());
        // JavaScript and DOM storage let scripted pages run, and the wide viewport setting makes
        // the WebView follow the page's viewport meta tag.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setUseWideViewPort(true);

        web.loadUrl(website_url);

        // The root view must be focusable and hold focus, or its back listener never gets key
        // events.
        rootViewDesc.setFocusableInTouchMode(true);
        rootViewDesc.requestFocus();
        rootViewDesc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Fragment fragmentpostdetails = new RecruitmentFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame,fragmentpostdetails);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });

        // Back replaces this screen with the list only while the WebView has history. Otherwise
        // the key is not consumed here. Only the down event matches.
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {

                    Fragment fragmentpostdetails = new RecruitmentFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame,fragmentpostdetails);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    return true;
                }
                return false;
            }
        });
        return rootViewDesc;
    }

    /**
     * Passes the page's load progress, from 0 to 100, to the progress bar.
     */
    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);
        }
    }

    private class myWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps every link inside this WebView
            // instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the bar once a page finishes loading and sets it to full.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page load shows the bar again from 0 and writes a line to standard output.
            System.out.println("On page started");
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }
}

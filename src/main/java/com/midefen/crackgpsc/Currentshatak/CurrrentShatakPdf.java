/*
 * Shows one Current Shatak PDF inside a WebView by loading it through an online document viewer,
 * with a progress bar driven by the page-load callbacks. The file name comes from the "Pdf_Url"
 * argument, and pdfLink and backPage are the two methods a subclass can override to change the PDF
 * source and the screen Back returns to. There are two Back handlers: the WebView's steps back
 * through its history, and the root view's replaces this screen with backPage().
 */
package com.midefen.crackgpsc.Currentshatak;

import android.app.AlertDialog;
import android.content.Context;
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

import com.midefen.crackgpsc.Constants.ConnectionDetector;
import com.midefen.crackgpsc.R;

public class CurrrentShatakPdf extends Fragment
{
    FragmentTransaction transaction;
    private android.webkit.WebView web;
    String pdf_url, from, to;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_current_shatak,container,false);

        Context applicationContext = getActivity().getApplicationContext() ;

        // The arguments must carry "Pdf_Url"; the grid fragment puts the already %20-encoded file
        // name there.
        pdf_url = getArguments().getString("Pdf_Url");
        web= (WebView)view.findViewById(R.id.webviewcurrent_shatak);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBarshatak);

        // When offline, the WebView gets no clients and no URL and stays blank, and only the alert
        // dialog is shown.
        ConnectionDetector c = new ConnectionDetector(applicationContext);
        if(c .isConnectingToInternet()){
            web.setWebViewClient(new myWebClient());
            web.setWebChromeClient(new WebChromeClientDemo());
            web.getSettings().setJavaScriptEnabled(true);
            // The viewer receives the full PDF address from pdfLink as its url query parameter,
            // appended as is without further encoding.
            String url = "http://docs.google.com/viewer?url=" + pdfLink();
            web.loadUrl(url);
        } else{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Internet Connection");
            builder.setMessage("Please check your Internet Connection and try again.");
            builder.setPositiveButton("OK", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener

                        Fragment testCurrent = backPage();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, testCurrent);
                        transaction.addToBackStack(null);
                        web.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        transaction.commit();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        // When the WebView has history, Back goes back one page; the key-up of that press is consumed.
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        web.goBack();
                    }
                    return true;
                }
                return false;
            }
        });


        return view;
    }

    /**
     * The PDF's full address: a Current Shatak file under its asset folder. GujaratiEnglish.PDFFragment
     * shows other PDFs on this same page.
     */
    protected String pdfLink() {
        return "http://study-portal.example/assets/currentshatak/" + pdf_url;
    }

    /**
     * The screen Back opens.
     */
    protected Fragment backPage() {
        return new CurrrentShatakNative();
    }

    /**
     * Moves the progress bar along with the WebView's load progress, which runs from 0 to 100.
     */
    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public  void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Keeps every followed link inside this WebView by loading it here and returning true, and
     * shows the progress bar only while a page loads.
     */
    private class myWebClient extends WebViewClient
    {
        // Load the URL
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);

            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            System.out.println("On page started");
            super.onPageStarted(view, url, favicon);

            // Each new page, including links followed inside the viewer, resets the bar to 0 and
            // shows it again until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }
}

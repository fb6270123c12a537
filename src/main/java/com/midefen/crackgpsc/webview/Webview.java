/*
 * Shows a web page or document inside a fragment, taking its address and an optional heading from
 * the arguments bundle. On creation it sets the title bar views that the main activity holds in
 * static fields, hides the icon and refresh views, sets up the browser and loads the address. PDF
 * addresses are routed through an online document viewer. The inner client keeps http and https
 * links in the same browser and hands other schemes to the system. Destroying the view puts the
 * default title back.
 */
package com.midefen.crackgpsc.webview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.facebook.appevents.AppEventsLogger;

public class Webview extends Fragment {
    FragmentTransaction transaction;
    String webviewURL,pagetitle;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.webview, container, false);
        final WebView browser = layout.findViewById(R.id.web);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: webview");
        Bundle bundle = this.getArguments();
        // Arguments must be set before the fragment is shown. A missing bundle throws here, and a
        // missing "webviewurl" leaves a null address that makes getFileExt throw.
        webviewURL = bundle.getString("webviewurl");
         pagetitle  = bundle.getString("pagetitle");
        // An absent or empty heading falls back to the app's default title.
        if(pagetitle!=null &&!pagetitle.equals("")){
            MainActivity.text_title.setText(pagetitle);
        }else{
            MainActivity.text_title.setText("Crack GPSC");
        }
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);
        // Only the refresh view is checked for null, so the title and icon views must already
        // exist.
        if(MainActivity.image_refresh!=null){
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        browser.setWebViewClient(new myWebClient());

        // PDFs are shown through the Google Docs viewer
        if (getFileExt(webviewURL).equals("pdf")||getFileExt(webviewURL).equals("PDF")) {
            // Uri.encode escapes the whole address, so its own "?" and "&" stay inside the
            // viewer's url parameter.
            String url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(webviewURL);
            browser.loadUrl(url);
        }else {
            browser.loadUrl(webviewURL);
        }
        return layout;
    }
    private class myWebClient extends WebViewClient

    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.d("URL",""+url);
            // Non-web schemes are handed to other apps
            if (url!=null && !url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    // If no installed app accepts the intent, startActivity throws. The error is
                    // only logged and the browser stays on its current page.
                    view.getContext().startActivity(i);
                } catch (Exception e) {
                    Log.i("URL","shouldOverrideUrlLoading Exception:"+e);
                }
            } else {
                view.loadUrl(url);
                Log.d("URL",""+url);
            }
            // Returning true in both branches means this client handles every navigation itself,
            // loading web links by hand.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, final String url, final Bitmap favicon) {

            System.out.println("On page started");

            super.onPageStarted(view, url, favicon);
        }

    }

    public static String getFileExt(String fileName) {

        // Any query or fragment is ignored. With no dot, lastIndexOf gives -1, so the whole
        // remaining string comes back; "a/b.pdf" and "b.pdf?v=1" both give "pdf". A null name throws.
        String name = fileName.split("[?#]", 2)[0];
        return name.substring((name.lastIndexOf(".") + 1), name.length());

    }
    @Override
    public void onDestroyView() {
        // Restores the same default title that is used when no heading is given.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }
    public String getUrl(){
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // With no stored "authkey", the returned address ends in the text "null".
        String studentId = sharedpreferences.getString("authkey", null);

        return "https://www.studyapp.example/api/mweb/book/list/"+studentId;
    }

}

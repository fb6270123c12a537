/*
 * Shows a single WebView whose URL joins Constant.playVideoURL, the intent's video id and the
 * authkey stored in MyPrefs.
 */
package com.midefen.crackgpsc.video;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.R;

/**
 * Plays one video online: the server's play page for the video id handed in the "subject-title"
 * extra.
 */
public class videoWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        WebView browser = findViewById(R.id.web);
        browser.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        browser.setWebViewClient(new WebViewClient());
        String authkey = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("authkey", "");
        // playVideoURL is joined exactly as it is, so it must already end in ? or &. A missing
        // extra becomes id=null, and a missing authkey leaves authkey= with nothing after it.
        browser.loadUrl(Constant.playVideoURL + "id=" + getIntent().getStringExtra("subject-title") + "&authkey=" + authkey);
    }
}

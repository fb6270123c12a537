/*
 * Shows a PDF whose address comes in the arguments under Pdf_Url, by loading it URL-encoded inside
 * Google's hosted document viewer in a WebView. A connectivity check decides between loading the
 * page and showing an alert. The two inner clients move a shared progress bar as the page starts,
 * advances and finishes. A key listener on the WebView can finish the host activity and start
 * MainActivity again.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;

public class CurrrentAffairsMonthlyPdf extends Fragment {

	private WebView web;
	ProgressBar progressBar;
	String pdf_url, from, to;
	FragmentTransaction transaction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_current_shatak,
				container, false);
		Context context = getActivity().getApplicationContext();
		


		pdf_url = getArguments().getString("Pdf_Url");

		web = (WebView) v.findViewById(R.id.webviewcurrent_shatak);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBarshatak);

		ConnectionDetector cd = new ConnectionDetector(context);
		Boolean isInternetPresent = cd.isConnectingToInternet();
		// Without a connection the clients and settings are never set and nothing loads; only the
		// alert shows, and its OK button just dismisses it.
		if (isInternetPresent) {

			web.setWebViewClient(new myWebClient());
			web.setWebChromeClient(new WebChromeClientDemo());
			web.getSettings().setJavaScriptEnabled(true);
			// Overview mode with a wide viewport zooms out so the page width fits the screen.
			web.getSettings().setLoadWithOverviewMode(true);
			web.getSettings().setUseWideViewPort(true);
			// Uri.encode escapes the whole PDF address so its own ? and & are not read as
			// parameters of the viewer URL; for example, a ? becomes %3F.
			String url = "http://docs.google.com/gview?embedded=true&url="
					+ Uri.encode(pdf_url);
			web.loadUrl(url);

		} else {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			alertDialogBuilder.setTitle("Internet Connection");
			alertDialogBuilder
					.setMessage("Please check your Internet Connection and try again.");
			alertDialogBuilder.setPositiveButton("OK", null);

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		web.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Back key restarts the main activity
				if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()
						&& event.getAction() == KeyEvent.ACTION_UP) {
					// Acts only on the key-up of Back, and only when the WebView has history to go
					// back to. In that case it finishes the host activity and starts a new
					// MainActivity instead of going back a page; any other key falls to return
					// false.
					getActivity().finish();

					Intent intent = new Intent(getActivity(),
							MainActivity.class);
					startActivity(intent);
					return true;
				}
				return false;
			}
		});

		return v;
	}

	private class myWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading each link in this same WebView and returning true keeps navigation inside
			// the app instead of handing it to another browser.
			view.loadUrl(url);
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// Hidden once loading ends; setting 100 leaves the bar full if it is shown again
			// before the next onPageStarted.
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(100);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("On page started");
			super.onPageStarted(view, url, favicon);
			// Each new page, including redirects followed above, shows the bar again and resets it
			// to 0.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);

		}

	}

	private class WebChromeClientDemo extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Moves the bar between the 0 set in onPageStarted and the 100 set in onPageFinished
			// as loading goes on.
			progressBar.setProgress(newProgress);

		}
	}
}

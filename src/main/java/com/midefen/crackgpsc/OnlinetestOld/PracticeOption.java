/*
 * Fragment that loads a practice section in a WebView. It reads the "Practice_Option" argument and
 * sends it as the pid query parameter beside the stored authkey. Loading happens only when the
 * connection detector reports a network; otherwise an alert is shown. Back on the WebView steps
 * back through its page history, while Back on the focused root view replaces this screen with a
 * new OnlineTestOption. The private client classes drive the ProgressBar during each page load.
 */
package com.midefen.crackgpsc.OnlinetestOld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PracticeOption extends Fragment {

	private WebView web;
	String practice_option, from, to;
	ProgressBar progressBar;
	FragmentTransaction transaction;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.common_current_affair, container,
				false);

		// The application context is taken here only to build the ConnectionDetector below.
		final Context c = getActivity().getApplicationContext();

		// getArguments() is null unless the caller set a bundle, as OnlineTestOption.onClick does.
		// A missing key yields null, written into the URL as "null".
		practice_option = getArguments().getString("Practice_Option");

		web = (WebView) v.findViewById(R.id.webviewcurrent_affair);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBaraffair);

		// to is today's date as yyyy-MM-dd, and from takes its year and month with day "1"
		// appended unpadded.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		to = sdf.format(new Date());
		System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
		System.out.println(to);
		String[] parts = to.split("-"); // year, month, day
		String month = parts[1];

		String year = parts[0];
		System.out.println(month);
		System.out.println(year);
		from = year + "-" + month + "-" + "1";
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
		String month_name = month_date.format(calendar.getTime());

		SharedPreferences preferences2 = getActivity()
				.getSharedPreferences("MyPrefs", 0);

		// If no key was ever stored, authKey is null and the query carries authkey=null.
		String authKey = preferences2.getString("authkey", null);

		// Here the key and the option travel as the query parameters authkey and pid, not as path
		// segments.
		String url = "https://www.quizportal.example/api/mweb/onlineexam/Test-GK-Section.php?authkey=" + authKey + "&pid="+ practice_option;
		// Only a copy of the URL with the key value replaced by asterisks is logged.
		Log.d("Url of privious", url.replace("authkey=" + authKey, "authkey=***"));

		ConnectionDetector connectionDetector = new ConnectionDetector(c);

		if (connectionDetector.isConnectingToInternet()) {

			web.setWebViewClient(new myWebClient());
			web.setWebChromeClient(new WebChromeClientDemo());

			web.getSettings().setJavaScriptEnabled(true);

			web.getSettings();
			
			// Logs the hit-test result of each touch. Returning false lets the WebView still
			// handle the touch.
			web.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

					Log.i("", "getExtra = " + hr.getExtra() + "\t\t Type=" + hr.getType());
					return false;
				}
			});

			web.loadUrl(url);

		}

		else {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle("Internet Connection");
			alert.setMessage("Please check your Internet Connection and try again.");

			alert.setPositiveButton("OK", null);

			alert.create().show();
		}

		v.setFocusableInTouchMode(true);
		v.requestFocus();

		// There is no confirmation step here. Back on the focused root view at once replaces this
		// screen with a fresh OnlineTestOption and records the step on the back stack.
		v.setOnKeyListener( new View.OnKeyListener() {         
			  @Override
			  public boolean onKey(View v, int keyCode, KeyEvent event) {  
			      if( event.getAction() == KeyEvent.ACTION_DOWN ){
			         if( keyCode == KeyEvent.KEYCODE_BACK)
			         {
			        	 OnlineTestOption onlineTestOption=new OnlineTestOption();
			    				
			    				transaction= getFragmentManager().beginTransaction();
			    				transaction.replace(R.id.content_frame, onlineTestOption);
			    		        transaction.addToBackStack(null);
			    		        transaction.commit();
			        	 return true;
			         }
			      }
			  return false;
			  }
			  });

		// This one only acts while the WebView has history, going back in it on key press, and
		// otherwise returns false so the key passes on.
		web.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// True is returned for both the down and the up event while history exists, but
				// goBack runs only on down, so one press moves back exactly one page.
				if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
					
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						web.goBack();
					}
					return true;
				}
				return false;
			}
		});

		return v;

	}

	private class WebChromeClientDemo extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Forwards each load progress value, from 0 to 100, to the bar.
			progressBar.setProgress(newProgress);
		}
	}

	private class myWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads inside this WebView, which is what builds the history that the Back
			// listener walks.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Hides the bar when a page is done. onPageStarted shows it again and resets it to 0
			// for the next link.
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

	public class WebAppInterface {
		Context mContext;

		WebAppInterface(Context c) {
			mContext = c;
		}

		public void startNewActivity() {
		}
	}

}

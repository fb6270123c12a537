/*
 * Fragment that shows one online exam in a WebView. onCreateView reads the "Test_Option" argument
 * and the stored "authkey", builds the exam URL from both, and loads it when the connection
 * detector reports a network; otherwise it shows an alert. The two private client classes keep the
 * ProgressBar in step with page loading. Back on the root view or the WebView goes through
 * CloseExam, whose confirm choice replaces this fragment with a new OnlineTestOption. The
 * activity's shared instruction icon is shown here and opens the dialog built by open_instruction.
 */
package com.midefen.crackgpsc.OnlinetestOld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Constants.ConnectionDetector;
import com.midefen.crackgpsc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FreeOnlineTest extends Fragment {

	private WebView web;
	String test_option, from, to;
	ProgressBar progressBar;
	FragmentTransaction transaction;
	AlertDialog alertDialog;
	AlertDialog.Builder alertDialogBuilder;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.common_current_affair, container,
				false);

		// These are static views held by MainActivity, so the activity must have set them before
		// this fragment is created. The instruction icon is shown while an exam is on screen, and
		// OnlineTestOption hides it again.
		MainActivity.image_instruction.setVisibility(View.VISIBLE);
		MainActivity.cart_layout.setVisibility(View.GONE);
		alertDialogBuilder = new AlertDialog.Builder(getActivity());

		alertDialog = alertDialogBuilder.create();

		final Context c = getActivity().getApplicationContext();

		// getArguments() is null unless the caller set a bundle, as OnlineTestOption.onClick does.
		// A missing key gives null, which string concatenation writes into the URL as the text
		// "null".
		test_option = getArguments().getString("Test_Option");

		web = (WebView) v.findViewById(R.id.webviewcurrent_affair);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBaraffair);

		// to holds today's date as yyyy-MM-dd. from reuses its year and month and appends day "1"
		// without zero padding.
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

		// Mode 0 is MODE_PRIVATE. If no key was ever stored, authKey is null and appears in the
		// URL as "null".
		String authKey = preferences2.getString("authkey", null);

		// The stored key and the option code both become path segments of the exam URL.
		String url = "https://www.quizportal.example/api/mweb/onlineexam/instraction/"+ authKey+"/"+ test_option;
		// Only a copy of the URL with the key segment swapped for asterisks is written to the log.
		Log.e("Url of monthly", url.replace("/" + authKey + "/", "/***/"));

		ConnectionDetector connectionDetector = new ConnectionDetector(c);

		// With no connection reported, the WebView is left empty and only the alert appears. The
		// key and icon listeners below are still installed in both cases.
		if (connectionDetector.isConnectingToInternet()) {

			web.setWebViewClient(new myWebClient());
			web.setWebChromeClient(new WebChromeClientDemo());

			web.getSettings().setJavaScriptEnabled(true);

			web.getSettings();
			
			
			

			// Logs the hit-test result of each touch. Returning false leaves the touch for the
			// WebView's own handling, so links and scrolling still work.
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

		// Both listeners act only on the ACTION_DOWN of Back and consume it, so whichever of the
		// two views holds focus opens the close confirmation. Other keys and the up event return
		// false.
		v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					CloseExam();
					return true;

				}
				return false;
			}
		});

		web.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {

					CloseExam();

					return true;
				}
				return false;
			}
		});
		// The static icon is rebound on each onCreateView, so a click goes to the most recently
		// created exam fragment.
		MainActivity.image_instruction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open_instruction();

			}
		});

		return v;

	}

	/**
	 * Forwards each load progress value, from 0 to 100, straight to the bar.
	 */
	private class WebChromeClientDemo extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			progressBar.setProgress(newProgress);
		}
	}

	private class myWebClient extends WebViewClient {

		/**
		 * Every navigated link is loaded in this same WebView, and returning true stops the system
		 * from handing it to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(100);
			// clearCache(true) also deletes the on-disk cache after each finished page, so later
			// loads fetch from the network again.
			view.clearCache(true);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("On page started");
			super.onPageStarted(view, url, favicon);

			// Shows the bar and resets it to 0 at every page start, undoing the hide done in
			// onPageFinished.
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

	/**
	 * Reuses the field builder and sets its title, message and both buttons again on each call.
	 * The positive button is labelled "No" and only dismisses. The negative one, "Yes", replaces
	 * this fragment with a new OnlineTestOption and records the step on the back stack. Exceptions
	 * thrown while building or showing are printed and swallowed.
	 */
	public void CloseExam() {

		try {
			alertDialogBuilder.setTitle("Please Confirm");
			alertDialogBuilder.setMessage("Are you sure you want to close from exam?");
			alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OnlineTestOption onlineTestOption = new OnlineTestOption();
					transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.content_frame, onlineTestOption);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			});
			AlertDialog alert = alertDialogBuilder.create();
			// show() on the builder creates and displays its own dialog instance.
			alertDialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh Dialog from the dialoge layout on each call. Colour 0 is fully transparent,
	 * so only the layout itself is drawn.
	 */
	public void open_instruction() {
		final Dialog dialog = new Dialog(getActivity());

		dialog.setContentView(R.layout.dialoge);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		ImageView image_cancel = (ImageView) dialog
				.findViewById(R.id.image_cancel);

		TextView text_notes_value = (TextView) dialog.findViewById(R.id.text_notes_value);

		// The cancel image is the only control here that dismisses the dialog.
		image_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

}

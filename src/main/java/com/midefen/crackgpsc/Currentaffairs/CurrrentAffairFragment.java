/*
 * Shows the current-affairs menu. onCreateView inflates the layout, logs an analytics event and
 * clears the container. It then hides toolbar icons held as static fields on MainActivity, sets
 * the title and wires eight menu rows to onClick. Each click swaps a matching fragment into
 * content_frame and pushes that swap on the back stack. A key listener on the root view turns Back
 * into closing the drawer or returning to HomeFragment, and onDestroyView puts the app-name title
 * back.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Currentaffairs.BuyCategory.CurrentAffair_category;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.facebook.appevents.AppEventsLogger;

public class CurrrentAffairFragment extends Fragment implements
		View.OnClickListener {
	// Creating the object of views
	LinearLayout linear_current_shatak, linear_latest, linear_monthly,
			linear_practice, linear_buy_category, linear_articles,
			linear_tests, linear_oneliner;
	/**
	 * Reused by every navigation: each click or Back press begins a new transaction and stores it
	 * here, so it only ever holds the most recent one.
	 */
	FragmentTransaction transaction;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.fragment_current_affair,
				container, false);

		// Facebook Analytics
		AppEventsLogger logger = AppEventsLogger
				.newLogger(getActivity());
		logger.logEvent("Started: Current Affairs");

		// Removing the previous views
		if (container != null) {
			// Removes any views the container still holds before this layout is attached, so
			// nothing from an earlier screen stays under it.
			container.removeAllViews();
		}

		// Hiding the toolbar icons
		if (MainActivity.image_icon != null) {
			MainActivity.image_icon.setVisibility(View.GONE);
			// Passing null resets the shared title to the default typeface.
			MainActivity.text_title.setTypeface(null);
		}
		if (MainActivity.image_buy_now != null)
			MainActivity.image_buy_now.setVisibility(View.GONE);

		if (MainActivity.image_refresh != null)
			MainActivity.image_refresh.setVisibility(View.GONE);

		MainActivity.text_title.setText("Current Affairs");

		// Initializing the layouts
		linear_current_shatak = (LinearLayout) v
				.findViewById(R.id.linear_current_shatak);
		linear_latest = (LinearLayout) v.findViewById(R.id.linear_latest);
		linear_monthly = (LinearLayout) v.findViewById(R.id.linear_monthly);
		linear_practice = (LinearLayout) v.findViewById(R.id.linear_practice);
		linear_buy_category = (LinearLayout) v
				.findViewById(R.id.linear_buy_category);
		linear_articles = (LinearLayout) v.findViewById(R.id.linear_articles);
		linear_tests = (LinearLayout) v.findViewById(R.id.linear_tests);
		linear_oneliner = (LinearLayout) v.findViewById(R.id.linear_oneliner);

		linear_current_shatak.setOnClickListener(this);
		linear_latest.setOnClickListener(this);
		linear_monthly.setOnClickListener(this);
		linear_practice.setOnClickListener(this);
		linear_buy_category.setOnClickListener(this);
		linear_articles.setOnClickListener(this);
		linear_tests.setOnClickListener(this);
		linear_oneliner.setOnClickListener(this);

		// The root view must be focusable in touch mode and hold focus, or the key listener below
		// would not receive Back key events.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Acting only on ACTION_DOWN means the matching ACTION_UP falls through to return
				// false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// With the drawer open, Back only closes it and the user stays on this
						// screen.
						if (MainActivity.drawerLayout
								.isDrawerOpen(Gravity.START)) {
							MainActivity.drawerLayout
									.closeDrawer(Gravity.START);

						} else {

							// Otherwise a fresh HomeFragment replaces this one, and
							// addToBackStack(null) keeps this screen in history under no name.
							Fragment fragment = new HomeFragment();
							transaction = getFragmentManager()
									.beginTransaction();
							transaction.replace(R.id.content_frame, fragment);
							transaction.addToBackStack(null);
							transaction.commit();

						}

						// Returning true consumes Back, so the activity's default Back handling
						// does not also run.
						return true;
					}

				}

				return false;
			}
		});

		return v;

	}

	//method to set title to default
	@Override
	public void onDestroyView() {
		// Runs before super so the shared title goes back to app_name2 as this view is torn down.
		MainActivity.text_title.setText(R.string.app_name2);
		super.onDestroyView();
	}
	
	//view click listeners
	@Override
	public void onClick(View v) {

		// Each case maps a row id to a new fragment instance; an id not listed here does nothing.
		switch (v.getId()) {

		case R.id.linear_current_shatak:
			// Every case repeats the same steps: begin, replace content_frame, add to the back
			// stack unnamed, commit. Back from the child then returns here.
			Fragment currrentAffairs_CurrentShatak = new CurrrentAffairs_CurrentShatak();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame,
					currrentAffairs_CurrentShatak);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_latest:
			Fragment currrentAffairs_Latest = new CurrrentAffairs_Latest();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, currrentAffairs_Latest);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_monthly:
			Fragment currrentAffairs_Monthly = new CurrrentAffairs_Monthly();
			transaction = getFragmentManager().beginTransaction();
			transaction
					.replace(R.id.content_frame, currrentAffairs_Monthly);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_practice:
			Fragment currrentAffairs_Practice = new CurrrentAffairs_Practice();
			transaction = getFragmentManager().beginTransaction();
			transaction
					.replace(R.id.content_frame, currrentAffairs_Practice);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_buy_category:
			Fragment currentAffair_category = new CurrentAffair_category();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, currentAffair_category);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_articles:
			Fragment currentAffairs_Articles = new CurrrentAffairs_Articles();
			transaction = getFragmentManager().beginTransaction();
			transaction
					.replace(R.id.content_frame, currentAffairs_Articles);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_tests:
			Fragment currrentAffairs_Tests = new CurrrentAffairs_Tests();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame, currrentAffairs_Tests);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		case R.id.linear_oneliner:
			Fragment currrentAffairs_OneLiner = new CurrrentAffairs_OneLiner();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_frame,
					currrentAffairs_OneLiner);
			transaction.addToBackStack(null);
			transaction.commit();

			break;

		}

	}
}

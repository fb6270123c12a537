/*
 * Menu fragment offering four categories, each with a test button and a practice button.
 * onCreateView logs a start event, hides or retitles the activity's shared toolbar views, and
 * routes all eight buttons to onClick. onClick adds a FreeOnlineTest or PracticeOption on top,
 * carrying a fixed code under "Test_Option" or "Practice_Option". Back either closes the
 * navigation drawer or replaces this screen with a HomeFragment, and onDestroyView restores the
 * app name as the title.
 */
package com.midefen.crackgpsc.OnlinetestOld;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.facebook.appevents.AppEventsLogger;

public class OnlineTestOption extends Fragment implements View.OnClickListener{


	LinearLayout linear_dy,linear_free,linear_master,linear_previous;
	Button btn_dy_test,btn_free_test,btn_previous_test,btn_master_test;
	Button btn_dy_practice,btn_free_practice,btn_previous_practice,btn_master_practice;
	FragmentTransaction transaction;
	Bundle bundle;
	
	FreeOnlineTest fragment;
	PracticeOption practiceFragment;

	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.online_test_option, container, false);
		// Logs a named app event through the Facebook SDK each time this view is created.
		AppEventsLogger.newLogger(getActivity()).logEvent("Started: Online Test");
		// The icon, buy-now and refresh views are null-checked, but text_title and
		// image_instruction are used directly, so MainActivity must have set those two.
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

		MainActivity.text_title.setText("Online Test");

		// Removes every child view the container holds before this view is attached, which
		// includes views of fragments that onClick added over an earlier instance.
		if (container != null) {
			container.removeAllViews();
		}
		// Hides the instruction icon that FreeOnlineTest makes visible.
		MainActivity.image_instruction.setVisibility(View.GONE);
		
		linear_dy = (LinearLayout)v.findViewById(R.id.linear_online_dy);
		linear_free = (LinearLayout)v.findViewById(R.id.linear_online_free);
    	linear_master = (LinearLayout)v.findViewById(R.id.linear_online_master);
    	linear_previous = (LinearLayout)v.findViewById(R.id.linear_online_previous);
		
		btn_dy_test = (Button)v.findViewById(R.id.btn_dy_test);
		btn_free_test = (Button)v.findViewById(R.id.btn_free_test);
		btn_previous_test = (Button)v.findViewById(R.id.btn_previous_test);
		btn_master_test = (Button)v.findViewById(R.id.btn_master_test);
		
		btn_dy_practice = (Button)v.findViewById(R.id.btn_dy_practice);
		btn_free_practice = (Button)v.findViewById(R.id.btn_free_practice);
		btn_previous_practice = (Button)v.findViewById(R.id.btn_previous_practice);
		btn_master_practice = (Button)v.findViewById(R.id.btn_master_practice);
		
		
		// All eight buttons share this fragment as listener, and onClick tells them apart by view
		// id.
		btn_previous_test.setOnClickListener(this);
		btn_free_test.setOnClickListener(this);
		btn_dy_test.setOnClickListener(this);
		btn_master_test.setOnClickListener(this);
		
		btn_previous_practice.setOnClickListener(this);
		btn_free_practice.setOnClickListener(this);
		btn_dy_practice.setOnClickListener(this);
		btn_master_practice.setOnClickListener(this);
		
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		
		v.setOnKeyListener( new View.OnKeyListener() {         
			  @Override
			  public boolean onKey(View v, int keyCode, KeyEvent event) {  
			      // Only the down event of Back is handled and consumed. Every other key, and the
			      // up event, returns false.
			      if( event.getAction() == KeyEvent.ACTION_DOWN ){
			         if( keyCode == KeyEvent.KEYCODE_BACK)
			         {
			        	 // An open drawer is closed first. Only with it closed does Back replace
			        	 // this screen with a new HomeFragment kept on the back stack.
			        	 if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START))
			                 MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
			 			else{
			 			HomeFragment detailFragment=new HomeFragment();
		 				
		 				transaction= getFragmentManager().beginTransaction();
		 				transaction.replace(R.id.content_frame, detailFragment);
		 		        transaction.addToBackStack(null);
		 		        transaction.commit();
			 			}
			        	 return true;
			         }
			      }
			  return false;
			  }
			  });
		
		return v;
	}

	@Override
	public void onClick(View v) {
	 
		switch (v.getId()) {
		
		case R.id.btn_previous_test:

			
			// Each test button creates a new FreeOnlineTest with its own code string. add() stacks
			// it over this fragment in content_frame instead of replacing it, and records no
			// back-stack entry.
			fragment = new FreeOnlineTest();
			bundle = new Bundle();
			// The code is passed as a string without change and ends up as a path segment of the
			// exam URL.
			bundle.putString("Test_Option", "5"); 
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
			
			break;
		case R.id.btn_free_test:
		
			fragment = new FreeOnlineTest();
			bundle = new Bundle();
			bundle.putString("Test_Option", "0"); 
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
			
			break;
		case R.id.btn_dy_test:
	
			fragment = new FreeOnlineTest();
			bundle = new Bundle();
			bundle.putString("Test_Option", "4"); 
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
			
			break;
		case R.id.btn_master_test:
	
			fragment = new FreeOnlineTest();
			bundle = new Bundle();
			bundle.putString("Test_Option", "6"); 
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
			
			break;
			
			
		case R.id.btn_previous_practice:

			// The practice buttons mirror the test buttons with the same four codes. They send
			// them under "Practice_Option" to PracticeOption, which puts the code in the pid query
			// parameter.
			practiceFragment = new PracticeOption();
			bundle = new Bundle();
			bundle.putString("Practice_Option", "5"); 
			practiceFragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, practiceFragment).commit();
			
			break;
		case R.id.btn_free_practice:
		
			practiceFragment = new PracticeOption();
			bundle = new Bundle();
			bundle.putString("Practice_Option", "0"); 
			practiceFragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, practiceFragment).commit();
			
			break;
		case R.id.btn_dy_practice:
	
			practiceFragment = new PracticeOption();
			bundle = new Bundle();
			bundle.putString("Practice_Option", "4"); 
			practiceFragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, practiceFragment).commit();
			
			break;
		case R.id.btn_master_practice:
	
			practiceFragment = new PracticeOption();
			bundle = new Bundle();
			bundle.putString("Practice_Option", "6"); 
			practiceFragment.setArguments(bundle);
			getFragmentManager().beginTransaction().add(R.id.content_frame, practiceFragment).commit();
			
			break;
		}
	
	}

	@Override
	public void onDestroyView() 
	{
		// Puts back the title that onCreateView changed to "Online Test", before the view is torn
		// down.
		MainActivity.text_title.setText(R.string.app_name);
		super.onDestroyView();
	}
}

package com.midefen.crackgpsc.Constants;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midefen.crackgpsc.MainActivity;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Static helpers shared by the screens. The class holds no state; the preference helpers below
 * read and write through the caller's activity.
 */
public class Utils {
	
	/**
	 * Method for copying data from input stream to output stream
	 * 
	 * @param is
	 * @param os
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. A read or write error ends the copy
		// and goes to the caller. Neither stream is closed here; the caller owns both.
		final int buffer_size = 1024;
		byte[] bytes = new byte[buffer_size];
		for (;;) {
			int count = is.read(bytes, 0, buffer_size);
			if (count == -1)
				break;
			// read may fill less than the buffer, so only count bytes are written.
			os.write(bytes, 0, count);
		}
	}

	/**
	 * Method to hide keyboard
	 */
	public static void hideKeyboard(Activity activity) {

		// getCurrentFocus returns null when no view in the activity holds focus; there is then
		// no window token to hide the keyboard from.
		View view = activity.getCurrentFocus();
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Method to show keyboard
	 */
	public static void showKeyboard(Activity activity) {

		// A focused view is needed, or showSoftInput receives null.
		View view = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
	
	
	/**
	 * Method to compute the md5 hash as a hex string
	 * 
	 * @param input
	 * @return
	 */
	public final static String md5(String input) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			// getBytes() uses the platform default charset, so the hash of non-ASCII input depends
			// on that charset.
			digest.update(input.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// 0xFF & stops sign extension: byte -1 gives "ff", not "ffffffff". Bytes below 16
				// get a leading zero, e.g. 0x0a gives "a", then "0a". The result is always 32
				// lowercase hex characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable; callers then get an empty string.
		return "";
	}
	
	
	/**
	 * Method to generate random number in between min and max arguments
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int getRandomNumber(int min,int max) {
			Random foo = new Random();
			// The result lies in [min, max - 1], with max excluded; min 1, max 5 gives 1 to 4.
			// Random.nextInt throws IllegalArgumentException when max <= min.
			int randomNumber = foo.nextInt(max - min) + min;
		return randomNumber;
	}
	
	
	 //Method to decode image uri to bitmap
	 public static Bitmap decodeUri(Context c, Uri uri, final int requiredSize) throws FileNotFoundException {
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        // The first pass reads only the dimensions. The stream is opened a second time below
	        // because this decode consumes it.
	        o.inJustDecodeBounds = true;
	        InputStream boundsStream = c.getContentResolver().openInputStream(uri);
	        try {
	            BitmapFactory.decodeStream(boundsStream, null, o);
	        } finally {
	            closeQuietly(boundsStream);
	        }

	        int width_tmp = o.outWidth, height_tmp = o.outHeight;
	        int scale = 1;

	        while(true) {
	            // Halves while both halves stay at or above requiredSize. For 1600x1200 with
	            // required 300: 800x600 (scale 2), then 400x300 (scale 4), then 200 < 300 stops,
	            // so the result is 400x300.
	            if(width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
	                break;
	            }
	            width_tmp /= 2;
	            height_tmp /= 2;
	            scale *= 2;
	        }

	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        // scale is always a power of two, which is what inSampleSize expects.
	        o2.inSampleSize = scale;
	        InputStream imageStream = c.getContentResolver().openInputStream(uri);
	        try {
	            return BitmapFactory.decodeStream(imageStream, null, o2);
	        } finally {
	            closeQuietly(imageStream);
	        }
	    }

	/** Closes the stream or connection if there is one; a failure to close is only logged. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 
	 
//Method to read a JSON file from the assets folder
  public static String loadJSONFromAsset(FragmentActivity mActivity,String json_file)
  {
      String json = null;
      try 
      {

          InputStream is = mActivity.getAssets().open(json_file);

          // The buffer is sized from available() and filled by one read call. Any IOException
          // returns null instead of text.
          int size = is.available();
          byte[] buffer = new byte[size];
          is.read(buffer);
          is.close();
          json = new String(buffer, "UTF-8");
      } 
      catch (IOException ex) 
      {
          ex.printStackTrace();
          return null;
      }
      return json;
  }
  
  
  /**
	 * Method to save download status like pdf downloaded or not
	 * @param 
	 * filename
	 */
	public static void SaveDownloadStatus(Activity mActivity1, String subject_id) {

		// Mode 0 is MODE_PRIVATE. Each downloaded subject is stored as a key whose value is the
		// same subject id.
		SharedPreferences shared = mActivity1.getSharedPreferences(
				"downloadstatus", 0);
		SharedPreferences.Editor editor = shared.edit();
		// getDownloadStatusFilename treats a subject as downloaded only when its key maps to
		// itself.
		editor.putString(subject_id, subject_id);
		editor.commit();
	}
  
  /**
	 * Method to get download status according to filename
	 * 
	 * @return
	 */
	public static boolean getDownloadStatusFilename(Activity mActivity2, String subject_id1) {
		boolean download_status_subject_id = false;
		try {
			SharedPreferences shared = mActivity2.getSharedPreferences(
					"downloadstatus", 0);
			// The default is the string "null", not null. An id that is literally "null" therefore
			// reads as downloaded even if it was never saved.
			String downlodedSubjectID = shared.getString(subject_id1, "null");
			if (downlodedSubjectID != null
					&& downlodedSubjectID.equals(subject_id1)) {
				download_status_subject_id = true;
			} else {
				download_status_subject_id = false;

			}

		} catch (Exception e) {
			e.getMessage();
		}

		return download_status_subject_id;
	}
	
	/**
	 * Method to delete file name from downloaded status
	 * 
	 */
	public static void deleteFileNameFromDownloadStatus(Activity mActivity3,String subject_id2) {

		SharedPreferences shared = mActivity3.getSharedPreferences(
				"downloadstatus", 0);
		SharedPreferences.Editor editor = shared.edit();
		// Removing the key makes getDownloadStatusFilename return false for this subject again.
		editor.remove(subject_id2);
		editor.commit();
	}
	
	
	//Method to save Opennotificationdate
		public static void SaveOpenNotificationDate(FragmentActivity mActivity, String notiopendate) {

			SharedPreferences shared = mActivity.getSharedPreferences(
					"NotificationPref", 0);
			SharedPreferences.Editor editor = shared.edit();

			editor.putString("OpenNotificationDate", notiopendate);

			editor.commit();
		}
		

		
	/**
	 * Method to save Online test data in shared pref
	 * 
	 * @param subject_wise,
	 *            pkg_title, selectedTestID, pkg_id, couponcode, pkg_description,
	 *            pkg_duration, selectedSubjectID and selectedSubjectPosition
	 */

	public static void SaveOnlineTestData(FragmentActivity mActivity,
			String subject_wise, String pkg_title, String selectedTestID,
			String pkg_id, String couponcode, String pkg_description,
			String pkg_duration, String selectedSubjectID,
			int selectedSubjectPosition) {

		// Uses the same file and keys as SaveOnlineTestDataFromActivity; keep the two in step.
		// ClearOnlineTestData wipes every one of them.
		SharedPreferences shared = mActivity.getSharedPreferences(
				"OnlineTestNative", 0);
		SharedPreferences.Editor editor = shared.edit();

		editor.putString("subject_wise", subject_wise);
		editor.putString("pkg_title", pkg_title);
		editor.putString("selectedTestID", selectedTestID);
		editor.putString("pkg_id", pkg_id);
		editor.putString("couponcode", couponcode);
		editor.putString("pkg_description", pkg_description);
		editor.putString("pkg_duration", pkg_duration);
		editor.putString("selectedSubjectID", selectedSubjectID);
		editor.putInt("selectedSubjectPosition", selectedSubjectPosition);
		editor.commit();
	}

	/*
	 * Method to save online test data from activity
	 */
	public static void SaveOnlineTestDataFromActivity(MainActivity mActivity,
			String subject_wise, String pkg_title, String selectedTestID,
			String pkg_id, String couponcode, String pkg_description,
			String pkg_duration, String selectedSubjectID,
			int selectedSubjectPosition) {

		SharedPreferences shared = mActivity.getSharedPreferences(
				"OnlineTestNative", 0);
		SharedPreferences.Editor editor = shared.edit();

		editor.putString("subject_wise", subject_wise);
		editor.putString("pkg_title", pkg_title);
		editor.putString("selectedTestID", selectedTestID);
		editor.putString("pkg_id", pkg_id);
		editor.putString("couponcode", couponcode);
		editor.putString("pkg_description", pkg_description);
		editor.putString("pkg_duration", pkg_duration);
		editor.putString("selectedSubjectID", selectedSubjectID);
		editor.putInt("selectedSubjectPosition", selectedSubjectPosition);
		editor.commit();
	}
	
	/**
	 * Method to clear online test data from the OnlineTestNative shared pref.
	 * 
	 */
	public static void ClearOnlineTestData(FragmentActivity mActivity){
		
		SharedPreferences shared = mActivity.getSharedPreferences("OnlineTestNative", 0);
		SharedPreferences.Editor editor = shared.edit();
		
		// Removes every key in OnlineTestNative, not only the ones written above.
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Method to set visibility cart counter
	 * @param 1 = visible, 0 = gone
	 */
	public static void cartCounterVisibility(int status,View view){
		
		// Any status other than 0 or 1 leaves the visibility unchanged.
		if (status==0) { 		//gone
			 view.setVisibility(View.GONE);
		}else if(status==1){	//visible
			view.setVisibility(View.VISIBLE);
		} 
	}
	
	/**
	 * Method to Update Cart counter
	 * @param 
	 */
	public static void updateCartCounter(FrameLayout cart_counter_frame_layout,TextView cartCounterText) {
		// Does nothing if either view is null. With an empty or null cart, only the frame is
		// hidden; the text's own visibility is left as it was.
		if (cart_counter_frame_layout != null && cartCounterText != null) {
			// If cart Items is greater then 0 then visible cart counter
			// otherwise invisible
			if (AppConstant.cartItemsList != null
					&& AppConstant.cartItemsList.size() > 0) {
				cart_counter_frame_layout.setVisibility(View.VISIBLE);
				cartCounterText.setVisibility(View.VISIBLE);
				cartCounterText.setText("" + AppConstant.cartItemsList.size());
			} else {
				cart_counter_frame_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Method to get full duration(in words)
	 * 
	 * @param
	 * @return full duration, or the input itself when it is not a known code
	 */
	public static String getFullDuration(String duration) {
			
		// Codes must match exactly and are case-sensitive. Unknown codes come back unchanged, and
		// a null duration throws.
		String duration_name = duration;
		if(duration.equals("1M")){
			
			duration_name="1 Month";
			
		}else if(duration.equals("2M")){
			
			duration_name="2 Month";
			
		}else if(duration.equals("3M")){
			
			duration_name="3 Month";
			
		}else if(duration.equals("4M")){
			
			duration_name="4 Month";
			
		}else if(duration.equals("5M")){
			
			duration_name="5 Month";
			
		}else if(duration.equals("6M")){
			
			duration_name="6 Month";
			
		}else if(duration.equals("7M")){
			
			duration_name="7 Month";
			
		}else if(duration.equals("8M")){
			
			duration_name="8 Month";
			
		}else if(duration.equals("9M")){
			
			duration_name="9 Month";
			
		}else if(duration.equals("10M")){
			
			duration_name="10 Month";
			
		}else if(duration.equals("11M")){
			
			duration_name="11 Month";
			
		}else if(duration.equals("1Y")){
			
			duration_name="1 Year";
			
		}else if(duration.equals("2Y")){
			
			duration_name="2 Year";
			
		}else if(duration.equals("3Y")){
			
			duration_name="3 Year";
			
		}else if(duration.equals("4Y")){
			
			duration_name="4 Year";
			
		}else if(duration.equals("5Y")){
			
			duration_name="5 Year";
			
		}
		
		return duration_name;
	}
}

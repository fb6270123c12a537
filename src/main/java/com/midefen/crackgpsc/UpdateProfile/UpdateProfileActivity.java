/*
 * Shows a profile form, fills it from the "MyPrefs" shared preferences, and checks, saves and
 * posts the profile when the update button is pressed. A click runs validationSuccess first. On
 * success, GetEnteredValues reads the widgets, SaveinSharedPref writes the local values, and
 * setDataInAPI builds an encoded device id and sends the whole profile to the server. A single
 * SweetAlertDialog appears as a spinner before the call and is turned into a success or error
 * message when the reply arrives. Confirming the success message leaves the screen through
 * onBackPressed.
 */
package com.midefen.crackgpsc.UpdateProfile;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends Activity {


    private Button btnUpdateProfile;
    String deviceID = "";
    String AuthKey = "";
    SharedPreferences prefs;
    private EditText name, email, mobile, city;
    private SweetAlertDialog pDialogNew;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private String shared_username = "", shared_email = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The second call replaces the first, so the window both resizes for the keyboard and
        // opens with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_update_profile);
        MainActivity.text_title.setText("Update Profile");
        btnUpdateProfile = (Button) findViewById(R.id.btnUpdateProfile);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        city = (EditText) findViewById(R.id.city);

        // Mode 0 is MODE_PRIVATE. Name and email are read here only to prefill the form; they are
        // sent to the server but this screen never writes them back to the preferences.
        prefs = getSharedPreferences("MyPrefs", 0);
        shared_username = prefs.getString("name", "");
        shared_email = prefs.getString("email", "");
        name.setText(shared_username);
        email.setText(shared_email);

        btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validationSuccess()) {
                    GetEnteredValues(UpdateProfileActivity.this);
                }

            }
        });
        // Runs after the views are bound, because it writes into mobile, city and radioGroup.
        getValuesFromSharedPref(prefs);
    }


    /**
     * A stored radio id of 0 means nothing has been saved yet, so the group is left unchecked. Any
     * other value is the checked-button id that SaveinSharedPref stored earlier.
     */
    private void getValuesFromSharedPref(SharedPreferences prefs) {
        String stored_mobile = prefs.getString("mobile_number", "");
        String stored_city = prefs.getString("city", "");
        int radiogrpid = prefs.getInt("radiogrpid", 0);
        prefs.getString("qualification", "");
        mobile.setText(stored_mobile);
        city.setText(stored_city);
        if (radiogrpid != 0) {
            radioGroup.check(radiogrpid);
        }
    }

    private void GetEnteredValues(Activity context) {
        String Name = name.getText().toString();
        String email_id = email.getText().toString();
        String mobile_no = mobile.getText().toString();
        String mycity = city.getText().toString();
        // Validation has already rejected -1, so findViewById normally returns the checked button.
        // If it does not, the qualification stays an empty string.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        radioButton = (RadioButton) findViewById(selectedId);
        String Qualification = "";
        if (radioButton != null) {
            Qualification = radioButton.getText().toString();
        }
        SaveinSharedPref(Name, email_id, context, mobile_no, mycity, Qualification, selectedId);
    }


    /**
     * The values are written with apply, which updates the in-memory preferences at once and the
     * disk in the background. This happens before, and regardless of, the server reply.
     * infoUpdated marks that the form has been submitted at least once.
     */
    private void SaveinSharedPref(String name, String email, Activity context, String mobile_no, String mycity, String qualification, int selectedID) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("mobile_number", mobile_no);
        edit.putString("city", mycity);
        edit.putString("qualification", qualification);
        edit.putInt("radiogrpid", selectedID);
        edit.putBoolean("infoUpdated", true);
        edit.apply();
        setDataInAPI(context, name, email, mobile_no, mycity, qualification);

    }
    public boolean isValidEmail(String target) {
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX .matcher(target);
        return matcher.matches();
    }
    /**
     * True for null as well as for a zero-length string.
     */
    public boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
    public boolean isNumeric(String str) {
        return TextUtils.isDigitsOnly(str);
    }

    /**
     * Checks run in the order mobile, city, qualification and stop at the first failure. A failure
     * shows a toast and, for the text fields, also moves focus there and opens the keyboard. For
     * example, "98765 4321" fails the digit check because of the space. A city of "   " fails
     * because it is trimmed before the comparison.
     */
    private Boolean validationSuccess() {
        boolean isSuccess = true;
        // isDigitsOnly treats an empty field as all digits, so an empty mobile is rejected by the
        // length check. Only text of exactly 10 digits passes this check.
        if (!isNumeric(mobile.getText().toString()) || (mobile.getText().length() != 10)) {
            Toast.makeText(getApplicationContext(), "Mobile Number must be 10 digits.", Toast.LENGTH_SHORT).show();
            mobile.requestFocus();
            Utils.showKeyboard(this);
            return false;
        } else if (city.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), "Please enter city", Toast.LENGTH_SHORT).show();
            city.requestFocus();
            Utils.showKeyboard(this);
            return false;
        } else if (radioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getApplicationContext(), "Please select Qualification", Toast.LENGTH_SHORT).show();
            return false;
        }

        return isSuccess;
    }

    @Override
    public void onDestroy() {
        // Puts back the shared title that onCreate set to "Update Profile".
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    ///////////////encode
    public String base64(String value) {
        // Base64.DEFAULT ends its output with a line break. When this method is applied twice, the
        // outer encoding therefore also covers the inner line break.
        byte[] valueDecoded = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueDecoded = value.getBytes(StandardCharsets.UTF_8);
        }
        return Base64.encodeToString(valueDecoded, Base64.DEFAULT);
    }

    private void setDataInAPI(final Activity activity, String name, String email, String mobile_no, String city, String qualification) {
        // The callback reuses this same dialog object for its message. Because it cannot be
        // cancelled, the user waits until the reply turns it into a success or error message.
        pDialogNew = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        pDialogNew.setTitleText("Please wait...");
        pDialogNew.setCancelable(false);
        pDialogNew.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        pDialogNew.show();


        // The device string is the ANDROID_ID, the model and the brand joined by "@!", then
        // Base64-encoded twice. If any step throws, deviceID keeps its earlier value, which is the
        // empty string on the first attempt.
        try {
            String device = "";
            device = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            device = device + "@!" + Build.MODEL;
            device = device + "@!" + Build.BRAND;
            String beforeBase64 = device;
            Log.d("deviceinfo", "beforeBase64:-  " + beforeBase64);
            deviceID = base64(base64(device));
        } catch (Exception ex) {
            ex.getMessage();
            Log.e("Error", ex.toString());
        }

        //get authentication key from shared preference....................
        AuthKey = prefs.getString("authkey", "");
        // The auth key (empty when none is stored) goes out in one call together with the device
        // id and the five profile fields. The reply is read as a raw body.
        APIInterface apiInterface = ApiClientBogus.getSecureClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.UpdateProfile(AuthKey, deviceID, name, email, mobile_no, city, qualification);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-2xx replies, so any successful status
                    // with a body counts as updated. The body's content is not inspected.
                    if (response.body() != null) {
                        if (pDialogNew != null) {
                            pDialogNew.setTitleText("Profile updated successfully")
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Confirming the success message closes this screen.
                                            onBackPressed();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    } else {
                        if (pDialogNew != null) {
                            pDialogNew.setTitleText("Please try again later")
                                    .setConfirmText("OK")
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while handling the reply falls back to the same retry message
                    // as an empty reply.
                    ex.getMessage();
                    if (pDialogNew != null) {
                        pDialogNew.setTitleText("Please try again later")
                                .setConfirmText("OK")
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure shows the same retry message as an empty reply.
                if (pDialogNew != null) {
                    pDialogNew.setTitleText("Please try again later")
                            .setConfirmText("OK")
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });

    }


}

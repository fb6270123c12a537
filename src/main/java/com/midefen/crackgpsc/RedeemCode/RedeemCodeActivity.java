/*
 * Fragment screen that sends a user-typed voucher code to a remote validation call through
 * Retrofit, together with the auth key saved in the "MyPrefs" preferences. A click on the confirm
 * view either shows an error alert for an empty field or starts validateVoucherCode. That method
 * shows a progress dialog held in pDialogNew and later reuses that same dialog to show the
 * server's outcome. On a JSON reply whose "success" is "1", the dialog becomes a success alert
 * whose OK button may pass the reply's fields to MainActivity.GotoPage. Other replies close the
 * dialog with a toast or turn it into an error alert. The static toolbar title in MainActivity is
 * set when the view is built and reset in onDestroy.
 */
package com.midefen.crackgpsc.RedeemCode;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCodeActivity extends Fragment {

    /**
     * Set in validateVoucherCode from the Android ID, model and brand, joined with "@!" and
     * Base64-encoded twice; stays as before if building it throws.
     */
    String deviceID = "";
    /**
     * Reloaded from the "authkey" preference just before each request; an empty string if the key
     * was never stored.
     */
    String AuthKey = "";
    private ImageView codeImage;
    private EditText edtCoupon;
    private TextView tv_Confirm, codeTitle;
    /**
     * Reassigned on every validateVoucherCode call; the callbacks read this field rather than a
     * local, so they act on whichever dialog was created last.
     */
    private SweetAlertDialog pDialogNew;
    SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.activity_redeem_code, container, false);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // text_title is a static view owned by MainActivity; onDestroy puts the app title back.
        MainActivity.text_title.setText("Redeem Code");

        codeImage = (ImageView) v.findViewById(R.id.codeImage);
        edtCoupon = (EditText) v.findViewById(R.id.edtCoupon);
        tv_Confirm = (TextView) v.findViewById(R.id.tv_Confirm);
        codeTitle = (TextView) v.findViewById(R.id.codeTitle);

        prefs = getActivity().getSharedPreferences(
                "MyPrefs", getActivity().MODE_PRIVATE);

        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtCoupon.getText().toString().equals("")) {
                    // Built as a progress dialog and switched straight to an error alert, so the
                    // user sees only the error; being non-cancelable, it is closed with its OK
                    // button.
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                            .setTitleText("Please wait...");
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                    pDialog.show();
                    pDialog.setTitleText("Please enter Voucher Code")
                            .setConfirmText("OK")
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                } else {
                    // The text is passed untrimmed, so a code of only spaces passes the empty
                    // check and is sent.
                    validateVoucherCode(getActivity(), edtCoupon.getText().toString());
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroy();
    }

    /**
     * Returns the Base64 of the UTF-8 bytes of input using DEFAULT flags, which add a trailing
     * newline, e.g. "ab" gives "YWI=\n". Below KitKat the input is ignored and zero bytes are
     * encoded.
     */
    public String base64(String input) {
        byte[] bytesEncoded = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bytesEncoded = input.getBytes(StandardCharsets.UTF_8);
        }
        return Base64.encodeToString(bytesEncoded, Base64.DEFAULT);
    }

    /**
     * The parameter edtCoupon shadows the field of the same name and holds the code text. The
     * method shows a blocking progress dialog, builds deviceID, then enqueues the request; all
     * results arrive in the callbacks.
     */
    private void validateVoucherCode(final Activity activity, final String edtCoupon) {
        pDialogNew = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        pDialogNew.setTitleText("Please wait...");
        pDialogNew.setCancelable(false);
        pDialogNew.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        pDialogNew.show();
        // Any failure while reading device data is only logged, and the request below is still
        // sent.
        try {
            String deviceinfo;
            // If ANDROID_ID is null, string concatenation turns it into the text "null" ahead of
            // the model and brand.
            String id = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            id = id + "@!" + Build.MODEL;
            id = id + "@!" + Build.BRAND;
            deviceinfo = id;
            Log.d("deviceinfo", "beforeBase64:-  " + deviceinfo);

            // The second pass encodes the first result, including its trailing newline.
            deviceID = base64(base64(deviceinfo));
        } catch (Exception e) {
            e.getMessage();
            Log.e("Error", e.toString());
        }

        AuthKey = prefs.getString("authkey","");
        ExamAPI SeriesAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        Call<ResponseBody> call = SeriesAPI.validateVoucherCode(AuthKey, edtCoupon);
        // Asynchronous; on Android, Retrofit delivers both callbacks on the main thread, so they
        // may touch dialogs and toasts directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx HTTP statuses, so those replies fall
                    // through to the error alert below.
                    if (response != null && response.body() != null) {
                        // string() reads the whole body once and closes it; an IOException here
                        // reaches the outer catch.
                        String responseRet = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseRet);
                            // getString throws if "success" or "message" is missing, which lands
                            // in the inner catch. A numeric 1 also reads as "1".
                            String success = jsonObject.getString("success");
                            final String message = jsonObject.getString("message");
                            if (success.equals("1")) {
                                // Each optional field falls back to "" (subject_wise to 0), so a
                                // success reply with only success and message still works. Note
                                // that the "mid" key feeds mixsubject.
                                final String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                                final String action = jsonObject.has("action") ? jsonObject.getString("action") : "";
                                final String id = jsonObject.has("id") ? jsonObject.getString("id") : "";
                                final String imgurl = jsonObject.has("imgurl") ? jsonObject.getString("imgurl") : "";
                                final String pkg_duration = jsonObject.has("pkg_duration") ? jsonObject.getString("pkg_duration") : "";
                                final String pkg_description = jsonObject.has("pkg_description") ? jsonObject.getString("pkg_description") : "";
                                final String pkg_id = jsonObject.has("pkg_id") ? jsonObject.getString("pkg_id") : "";
                                // getInt accepts a number or a numeric string and throws
                                // otherwise, which leads to the error alert.
                                final int subject_wise = jsonObject.has("subject_wise") ? jsonObject.getInt("subject_wise") : 0;
                                final String description = jsonObject.has("description") ? jsonObject.getString("description") : "";
                                final String buttontext = jsonObject.has("buttontext") ? jsonObject.getString("buttontext") : "";
                                final String mixsubject = jsonObject.has("mid") ? jsonObject.getString("mid") : "";
                                final String webviewurl = jsonObject.has("webviewurl") ? jsonObject.getString("webviewurl") : "";
                                final String pagetitle = jsonObject.has("pagetitle") ? jsonObject.getString("pagetitle") : "";
                                final String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                                pDialogNew.setTitleText(message)
                                        .setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // This runs after the try blocks have exited, so a
                                        // ClassCastException, when activity is not a MainActivity,
                                        // is not caught here. An empty action only closes the
                                        // dialog; otherwise GotoPage receives 0 followed by the
                                        // fields in this order.
                                        if (action.equals("")) {

                                        } else {
                                            ((MainActivity) activity).GotoPage(0,
                                                    action,
                                                    mixsubject,
                                                    webviewurl,
                                                    pagetitle,
                                                    url, pkg_id, pkg_duration, subject_wise, pkg_description, title);
                                        }
                                        pDialogNew.dismissWithAnimation();
                                    }
                                }).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            } else {
                                // A refused code closes the dialog and shows the server's message
                                // as a toast instead of an alert.
                                if (pDialogNew != null) {
                                    pDialogNew.dismissWithAnimation();
                                }
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Covers malformed JSON and missing or mistyped fields: a toast with
                            // the exception text, then the dialog becomes an error alert.
                            Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("RedeemCodeActivity", "Error: " + e.getMessage());
                            if (pDialogNew != null) {
                                pDialogNew.setTitleText("Please try again later")
                                        .setConfirmText("OK")
                                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            }
                        }
                    } else {
                        if (pDialogNew != null) {
                            pDialogNew.setTitleText("Please try again later")
                                    .setConfirmText("OK")
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                } catch (Exception e) {
                    // Catches failures outside the JSON parsing, such as reading the body.
                    Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("RedeemCodeActivity", "Error: " + e.getMessage());
                    if (pDialogNew != null) {
                        pDialogNew.setTitleText("Please try again later")
                                .setConfirmText("OK")
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called for network errors and failed conversions; only the error alert is shown,
                // with no toast.
                if (pDialogNew != null) {
                    pDialogNew.setTitleText("Please try again later")
                            .setConfirmText("OK")
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }
}

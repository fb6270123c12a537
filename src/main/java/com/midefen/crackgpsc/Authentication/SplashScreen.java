/*
 * Decides the first screen: stored credentials send the user straight to MainActivity, otherwise a
 * sign-in request is sent and its reply either saves the account to MyPrefs and opens MainActivity
 * or shows a toast and closes. Every path ends with finish(), so the splash is gone once a
 * decision is made.
 */
package com.midefen.crackgpsc.Authentication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midefen.crackgpsc.Constants.ApplicationConstants;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.Utils;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import devicesignin.DeviceAccountSignIn;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. A user already signed in (MyPrefs id and authkey) goes on to MainActivity; otherwise
 * the device's Google account is signed in through loginwithgplus, and the user's id, name, email
 * and authkey are stored in MyPrefs before MainActivity opens.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Empty-string defaults make a missing key and an empty stored value take the same branch.
        String authKey = sharedPreferences.getString(ApplicationConstants.TAG_Auth_Key, "");
        String userId = sharedPreferences.getString(ApplicationConstants.TAG_UserId, "");
        if (!authKey.isEmpty() && !userId.isEmpty()) {
            openMainActivity();
        } else {
            login(DeviceAccountSignIn.getAccount(this));
        }
    }

    private void login(DeviceAccountSignIn account) {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        // Sends the account's email and name with an encoded device id and the fixed platform
        // string "android".
        Call<LoginConstant> call = apiInterface.getLoginResponse(account.email, account.name,
                Utils.GetEncodedDeviceID(this), "android");
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so the toasts and startActivity can run here.
        call.enqueue(new Callback<LoginConstant>() {
            @Override
            public void onResponse(Call<LoginConstant> call, Response<LoginConstant> response) {
                // A null body, as for an error status, or any success value but "1" counts as
                // failure; "1".equals also copes with a null success field.
                if (response.body() != null && "1".equals(response.body().getSuccess())) {
                    LoginConstant.User user = response.body().getResponseData();
                    SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    editor.putString(ApplicationConstants.TAG_UserId, user.getId());
                    editor.putString(ApplicationConstants.TAG_Username, user.getName());
                    editor.putString(ApplicationConstants.TAG_Email, user.getEmail());
                    editor.putString(ApplicationConstants.TAG_Auth_Key, user.getAuthkey());
                    // commit() writes synchronously, so the values are stored before this line
                    // returns.
                    editor.commit();
                    openMainActivity();
                } else {
                    Toast.makeText(SplashScreen.this, "Sign in failed", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginConstant> call, Throwable t) {
                Toast.makeText(SplashScreen.this, "Sign in failed: " + t.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

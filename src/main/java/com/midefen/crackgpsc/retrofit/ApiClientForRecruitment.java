package com.midefen.crackgpsc.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.midefen.crackgpsc.Constants.ApplicationConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the recruitment posts: TAG_Base_Url plus the folder of TAG_Method_Recruitment
 * ("recruitment/api/"), so get_posts resolves as the constants spell it. Callbacks arrive on the
 * main thread.
 */
public class ApiClientForRecruitment {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            String method = ApplicationConstants.TAG_Method_Recruitment;
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApplicationConstants.TAG_Base_Url + method.substring(0, method.lastIndexOf('/') + 1))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

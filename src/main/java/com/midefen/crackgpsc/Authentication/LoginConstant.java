/*
 * Gson model of the sign-in reply: a success string and, under response_data, a nested User
 * object; fields missing from the JSON stay null.
 */
package com.midefen.crackgpsc.Authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of loginwithgplus: the user the server found or created for the account. */
public class LoginConstant {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("response_data")
    @Expose
    private User responseData;

    /**
     * SplashScreen treats only the exact string "1" as success.
     */
    public String getSuccess() {
        return success;
    }

    public User getResponseData() {
        return responseData;
    }

    public static class User {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * SplashScreen stores authkey with id in MyPrefs, and a later launch skips sign-in only
         * when both are non-empty.
         */
        @SerializedName("authkey")
        @Expose
        private String authkey;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getAuthkey() {
            return authkey;
        }
    }
}

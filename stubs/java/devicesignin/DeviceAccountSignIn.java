package devicesignin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for the Google account sign-in service (Google Play services can't be had here).
 * It hands the app the device's Google account: the first "com.google" account of the
 * AccountManager (email = account name, name = the part before '@'). When the device has none
 * (as on Robolectric unless a test adds one) it hands a fixed stand-in account, so the start
 * always goes on to the app's own login call.
 */
public class DeviceAccountSignIn {

    public static final String DEFAULT_EMAIL = "learner@mail.example";

    public final String email;
    public final String name;

    private DeviceAccountSignIn(String email) {
        this.email = email;
        this.name = email.substring(0, email.indexOf('@'));
    }

    public static DeviceAccountSignIn getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return new DeviceAccountSignIn(accounts.length > 0 ? accounts[0].name : DEFAULT_EMAIL);
    }
}

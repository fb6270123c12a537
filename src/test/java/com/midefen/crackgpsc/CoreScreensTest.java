/*
 * Drives the app end to end through AppTest against the stub server. Each test presets MyPrefs,
 * starts from the launcher and taps real views, then waits on the main looper before checking
 * fragments, toasts, dialogs, preferences and WebView URLs. The four tests cover the notification
 * bell, the profile dialog and its form, voucher redeeming, and banner actions that reach About, a
 * web page and Settings. Each tap goes through clickView, so tapping a hidden or zero-sized view
 * fails the test.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.midefen.crackgpsc.BuyVideos.PackageFragment;
import com.midefen.crackgpsc.Constants.AboutCGFragment;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.Fragment.NotificationDescription;
import com.midefen.crackgpsc.Fragment.NotificationTest;
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.Settings.SettingsFragment;
import com.midefen.crackgpsc.UpdateProfile.UpdateProfileActivity;
import com.midefen.crackgpsc.webview.Webview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CoreScreensTest extends AppTest {

    /** The bell lists this month's notifications, new ones marked; a row opens its description, whose button follows its action. */
    @Test
    public void notificationsListAndDescriptionFollowsAction() {
        presetProfileDone();
        startApp();
        // Waits until Home holds both stub notifications and shows the new-notification marker, so
        // the list opened next already has its two rows.
        waitFor(() -> HomeFragment.arr_notificaion.size() == 2 && main.findViewById(R.id.notification_alert).isShown());
        clickView(main.findViewById(R.id.image_notification));
        assertTrue(content() instanceof NotificationTest);
        ListView list = content().getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        int marked = ContextCompat.getColor(main, R.color.card_background);
        // A new row is marked by the card_background colour, which is read from the ColorDrawable
        // on its main_linear.
        assertEquals(marked, ((ColorDrawable) row.findViewById(R.id.main_linear).getBackground()).getColor());
        assertTrue(((TextView) row.findViewById(R.id.txtdate)).getText().length() > 0);   // dated on the first open too
        // Runs one second of delayed main-looper work first; only then is the stored
        // OpenNotificationDate checked.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("NotificationPref", Context.MODE_PRIVATE)
                .getString("OpenNotificationDate", "").length() > 0);
        clickView(row.findViewById(R.id.main_linear));
        assertTrue(content() instanceof NotificationDescription);
        assertTrue(shows("New exam guide") && shows("The exam guide for this year is out."));
        clickView(content().getView().findViewById(R.id.seeButton));
        assertTrue(content() instanceof Webview);
        WebView web = content().getView().findViewById(R.id.web);
        // The stub notification's action names this page, and the Webview fragment loads it.
        assertEquals("https://www.studyhub.example/files/core/guide.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Without a profile the dialog asks for it; Update profile refuses a short mobile and an empty city, then sends it. */
    @Test
    public void profileDialogAndUpdateProfileValidates() {
        // With infoUpdated false, MainActivity opens the profile dialog at start; the intro title
        // marks the overlay as already seen.
        presetPrefs(false, INTRO_TITLE);
        startApp();
        assertTrue(shows("Please complete your profile"));
        clickView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        // Robolectric records the intent that OK started but launches nothing, so the test builds
        // UpdateProfileActivity from that intent itself.
        UpdateProfileActivity profile = Robolectric.buildActivity(UpdateProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("learner@mail.example", ((EditText) profile.findViewById(R.id.email)).getText().toString());
        ((EditText) profile.findViewById(R.id.mobile)).setText("98765");
        clickView(profile.findViewById(R.id.btnUpdateProfile));
        // Five digits fail the length check, and the city is only checked once the mobile passes,
        // as the next toast shows.
        assertEquals("Mobile Number must be 10 digits.", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.mobile)).setText("9876543210");
        clickView(profile.findViewById(R.id.btnUpdateProfile));
        assertEquals("Please enter city", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.city)).setText("Surat");
        ((RadioButton) profile.findViewById(R.id.radio_graduate)).setChecked(true);
        clickView(profile.findViewById(R.id.btnUpdateProfile));
        // The server's reply comes back asynchronously, so the test waits for the success dialog's
        // text instead of asserting at once.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Profile updated successfully") != null);
        assertTrue(prefs().getBoolean("infoUpdated", false));
        // The checked radio_graduate button is stored as the qualification string Graduate.
        assertEquals("Graduate", prefs().getString("qualification", ""));
        clickView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        assertTrue(profile.isFinishing());
        // The app is started a second time with the profile still missing, and Cancel on the
        // dialog must finish MainActivity.
        presetPrefs(false, INTRO_TITLE);
        startApp();
        clickView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel"));
        assertTrue(main.isFinishing());
    }

    /** A wrong voucher shows the server's failure; a valid one shows its message and OK follows its action. */
    @Test
    public void redeemVoucher() {
        presetProfileDone();
        startApp();
        clickView(content().getView().findViewById(R.id.linear_reedem_code));
        assertTrue(content() instanceof RedeemCodeActivity);
        View page = content().getView();
        ((EditText) page.findViewById(R.id.edtCoupon)).setText("NOSUCHCODE");
        clickView(page.findViewById(R.id.tv_Confirm));
        // The stub's refusal comes back as a toast after the request, so the test waits for it.
        waitFor(() -> "Invalid voucher code".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.edtCoupon)).setText("WELCOME50");
        clickView(page.findViewById(R.id.tv_Confirm));
        // The valid code's success text is shown in a dialog whose OK button follows the voucher's
        // action.
        waitFor(() -> shows("Polity Crash Course unlocked"));
        clickView(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        assertTrue(content() instanceof PackageFragment);
    }

    /** Banner taps go through GotoPage: aboutgk opens About, webview the page, settings the download location. */
    @Test
    public void bannerActionsOpenAboutWebPageAndSettings() {
        presetProfileDone();
        startApp();
        waitFor(() -> shows("Prelims date announced") && shows("New syllabus"));
        // The tap goes to the view two levels above the banner's title text, which clickView
        // requires to be shown and sized.
        clickView((View) find(content().getView(), "Prelims date announced").getParent().getParent());
        assertTrue(content() instanceof AboutCGFragment);
        WebView about = content().getView().findViewById(R.id.webviewaboutus);
        // The aboutgk action loads the About page from the mweb base URL.
        assertEquals("https://www.studyhub.example/api/mweb/aboutcg", shadowOf(about).getLastLoadedUrl());

        // Drawer item 0 brings Home back before each further banner kind is tried.
        openDrawerItem(0);
        waitFor(() -> shows("New syllabus"));
        // The Open text of the webview banner leads to the same guide page as the notification.
        clickView(find(content().getView(), "Open"));
        assertTrue(content() instanceof Webview);
        assertEquals("https://www.studyhub.example/files/core/guide.html",
                shadowOf((WebView) content().getView().findViewById(R.id.web)).getLastLoadedUrl());

        openDrawerItem(0);
        ViewPager header = content().getView().findViewById(R.id.pager);
        // All three header pages must exist before page 2 is selected.
        waitFor(() -> header.getAdapter() != null && header.getAdapter().getCount() == 3);
        // Passing false jumps straight to the page without scrolling, and idle then lays it out.
        header.setCurrentItem(2, false);
        idle();
        View image = null;
        // The pager keeps several pages as children, and the last one whose img_fullview is
        // VISIBLE is the one tapped.
        for (int i = 0; i < header.getChildCount(); i++) {
            View v = ((ViewGroup) header.getChildAt(i)).findViewById(R.id.img_fullview);
            if (v.getVisibility() == View.VISIBLE) image = v;
        }
        clickView(image);
        assertTrue(content() instanceof SettingsFragment);
        // External storage reads as mounted from here on, before the location dialog opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clickView(content().getView().findViewById(R.id.btn_location));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list position 1 and confirming stores FileLocation as the string "2".
        dialog.getListView().performItemClick(null, 1, 1);
        clickView(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("FileDownloadLocation", Context.MODE_PRIVATE)
                .getString("FileLocation", ""));
        // The Settings label now names the saved location.
        assertTrue(shows("External Storage"));
        // OK without a tap keeps the choice the dialog opened with
        clickView(content().getView().findViewById(R.id.btn_location));
        clickView(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("FileDownloadLocation", Context.MODE_PRIVATE)
                .getString("FileLocation", ""));
    }
}

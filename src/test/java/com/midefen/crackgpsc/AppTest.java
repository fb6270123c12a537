package com.midefen.crackgpsc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.razorpay.Checkout;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.Supplier;

/**
 * Base of the job tests: starts the app as it starts (launcher SplashScreen, sign-in against the stub
 * server, then the MainActivity it opens) and waits on the main looper for what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.SignedPackageManager.class, AppTest.CheckoutOptions.class}, instrumentedPackages = "com.razorpay")
public abstract class AppTest {
    /** Title of pagebanners.introduction[0] in stubs/data/core/pagebanners.json. */
    public static final String INTRO_TITLE = "Welcome to the new study app";

    protected MainActivity main;
    private final List<HomeFragment> homes = new ArrayList<>();

    @Before
    public void resetHome() throws Exception {
        // FileProvider keeps the roots it found (the files dir of an earlier test) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (String list : new String[]{"pageSliderArray", "VideoBanneList", "banner_home_list", "banner_home_bottomlist",
                "carouselList", "newbookList", "arr_notificaion", "NotificationDatesLists"}) {
            HomeFragment.class.getField(list).set(null, new ArrayList<>());
        }
        HomeFragment.isPause = false;
        HomeFragment.notification_success = true;
        HomeFragment.downloadFilePath = null;
        for (String name : new String[]{"isUpdateCheckedInt", "currentPage"}) {
            Field f = HomeFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(null, 0);
        }
    }

    /**
     * Stops the header timers of the Home screens this test made, shown or replaced (the app cancels one only when its view goes):
     * they would post to the main looper of the next test.
     */
    @After
    public void stopHomeTimers() throws Exception {
        Field f = HomeFragment.class.getDeclaredField("timer");
        f.setAccessible(true);
        for (HomeFragment home : homes) {
            if (f.get(home) != null) ((Timer) f.get(home)).cancel();
        }
        homes.clear();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Presets MyPrefs for a test that starts a job behind the profile dialog / the intro overlay. */
    protected static void presetPrefs(boolean infoUpdated, String introduction) {
        prefs().edit().putBoolean("infoUpdated", infoUpdated).putString("introduction", introduction).commit();
    }

    /** Profile done and intro seen: the state a job behind them starts from. */
    protected static void presetProfileDone() {
        presetPrefs(true, INTRO_TITLE);
    }

    /** Starts the launcher activity of the manifest and follows it to MainActivity (Home). */
    protected MainActivity startApp() {
        Context ctx = RuntimeEnvironment.getApplication();
        return startFrom(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
    }

    /** Starts the splash of the intent, waits until it has opened the next activity, and starts that. */
    @SuppressWarnings("unchecked")
    protected MainActivity startFrom(Intent splashIntent) {
        Activity splash = Robolectric.buildActivity((Class<Activity>) classOf(splashIntent), splashIntent).setup().get();
        waitFor(splash::isFinishing);
        launchMain(shadowOf(splash).getNextStartedActivity());
        waitReplies();
        return main;
    }

    /** Starts MainActivity with the intent, noting each Home screen it shows. */
    protected MainActivity launchMain(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof HomeFragment) homes.add((HomeFragment) f);
            }
        }, true);
        return main = c.setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sleeps and runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Supplier<Boolean> condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (Boolean.TRUE.equals(condition.get())) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * Runs the main looper until no Retrofit (OkHttp) call is in flight for 100 ms: a screen's replies need it still attached
     * (Home's read getActivity()), as when a user waits for a screen before leaving it.
     */
    protected static void waitReplies() {
        int[] quiet = {0};
        waitFor(() -> {
            // OkHttp names its thread "OkHttp <url>" while it runs a call, and posts the reply before renaming it back
            boolean none = Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"));
            quiet[0] = none ? quiet[0] + 1 : 0;
            return quiet[0] >= 4;
        });
    }

    protected void waitShows(String text) {
        waitFor(() -> shows(text));
    }

    /** Waits until the progress dialog of the last request is gone. */
    protected static void settle() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the view of MainActivity with the id. */
    protected void click(int id) {
        clickView(main.findViewById(id));
    }

    /** The text of MainActivity's TextView with the id. */
    protected String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the view as a user would: it must be shown and have a size on the screen. */
    protected static void clickView(View view) {
        idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            fail("can't tap, not shown or of no size: " + view);
        }
        view.performClick();
        waitReplies();
    }

    /** Taps the drawer's item at the position (MainActivity.onItemClick). */
    protected void openDrawerItem(int position) {
        ((ListView) main.findViewById(R.id.list_view_drawer)).performItemClick(null, position, 0);
        waitReplies();
    }

    /** The fragment shown in MainActivity's content_frame. */
    protected Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Whether a shown TextView (of MainActivity or a dialog it shows) contains the text. */
    protected boolean shows(String text) {
        if (find(main.getWindow().getDecorView(), text) != null) return true;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != main) c = ((ContextWrapper) c).getBaseContext();
            if (c == main && d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    /** The first shown TextView under the view whose text contains the text, or null. */
    protected static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** As on a device, an installed app has a signing certificate (Robolectric's package has none). */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class SignedPackageManager extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
            PackageInfo info = super.getPackageInfo(packageName, flags);
            if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
                info.signatures = new Signature[]{new Signature("00")};
            }
            return info;
        }
    }

    /** Notes the options the app hands the checkout (the amount it asks for), then lets the stand-in answer. */
    @Implements(Checkout.class)
    public static class CheckoutOptions {
        static JSONObject last;
        @RealObject
        private Checkout real;

        @Implementation
        protected void open(Activity activity, JSONObject options) {
            last = options;
            reflector(Opener.class, real).open(activity, options);
        }

        @ForType(Checkout.class)
        interface Opener {
            @Direct
            void open(Activity activity, JSONObject options);
        }
    }
}

/*
 * Robolectric tests that drive the app's Home screen through the shared AppTest helpers. Each test
 * presets the stored preferences, starts the app and waits for the stub server's content to
 * appear. It then clicks views and checks the fragment shown, the intent started, the dialog
 * raised or the data stored. A private static field of HomeFragment is read by reflection to tell
 * when the version check has run. The cart test writes lines through MainActivity.dbHandler and
 * then starts the app again, so the start-up check sees them.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midefen.crackgpsc.Constants.AboutCGFragment;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestPackageFragment;
import com.midefen.crackgpsc.Youtube_Fragment.Youtube_allVideos;
import com.midefen.crackgpsc.book.Models.CartItemModels;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class HomeTest extends AppTest {

    /** Home shows the served banners, news, carousels and popular videos; a video plays, "see all" lists all. */
    @Test
    public void homeShowsServerDataAndPopularVideosOpen() {
        presetProfileDone();
        startApp();
        waitFor(() -> shows("Prelims date announced") && shows("Study tip") && shows("Daily GK")
                && shows("Video courses") && shows("Indian Constitution in one hour"));
        View home = content().getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_carousel).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_carousel_book).getVisibility());
        // The first child of lvItem_box holds the strip. Its sixth child acts as the "see all"
        // entry, and the full list behind it has seven videos against the strip's six children.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.lvItem_box)).getChildAt(0);
        assertEquals(6, strip.getChildCount());
        ImageView thumb = strip.getChildAt(0).findViewById(R.id.image_video);
        waitPicture(thumb);                                             // the video's thumbnail
        clickView(thumb);
        // getNextStartedActivity hands back the intent the thumbnail click launched, and its
        // "video_id" extra tells which video was asked to play.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("aqz-KE-bpKQ", play.getStringExtra("video_id"));
        clickView(strip.getChildAt(5).findViewById(R.id.image_video));
        assertTrue(content() instanceof Youtube_allVideos);
        assertEquals(7, ((ListView) content().getView().findViewById(R.id.list_youtube)).getAdapter().getCount());
        main.getSupportFragmentManager().popBackStackImmediate();       // back on Home, a carousel page opens its action
        waitReplies();
        ImageView mock = content().getView().findViewById(R.id.carouselView1).findViewById(R.id.mocktest_imageView);
        waitPicture(mock);
        clickView(mock);
        assertTrue(content() instanceof MockTestPackageFragment);
    }

    /** Waits until the image view has its picture: the image loaders deliver on delayed messages, so the clock runs. */
    private static void waitPicture(ImageView image) {
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 25 ms, so messages posted with a delay
            // fall due. Without this, a paused looper would never deliver the loaded picture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            return image.getDrawable() != null;
        });
    }

    /** A served version newer than the installed one shows the update dialog; an equal one doesn't. */
    @Test
    public void updateDialogOnlyForNewerServedVersion() throws Exception {
        presetProfileDone();
        startApp();
        // The check must have finished (the field reads 1) before the dialog's absence is
        // asserted. An assert made earlier would pass even if an equal version did raise the
        // dialog.
        waitFor(() -> updateChecked() == 1);
        assertFalse(shows("New available version"));
        resetHome();
        // With the installed version lowered to 0.9.5, the served 1.0.0 is newer, so the next
        // start must raise the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.5";
        startApp();
        waitFor(() -> shows("New available version is 1.0.0"));
        // Clicking the positive button of the update dialog should start a view intent whose data
        // is the served download address.
        clickView(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals("https://app-update.example/download", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * getInt(null) works because the field is static. This runs inside a waitFor lambda, which
     * cannot throw the checked ReflectiveOperationException, so it is rethrown as an
     * AssertionError and fails the test.
     */
    private static int updateChecked() {
        try {
            Field f = HomeFragment.class.getDeclaredField("isUpdateCheckedInt");
            f.setAccessible(true);
            return f.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The served intro shows once the profile is done; skip hides it for good, its image opens the action. */
    @Test
    public void introOverlayShowsUntilSkipped() {
        presetPrefs(true, "");
        startApp();
        View intro = main.findViewById(R.id.introduction);
        waitFor(() -> intro.getVisibility() == View.VISIBLE);
        clickView(main.findViewById(R.id.introduction_skip));
        assertEquals(View.GONE, intro.getVisibility());
        // Skipping stores the served intro's title under "introduction". The overlay stays hidden
        // on later starts while the stored value matches, and a different stored value brings it
        // back.
        assertEquals(INTRO_TITLE, prefs().getString("introduction", ""));
        startApp();
        waitFor(() -> shows("Prelims date announced"));
        // The view is looked up again after the restart rather than reusing intro from before it.
        assertEquals(View.GONE, main.findViewById(R.id.introduction).getVisibility());
        prefs().edit().putString("introduction", "an older intro").commit();
        startApp();
        waitFor(() -> main.findViewById(R.id.introduction).getVisibility() == View.VISIBLE);
        clickView(main.findViewById(R.id.introduction_image));
        assertTrue(content() instanceof AboutCGFragment);
    }

    /** At start the cart is checked; lines the server no longer sells leave the cart and the badge follows. */
    @Test
    public void cartCheckAtStartDropsUnsoldItems() {
        presetProfileDone();
        startApp();
        // The lines go into the database after the first start, so only the second start's check
        // meets them. Product 3 is still sold, and 99 is not.
        MainActivity.dbHandler.addProduct(cartLine("3", "2", "Polity"), main);
        MainActivity.dbHandler.addProduct(cartLine("99", "99", "Withdrawn course"), main);
        assertEquals(2, MainActivity.dbHandler.getAllCartItems().size());
        startApp();
        TextView count = main.findViewById(R.id.count);
        // The badge reading "1" marks that the check has run and removed the withdrawn line,
        // leaving only product 3.
        waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("3", MainActivity.dbHandler.getAllCartItems().get(0).getProductID());
    }

    /**
     * Only the product id, subject id and name vary. Type, quantity and both prices are fixed,
     * since the check under test keys on the ids.
     */
    private static CartItemModels cartLine(String product, String subject, String name) {
        CartItemModels item = new CartItemModels();
        item.setProductID(product);
        item.setSubjectId(subject);
        item.setProductName(name);
        item.setItemType("video");
        item.setQuantity("1");
        item.setActualPrice("900");
        item.setDiscountedPrice("650");
        return item;
    }
}

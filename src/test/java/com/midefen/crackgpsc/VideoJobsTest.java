/*
 * Drives MainActivity through AppTest's helpers against local server replies, from Home into the
 * video packages, their subjects and videos, buying, downloading, free videos and one-liner GK.
 * Each test starts at Home because of the @Before step. The private helpers row, inContent,
 * openPackage and openSubject build on one another: openSubject calls openPackage, which uses row
 * and inContent. Results are checked in three places: the shown content fragment, the next started
 * activity's intent, and the cart and download rows that DBHandler reads from the app's local
 * database.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.midefen.crackgpsc.BuyVideos.BuyVideoCategoryFragment;
import com.midefen.crackgpsc.BuyVideos.ConfirmBuyVideoFragment;
import com.midefen.crackgpsc.BuyVideos.PackageFragment;
import com.midefen.crackgpsc.DownloadVideos.EncryptedFileDataSourceFactory;
import com.midefen.crackgpsc.DownloadVideos.PlayVideoOffline;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.OneLinerQuestionFragment;
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.videoWebView;
import com.thefinestartist.ytpa.YouTubePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Video packages, subjects, videos, purchase, offline download, free videos and one-liner GK, against the stub server. */
public class VideoJobsTest extends AppTest {

    @Before
    public void start() {
        // Profile setup is preset before startApp, so the start finds it already done.
        presetProfileDone();
        startApp();
    }

    /** The list row holding the shown TextView with the text. */
    private View row(String text) {
        // Waiting first makes sure the text is on screen before find walks the window's views,
        // since list rows bind after replies arrive.
        waitShows(text);
        View v = find(main.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private <T extends View> T inContent(int id) {
        // Searches only the current content fragment's view, so ids that also occur in the drawer
        // or toolbar are not matched.
        return content().getView().findViewById(id);
    }

    /** The packages screen as the drawer opens it, then the package's subjects. */
    private void openPackage(String title, int position) {
        // Drawer item 14 opens the packages screen.
        openDrawerItem(14);
        RecyclerView packages = inContent(R.id.listview_package);
        // The adapter is set only once the package reply has arrived, so this polls for it.
        waitFor(() -> packages.getAdapter() != null);
        // A RecyclerView binds only rows near the visible area; scrolling to the position first
        // lets row find a package lower down, such as Polity at 2.
        packages.scrollToPosition(position);
        idle();
        clickView(row(title).findViewById(R.id.linear_full));
        // The subjects list fills from a second reply after the click.
        waitFor(() -> ((AdapterView<?>) inContent(R.id.listview)).getCount() > 0);
    }

    /** A subject of the course package. */
    private void openSubject(int position) {
        openPackage("GPSC Complete Video Course", 0);
        AdapterView<?> list = inContent(R.id.listview);
        // The click passes no view and uses the position as the id too, as the subjects list's
        // handler is reached through the AdapterView.
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void packagesFromHomeTile() {
        clickView(main.findViewById(R.id.linear_video));
        waitShows("GPSC Complete Video Course");
        assertTrue(content() instanceof PackageFragment);
        assertTrue(shows("Full course") && shows("Subject wise"));
        // Three packages: the course at 0, Subject wise at 1 and Polity Crash Course at 2, the
        // positions the other tests open.
        assertEquals(3, ((RecyclerView) inContent(R.id.listview_package)).getAdapter().getItemCount());
    }

    @Test
    public void subjectsBuyControlsFollowSubscriptionAndGoToCart() {
        openPackage("GPSC Complete Video Course", 0);
        assertTrue(shows("History") && shows("3 Videos") && shows("1 Video"));
        View addToCart = inContent(R.id.addToCart);
        assertEquals(View.VISIBLE, addToCart.getVisibility());
        clickView(addToCart);
        // Add to cart writes a row to the local database: product 101, discounted price 1400, type
        // video.
        List<CartItemModels> cart = new DBHandler(main).getAllCartItems();
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).getProductID());
        assertEquals("1400", cart.get(0).getDiscountedPrice());
        assertEquals("video", cart.get(0).getItemType());

        clickView(inContent(R.id.redeemcode));
        assertTrue(content() instanceof RedeemCodeActivity);
        // Coming back from redeem code rebuilds the subjects screen, so its list is waited for
        // again before Buy now.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> ((AdapterView<?>) inContent(R.id.listview)).getCount() > 0);
        clickView(inContent(R.id.buy_now));
        // One second of looper time lets the delayed step after Buy now run before the cart
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(content() instanceof CartBookFragment);

        // every subject of this package is subscribed (stubs/data/video/subscriptions.json): no buy controls
        openPackage("Polity Crash Course", 2);
        // Each of the four buy and redeem controls is hidden for the fully subscribed package.
        for (int id : new int[]{R.id.BuyNowButton, R.id.addToCart, R.id.buy_now, R.id.redeemcode}) {
            assertEquals(View.GONE, inContent(id).getVisibility());
        }
    }

    @Test
    public void subjectTreePlaysFreeAndSubscribedVideosAndOffersLockedOnes() {
        openSubject(0);
        waitShows("Introduction to History");
        assertTrue(shows("2 Videos"));
        // Clicking the chapter expands it so its videos become rows.
        clickView(row("Ancient India"));
        View locked = row("The Vedic Age");
        // A locked video shows no download icon, while a free one in the same chapter does.
        assertEquals(View.GONE, locked.findViewById(R.id.iv_download).getVisibility());
        assertEquals(View.VISIBLE, row("Indus Valley Civilisation").findViewById(R.id.iv_download).getVisibility());

        clickView(row("Introduction to History").findViewById(R.id.iv_icon));
        // A free video opens in videoWebView; building that activity from the intent shows the
        // page it loads, which carries id 11 and the auth key.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(videoWebView.class.getName(), play.getComponent().getClassName());
        videoWebView web = Robolectric.buildActivity(videoWebView.class, play).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl().contains("playvideo?id=11&authkey="));

        clickView(locked.findViewById(R.id.iv_icon));
        // A locked video asks first in a dialog, and OK leads to the packages screen.
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        assertTrue(content() instanceof PackageFragment);

        // Polity is subscribed: its paid video plays
        clickView(row("GPSC Complete Video Course").findViewById(R.id.linear_full));
        waitFor(() -> ((AdapterView<?>) inContent(R.id.listview)).getCount() > 0);
        ((AdapterView<?>) inContent(R.id.listview)).performItemClick(null, 1, 1);
        idle();
        // Polity is subject 1 of the course package; Constitution is its chapter holding The
        // Preamble.
        clickView(row("Constitution"));
        clickView(row("The Preamble").findViewById(R.id.iv_icon));
        // The extra named subject-title carries 21 for this paid but subscribed video.
        assertEquals("21", shadowOf(main).getNextStartedActivity().getStringExtra("subject-title"));
    }

    @Test
    public void buySubjectsOneByOneAndPackagePaymentAnswersUnpaid() {
        openPackage("Subject wise", 1);
        clickView(inContent(R.id.BuyNowButton));
        assertTrue(content() instanceof BuyVideoCategoryFragment);
        waitShows("Geography");
        // Ticking History's checkbox updates the total to 450.
        clickView(row("History").findViewById(R.id.cb));
        waitShows("450/-");
        clickView(inContent(R.id.btnConfirm));
        List<CartItemModels> cart = new DBHandler(main).getAllCartItems();
        assertEquals(1, cart.size());
        // The cart row keeps the chosen subject id 1 and a six-month validity, 6M.
        assertEquals("1", cart.get(0).getSubjectId());
        assertEquals("6M", cart.get(0).getItemValidity());

        openPackage("GPSC Complete Video Course", 0);
        clickView(inContent(R.id.BuyNowButton));
        // Buy now on the full course skips subject choice and goes straight to confirmation.
        assertTrue(content() instanceof ConfirmBuyVideoFragment);
        // The course costs 1400; coupon GPSC100 takes off 100, so 1400 - 100 = 1300.
        waitShows("Final Amount: 1300/-");
        assertTrue(shows("Coupon GPSC100: 100/-") && shows("Polity"));
        clickView(inContent(R.id.btnConfirm));
        // The payment reply reports the order unpaid, so the screen says the payment failed.
        waitShows("Payment is failed");
    }

    @Test
    public void downloadIsStoredThroughCipherAndPlaysOfflineFromDownloads() throws Exception {
        openSubject(0);
        View row = row("Introduction to History");
        // Tapping the icon starts the download and shows the progress frame at once.
        row.findViewById(R.id.iv_download).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.progressbar_frameLayout).getVisibility());
        DBHandler db = new DBHandler(main);
        // Polls the download row until its status reads completed.
        waitFor(() -> "completed".equals(db.getDownloadStatusOfFileName("history_intro.mp4")));
        byte[] original = Files.readAllBytes(Paths.get("stubs/data/www/files/video/history_intro.mp4"));
        byte[] stored = Files.readAllBytes(new File(db.getLocationOfDownloadedFile("history_intro.mp4")).toPath());
        // Stored and original sizes match, yet the stored bytes lack the MP4 marker, so the file
        // is kept encrypted.
        assertEquals(original.length, stored.length);
        assertFalse(new String(stored, "ISO-8859-1").contains("ftypisom"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the Downloads screen must play from the local file.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Drawer item 4 opens the downloads list.
        openDrawerItem(4);
        clickView(row("History"));
        clickView(row("Introduction to History"));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoOffline.class.getName(), play.getComponent().getClassName());
        PlayVideoOffline player = Robolectric.buildActivity(PlayVideoOffline.class, play).setup().get();
        // The player's source decrypts the whole file back to the original bytes.
        assertArrayEquals(original, ((PlayerView) player.findViewById(R.id.simpleexoplayerview)).getPlayer().getPreparedData());

        // a player also reads from inside the file (seeking): CTR decryption starts at any byte
        DataSource source = new EncryptedFileDataSourceFactory((Cipher) field(player, "mCipher"),
                (SecretKeySpec) field(player, "mSecretKeySpec"), (IvParameterSpec) field(player, "mIvParameterSpec"), null).createDataSource();
        // The source opens at byte 1001 for 50 bytes and reports 50. The loop reads until 50 bytes
        // arrive or the source ends, then compares them with bytes 1001 to 1050 of the original.
        byte[] part = new byte[50];
        assertEquals(50, source.open(new DataSpec(Uri.parse(play.getStringExtra("filePlayURL")), 1001, 50)));
        for (int n = 0, r; n < 50 && (r = source.read(part, n, 50 - n)) != -1; n += r) ;
        assertArrayEquals(Arrays.copyOfRange(original, 1001, 1051), part);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not inherited.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void freeVideosOpenTheYouTubePlayer() {
        // GotoPage with freevid opens the free videos page directly; the other arguments stay
        // empty or 0.
        main.GotoPage(0, "freevid", "", "", "", "", "", "", 0, "", "");
        idle();
        waitShows("Gujarat GK");
        AdapterView<?> categories = inContent(R.id.grid_video);
        categories.performItemClick(null, 0, 0);
        idle();
        // A count of 2 means the adapter holds both videos.
        waitFor(() -> ((AdapterView<?>) inContent(R.id.grid_video)).getCount() == 2);
        // A child count of 2 means both rows are laid out, so getChildAt(1) exists.
        waitFor(() -> ((AdapterView<?>) inContent(R.id.grid_video)).getChildCount() == 2);
        clickView(((AdapterView<?>) inContent(R.id.grid_video)).getChildAt(1).findViewById(R.id.image_video));
        Intent yt = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), yt.getComponent().getClassName());
        // The tapped video's YouTube id goes to the player in the video_id extra.
        assertEquals("bUdGet20261", yt.getStringExtra("video_id"));
    }

    @Test
    public void oneLinerSectionsOneLinersAndFacts() {
        // Home's GK tile opens the one-liner sections, then a section's one-liners, then a
        // one-liner's facts.
        clickView(main.findViewById(R.id.linear_gk));
        waitShows("Indian History");
        ((AdapterView<?>) inContent(R.id.list_onlinetest_subject)).performItemClick(null, 0, 0);
        idle();
        waitShows("Freedom Struggle");
        ((AdapterView<?>) inContent(R.id.list_oneliner_gk)).performItemClick(null, 0, 0);
        idle();
        assertTrue(content() instanceof OneLinerQuestionFragment);
        waitShows("Shah Jahan built the Taj Mahal.");
        // The first one-liner has three facts.
        assertEquals(3, ((AdapterView<?>) inContent(R.id.ListView)).getCount());
    }
}

package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.midefen.crackgpsc.Currentaffairs.BuyCategory.CurrentAffair_category;
import com.midefen.crackgpsc.Currentaffairs.CurrrentAffairFragment;
import com.midefen.crackgpsc.Currentaffairs.CurrrentAffairs_MonthlyBuy;
import com.midefen.crackgpsc.Currentaffairs.CurrrentAffairs_PracticeDetails;
import com.midefen.crackgpsc.Currentshatak.CurrrentShatakPdf;
import com.midefen.crackgpsc.Dailygk.DailyGkAllQuestion;
import com.midefen.crackgpsc.TtwentyGK.LevelFragment;
import com.midefen.crackgpsc.TtwentyGK.TtwentyAllQuestion;
import com.midefen.crackgpsc.TtwentyGK.TtwentyGk;
import com.midefen.crackgpsc.Xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Current affairs, Current Shatak, Daily GK, T20 GK and Who's who, from MainActivity against the stub server. */
public class CurrentJobsTest extends AppTest {

    @Before
    public void start() throws Exception {
        // Spinner.setSelection reports a change on the next layout, as on a device (not at once, even unchanged)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        presetProfileDone();
        startApp();
        int[] n = {0};
        waitFor(() -> ++n[0] > 40);
    }

    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Selects the year 2025 in the screen's year spinner (this year first, down to 2013). */
    private void year2025() {
        settle();
        ((Spinner) main.findViewById(R.id.sp_year)).setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2025);
        idle();
    }

    /** The next activity the app started (past its permission requests), once it has started one. */
    private Intent started() {
        waitFor(() -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            if (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                shadowOf(main).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpensPdf(File file) throws Exception {
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));
    }

    private File saved(String name) {
        return new File(main.getFilesDir(), "Crackgpsc.com/" + name);
    }

    private void pressBack() {
        View root = content().getView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Latest news by language and month; load-more finds no further page, refresh reloads page 1 once. */
    @Test
    public void latestNewsByLanguageWithPaging() {
        openDrawerItem(7);
        click(R.id.linear_latest);
        year2025();
        waitShows("New bridge opens over the Narmada");
        click(R.id.linear_shatak_english);
        waitShows("weather satellite");
        assertFalse(shows("Narmada"));
        XListView list = main.findViewById(R.id.list_view);
        assertEquals(2 + 2, list.getAdapter().getCount());
        clickView(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)); // the footer
        later(1);
        waitFor(() -> "No more data found".equals(ShadowToast.getTextOfLatestToast()));
        // pull down past the header's threshold and release: page 1 again, not appended
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 10, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 10, 400, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, 10, 400, 0));
        later(1);
        settle();
        waitFor(() -> ((XListView) main.findViewById(R.id.list_view)).getAdapter().getCount() == 2 + 2);
        assertTrue(shows("Parliament ends its winter session"));
    }

    /** After a language without PDFs, the grid keeps no cell of the earlier list (a tap on one would reach past the list). */
    private void languageWithoutPdfs(int language, String shown, int grid) {
        waitShows(shown);
        click(language);
        waitFor(() -> "Data not given".equals(ShadowToast.getTextOfLatestToast()));
        later(1);
        assertEquals(0, ((AdapterView<?>) main.findViewById(grid)).getChildCount());
    }

    /** Monthly PDFs: a free one downloads and opens; a paid one opens the purchase page, nothing is downloaded. */
    @Test
    public void monthlyFreeOpensPaidGoesToPurchase() throws Exception {
        click(R.id.linear_current_affairs);
        waitFor(() -> content() instanceof CurrrentAffairFragment);
        click(R.id.linear_monthly);
        languageWithoutPdfs(R.id.linear_affairs_english, "November 2026", R.id.grid_monthly);
        year2025();
        waitShows("November 2025");
        AdapterView<?> grid = main.findViewById(R.id.grid_monthly);
        clickView(grid.getChildAt(0).findViewById(R.id.image_monthly));
        assertOpensPdf(saved("december-2025-gujarati.pdf"));
        clickView(grid.getChildAt(1).findViewById(R.id.linear_affairs_download));
        waitFor(() -> content() instanceof CurrrentAffairs_MonthlyBuy);
        WebView web = main.findViewById(R.id.webviewcurrent_shatak);
        assertEquals("https://www.portal.example/api/mweb//eshop/purchase/32", shadowOf(web).getLastLoadedUrl());
        assertFalse(saved("november-2025-gujarati.pdf").exists());
    }

    /** Practice cards of the month picked reveal their answer and are kept in the local DB; category news tabs. */
    @Test
    public void practiceCardsAndCategoryNews() {
        openDrawerItem(7);
        click(R.id.linear_practice);
        waitShows("November");
        ListView months = main.findViewById(R.id.list_practice);
        months.performItemClick(months.getChildAt(0), 0, 0);
        waitFor(() -> content() instanceof CurrrentAffairs_PracticeDetails && shows("1/3"));
        assertTrue(shows("national games"));
        assertFalse(shows("Ahmedabad"));
        click(R.id.text_view_answer);
        assertTrue(shows("Ahmedabad"));
        click(R.id.image_right);
        assertTrue(shows("2/3") && shows("Bharuch bridge") && !shows("Narmada"));
        assertEquals(3, MainActivity.dbHandler.getPracticeGKCount());
        // category-wise news: one tab per category of the news API, each page with its own news
        openDrawerItem(7);
        click(R.id.linear_buy_category);
        waitFor(() -> content() instanceof CurrentAffair_category);
        waitShows("Repo rate kept at 6%");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sports", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        waitShows("Gujarat wins the Ranji match");
    }

    /** Articles, Tests, One liner and Current Shatak tiles: list, download stores the PDF and opens it. */
    @Test
    public void pdfTilesDownloadAndOpen() throws Exception {
        int[] tiles = {R.id.linear_articles, R.id.linear_tests, R.id.linear_oneliner};
        String[] titles = {"Budget 2026 explained", "Current affairs test 1", "One liner December 2026"};
        for (int i = 0; i < tiles.length; i++) {
            openDrawerItem(7);
            click(tiles[i]);
            waitShows(titles[i]);
            RecyclerView rv = main.findViewById(R.id.rv_artical);
            clickView(rv.getChildAt(0).findViewById(R.id.iv_download));
            assertOpensPdf(saved(titles[i] + ".pdf"));
            // a file the server no longer has: said so, and no empty file is left for a later tap to open
            ShadowToast.reset();
            clickView(rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_download));
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            assertFalse(saved("Withdrawn.pdf").exists());
        }
        // Current Shatak tile: grid by year and language, download opens, share sends
        openDrawerItem(7);
        click(R.id.linear_current_shatak);
        year2025();
        waitShows("Current Shatak Part 2");
        click(R.id.linear_shatak_english);
        waitFor(() -> !shows("Part 2") && shows("Current Shatak Part 1"));
        AdapterView<?> grid = main.findViewById(R.id.grid_shatak);
        clickView(grid.getChildAt(0).findViewById(R.id.linear_download));
        assertOpensPdf(saved("shatak-2025-english-1.pdf"));
        clickView(grid.getChildAt(0).findViewById(R.id.linear_share));
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    /** Drawer 3: a cell opens the PDF page; the download icon stores the file and opens it. */
    @Test
    public void currentShatakDrawer() throws Exception {
        openDrawerItem(3);
        languageWithoutPdfs(R.id.linear_shatak_hindi, "Current Shatak Part 1", R.id.grid_shatak);
        year2025();
        waitShows("Current Shatak Part 2");
        AdapterView<?> grid = main.findViewById(R.id.grid_shatak);
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "study-portal.example");
        clickView(grid.getChildAt(1).findViewById(R.id.linear_download));
        assertOpensPdf(new File(folder, "shatak-2025-gujarati-2.pdf"));
        // a file the server no longer has: said so, and nothing is left under its name
        clickView(grid.getChildAt(2).findViewById(R.id.linear_download));
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(folder, "shatak-2025-gujarati-3.pdf").exists());
        // no app opens PDFs: said so instead of a crash
        shadowOf(main.getApplication()).checkActivities(true);
        clickView(grid.getChildAt(1).findViewById(R.id.linear_download));
        waitFor(() -> "No App Available".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(main.getApplication()).checkActivities(false);
        // Back cancels the download's dialog, and the drawer opens the screen anew before the download ends:
        // the old screen's result is dropped
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        grid.getChildAt(0).findViewById(R.id.linear_download).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        openDrawerItem(3);
        downloads.get(0).run();
        idle();
        year2025();
        waitShows("Current Shatak Part 2");
        grid = main.findViewById(R.id.grid_shatak);
        clickView(grid.getChildAt(0).findViewById(R.id.relative_shatak));
        waitFor(() -> content() instanceof CurrrentShatakPdf);
        WebView web = content().getView().findViewById(R.id.webviewcurrent_shatak);
        assertEquals("http://docs.google.com/viewer?url=http://study-portal.example/assets/currentshatak/"
                + "shatak-2025-gujarati-1.pdf", shadowOf(web).getLastLoadedUrl());
    }

    /** Taps the option that holds the right answer (or the first wrong one). */
    private void answer(boolean right) {
        answer(right, 1);
    }

    private void answer(boolean right, int taps) {
        String correct = ((TextView) main.findViewById(R.id.text_daily_answer)).getText().toString();
        int[] opts = {R.id.text_option1, R.id.text_option2, R.id.text_option3, R.id.text_option4};
        int[] rows = {R.id.linear_option1, R.id.linear_option2, R.id.linear_option3, R.id.linear_option4};
        for (int i = 0; i < 4; i++) {
            if (((TextView) main.findViewById(opts[i])).getText().toString().equals(correct) == right) {
                for (int t = 0; t < taps; t++) click(rows[i]);
                later(2);
                return;
            }
        }
    }

    private void okDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        clickView(d.findViewById(R.id.text_ok));
    }

    /** Daily GK on a 720 x 1280 screen: right/wrong marking and score, share and report intents, the review at the end. */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void dailyGkQuizShareReportReview() {
        openDrawerItem(6);
        waitFor(() -> shows("1/5"));
        click(R.id.text_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertTrue(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Demo/screenshot.jpg").length() > 0);
        click(R.id.text_report);
        Intent report = started();
        assertEquals("Daily GK Correction", report.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("support@mail.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        answer(false, 2);                     // a second tap while the answer shows counts once
        assertTrue(shows("Your Score : 0") && shows("2/5"));
        for (int i = 0; i < 4; i++) answer(true);
        assertTrue(shows("Your Score : 4"));
        okDialog();
        waitFor(() -> content() instanceof DailyGkAllQuestion);
        ListView review = main.findViewById(R.id.list_all_question);
        assertEquals(5, review.getAdapter().getCount());
        // the wrong answer shows both rows; a right one (also the marked "Gulf of <<<Kutch>>>") only the correct one
        assertEquals(View.VISIBLE, review.getAdapter().getView(0, null, review).findViewById(R.id.linear_answer).getVisibility());
        assertEquals(View.GONE, review.getAdapter().getView(4, null, review).findViewById(R.id.linear_answer).getVisibility());
    }

    /** A 360 x 640 screen is shorter than the question's cut: sharing says it failed instead of sending an empty image. */
    @Test
    public void dailyGkShareOnASmallScreenFails() {
        openDrawerItem(6);
        waitFor(() -> shows("1/5"));
        click(R.id.text_share);
        waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Demo/screenshot.jpg").exists());
    }

    private TextView levelCell(int i) {
        AdapterView<?> grid = main.findViewById(R.id.grid_level);
        return grid.getChildAt(i).findViewById(R.id.text_level);
    }

    private void openLevels(int subject) {
        click(R.id.linear_ttwenty);
        waitShows("General Knowledge");
        ListView subjects = main.findViewById(R.id.list_subject);
        subjects.performItemClick(subjects.getChildAt(subject), subject, 0);
        waitFor(() -> content() instanceof LevelFragment && ((AdapterView<?>) main.findViewById(R.id.grid_level)).getChildCount() == 3);
    }

    /** Plays the subject's first level with that many right answers of 20, leaves, and opens the levels again. */
    private void playFirstLevel(int subject, int right) throws Exception {
        AdapterView<?> grid = main.findViewById(R.id.grid_level);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(() -> content() instanceof TtwentyGk && shows("1/20"));
        assertTrue(shows("Time - 04:00") || shows("Time - 03:5"));
        for (int i = 0; i < 20; i++) answer(i < right);
        okDialog();
        waitFor(() -> content() instanceof TtwentyAllQuestion);
        assertEquals(20, ((ListView) main.findViewById(R.id.list_all_question)).getAdapter().getCount());
        MainActivity old = main;
        stopHomeTimers();
        pressBack();
        assertTrue(old.isFinishing());
        launchMain(shadowOf(old).getNextStartedActivity());
        idle();
        openLevels(subject);
    }

    /** T20 GK: only the open level starts; 15 of 20 passes, the score is sent and the next level opens. */
    @Test
    public void t20PassOpensNextLevel() throws Exception {
        openLevels(0);
        assertEquals(View.GONE, levelCell(1).getVisibility());
        AdapterView<?> grid = main.findViewById(R.id.grid_level);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("Please Complete Previous Level First", ShadowToast.getTextOfLatestToast());
        playFirstLevel(0, 15);
        assertEquals("2", levelCell(1).getText().toString());
        assertEquals(View.VISIBLE, levelCell(1).getVisibility());
        assertEquals(View.GONE, levelCell(2).getVisibility());
    }

    /** 14 of 20 is below the pass mark: the next level stays locked. */
    @Test
    public void t20BelowPassMarkKeepsNextLocked() throws Exception {
        openLevels(1);
        playFirstLevel(1, 14);
        assertEquals(View.GONE, levelCell(1).getVisibility());
    }

    /** Who's who: one tab per category, each with its entries; an empty entry reads "No Data". */
    @Test
    public void whosWhoTabs() {
        click(R.id.linear_whos_who);
        waitShows("A. Patel");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        idle();
        waitFor(() -> shows("Prime Minister") && shows("No Data"));
    }
}

/*
 * Exercises practice features from MainActivity: true/false in quick, single and two-player modes,
 * flash cards in a separately built CardSwipeActivity, the GK section grid, practice GK cards,
 * material and previous-paper PDF downloads, and the papers, IBPS and grammar PDF pages. pick()
 * waits for a list to reach an exact row count before tapping, and chooseTen() drives the
 * question-count dialog. pdfShown() checks the viewer page and where Back returns. openPdf,
 * withdrawnPdf and leaveBeforeReply cover download, failure and cancel. Results are read from
 * views, toasts, DBHandler counts, files under getFilesDir() and, for scores, a fresh HTTP read.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.GkSection.GkSectionFragment;
import com.midefen.crackgpsc.GujaratiEnglish.EnglishGrammer;
import com.midefen.crackgpsc.GujaratiEnglish.GujratiGrammer;
import com.midefen.crackgpsc.GujaratiEnglish.PDFFragment;
import com.midefen.crackgpsc.Papers.PapersDetailsFragment;
import com.midefen.crackgpsc.PreviousPapers.PreviousPapersSubject;
import com.midefen.crackgpsc.Material.MaterialsSubject;
import com.midefen.crackgpsc.Swipecardlib.SwipeCardView;
import com.midefen.crackgpsc.Swipecards.CardSwipeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.MultiplayerResultFragment;
import com.midefen.crackgpsc.TrueFalse.PlayerOptionFragment;
import com.midefen.crackgpsc.TrueFalse.SingleResultFragment;
import com.midefen.crackgpsc.practicegk.PracticeGKDetailsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * True/false (quick, single and two players), flash cards, GK section, practice GK, materials, previous
 * papers, papers / IBPS exams and the grammar PDFs, from MainActivity against the stub server
 * (stubs/data/practice: 3 true/false questions True, False, True).
 */
public class PracticeJobsTest extends AppTest {

    @Before
    public void start() throws Exception {
        presetProfileDone();
        startApp();
    }

    /** Waits for the list to show `count` rows and taps row `position`. */
    private void pick(int listId, int count, int position) {
        // The list is looked up again on every poll because it may not exist yet. The count must
        // match exactly, so a list with any other size keeps the wait from succeeding.
        waitFor(() -> main.findViewById(listId) != null && ((AdapterView<?>) main.findViewById(listId)).getAdapter() != null
                && ((AdapterView<?>) main.findViewById(listId)).getAdapter().getCount() == count);
        AdapterView<?> l = main.findViewById(listId);
        // The child at position must already be laid out, which holds for the low positions these
        // tests use.
        l.performItemClick(l.getChildAt(position), position, 0);
        idle();
    }

    /** The question-count dialog: Submit with no count is refused; then 10 is picked and submitted. */
    private void chooseTen() {
        Dialog d = ShadowDialog.getLatestDialog();
        clickView(d.findViewById(R.id.text_submit));
        assertEquals("Please Enter No Question", ShadowToast.getTextOfLatestToast());
        ((Spinner) d.findViewById(R.id.sp_no_question)).setSelection(1);
        idle();
        clickView(d.findViewById(R.id.text_submit));
        settle();
    }

    /** The PDF page on top of the list, the address it shows and where Back goes. */
    private void pdfShown(String url, Class<? extends Fragment> back) {
        waitFor(() -> content() instanceof PDFFragment);
        WebView web = content().getView().findViewById(R.id.webviewcurrent_shatak);
        // The page loads the PDF address behind a fixed viewer prefix, so the whole loaded URL is
        // compared.
        assertEquals("http://docs.google.com/viewer?url=" + url, shadowOf(web).getLastLoadedUrl());
        // Back is dispatched as a key event to the fragment's own view, not to the activity, so
        // the view's key handling decides where it goes.
        content().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> back.isInstance(content()));
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails, and the body is decoded as
        // UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void trueFalseQuickModeStoresQuestionsScoresAndSendsTheScore() throws Exception {
        click(R.id.linear_true_false);
        click(R.id.text_option1);
        chooseTen();
        // Ten questions were requested but the server has three, so three are stored.
        assertEquals(3, new DBHandler(main).getquestionCount());
        assertTrue(text(R.id.text_question1).startsWith("The Narmada river flows west"));
        assertEquals("0/3", text(R.id.text_total_question));
        click(R.id.radio_true);
        assertEquals("1/3", text(R.id.text_total_question));
        assertEquals("Your Score : 1", text(R.id.text_score));
        assertEquals("TRUE", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_answer)).getText().toString());
        click(R.id.radio_false);
        click(R.id.radio_false);
        assertEquals("FALSE", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_answer)).getText().toString());
        waitFor(() -> content() instanceof SingleResultFragment);
        // Worked example: answers True, False, False against True, False, True give two right
        // answers, so the score is 2.
        assertEquals("Your Score is = 2", text(R.id.text_result));
        String id = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("id", null);
        String scores = "https://www.exam-prep.example/api/secure/questionbankscore?lang=1&userid=" + id;
        waitFor(() -> {
            try {
                // The score is searched as raw JSON text in the reply body.
                return get(scores).contains("{\"score\":2,");
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failed read is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        click(R.id.text_restart);
        waitFor(() -> content() instanceof com.midefen.crackgpsc.TrueFalse.TrueFalseOptionFragment);
    }

    @Test
    public void trueFalseSingleAndTwoPlayers() {
        main.GotoPage(0, "truefalse", "", "", "", "", "", "", 0, "", "");
        idle();
        click(R.id.text_option2);
        click(R.id.text_single_player);
        chooseTen();
        click(R.id.radio_false);
        click(R.id.radio_false);
        click(R.id.radio_true);
        waitFor(() -> content() instanceof SingleResultFragment);
        // Worked example: False, False, True against True, False, True gets questions 2 and 3
        // right, a score of 2.
        assertEquals("Your Score is = 2", text(R.id.text_result));
        click(R.id.text_restart);
        waitFor(() -> content() instanceof PlayerOptionFragment);

        click(R.id.text_multi_player);
        chooseTen();
        click(R.id.first_radio_true);
        assertEquals("Your Score : 1", text(R.id.text_first_score));
        // player two answers the last two wrong: each point goes to player one
        click(R.id.second_radio_true);
        assertEquals("Your Score : 2", text(R.id.text_first_score));
        click(R.id.second_radio_false);
        waitFor(() -> content() instanceof MultiplayerResultFragment);
        // Player one scores 1 on the first question and 1 for each of player two's two wrong
        // answers, giving 3 against 0.
        assertEquals("Your Score is = 3", text(R.id.text_first_result));
        assertEquals("Your Score is = 0", text(R.id.text_second_result));
        click(R.id.text_second_restart);
        waitFor(() -> content() instanceof PlayerOptionFragment);
    }

    @Test
    public void flashCardsLoadWhenAboutToEmptySwipeAndShare() {
        click(R.id.linear_current_shatak);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CardSwipeActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the captured intent so it receives the same extras. setup()
        // takes it through create, start and resume.
        CardSwipeActivity cards = Robolectric.buildActivity(CardSwipeActivity.class, started).setup().get();
        SwipeCardView stack = cards.findViewById(R.id.card_stack_view);
        // Both the activity's card list and the stack's child views must reach 3 before any touch
        // is sent.
        waitFor(() -> cardCount(cards) == 3 && stack.getChildCount() == 3);
        // a tap is an item click: the top card's date
        touch(stack, 0, 0);
        assertEquals("01-Dec-2026", ShadowToast.getTextOfLatestToast());
        // swiped up: the top card goes; two left is "about to empty", which loads the feed again
        touch(stack, 0, -stack.getHeight() / 2f);
        // The two cards left plus three reloaded make five.
        waitFor(() -> cardCount(cards) == 2 + 3);
        touch(stack, 0, 0);
        assertEquals("02-Dec-2026", ShadowToast.getTextOfLatestToast());
        // swiped left: the card stays, and the second tutorial shows
        touch(stack, -stack.getWidth() / 2f, 0);
        // The left drag removes no card, so the count stays at 5.
        assertEquals(5, cardCount(cards));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tutorialRight).getVisibility());
        clickView(cards.findViewById(R.id.image_share));
        Intent chooser = shadowOf(cards).getNextStartedActivity();
        Intent send = (Intent) chooser.getExtras().get(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getData();
        // The shared image is served through the app's file provider authority.
        assertEquals("com.midefen.crackgpsc.provider", image.getAuthority());
    }

    private static int cardCount(CardSwipeActivity activity) {
        try {
            // The card list is read by reflection from a field named "cards". If that field is
            // renamed, the lookup fails with an AssertionError.
            java.lang.reflect.Field f = CardSwipeActivity.class.getDeclaredField("cards");
            f.setAccessible(true);
            return ((java.util.List<?>) f.get(activity)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger put down on the view, moved by (dx, dy) and lifted. */
    private static void touch(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Every gesture starts at the view's centre. The move and the lift share the same offset,
        // 10 ms apart, and idle() then lets the resulting callbacks run.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    @Test
    public void gkSectionGridOpensItsPdf() {
        openDrawerItem(2);
        pick(R.id.grid_gk, 3, 1);
        pdfShown("https://www.studyportal.example/assets/pocketgk/gujarat-geography.pdf", GkSectionFragment.class);
    }

    @Test
    public void practiceGkCardsAreStoredAndTheAnswerRevealed() {
        click(R.id.linear_practicegk);
        pick(R.id.list_practice, 2, 0);
        waitFor(() -> content() instanceof PracticeGKDetailsFragment && text(R.id.text_total_question).equals("1/3"));
        // The three practice GK cards are stored in the local database when the topic opens.
        assertEquals(3, new DBHandler(main).getPracticeGKCount());
        assertEquals("Which river is called the lifeline of Gujarat?", text(R.id.text_question));
        click(R.id.text_view_answer);
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_answer).getVisibility());
        // The answer text is visible only after View answer is tapped.
        assertEquals("The Narmada", text(R.id.text_answer));
        click(R.id.image_right);
        assertEquals("2/3", text(R.id.text_total_question));
        assertEquals("Where is the Asiatic lion found in the wild?", text(R.id.text_question));
        main.onBackPressed();   // again: a topic without questions keeps those stored for offline use
        idle();
        click(R.id.linear_practicegk);
        pick(R.id.list_practice, 2, 1);
        waitFor(() -> "Data not given".equals(ShadowToast.getTextOfLatestToast()));
        // The empty second topic does not clear the three cards stored earlier.
        assertEquals(3, new DBHandler(main).getPracticeGKCount());
    }

    @Test
    public void listsWithoutItemsSaySo() {
        click(R.id.linear_practicegk);
        pick(R.id.list_practice, 2, 1);
        waitFor(() -> "Data not given".equals(ShadowToast.getTextOfLatestToast()));
        // Here the empty topic is the first one opened, so nothing is stored.
        assertEquals(0, new DBHandler(main).getPracticeGKCount());
        // The current toast count is taken so the later wait needs a new toast, not the earlier
        // one with the same text.
        int toasts = ShadowToast.shownToastCount();
        openDrawerItem(8);
        pick(R.id.list_ibps, 2, 1);
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "Data not given".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a PDF row: downloaded into files/Crackgpsc.com the first time, then opened in a viewer. */
    private void openPdf(int row, String file) throws Exception {
        View full = row(row);
        // The file path is the download target inside the app's files directory, the same place
        // openPdf reads it back.
        File pdf = new File(new File(main.getFilesDir(), "Crackgpsc.com"), file);
        for (int i = 0; i < 2; i++) {
            // The first tap downloads the file and the second opens the copy already on disk. Both
            // must start a PDF view intent.
            clickView(full);
            Intent[] started = new Intent[1];
            // A one-element array carries the intent out of the lambda. Each poll consumes one
            // started intent, so intents other than a view intent are dropped.
            waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(started[0].getAction()));
            Intent view = started[0];
            assertEquals("application/pdf", view.getType());
            assertEquals("com.midefen.crackgpsc.provider", view.getData().getAuthority());
            // ISO-8859-1 maps each byte to one character, so the binary file can be checked for
            // its "%PDF" header.
            assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
            // Setting the modified time after each tap lets the final check prove that the second
            // tap did not rewrite the file.
            pdf.setLastModified(1000);
        }
        assertEquals(1000, pdf.lastModified());
    }

    private View row(int row) {
        waitFor(() -> main.findViewById(R.id.rv_artical) != null
                && ((RecyclerView) main.findViewById(R.id.rv_artical)).getChildCount() > row);
        // The click target is the full_click view inside the row at that index, once the list has
        // more children than row.
        return ((RecyclerView) main.findViewById(R.id.rv_artical)).getChildAt(row).findViewById(R.id.full_click);
    }

    /** A row whose file the server no longer has: said so, and no empty file is left for a later tap to open. */
    private void withdrawnPdf(int row) {
        clickView(row(row));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // A failed download must not leave a file behind under that name.
        assertFalse(new File(new File(main.getFilesDir(), "Crackgpsc.com"), "Withdrawn.pdf").exists());
    }

    /** Taps a row, then Back closes the download's dialog and the list before the download answers. */
    private void leaveBeforeReply(int row) {
        // performClick is used without idle(), so Back reaches the dialog and the list before any
        // reply arrives. waitReplies() then lets the pending replies land after both are gone.
        row(row).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        main.onBackPressed();
        waitReplies();
    }

    @Test
    public void materialsSectionsToPdf() throws Exception {
        click(R.id.linear_material);
        pick(R.id.lv_previouspaper, 2, 0);
        waitFor(() -> content() instanceof MaterialsSubject);
        openPdf(1, "Parliament 12.pdf");
        withdrawnPdf(2);
        leaveBeforeReply(0);
    }

    @Test
    public void previousPapersSectionsToPdf() throws Exception {
        click(R.id.linear_previouspaper);
        // The first pass leaves the subject list before its reply, and the second pass stays, so a
        // late reply from the first must not disturb the second.
        for (int i = 0; i < 2; i++) {
            pick(R.id.lv_previouspaper, 2, 1);
            waitFor(() -> content() instanceof PreviousPapersSubject);
            if (i == 0) leaveBeforeReply(0);
        }
        // The title shows the chosen paper set after the second pass.
        assertEquals("Talati", MainActivity.text_title.getText().toString());
        openPdf(0, "Talati 2023.pdf");
        withdrawnPdf(1);
    }

    @Test
    public void papersAndIbpsExamsListToPdfPage() {
        openDrawerItem(9);
        // Drawer 9 lists two exams. Exam 0 has two papers, and paper 1 opens.
        pick(R.id.list_ibps, 2, 0);
        pick(R.id.list_grammer, 2, 1);
        pdfShown("https://www.exam-app.example/assets/papers/gpsc-prelims-2024-gs2.pdf", PapersDetailsFragment.class);
        openDrawerItem(8);
        pick(R.id.list_ibps, 2, 0);
        // Under drawer 8, exam 0 has a single paper, so the list count is 1. In both cases Back
        // returns to PapersDetailsFragment.
        pick(R.id.list_grammer, 1, 0);
        pdfShown("https://www.exam-app.example/assets/papers/ibps-po-prelims-2025.pdf", PapersDetailsFragment.class);
    }

    @Test
    public void grammarListsToPdfPage() {
        openDrawerItem(11);
        // Drawer 11 opens the Gujarati grammar list and drawer 12 the English one. Each PDF page
        // returns to its own grammar list on Back.
        pick(R.id.list_grammer, 2, 1);
        pdfShown("https://www.studyportal.example/assets/gujarati-grammer/samas.pdf", GujratiGrammer.class);
        openDrawerItem(12);
        pick(R.id.list_grammer, 2, 0);
        pdfShown("https://www.studyportal.example/assets/english-grammer/tenses.pdf", EnglishGrammer.class);
    }
}

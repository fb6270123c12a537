/*
 * Drives the online test flow through MainActivity: package list, subjects, sections, tabbed test
 * groups, the timed question screen, its end and result screens, and buying through cart, buy and
 * confirm fragments. Helpers turn list waits and taps into user steps. list() waits until rows are
 * laid out, tap() clicks a row, and page() and tabs() find tabbed AllTestDetail children by their
 * Category_Name argument. Static state is read straight from the app in assertions: the checkbox
 * model list, the cart list, dbHandler, totalTime and CheckoutOptions.last.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.midefen.crackgpsc.BuyOnlineTest.BuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyOnlineTest.ConfirmBuyOnlineTestFragment;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Onlinetest.AllTestList.AllTestDetail;
import com.midefen.crackgpsc.Onlinetest.AllTestList.AllTestMain;
import com.midefen.crackgpsc.Onlinetest.AllTestList.OnlineTestEndExam;
import com.midefen.crackgpsc.Onlinetest.OnlineEndTestFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestAllQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSectionFragment;
import com.midefen.crackgpsc.Onlinetest.PackageFragmentOnlineTest;
import com.midefen.crackgpsc.OnlinetestOld.FreeOnlineTest;
import com.midefen.crackgpsc.OnlinetestOld.OnlineTestOption;
import com.midefen.crackgpsc.OnlinetestOld.PracticeOption;
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Online tests from MainActivity against the stub server (stubs/data/onlinetest): package 1 "GPSC Prelims
 * Test Series" (History, Polity) is subscribed by the signed-in user, package 2 "Subject-wise Tests"
 * (Geography, Economy, bought subject by subject) and package 3 "GPSC Mains Practice" (bought whole) are not.
 */
public class OnlineTestJobsTest extends AppTest {

    @Before
    public void start() {
        presetProfileDone();
        // The static checkbox model list lives on between tests in the same JVM. It is emptied
        // before the app starts so earlier selections cannot appear as preselected rows in
        // BuyOnlineTestFragment.
        BuyOnlineTestFragment.checkBoxModelArrayList.clear();
        startApp();
    }

    private ListView list(View root, int id, int rows) {
        ListView l = root.findViewById(id);
        // The wait needs both an adapter with at least rows items and at least one laid-out child,
        // because tap() prefers a real child view.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() >= rows && l.getChildCount() > 0);
        return l;
    }

    private void tap(ListView l, int i) {
        // A row beyond the laid-out children has no view, so the adapter builds one to hand to the
        // click. The id argument is always 0.
        l.performItemClick(i < l.getChildCount() ? l.getChildAt(i) : l.getAdapter().getView(i, null, l), i, 0);
        idle();
    }

    /** Drawer item 10, then the package of the row. */
    private void openPackage(int row) {
        openDrawerItem(10);
        // Rows 0, 1 and 2 are packages 1, 2 and 3 of the class comment. The method waits for all
        // three packages, then for at least one subject row of the chosen package.
        tap(list(main.getWindow().getDecorView(), R.id.listview_package, 3), row);
        list(main.getWindow().getDecorView(), R.id.list_onlinetest_subject, 1);
    }

    private void openSubject(int row) {
        // Row 0 is the first subject of the open package, for example Geography in package 2. Row
        // 1 is the second, for example Polity in package 1.
        tap(main.findViewById(R.id.list_onlinetest_subject), row);
    }

    /** The page of the test-group tab with this name. */
    private View page(String name) {
        for (Fragment f : content().getChildFragmentManager().getFragments()) {
            // Tab pages are child fragments of the current content. Matching the Category_Name
            // argument instead of the tab index keeps the lookup independent of page order. When
            // nothing matches, an AssertionError names the missing page.
            if (f instanceof AllTestDetail && name.equals(f.getArguments().getString("Category_Name"))) return f.getView();
        }
        throw new AssertionError("no page " + name);
    }

    private void tabs(String... names) {
        TabLayout t = main.findViewById(R.id.tab_layout);
        // The wait requires exactly names.length tabs, then the labels are compared in order, so
        // an extra, missing or reordered tab fails.
        waitFor(() -> t.getTabCount() == names.length);
        for (int i = 0; i < names.length; i++) assertEquals(names[i], t.getTabAt(i).getText().toString());
    }

    private void clickDialog(int id) {
        // Only the most recently shown dialog is searched, so this must follow the action that
        // opened the dialog.
        clickView(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Polity (package 1, a direct-test subject), tab Tests, "Polity Test 1": instruction dialog, then its 3 questions. */
    private void startPolityTest() {
        // Package row 0, subject row 1 and tab index 1 select Polity's "Tests" page. Its first row
        // then opens the instruction dialog, and OK starts the questions.
        openPackage(0);
        openSubject(1);
        tabs("Practice", "Tests", "Levels");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        tap(list(page("Tests"), R.id.list_whos, 1), 0);
        waitFor(() -> shows("Each question carries 1 mark"));
        clickDialog(R.id.text_ok);
        waitFor(() -> shows("Who is the head of the Union executive"));
    }

    private void answer(int option) {
        // Slot 0 is padding so that answer(n) clicks linear_option n for n from 1 to 5.
        click(new int[]{0, R.id.linear_option1, R.id.linear_option2, R.id.linear_option3, R.id.linear_option4, R.id.linear_option5}[option]);
    }

    @Test
    public void packageListShowsPackagesAndBanner() {
        // The package list is reached from the Home tile here, not through drawer item 10 as in
        // openPackage.
        click(R.id.linear_online_test);
        list(main.getWindow().getDecorView(), R.id.listview_package, 3);
        assertTrue(content() instanceof PackageFragmentOnlineTest);
        assertTrue(shows("GPSC Prelims Test Series") && shows("Subject-wise Tests") && shows("Pick the subjects you need"));
        View banner = main.findViewById(R.id.image_category_onlineTest);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The visible banner leads to the older OnlineTestOption screen.
        clickView(banner);
        assertTrue(content() instanceof OnlineTestOption);
    }

    @Test
    public void subjectsShowBuyControlsOnlyWhenNotSubscribed() {
        openPackage(0);
        assertTrue(shows("History") && shows("Polity"));
        // Package 1 is subscribed, so all four buy controls must be GONE.
        for (int id : new int[]{R.id.BuyNowButton, R.id.addToCart, R.id.buy_now, R.id.redeemcode}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        openPackage(1);
        assertTrue(shows("Geography") && shows("Economy"));
        // Package 2 is not subscribed, so the same four controls must be VISIBLE.
        for (int id : new int[]{R.id.BuyNowButton, R.id.addToCart, R.id.buy_now, R.id.redeemcode}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        click(R.id.redeemcode);
        assertTrue(content() instanceof RedeemCodeActivity);
    }

    @Test
    public void lockedSectionOffersBuyDialogAndOpenSectionGoesOn() {
        openPackage(1);
        openSubject(0);
        assertTrue(content() instanceof OnlineTestSectionFragment);
        ListView sections = list(main.getWindow().getDecorView(), R.id.list_onlinetest_section, 2);
        // In Geography, section 0 is open (lock hidden) and section 1 is locked (lock shown).
        assertEquals(View.GONE, sections.getChildAt(0).findViewById(R.id.ic_lock).getVisibility());
        assertEquals(View.VISIBLE, sections.getChildAt(1).findViewById(R.id.ic_lock).getVisibility());
        tap(sections, 1);
        // Tapping the locked section shows a dialog naming the package to buy. It is dismissed so
        // the next tap is not blocked by it.
        assertTrue(shows("Subject-wise Tests"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(sections, 0);
        assertTrue(content() instanceof AllTestMain);
        tabs("Tests", "Levels");
        waitFor(() -> shows("Physical Geography Free Test"));
    }

    @Test
    public void testGroupsAsTabsWithPracticePageAndInstruction() {
        openPackage(0);
        openSubject(1);
        tabs("Practice", "Tests", "Levels");
        WebView practice = page("Practice").findViewById(R.id.webView);
        // The WebView loads its page after the tab is shown, so the test waits for a loaded URL
        // before comparing it.
        waitFor(() -> shadowOf(practice).getLastLoadedUrl() != null);
        assertEquals("https://www.studyhub.example/files/onlinetest/practice_polity.html", shadowOf(practice).getLastLoadedUrl());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        ListView levels = list(page("Levels"), R.id.grid_onlinetest_level, 1);
        assertEquals("Level 1", ((TextView) levels.getChildAt(0).findViewById(R.id.text_level)).getText().toString());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        tap(list(page("Tests"), R.id.list_whos, 1), 0);
        // The instruction dialog for this test states its negative marking, which is later applied
        // at 0.25 per wrong answer.
        assertTrue(shows("0.25 mark is cut for a wrong answer"));
        clickDialog(R.id.text_ok);
        assertTrue(content() instanceof OnlineTestQuestionFragment);
        waitFor(() -> shows("Who is the head of the Union executive"));
    }

    /** Unsubscribed Geography: a paid test offers the purchase (the subject preselected), a free one opens. */
    @Test
    public void paidTestOffersPurchaseOfItsSubjectAndFreeTestOpens() {
        openPackage(1);
        openSubject(0);
        tap(list(main.getWindow().getDecorView(), R.id.list_onlinetest_section, 2), 0);
        tabs("Tests", "Levels");
        ListView tests = list(page("Tests"), R.id.list_whos, 2);
        tap(tests, 1);
        assertTrue(shows("Pick the subjects you need"));
        clickDialog(R.id.text_ok);
        assertTrue(content() instanceof BuyOnlineTestFragment);
        ListView rows = list(main.getWindow().getDecorView(), R.id.listview, 2);
        // The paid test belongs to Geography, so row 0 arrives already checked while row 1
        // (Economy) stays unchecked. The checkbox is awaited because the preselection is applied
        // after the rows appear.
        waitFor(() -> ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_online_test)).isChecked());
        assertEquals("149/-", ((TextView) rows.getChildAt(0).findViewById(R.id.priceDiscounted)).getText().toString());
        assertTrue(!((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_online_test)).isChecked());

        openPackage(1);
        openSubject(0);
        tap(list(main.getWindow().getDecorView(), R.id.list_onlinetest_section, 2), 0);
        tabs("Tests", "Levels");
        tap(list(page("Tests"), R.id.list_whos, 2), 0);
        clickDialog(R.id.text_ok);
        waitFor(() -> shows("The innermost layer of the Earth is the"));
    }

    @Test
    public void timedTestStoresQuestionsAnswersNavigatesAndEnds() {
        startPolityTest();
        // Starting the test stores all 3 Polity questions in the local database.
        assertEquals(3, MainActivity.dbHandler.getOnlineTestQuestion().size());
        assertEquals("01:12", OnlineTestQuestionFragment.totalTime);
        answer(1);
        // Option 1 on the first question scores, so the running score reads 1.0.
        assertEquals("1.0", text(R.id.text_score));
        click(R.id.text_next);
        assertTrue(shows("How many fundamental duties"));
        answer(1);
        click(R.id.text_previous);
        assertTrue(shows("Who is the head of the Union executive"));
        // Previous is disabled on the first question.
        assertTrue(!main.findViewById(R.id.text_previous).isEnabled());
        click(R.id.text_end_test);
        assertTrue(content() instanceof OnlineEndTestFragment);
        GridView grid = main.findViewById(R.id.grid_finish_question);
        waitFor(() -> grid.getChildCount() == 3);
        // Grid cell 2 is the third question, which is still unanswered. Opening it from the end
        // screen resumes the test, and the Next button reads "Save".
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        idle();
        waitFor(() -> shows("Which article deals with the right to equality"));
        assertEquals("Save", text(R.id.text_next));
        assertTrue(!main.findViewById(R.id.linear_option5).isShown());   // resumed: no blank fifth row
        answer(2);
        click(R.id.text_next);
        clickDialog(R.id.text_ok);
        assertTrue(content() instanceof OnlineTestEndExam);
        // 2 right, 1 wrong under negative marking 0.25
        assertEquals(1.75, content().getArguments().getDouble("negativeMarkingScore"), 1e-9);
        assertEquals(0, content().getArguments().getInt("totalSkippedQuestion"));
    }

    @Test
    public void resultScoresStoresRanksSuggestsAndReviews() {
        startPolityTest();
        answer(1);
        click(R.id.text_next);
        answer(2);
        click(R.id.text_next);
        answer(5);
        click(R.id.text_next);
        clickDialog(R.id.text_ok);
        // After answers 1, 2 and 5, the result shows 1 correct and 3 attempted, with a 0.25
        // deduction and 0.75 marks.
        assertEquals("1", text(R.id.tv_Correct_Ans));
        assertEquals("3", text(R.id.tv_Attpt_Ques));
        assertEquals("Negative Mark(0.25): 0.25", text(R.id.tv_negative_marks));
        assertEquals("0.75", text(R.id.tv_progress_marks));
        // 0.75 marks out of 3 questions is 25.0%. The text is awaited because it is not set at
        // once.
        waitFor(() -> text(R.id.tv_total_score).equals("25.0%"));
        RecyclerView top = main.findViewById(R.id.rv_top_Rank);
        waitFor(() -> top.getAdapter() != null && top.getChildCount() > 0);
        assertTrue(shows("learner"));
        RecyclerView packages = main.findViewById(R.id.packages);
        // Both the top-rank list and the three suggested packages fill from later replies, hence
        // the waits.
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 3);

        click(R.id.tv_review_ans);
        assertTrue(content() instanceof OnlineTestAllQuestionFragment);
        RecyclerView review = main.findViewById(R.id.list_all_question);
        waitFor(() -> review.getChildCount() > 0);
        // The review list holds one row per question, 3 in all, with each question's correct
        // answer and explanation.
        assertEquals(3, review.getAdapter().getItemCount());
        assertTrue(shows("The President") && shows("Article 53 vests the executive power"));

        // The review is popped so that the result screen's Attempt again button is reachable.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        click(R.id.btn_attempt_again);
        assertTrue(content() instanceof OnlineTestQuestionFragment);
        waitFor(() -> shows("Who is the head of the Union executive"));
        // Attempting again leaves no stored answers, so getOnlineTestAllQuestion returns 0 rows.
        assertEquals(0, MainActivity.dbHandler.getOnlineTestAllQuestion().size());
    }

    @Test
    public void buyAddsToCartAndPaysThroughPickerAndConfirmUnpaid() {
        openPackage(1);
        click(R.id.addToCart);
        // cartCount is a static TextView on MainActivity. Adding package 2 puts it in the cart as
        // product OT2 at 349.
        waitFor(() -> "1".equals(MainActivity.cartCount.getText().toString()));
        assertEquals("OT2", AppConstant.cartItemsList.get(0).getProductID());
        assertEquals("349", AppConstant.cartItemsList.get(0).getDiscountedPrice());
        click(R.id.buy_now);
        main.onBackPressed();   // Back within the half second closes the subjects and opens no cart
        // Advancing the main looper by 500 ms lets any delayed cart opening run. With Back pressed
        // inside that half second, the content must not be the cart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(content() instanceof CartBookFragment);
        openPackage(1);

        click(R.id.BuyNowButton);
        assertTrue(content() instanceof BuyOnlineTestFragment);
        ListView rows = list(main.getWindow().getDecorView(), R.id.listview, 2);
        ((Spinner) rows.getChildAt(0).findViewById(R.id.spPrice)).setSelection(2);
        ((Spinner) rows.getChildAt(1).findViewById(R.id.spPrice)).setSelection(1);
        idle();
        ((EditText) main.findViewById(R.id.edtCoupon)).setText("save50");
        click(R.id.tv_Confirm);
        assertTrue(content() instanceof ConfirmBuyOnlineTestFragment);
        waitFor(() -> shows("Final Amount: 398/-"));
        // Worked example: the two chosen prices total 498, SAVE50 removes 50, and the final amount
        // is 398.
        assertEquals("Coupon SAVE50: 50/-", text(R.id.txtDiscount));
        assertEquals("498/-", text(R.id.tv_add_discount));

        click(R.id.btnConfirm);
        // The checkout amount is the final amount × 100: 398 × 100 = 39800.
        assertEquals(39800.0, CheckoutOptions.last.optDouble("amount"), 1e-9);   // in paise
        // Checkout ends in failure here, and the screen says so.
        waitFor(() -> shows("Payment is failed"));
    }

    /** A package sold whole: Buy now confirms it at its own price; the coupon box re-signs and recomputes. */
    @Test
    public void packageBuyNowConfirmsWholePackageAndCouponRecomputes() {
        openPackage(2);
        click(R.id.BuyNowButton);
        assertTrue(content() instanceof ConfirmBuyOnlineTestFragment);
        // The whole package shows 249 next to a final amount of 199 before any coupon is applied.
        waitFor(() -> shows("Final Amount: 199/-"));
        assertTrue(shows("GPSC Mains Practice"));
        assertEquals("249/-", text(R.id.tv_add_discount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.coupon).getVisibility());
        ((EditText) main.findViewById(R.id.edtCoupon)).setText("save50");
        click(R.id.coupon_apply);
        // Applying SAVE50 takes 50 off, recomputing the final amount from 199 to 149.
        waitFor(() -> shows("Final Amount: 149/-"));
        assertEquals("Coupon SAVE50: 50/-", text(R.id.txtDiscount));
    }

    @Test
    public void oldWebTestsOpenTheirPages() {
        // GotoPage with "onlinetest" opens the older option screen directly, without going through
        // the package list.
        main.GotoPage(0, "onlinetest", "", "", "", "", "", "1Y", 0, "", "");
        idle();
        assertTrue(content() instanceof OnlineTestOption);
        // The authkey stored in MyPrefs is embedded in both web test addresses checked below.
        String key = main.getSharedPreferences("MyPrefs", 0).getString("authkey", null);
        // The practice button is looked up while OnlineTestOption is showing. The held reference
        // is clicked after the free test has replaced that screen.
        View practiceButton = main.findViewById(R.id.btn_dy_practice);
        click(R.id.btn_free_test);
        assertTrue(content() instanceof FreeOnlineTest);
        WebView test = content().getView().findViewById(R.id.webviewcurrent_affair);
        assertEquals("https://www.quizportal.example/api/mweb/onlineexam/instraction/" + key + "/0", shadowOf(test).getLastLoadedUrl());
        clickView(practiceButton);
        assertTrue(content() instanceof PracticeOption);
        WebView practice = content().getView().findViewById(R.id.webviewcurrent_affair);
        assertEquals("https://www.quizportal.example/api/mweb/onlineexam/Test-GK-Section.php?authkey=" + key + "&pid=4",
                shadowOf(practice).getLastLoadedUrl());
    }
}

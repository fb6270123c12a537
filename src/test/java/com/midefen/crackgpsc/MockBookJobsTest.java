/*
 * Robolectric tests that walk through the older and newer mock tests, the native books, the cart
 * with its checkout, and the custom books. Each test begins on Home with the profile done. Small
 * helpers hide the waiting: screen waits for a content fragment of a given class with a view, list
 * waits for an adapter with an exact row count, and row clicks one row. layout measures a view at
 * 1080 px wide so that its rows get created. The payment paths end in a failure message, and
 * CheckoutOptions.last is read for the amount and order sent to the last checkout.
 */
package com.midefen.crackgpsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.CustomBook.CustomBookFragment;
import com.midefen.crackgpsc.MockTest.Model.MockTestAllQuestionFragment;
import com.midefen.crackgpsc.MockTest.Model.MockTestViewAll;
import com.midefen.crackgpsc.MockTest.MockTestFragment;
import com.midefen.crackgpsc.MockTest.QuestionFragment;
import com.midefen.crackgpsc.MockTestNew.ConfirmBuyMockTestFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestEndExam;
import com.midefen.crackgpsc.MockTestNew.MockTestListFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestPackageFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestAllQuestionFragment;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Checkout.CheckoutActivity;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.book.NativeBook.BooksDetailFragment;
import com.midefen.crackgpsc.book.NativeBook.NewPurchaseBookFragment;
import com.midefen.crackgpsc.webview.Webview;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.razorpay.PaymentData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The mock test and book jobs, from the Home tiles and the toolbar cart, against the stub server (stubs/data/mockbook). */
public class MockBookJobsTest extends AppTest {

    /**
     * Runs before each test, so every test starts from a freshly started app with a completed
     * profile.
     */
    @Before
    public void start() {
        presetProfileDone();
        startApp();
    }

    /**
     * The generic return type lets callers assign the result to any view type without a cast.
     * requireView throws if the current content fragment has no view yet, so call this only after
     * screen.
     */
    private <T extends View> T f(int id) {
        return content().requireView().findViewById(id);
    }

    /**
     * The fragment is waited on for both its type and its view, because it can be current before
     * its view exists. Returning the cast fragment lets callers read its arguments.
     */
    private <T> T screen(Class<T> c) {
        waitFor(() -> c.isInstance(content()) && content().getView() != null);
        return c.cast(content());
    }

    private AdapterView<?> list(int id, int rows) {
        // f is re-evaluated on every poll, since the content fragment can change. Requiring the
        // exact row count keeps a list that is still filling from matching early.
        waitFor(() -> f(id) != null && ((AdapterView<?>) f(id)).getAdapter() != null && ((AdapterView<?>) f(id)).getAdapter().getCount() == rows);
        return f(id);
    }

    private static void row(AdapterView<?> l, int pos) {
        // The row view is built through the adapter with no recycled view, so no layout pass is
        // needed. The position doubles as the row id. idle() then runs the main-looper work the
        // click posted, such as a fragment change.
        l.performItemClick(l.getAdapter().getView(pos, null, (ViewGroup) l), pos, pos);
        idle();
    }

    /** Lays the list out as on a screen, so its rows exist. */
    private static void layout(View v) {
        // The width is exact and the height at most 4000 px, enough for the short lists here.
        // layout then uses the measured height, so every row gets a bounds and a view holder.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static View item(RecyclerView rv, int pos) {
        layout(rv);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, which
        // would throw here. The layout call above is what binds it.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void inDialog(int id) {
        clickView(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static void yes() {
        // android.R.id.button1 is the positive button of a platform AlertDialog.
        clickView(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    private void answer(int option, boolean next) {
        clickView(f(option));
        if (next) clickView(f(R.id.text_next));
    }

    @Test
    public void olderMockTests() {
        clickView(main.findViewById(R.id.linear_mocktest));
        screen(MockTestFragment.class);
        // There are three tests. Row 2 is past its date and only raises a toast, while row 0 opens
        // the instructions dialog with the negative-marking note.
        AdapterView<?> tests = list(R.id.list_onlinetest_subject, 3);
        assertTrue(shows("3 Marks | "));
        row(tests, 2);
        assertEquals("Mock Test Expired", ShadowToast.getTextOfLatestToast());
        row(tests, 0);
        assertTrue(shows("0.25 mark is cut"));
        inDialog(R.id.text_ok);
        screen(QuestionFragment.class);
        waitShows("first Chief Minister");
        assertTrue(f(R.id.text_option1).getWidth() > 0);   // the option's text has room beside "A. "
        assertTrue(!f(R.id.text_daily_answer).isShown() && !f(R.id.answer).isShown());   // the answer stays hidden
        answer(R.id.linear_option2, true);   // right
        answer(R.id.linear_option1, true);   // wrong
        answer(R.id.linear_option5, false);  // skipped
        clickView(f(R.id.text_end_test));
        screen(MockTestViewAll.class);
        list(R.id.grid_finish_question, 3);
        // The Back key is delivered to the fragment's own view, and the test expects it to return
        // from the answer grid to the question being answered.
        content().requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen(QuestionFragment.class);
        assertTrue(shows("largest district"));
        clickView(f(R.id.text_end_exam));
        yes();
        screen(com.midefen.crackgpsc.MockTest.Model.MockTestEndExam.class);
        waitShows("25%");                    // the server's percentage: (1 - 0.25) of 3
        assertTrue(shows("Marks: 0.75") && shows("Negative Mark: 0.25"));
        clickView(f(R.id.btn_view_solution));
        screen(MockTestAllQuestionFragment.class);
        RecyclerView solutions = f(R.id.list_all_question);
        waitFor(() -> solutions.getAdapter() != null && solutions.getAdapter().getItemCount() == 3);
        // Laying out the solutions creates the third row, whose explanation text is then searched
        // for.
        item(solutions, 2);
        assertTrue(shows("Jivraj Mehta took office"));
    }

    @Test
    public void newerMockTests() {
        clickView(main.findViewById(R.id.linear_mocktest_new));
        screen(MockTestPackageFragment.class);
        row(list(R.id.listview_package, 2), 0);
        screen(MockTestListFragment.class);
        AdapterView<?> tests = list(R.id.list_onlinetest_subject, 2);
        row(tests, 1);                        // locked: the buy dialog
        assertTrue(shows("Full length mock tests for GPSC Prelims"));
        // A width above zero shows the buy button was laid out with room inside the dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buy_now).getWidth() > 0);
        inDialog(R.id.text_ok);
        row(tests, 0);                        // free sample, with instructions
        inDialog(R.id.text_ok);
        screen(MockTestQuestionFragment.class);
        waitShows("Article 356");
        clickView(f(R.id.linear_option1));   // a second tap on the right answer counts once
        answer(R.id.linear_option1, true);   // right
        // Score 1.0 after two taps on the right option shows the repeated tap was not counted
        // twice.
        assertEquals("1.0", ((TextView) f(R.id.text_score)).getText().toString());
        answer(R.id.linear_option1, true);   // wrong
        answer(R.id.linear_option3, false);  // right
        clickView(f(R.id.text_end_exam));
        yes();
        screen(MockTestEndExam.class);
        // Worked: 2 right minus a 0.25 cut gives 1.75 marks, and 1.75 of 3 is 58.33%.
        waitShows("58.33%");                 // stored with its signature: (2 - 0.25) of 3
        assertTrue(f(R.id.tv_Correct_Ans).getWidth() > 0);
        clickView(f(R.id.tv_review_ans));
        screen(OnlineTestAllQuestionFragment.class);
        RecyclerView review = f(R.id.list_all_question);
        waitFor(() -> review.getAdapter() != null && review.getAdapter().getItemCount() == 3);
        item(review, 2);
        assertTrue(shows("Article 356") && shows("Statue of Unity"));
        main.getSupportFragmentManager().popBackStackImmediate();
        screen(MockTestEndExam.class);
        waitShows("58.33%");                 // the result sent once is shown again
        clickView(f(R.id.btn_attempt_again));
        screen(MockTestQuestionFragment.class);
        waitShows("Article 356");

        // GotoPage with "mocktestcategory" and otherwise empty arguments opens the package list
        // directly, without the Home tile.
        main.GotoPage(0, "mocktestcategory", "", "", "", "", "", "", 0, "", "");
        screen(MockTestPackageFragment.class);
        row(list(R.id.listview_package, 2), 0);
        screen(MockTestListFragment.class);
        list(R.id.list_onlinetest_subject, 2);
        assertTrue(f(R.id.addToCart).getWidth() > 0 && f(R.id.redeemcode).getWidth() > 0);
        clickView(f(R.id.BuyNowButton));
        screen(ConfirmBuyMockTestFragment.class);
        waitShows("Final Amount: 349/-");    // 399 for the package, less the coupon MOCK50
        waitFor(() -> {   // the tests bought; suggestions
            // Both lists are measured on every poll, because their rows arrive later and their
            // texts exist only once rows are created.
            layout(f(R.id.listview));
            layout(f(R.id.required_list));
            return shows("Mock 2: Gujarat History") && shows("GPSC Prelims Test Series");
        });
        clickView(f(R.id.btnConfirm));
        // Confirming starts the payment, and this run expects it to end with the failure message.
        waitShows("Payment is failed");
    }

    private void openBook(int position) {
        ExpandableListView books = f(R.id.expandableListView);
        // The two categories must be present before a group is expanded.
        waitFor(() -> books.getExpandableListAdapter() != null && books.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(shows("GPSC Prelims") && shows("GPSC Mains"));
        books.expandGroup(0);
        layout(books);
        // In an expanded ExpandableListView the flat position 0 is the group header, so 1 and 2
        // are its first two books. performItemClick accepts a null view here.
        books.performItemClick(null, position, 0);   // a book of the first category (1 is its first)
        idle();
        screen(BooksDetailFragment.class);
    }

    @Test
    public void nativeBooks() {
        clickView(main.findViewById(R.id.linear_recruitment));
        screen(NewPurchaseBookFragment.class);
        openBook(1);
        assertTrue(shows("Special Price:  \u20B9 400") && shows("\u20B9 500") && shows("History, geography and culture"));
        clickView(((ViewGroup) f(R.id.book_number_picker)).getChildAt(2));   // quantity 2
        clickView(f(R.id.addtocart));
        ArrayList<CartItemModels> cart = MainActivity.dbHandler.getAllCartItems();
        assertEquals(1, cart.size());
        assertEquals("book", cart.get(0).getItemType());
        assertEquals("2", cart.get(0).getQuantity());
        clickView(f(R.id.buy_now));
        main.onBackPressed();   // Back within the half second closes the book and opens no cart
        // Advancing the clock by half a second lets the cart's delayed opening fall due. The book
        // list still shows afterwards, which proves Back cancelled it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        screen(NewPurchaseBookFragment.class);
        openBook(2);            // a book without images is added with no image
        clickView(f(R.id.addtocart));
        // Index 1 is the second line added, the book that has no images.
        assertEquals("", MainActivity.dbHandler.getAllCartItems().get(1).getProductImage());
        main.onBackPressed();
        screen(NewPurchaseBookFragment.class);
        openBook(1);
        clickView(f(R.id.buy_now));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));   // the cart opens after half a second
        screen(CartBookFragment.class);
        waitShows("1100");   // 2 × 400 + 300
    }

    /** A cart line as the app's add-to-cart screens write it. */
    private void inCart(String type, String id, String name, String price, String max) {
        CartItemModels m = new CartItemModels();
        m.setProductID(id);
        m.setSubjectId(id);
        m.setProductName(name);
        m.setProductDescription(name);
        m.setQuantity("1");
        m.setProductImage("http://app.example/assets/vcat_img/book.png");
        m.setActualPrice(price);
        m.setDiscountedPrice(price);
        m.setTotalPrice(price);
        m.setItemType(type);
        m.setItemValidity("1Y");
        m.setItemInStock("Yes");
        m.setMaxQuantityPerItem(max);
        m.setItemAddedDateTime("17122026_120000");
        MainActivity.dbHandler.addProduct(m, main);
    }

    private String total() {
        return ((TextView) f(R.id.totalPrice)).getText().toString();
    }

    @Test
    public void cart() {
        inCart("book", "501", "Gujarat General Knowledge", "400", "5");
        inCart("mocktest", "301", "GPSC Mock Test Series", "399", "1");
        inCart("video", "101", "GPSC Complete Video Course", "1400", "1");
        inCart("onlinetest", "OT1", "GPSC Prelims Test Series", "499", "1");
        inCart("book", "599", "Old Edition", "100", "5");             // no longer sold
        clickView(main.findViewById(R.id.cart_layout));
        screen(CartBookFragment.class);
        RecyclerView rows = f(R.id.listview_package);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // Worked: 400 + 399 + 1400 + 499 + 100 = 2798.
        assertEquals("2798", total());
        // Row 0 is book 501, whose maximum is 5. Its picker's third child raises the quantity to
        // 2, adding 400 to reach 3198.
        clickView(((ViewGroup) item(rows, 0).findViewById(R.id.number_picker)).getChildAt(2));
        assertEquals("3198", total());
        // Row 2 is the 1400 video line, so the total drops from 3198 to 1798.
        clickView(item(rows, 2).findViewById(R.id.cart_delete_btn));
        yes();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("1798", total());
        ((EditText) f(R.id.edtCoupon)).setText("SAVE10");
        clickView(f(R.id.coupon_apply));
        // SAVE10 takes ten percent off: 1798 × 0.9 = 1618.2.
        waitFor(() -> total().equals("1618.2"));
        clickView(f(R.id.proceedToCheckout));
        // The first checkout attempt drops the unsold line, leaving three rows, and raises a toast
        // naming it.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Old Edition is no longer available", ShadowToast.getTextOfLatestToast());

        clickView(f(R.id.proceedToCheckout));                           // books: the address first
        // A one-element array lets the lambda store the intent. Started intents that are not for
        // CheckoutActivity are passed over until it appears.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(CheckoutActivity.class.getName())) next[0] = i;
            return next[0] != null;
        });
        // The shadow only records the started intent, so the checkout activity is built and set up
        // from it here.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next[0]).setup().get();
        clickView(checkout.findViewById(R.id.proceedToPayment));
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.name, R.id.mobilenumber, R.id.address, R.id.city, R.id.taluka, R.id.district, R.id.pincode, R.id.state};
        String[] values = {"Asha Patel", "9876543210", "12 Station Road", "Anand", "Anand", "Anand", "388001", "Gujarat"};
        for (int i = 0; i < fields.length; i++) ((EditText) checkout.findViewById(fields[i])).setText(values[i]);
        clickView(checkout.findViewById(R.id.proceedToPayment));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Payment is failed") != null);
        // Worked: books 2 × 400 = 800, plus 399 and 499, gives 1698 rupees, or 169800 paise.
        assertEquals(169800.0, CheckoutOptions.last.optDouble("amount"), 0.001);   // 800 + 399 + 499, in paise
        checkout.finish();

        // Row 0 is the book line. Deleting it leaves 399 + 499 = 898 rupees, or 89800 paise, and
        // with no book no address is needed.
        clickView(item(rows, 0).findViewById(R.id.cart_delete_btn));  // without books: straight to the order
        yes();
        clickView(f(R.id.proceedToCheckout));
        waitShows("Payment is failed");
        assertEquals(89800.0, CheckoutOptions.last.optDouble("amount"), 0.001);
        // The checkout options carry an order id starting with "order_".
        assertTrue(CheckoutOptions.last.optString("order_id").startsWith("order_"));
        assertEquals(2, MainActivity.dbHandler.getAllCartItems().size());   // unpaid: the cart stays

        main.onPaymentSuccess("pay_1", new PaymentData("pay_1", "order_1", "sig"));   // as if the checkout answered paid
        waitShows("Payment pay_1 for order order_1 was not received");   // the server finds no payment
        assertEquals(2, MainActivity.dbHandler.getAllCartItems().size());
    }

    @Test
    public void customBooks() {
        clickView(main.findViewById(R.id.linear_online_books));
        screen(CustomBookFragment.class);
        RecyclerView grid = f(R.id.book_recyclerview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        clickView(item(grid, 0).findViewById(R.id.layout));      // CB1: the user holds it
        Webview page = screen(Webview.class);
        assertTrue(page.getArguments().getString("webviewurl").endsWith("bcode=CB1&key=k-cb1-7f3a"));
        main.getSupportFragmentManager().popBackStackImmediate();
        screen(CustomBookFragment.class);
        // After the pop the fragment's view is created anew, so the grid is fetched again instead
        // of using the stale reference.
        RecyclerView grid2 = f(R.id.book_recyclerview);
        waitFor(() -> grid2.getAdapter() != null && grid2.getAdapter().getItemCount() == 2);
        clickView(item(grid2, 1).findViewById(R.id.layout));     // CB2: no access, a voucher is asked for
        waitShows("Gujarat Current Affairs 2026");
        Dialog voucher = ShadowDialog.getLatestDialog();
        ((EditText) voucher.findViewById(R.id.vouchercode)).setText("NOT-A-CODE");
        inDialog(R.id.text_ok);
        waitShows("Invalid voucher code");                     // the server's message
        clickView(item(grid2, 1).findViewById(R.id.layout));
        // The wait is for a new dialog, distinct from the first, that has the voucher field, so
        // the valid code goes into the fresh dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != voucher && ShadowDialog.getLatestDialog().findViewById(R.id.vouchercode) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vouchercode)).setText("CB2-2026-READ");
        inDialog(R.id.text_ok);
        waitFor(() -> content() instanceof Webview);            // the book's voucher opens it with its key
        assertTrue(((Webview) content()).getArguments().getString("webviewurl").endsWith("bcode=CB2&key=k-cb2-91c4"));
    }
}

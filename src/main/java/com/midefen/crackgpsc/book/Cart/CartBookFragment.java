/*
 * Shows the cart kept in local storage, lets the user change quantities, remove items and apply a
 * coupon, then checks the cart with the server before going on to checkout or payment. On creation
 * it loads rows from dbHandler into the shared AppConstant.cartItemsList and binds them to a
 * CartItemAdapter. Each later edit writes to dbHandler first, then reloads that shared list and
 * redraws the total. Two price sources exist side by side: the update methods write dbHandler
 * totals as quantity times the item's own discounted price, while the adapter's items carry coupon
 * prices once couponSuccess is "1", and getTotalCartPrice chooses between them. Checkout runs
 * verifyCartItems, then removeItemsIfStatusIsFailed, then opens CheckoutActivity when a book is
 * present, or otherwise calls getOrderId and then MainActivity.startPaymentNew.
 */
package com.midefen.crackgpsc.book.Cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.Models.CartDetailsModel;
import com.midefen.crackgpsc.book.Cart.Models.Coupn.CouponDatum;
import com.midefen.crackgpsc.book.Cart.Models.Coupn.CouponMain;
import com.midefen.crackgpsc.book.Cart.Models.OrderMain.OrderIdMain;
import com.midefen.crackgpsc.book.Cart.Models.OrderMain.RequestOrderIdList;
import com.midefen.crackgpsc.book.Checkout.CheckoutActivity;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.travijuu.numberpicker.library.Enums.ActionEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be MainActivity, because the fragment writes to its static title, icon
 * and cart views and casts getActivity() to it to start payment.
 */
public class CartBookFragment extends Fragment {
    FragmentTransaction transaction;
    RecyclerView listview_package;
    LinearLayout try_again;
    private TextView totalPrice;
    private TextView proceedToCheckout;
    private ConstraintLayout empty_layout;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProgressBar progress;
    /**
     * Read again from the "MyPrefs" preferences before each request and falls back to an empty
     * string when no key is stored.
     */
    private String AuthKey = "";
    private TextView rs_textview;
    private DBHandler dbHandler;
    private TextView coupon_apply;
    /**
     * Holds one verification result per cart item, replaced on each successful verifyCartItems
     * response.
     */
    private List<CartDetailsModel> cartDetailsAPIResponseList = new ArrayList<>();
    /**
     * These four fields are reset at the start of every verification and filled while the results
     * are walked, so ids from an earlier attempt never carry over.
     */
    private boolean isCartHasBook = false;
    private String cartBooksIds = "";
    private ArrayList<String> cartBookIdsArrayList = new ArrayList<>();
    private String allCartIds = "";
    private ArrayList<String> allCartIdList = new ArrayList<>();
    /**
     * Counted per verification; checkout goes ahead only when the success count covers every
     * returned result.
     */
    private int itemFailedCount = 0;
    private int itemSuccessCount = 0;
    private EditText edtCoupon;
    private CartItemAdapter adapter;
    /**
     * Coupon lines from the last coupon response; each line is matched to a cart item by item
     * type, ref id against subject id, and id against product id.
     */
    private List<CouponDatum> couponData = new ArrayList<>();
    /**
     * Kept as the server's string flag; "1" makes the price code read the adapter's coupon totals
     * instead of the dbHandler totals.
     */
    private String couponSuccess = "0";
    private String orderID = "";
    /**
     * Stays empty until a coupon succeeds, and is then sent with every verification request.
     */
    private String appliedCouponCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Builds the view, binds the cart from dbHandler, shows the starting total and wires the
        // coupon, checkout and back-key actions.
        final View v = inflater.inflate(
                R.layout.fragment_book_cart, container, false);

        // A single handler is shared by this fragment and the adapter, so both edit the same
        // stored cart rows.
        dbHandler = new DBHandler(requireActivity());

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Cart Book");

        listview_package = (RecyclerView) v.findViewById(R.id.listview_package);
        try_again = (LinearLayout) v.findViewById(R.id.try_again);
        totalPrice = (TextView) v.findViewById(R.id.totalPrice);
        proceedToCheckout = (TextView) v.findViewById(R.id.proceedToCheckout);
        progress = (ProgressBar) v.findViewById(R.id.progress_cart);
        empty_layout = (ConstraintLayout) v.findViewById(R.id.empty_layout);
        rs_textview = (TextView) v.findViewById(R.id.rs_textview);
        edtCoupon = (EditText) v.findViewById(R.id.edtCoupon);
        coupon_apply = (TextView) v.findViewById(R.id.coupon_apply);


        //Changing Title text
        MainActivity.text_title.setText("Cart");
        //Resetting title typeface
        MainActivity.text_title.setTypeface(null);
        //Hiding title icon
        MainActivity.image_icon.setVisibility(View.GONE);
        //Showing cart layout
        if (MainActivity.cart_layout.isShown() != true) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }
        //Hiding refresh icon
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }


        // The list scrolls vertically and is not reversed.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listview_package.setLayoutManager(mLayoutManager);

        // The shared list must be loaded before pricing and the empty check, since both read it.
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        // Passing false sums the stored dbHandler totals, because no coupon can be active yet on a
        // new view.
        double calculateTotalPrice = getTotalCartPrice(false);
        if (calculateTotalPrice > 0) {
            // The "##.##" pattern drops trailing zeros and keeps at most two decimals, so 1234.567
            // shows as "1234.57" and 250.0 shows as "250"; the rupee prefix appears only when the
            // total is above zero.
            String totalPriceString = "" + new DecimalFormat("##.##").format(calculateTotalPrice);
            totalPrice.setText(totalPriceString);
            rs_textview.setText(": \u20B9 ");
        } else {
            totalPrice.setText("");
            rs_textview.setText("");
        }

        if (AppConstant.cartItemsList.size() <= 0) {
            empty_layout.setVisibility(View.VISIBLE);
            listview_package.setVisibility(View.GONE);
        } else {
            empty_layout.setVisibility(View.GONE);
            listview_package.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list object that AppConstant.cartItemsList points to now;
        // later reloads reassign the static field, and the adapter keeps its own items.
        adapter = new CartItemAdapter(requireContext(),
                AppConstant.cartItemsList, dbHandler, new CartItemAdapter.ListAdapterListener() {
            @Override
            public void onDeleteClickButton(int position, CartItemModels items) {
                showDeleteItemDialog(position, items);
            }

            @Override
            public void onItemQuantityClickButton(int position, int quantity, ActionEnum action) {
                CartItemModels items = AppConstant.cartItemsList.get(position);
                // Video items, and items whose subject id differs from their product id, are
                // stored by subject, so they are updated through the subject-keyed call; all other
                // items are keyed by product id and type.
                if (items.getItemType().equals("video") || !items.getSubjectId().equals(items.getProductID())) {
                    dbHandler.updateQuantityWithSubject(items.getSubjectId(), "" + quantity, items.getItemType());
                } else {
                    dbHandler.updateQuantity(items.getProductID(), "" + quantity, items.getItemType());
                }

                // Quantity is written to storage first and then to the adapter item, so both
                // places agree before totals are worked out again.
                updateQuantityInLocally(quantity, position);

                // This must run after the quantity is stored, because it reloads rows from
                // dbHandler and multiplies by the new quantity.
                updateTotalPriceBasedOnQuantity(quantity);

                // Passing true lets an active coupon's adapter totals decide the shown price.
                double calculateTotalPrice = getTotalCartPrice(true);
                if (calculateTotalPrice > 0) {
                    String totalPriceString = "" + new DecimalFormat("##.##").format(calculateTotalPrice);
                    totalPrice.setText(totalPriceString);
                    rs_textview.setText(": \u20B9 ");
                } else {
                    totalPrice.setText("");
                    rs_textview.setText("");
                }
            }
        });

        listview_package.setAdapter(adapter);

        coupon_apply.setOnClickListener(view -> {
            // A coupon is checked only when the adapter holds at least one item.
            if (adapter.getAdapterItems().size() > 0) {
                checkCoupon();
            } else {
                Toast.makeText(requireActivity(), "You don't have any items in cart", Toast.LENGTH_SHORT).show();
            }
        });

        proceedToCheckout.setOnClickListener(view -> {

            // This tests the list loaded by the last reload, not a fresh read, before starting
            // server verification.
            if (AppConstant.cartItemsList.size() > 0) {
                ArrayList<CartItemModels> cartItemsList = dbHandler.getAllCartItems();
                Gson gson = new Gson();
                String jsonCars = gson.toJson(cartItemsList);
                // Verification is asynchronous; the rest of checkout continues in its response
                // callback.
                verifyCartItems();
            } else {
                Toast.makeText(requireActivity(), "You don't have any items in cart", Toast.LENGTH_SHORT).show();
            }

        });

        //Handling back press button action
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one back press replaces the screen once
                // and not twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back goes to HomeFragment in the activity's content frame, and
                            // returning true stops the default back handling.
                            Fragment fragment = new HomeFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            return true;
                    }
                }
                return false;

            }
        });

        return v;
    }

    /**
     * Asks for confirmation before removing the item at the given position; the item is read again
     * from the shared list at that position, not taken from the passed model.
     */
    private void showDeleteItemDialog(int position, CartItemModels message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage("Are you sure you would like to remove this item from the cart?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    dialog.cancel();
                    CartItemModels items = AppConstant.cartItemsList.get(position);
                    // Uses the same subject-or-product rule as the quantity update to pick which
                    // delete call matches how the row was stored.
                    if (items.getItemType().equals("video") || !items.getSubjectId().equals(items.getProductID())) {
                        dbHandler.deleteProductItemForSubjectwise(items.getSubjectId());
                    } else {
                        dbHandler.deleteProductItem(items.productID, items.getItemType());
                    }
                    // The adapter row is removed before the shared list is reloaded, so both end
                    // up without the item.
                    adapter.deleteItem(position);

                    AppConstant.cartItemsList = dbHandler.getAllCartItems();

                    // Refreshes the cart badge in MainActivity from the stored cart after the
                    // deletion.
                    Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);

                    double calculateTotalPrice = getTotalCartPrice(true);
                    if (calculateTotalPrice > 0) {
                        String totalPriceString = "" + new DecimalFormat("##.##").format(calculateTotalPrice);
                        totalPrice.setText(totalPriceString);
                        rs_textview.setText(": \u20B9 ");
                    } else {
                        totalPrice.setText("");
                        rs_textview.setText("");
                    }

                    // The empty-cart layout replaces the list once the last item is gone.
                    if (AppConstant.cartItemsList.size() <= 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                        listview_package.setVisibility(View.GONE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                        listview_package.setVisibility(View.VISIBLE);
                    }
                })
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.setTitle(R.string.app_name);
        alert.show();
    }

    /**
     * Recomputes line totals after a quantity change, keeping coupon totals on adapter items and
     * base totals in dbHandler.
     */
    private void updateTotalPriceBasedOnQuantity(int quantity) {
        AppConstant.cartItemsList = dbHandler.getAllCartItems();

        // Adapter totals are rewritten only while a coupon is active; without one the adapter is
        // left alone and pricing reads dbHandler.
        if (adapter.getAdapterItems() != null && adapter.getAdapterItems().size() > 0 && couponSuccess.equals("1")) {
            for (int i = 0; i < adapter.getAdapterItems().size(); i++) {
                CartItemModels items = adapter.getAdapterItems().get(i);
                // An item without a coupon price keeps its own discounted price.
                String price = items.getNewDiscountPrice() != null ? items.getNewDiscountPrice() : items.getDiscountedPrice();
                // For example, quantity "3" and price "80" give 240.0, stored as the string
                // "240.0".
                double totalPrice = Double.parseDouble(items.getQuantity()) * Double.parseDouble(price);
                items.setTotalPrice(totalPrice + "");
            }
        }

        // Stored totals always use the item's own discounted price and never the coupon price, so
        // removing the coupon later still gives correct base totals.
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                CartItemModels itemModels = AppConstant.cartItemsList.get(i);
                double discountedPrice = Double.parseDouble(itemModels.getDiscountedPrice());

                double totalPrice = Double.parseDouble(itemModels.getQuantity()) * discountedPrice;
                if (itemModels.getItemType().equals("video") || !itemModels.getSubjectId().equals(itemModels.getProductID())) {
                    dbHandler.updateTotalPriceWithSubject(itemModels.getSubjectId(), totalPrice + "", itemModels.getItemType());
                } else {
                    dbHandler.updateTotalPrice(itemModels.getProductID(), totalPrice + "", itemModels.getItemType());
                }
            }
        }

    }

    /**
     * Stores the new quantity as a string on the adapter item at the given position, which is the
     * value the adapter totals multiply by.
     */
    private void updateQuantityInLocally(int quantity, int position) {
        if (adapter.getAdapterItems() != null && adapter.getAdapterItems().size() > 0) {
            CartItemModels items = adapter.getAdapterItems().get(position);
            items.setQuantity(quantity + "");
        }
    }

    /**
     * Runs after a coupon is merged, so that adapter items with a coupon price get coupon line
     * totals, while the stored totals are reset to base prices.
     */
    private void updateTotalPriceBasedOnQuantityForCoupon() {
        AppConstant.cartItemsList = dbHandler.getAllCartItems();

        if (adapter.getAdapterItems() != null && adapter.getAdapterItems().size() > 0 && couponSuccess.equals("1")) {
            for (int i = 0; i < adapter.getAdapterItems().size(); i++) {
                CartItemModels items = adapter.getAdapterItems().get(i);
                // Items that the coupon left out keep whatever total they already had.
                if (items.getNewDiscountPrice() != null) {
                    double discountedPrice = Double.parseDouble(items.getNewDiscountPrice());
                    double totalPrice = Double.parseDouble(items.getQuantity()) * discountedPrice;
                    items.setTotalPrice(totalPrice + "");
                }
            }
        }

        // This matches the stored-total pass in updateTotalPriceBasedOnQuantity, so both paths
        // leave dbHandler with the same base totals.
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                CartItemModels itemModels = AppConstant.cartItemsList.get(i);
                double discountedPrice = Double.parseDouble(itemModels.getDiscountedPrice());

                double totalPrice = Double.parseDouble(itemModels.getQuantity()) * discountedPrice;
                if (itemModels.getItemType().equals("video") || !itemModels.getSubjectId().equals(itemModels.getProductID())) {
                    dbHandler.updateTotalPriceWithSubject(itemModels.getSubjectId(), totalPrice + "", itemModels.getItemType());
                } else {
                    dbHandler.updateTotalPrice(itemModels.getProductID(), totalPrice + "", itemModels.getItemType());
                }
            }
        }

    }

    /**
     * Sends the adapter's items, the auth key and any applied coupon to the server, which returns
     * one status per item; the result is handled in removeItemsIfStatusIsFailed.
     */
    private void verifyCartItems() {

        progress.setVisibility(View.VISIBLE);
        BuyVideoStore apiInterface = ApiClientBogus.getClient().create(BuyVideoStore.class);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", 0);
        AuthKey = prefs.getString("authkey", "");

        // The adapter's items are sent, so coupon prices and local quantities go along with the
        // request.
        List<CartItemModels> items = adapter.getAdapterItems();
        // Reset before the call so that ids and the book flag reflect only this verification.
        isCartHasBook = false;
        cartBooksIds = "";
        allCartIds = "";
        allCartIdList.clear();
        cartBookIdsArrayList.clear();

        Call<List<CartDetailsModel>> apiCall = apiInterface.verifyCartItems(items, AuthKey, appliedCouponCode);
        apiCall.enqueue(new Callback<List<CartDetailsModel>>() {
            @Override
            public void onResponse(Call<List<CartDetailsModel>> call, Response<List<CartDetailsModel>> response) {
                try {
                    progress.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {
                        // Only a non-null body leads on; an empty response just hides the progress
                        // bar without a message.
                        cartDetailsAPIResponseList = response.body();
                        removeItemsIfStatusIsFailed();
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the result is logged and shown as a
                    // generic retry message.
                    Log.e("BooksList: ", "Error:" + e.getMessage());
                    Toast.makeText(requireContext(), "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<CartDetailsModel>> call, Throwable t) {
                Log.d("BooksList", "" + t.getMessage());
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the entered coupon text together with the stored cart rows and, on success, merges the
     * returned per-item prices into the adapter.
     */
    private void checkCoupon() {
        progress.setVisibility(View.VISIBLE);
        BuyVideoStore apiInterface = ApiClientBogus.getClient().create(BuyVideoStore.class);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", 0);
        AuthKey = prefs.getString("authkey", "");
        // Surrounding spaces are trimmed, so " SAVE10 " is sent as "SAVE10".
        String couponTxt = edtCoupon.getText().toString().trim();
        ArrayList<CartItemModels> items = dbHandler.getAllCartItems();

        Call<CouponMain> apiCall = apiInterface.couponCode(AuthKey, couponTxt, items);
        apiCall.enqueue(new Callback<CouponMain>() {
            @Override
            public void onResponse(Call<CouponMain> call, Response<CouponMain> response) {
                try {
                    progress.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {
                        // couponSuccess is stored before the check below, so a rejected code also
                        // turns off coupon pricing.
                        couponSuccess = response.body().getSuccess();
                        String msg = response.body().getMessage();
                        couponData = response.body().getCouponData();
                        if (couponSuccess.equals("1")) {
                            // The code echoed back by the server is the one kept for verification,
                            // not the raw text that was typed.
                            appliedCouponCode = response.body().getCouponcode();
                            mergeCouponArrayToAdapter();
                        } else {
                            // On rejection the server's own message is shown to the user.
                            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Log.e("checkCoupon: ", "Error:" + e.getMessage());
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CouponMain> call, Throwable t) {
                Log.d("checkCoupon", "" + t.getMessage());
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies coupon price, discount amount and percentage onto each adapter item that matches a
     * coupon line, then recomputes totals and the shown price.
     */
    private void mergeCouponArrayToAdapter() {

        // An empty coupon list counts as a failure even when the server reported success.
        if (couponData.size() > 0 && adapter.getAdapterItems() != null) {
            for (int i = 0; i < couponData.size(); i++) {
                CouponDatum c = couponData.get(i);
                // Coupon lines without a new discount price are skipped, so their items stay at
                // their own price.
                if (c.getNewdiscountprice() != null) {
                    for (int j = 0; j < adapter.getAdapterItems().size(); j++) {
                        CartItemModels items = adapter.getAdapterItems().get(j);
                        // All three keys must match; for example, a line with type "book", ref id
                        // "12" and id "12" updates only the book item whose subject id and product
                        // id are both "12".
                        if (c.getItemType().equals(items.getItemType()) && c.getRefId().equals(items.getSubjectId()) && c.getId().equals(items.getProductID())) {
                            items.setNewDiscountPrice(c.getNewdiscountprice());
                            items.setDiscoutedAmout(c.getDiscountedamount());
                            items.setDiscountPercentage(c.getDiscountperc());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Line totals have to be rebuilt before the total is worked out, because the coupon
            // branch of getTotalCartPrice sums the adapter totals.
            updateTotalPriceBasedOnQuantityForCoupon();

            double calculateTotalPrice = getTotalCartPrice(true);
            if (calculateTotalPrice > 0) {
                String totalPriceString = "" + new DecimalFormat("##.##").format(calculateTotalPrice);
                totalPrice.setText(totalPriceString);
                rs_textview.setText(": \u20B9 ");
            } else {
                totalPrice.setText("");
                rs_textview.setText("");
            }

        } else {
            Toast.makeText(requireContext(), "There is some error while applying coupon code, please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes every item the server rejected, collects the cart ids of all results, and moves to
     * checkout only when no item was rejected.
     */
    private void removeItemsIfStatusIsFailed() {
        itemFailedCount = 0;
        itemSuccessCount = 0;
        if (cartDetailsAPIResponseList != null && cartDetailsAPIResponseList.size() > 0) {
            for (int i = 0; i < cartDetailsAPIResponseList.size(); i++) {
                CartDetailsModel message = cartDetailsAPIResponseList.get(i);

                // A success value of "0" marks a rejected item; it is deleted from storage and
                // from the adapter, and the server's message for it is shown.
                if (message.getSuccess().equals("0")) {
                    if (message.getItemType().equals("video") || !message.getSubjectId().equals(message.getProductId())) {
                        dbHandler.deleteProductItemForSubjectwise(message.getSubjectId());
                    } else {
                        dbHandler.deleteProductItem(message.getProductId(), message.getItemType());
                    }
                    // The adapter finds the row that matches the result model, so removal does not
                    // rely on the results coming back in list order.
                    int itemPosition = adapter.getItemPosition(message);
                    adapter.deleteItem(itemPosition);

                    AppConstant.cartItemsList = dbHandler.getAllCartItems();

                    Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);
                    // After a removal the shown total comes from the stored totals, which carry no
                    // coupon prices.
                    double calculateTotalPrice = getTotalCartPrice(false);
                    if (calculateTotalPrice > 0) {
                        String totalPriceString = "" + new DecimalFormat("##.##").format(calculateTotalPrice);
                        totalPrice.setText(totalPriceString);
                        rs_textview.setText(": \u20B9 ");
                    } else {
                        totalPrice.setText("");
                        rs_textview.setText("");
                    }

                    if (AppConstant.cartItemsList.size() <= 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                        listview_package.setVisibility(View.GONE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                        listview_package.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(requireContext(), message.getMessage(), Toast.LENGTH_LONG).show();
                    itemFailedCount++;
                } else {
                    itemSuccessCount++;
                }
                // Cart ids are collected for rejected items as well, but they are used only when
                // nothing was rejected.
                allCartIdList.add(message.getCartId());
                if (message.getItemType().equals("book")) {
                    isCartHasBook = true;
                    cartBookIdsArrayList.add(message.getCartId());
                }
            }
            // Ids are joined with commas, for example "5,9,14"; cartBooksIds covers book items
            // only.
            cartBooksIds = TextUtils.join(",", cartBookIdsArrayList);
            allCartIds = TextUtils.join(",", allCartIdList);

            // Equal to the size means every result succeeded; any rejection falls through to the
            // reset below.
            if (itemSuccessCount >= cartDetailsAPIResponseList.size()) {

                // Carts that contain a book go to CheckoutActivity with both id lists and the
                // shown total; carts without books go straight to payment.
                if (!cartBooksIds.isEmpty()) {
                    Intent intent = new Intent(requireContext(), CheckoutActivity.class);
                    intent.putExtra("allCartIds", allCartIds);
                    intent.putExtra("bookCartIds", cartBooksIds);
                    intent.putExtra("totalPrice", totalPrice.getText().toString());
                    startActivity(intent);
                } else {
                    getOrderId();
                }
            } else {
                // After a rejection the coupon text and flag are cleared, so the user must check
                // out again, and pricing goes back to the stored totals.
                edtCoupon.setText("");
                couponSuccess = "0";
            }
            Log.d("CartBookFramgnet", "itemSuccessCount: " + itemSuccessCount);
            Log.d("CartBookFramgnet", "itemFailedCount: " + itemFailedCount);
        } else {
            Toast.makeText(requireContext(), "There is some issue please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for a payment order for the whole cart and, on success, passes the returned
     * order id to MainActivity to start payment.
     */
    public void getOrderId() {
        progress.setVisibility(View.VISIBLE);
        BuyVideoStore apiInterface = ApiClientBogus.getClient().create(BuyVideoStore.class);

        SharedPreferences prefs = requireActivity().getSharedPreferences("MyPrefs", 0);
        AuthKey = prefs.getString("authkey", "");
        // The request list holds exactly one entry that covers all cart ids.
        List<RequestOrderIdList> requestList = new ArrayList<>();
        RequestOrderIdList request = new RequestOrderIdList();
        // Reads the shown total, so that text must parse as a plain number at this point; the cast
        // cuts off the fraction, for example 499.5 becomes 499.
        int intVal = (int) Double.parseDouble(totalPrice.getText().toString());
        // The amount is the total times 100 and rounded, so a shown "499.5" is sent as "49950".
        request.setAmount(Math.round(Double.parseDouble(totalPrice.getText().toString()) * 100) + "");
        request.setCartId(allCartIds);
        request.setCurrency("INR");
        // The receipt joins the auth key and the comma-separated cart ids with "!".
        request.setReceipt(AuthKey + "!" + allCartIds);
        request.setPartial_payment(true);
        // The minimum first payment uses the cut-off whole total, so 499.5 gives "49900", which is
        // below the full amount of "49950".
        request.setFirst_payment_min_amount(intVal * 100 + "");
        requestList.add(request);

        Call<OrderIdMain> apiCall = apiInterface.getOrderId(AuthKey, requestList);
        apiCall.enqueue(new Callback<OrderIdMain>() {
            @Override
            public void onResponse(Call<OrderIdMain> call, Response<OrderIdMain> response) {
                try {
                    progress.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {

                        String success = response.body().getSuccess();
                        orderID = response.body().getOrderId();

                        // Only a success of "1" starts payment; every other result, including a
                        // missing body, shows the generic retry message.
                        if (success.equals("1")) {
                            ((MainActivity) getActivity()).startPaymentNew(allCartIds, "cartlist", totalPrice.getText().toString(), orderID);
                        } else {
                            Toast.makeText(requireContext(), "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(requireContext(), "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("getOrderId: ", "Error:" + e.getMessage());
                    Toast.makeText(requireContext(), "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<OrderIdMain> call, Throwable t) {
                Log.d("getOrderId", "" + t.getMessage());
                Toast.makeText(requireContext(), "There is some issue, please try again later!", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sums line totals after reloading the shared list from dbHandler; with the flag set and a
     * coupon active it sums adapter totals, otherwise it sums the stored totals.
     */
    private double getTotalCartPrice(boolean isRupeeApply) {
        double price = 0.0;
        // The reload happens on every call, so the total always follows storage even when the
        // shared list was changed elsewhere.
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        if (isRupeeApply) {
            // The coupon branch walks as many adapter items as there are stored rows and adds up
            // their totals, which were set by the coupon pass.
            if (adapter.getAdapterItems() != null && adapter.getAdapterItems().size() > 0 && couponSuccess.equals("1")) {
                for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                    CartItemModels images = adapter.getAdapterItems().get(i);
                    price += Double.parseDouble(images.getTotalPrice());
                }
            } else {
                // Totals are strings parsed as doubles; for example, rows holding "240.0" and
                // "150" add up to 390.0, and an empty cart gives 0.0.
                if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
                    for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                        CartItemModels images = AppConstant.cartItemsList.get(i);
                        price += Double.parseDouble(images.getTotalPrice());
                    }
                }
            }
        } else {
            if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
                for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                    CartItemModels images = AppConstant.cartItemsList.get(i);
                    price += Double.parseDouble(images.getTotalPrice());
                }
            }
        }
        return price;
    }

    /**
     * Nothing beyond the base behaviour happens here; the view fields still point at the destroyed
     * views until a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Shows the sections of one online-test subject as a list fetched from the server, and sends each
 * tap either into the test screens or into a purchase flow. onCreateView reads the package context
 * saved under the "OnlineTestNative" preferences and the subject id from "MyPrefs", then
 * getOnlineAllSubject fills array_section and binds it to AllSectionAdapter. A tap on an unlocked
 * section (subscribed or free) stores the section in "MyPrefs" and adds AllTestMain. A tap on a
 * locked one opens showBuyNowDialog, which either opens MainActivity's subject-wise purchase
 * screen or writes the package into the local cart database through itemAddToCart. The code shares
 * state through MainActivity's static views, AppConstant.cartItemsList and the static
 * productDetails.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.BuyOnlineTest.ConfirmBuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.CircleAnimationUtil;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.AllTestList.AllTestMain;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own list click listener, registered on list_onlinetest_section in
 * onCreateView.
 */
public class OnlineTestSectionFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView list_onlinetest_section;
    FragmentTransaction transaction;
    /**
     * deviceID and authkey are filled in getOnlineAllSubject just before the section request is
     * built.
     */
    String deviceID, authkey, final_result;
    AllSectionAdapter allSectionAdapter;
    ProgressDialog pDialog;
    public static String CurrentSubject = "";
    /**
     * Rows shown in the list; the same instance is handed to AllSectionAdapter, so an adapter
     * position indexes this list directly in onItemClick.
     */
    List<OnlineTestSectionResponseData> array_section;
    public static Double TimeinSecond;
    private ImageView no_data_icon;
    private DBHandler dbHandler;
    /**
     * Package context loaded from the "OnlineTestNative" preferences in onCreateView; a missing
     * key yields an empty string, so checks such as subjectwise.equals("1") are simply false.
     */
    public String
            subjectwise = "",
            packageTitle = "",
            txt_subject_id = "",
            duration = "",
            pkg_id = "",
            pkg_description = "",
            coupon_code = "",
            selectedSubjectID = "";

    /**
     * Read from "selectedSubjectPosition" and defaults to 0 when that key was never stored.
     */
    public int selectedSubjectPosition = 0;

    /**
     * Static, so it is read from whatever was assigned before itemAddToCart runs; when it is null
     * no cart row is written and a toast is shown instead.
     */
    public static ProductDetails productDetails;

    public static long TimerMilisecond;
    public String AuthKey = "";
    int isSubscribed = 0, isFree = 0;
    /**
     * Read by submitPackage; it starts empty, and with no entries submitPackage builds an empty
     * string and shows the "Please select Package." toast.
     */
    ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlinetest_section, container, false);
        // Clears whatever views are already in the container before this fragment's view is
        // returned, so earlier content does not stay visible underneath.
        if (container != null)
            container.removeAllViews();
        // The cart database helper is bound to the hosting activity and used by the cart methods
        // below.
        dbHandler = new DBHandler(requireActivity());

        // These are the same values later passed back to Utils.SaveOnlineTestData when a section
        // is opened, in the same order.
        SharedPreferences preferences = getActivity().getSharedPreferences("OnlineTestNative", Context.MODE_PRIVATE);
        subjectwise = preferences.getString("subject_wise", "");
        packageTitle = preferences.getString("pkg_title", "");
        txt_subject_id = preferences.getString("selectedTestID", "");
        pkg_id = preferences.getString("pkg_id", "");
        coupon_code = preferences.getString("couponcode", "");
        pkg_description = preferences.getString("pkg_description", "");
        duration = preferences.getString("pkg_duration", "");

        selectedSubjectID = preferences.getString("selectedSubjectID", "");
        selectedSubjectPosition = preferences.getInt("selectedSubjectPosition", 0);

        // The notification icon and cart layout are static MainActivity views, shown here if
        // hidden; the notification alert badge is hidden.
        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }
        if (!MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }
        if (MainActivity.notification_alert.isShown()) {
            MainActivity.notification_alert.setVisibility(View.GONE);
        }
        no_data_icon = view.findViewById(R.id.no_data_icon);
        array_section = new ArrayList<>();
        list_onlinetest_section = view.findViewById(R.id.list_onlinetest_section);

        // The section request is sent only when online; otherwise array_section stays empty and
        // the list shows nothing.
        if (AppConstant.isOnline(getActivity())) {

            // array_section was created just above, so this clear has nothing to remove here.
            array_section.clear();


            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // subject_id is null when "MyPrefs" has no such key, and it is passed to the request
            // as it is.
            String subject_id = sharedPreferences.getString("subject_id", null);
            String subject_name = sharedPreferences.getString("subject_name", null);

            // The toolbar title is changed only for a non-empty subject name, so a missing name
            // leaves the previous title.
            if (subject_name != null && !subject_name.isEmpty())
                MainActivity.text_title.setText("" + subject_name);

            getOnlineAllSubject(subject_id);
        } else {
            AppConstant.CheckInternet(getActivity());
        }


        list_onlinetest_section.setOnItemClickListener(this);

        // Listen if the device back button was clicked.
        view.setFocusableInTouchMode(true);
        // The root view must hold focus for its key listener to receive the back key.
        view.requestFocus();
        // Override onKey (handles the back button)
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press navigates once instead of again
                // on ACTION_UP.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // With the side drawer open, back closes the drawer and stays on this
                        // screen.
                        if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                            MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);
                        } else {
                            // Otherwise back replaces the content with the subject list and
                            // records the change on the back stack.
                            Fragment fragment = new OnlineTestSubjectFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        // Returning true consumes the back key so the activity's default back
                        // handling does not also run.
                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // A section is locked unless is_subscribed is 1 or is_free is "1", the same test the
        // adapter uses for the lock icon; e.g. is_subscribed 0 and is_free "0" opens the buy
        // dialog, while is_subscribed 0 and is_free "1" opens the tests.
        if (array_section.get(position).getIs_subscribed() != 1 && !array_section.get(position).getIs_free().equals("1")) {
            showBuyNowDialog();

        } else {
            String sectionname = array_section.get(position).getSectionName();
            String sectionID = array_section.get(position).getSectionId();
            // The question count is fixed at 10 here, stored both in "MyPrefs" and in the fragment
            // arguments.
            int total_question = 10;

            SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("section_id", sectionID);
            editor.putString("section_name", sectionname);
            editor.putInt("Total_question", total_question);
            // Tab_selection is reset to 0 on every section opening.
            editor.putInt("Tab_selection", 0);
            // commit writes synchronously, so these values are persisted before the fragment
            // transaction below is issued.
            editor.commit();

            Fragment fragment = new AllTestMain();

            // Writes the package context back through Utils.SaveOnlineTestData, in the same order
            // it was read from preferences in onCreateView.
            com.midefen.crackgpsc.Constants.Utils.SaveOnlineTestData(getActivity(),
                    subjectwise,
                    packageTitle,
                    txt_subject_id,
                    pkg_id,
                    coupon_code,
                    pkg_description,
                    duration,
                    selectedSubjectID,
                    selectedSubjectPosition);

            list_onlinetest1 fragOne = new list_onlinetest1();
            Bundle bundle = new Bundle();
            bundle.putInt("Total_Questions", total_question);
            // Only "Total_Questions" goes into the arguments; the section id and name travel
            // through "MyPrefs".
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            // add, not replace, keeps this fragment's view inside content_frame under AllTestMain,
            // and no back stack entry is recorded.
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commit();

        }


    }

    /**
     * Both buttons branch on subjectwise: for "1" they dismiss and open MainActivity's purchase
     * screen with the subject id, coupon, package id, position and duration; otherwise text_ok
     * animates toward the cart and adds the item, and buy_now adds the item and then opens the
     * cart.
     */
    private void showBuyNowDialog() {
        final Dialog buPpackage = new Dialog(getActivity());
        buPpackage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buPpackage.setContentView(R.layout.dialoge_buy_now_onlinetest);
        final TextView text_ok = buPpackage.findViewById(R.id.text_ok);
        final TextView buy_now = buPpackage.findViewById(R.id.buy_now);

        TextView text_title = buPpackage.findViewById(R.id.title);
        TextView text_desc = buPpackage.findViewById(R.id.description);
        text_title.setText(packageTitle);
        text_desc.setText(pkg_description);

        // The Gujarati font is loaded from assets each time the dialog is built and applied to
        // title and description.
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");
        text_title.setTypeface(type, Typeface.BOLD);
        text_desc.setTypeface(type);

        text_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (subjectwise.equals("1")) {
                    if (buPpackage != null && buPpackage.isShowing()) {
                        buPpackage.dismiss();
                    }


                    ((MainActivity) getActivity()).openBuyOnlineTestCategoreyFragment(
                            selectedSubjectID + "",
                            coupon_code,
                            pkg_id, subjectwise,
                            selectedSubjectPosition,
                            duration
                    );

                } else {
                    // The animation dismisses the dialog itself when it starts; the cart write
                    // below runs at once, without waiting for the animation to end.
                    makeFlyAnimation(text_ok, buPpackage);
                    itemAddToCart(false);
                }

            }
        });

        buy_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (subjectwise.equals("1")) {
                    if (buPpackage != null && buPpackage.isShowing()) {
                        buPpackage.dismiss();
                    }
                    ((MainActivity) getActivity()).openBuyOnlineTestCategoreyFragment(
                            selectedSubjectID + "",
                            coupon_code,
                            pkg_id, subjectwise,
                            selectedSubjectPosition,
                            duration
                    );

                } else {
                    if (buPpackage != null && buPpackage.isShowing()) {
                        buPpackage.dismiss();
                    }
                    // Passing true makes itemAddToCart open the cart screen after the row is
                    // stored.
                    itemAddToCart(true);
                }

            }
        });

        buPpackage.show();

    }

    private void makeFlyAnimation(TextView targetView, Dialog dialog) {
        // The animation uses the tapped button as its target, MainActivity.cart_layout as its
        // destination and a 300 ms move duration; dismissing in both start and end is guarded by
        // isShowing, so the second call does nothing.
        new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300).setDestView(MainActivity.cart_layout).setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).startAnimation();
    }


    private void itemAddToCart(Boolean openCart) {
        // Timestamp pattern is day, month, year, underscore, then hour, minute, second in the
        // device locale, stored as the item's added time.
        String itemDateTimeStr = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        CartItemModels cartItemModels = new CartItemModels();

        // A non-empty product id from productDetails is preferred, otherwise pkg_id; the same
        // value fills both product and subject id, so updateTotalPriceBasedOnQuantity later
        // updates this row by product id.
        if (productDetails != null && productDetails.getProductId() != null && !productDetails.getProductId().isEmpty()) {
            cartItemModels.setProductID(productDetails.getProductId());
            cartItemModels.setSubjectId(productDetails.getProductId());
        } else {
            cartItemModels.setProductID(pkg_id);
            cartItemModels.setSubjectId(pkg_id);
        }

        cartItemModels.setProductName(packageTitle);
        cartItemModels.setProductDescription(pkg_description);
        // Online-test items always go in with quantity "1", and the max quantity per item is also
        // set to "1" below.
        cartItemModels.setQuantity("1");
        cartItemModels.setProductImage("http://shop.example/assets/vcat_img/book.png");

        // All price fields come only from productDetails, so without it nothing is saved and the
        // failure toast is shown.
        if (productDetails != null) {
            cartItemModels.setActualPrice(productDetails.getOrigPrice() + "");
            cartItemModels.setDiscountedPrice(productDetails.getDiscPrice());
            cartItemModels.setItemType("onlinetest");

            // Validity comes from productDetails' key when present, otherwise from the duration
            // read from preferences.
            if (productDetails != null && productDetails.getKey() != null && !productDetails.getKey().isEmpty()) {
                cartItemModels.setItemValidity(productDetails.getKey());
            } else {
                cartItemModels.setItemValidity(duration);
            }
            cartItemModels.setItemInStock("Yes");
            cartItemModels.setMaxQuantityPerItem("1");
            cartItemModels.setItemAddedDateTime(itemDateTimeStr);
            // The list is reloaded before getTotalCartPrice runs, and that method reloads it again
            // itself.
            AppConstant.cartItemsList = dbHandler.getAllCartItems();

            // TotalPrice first holds the current sum of all stored rows' total prices, computed
            // before this item is inserted.
            cartItemModels.setTotalPrice(getTotalCartPrice() + "");

            dbHandler.addProduct(cartItemModels, requireActivity());

            // The list is reloaded after the insert so the cart counter badge reflects the new
            // row.
            AppConstant.cartItemsList = dbHandler.getAllCartItems();
            com.midefen.crackgpsc.Constants.Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);

            // Recomputes every stored row's total as quantity times discounted price, including
            // the row just added.
            updateTotalPriceBasedOnQuantity();

            if (openCart) {
                // After 500 ms the content is replaced with CartBookFragment, added to the back
                // stack under the fragment manager's class name as tag.
                new Handler().postDelayed(() -> {
                    Fragment fragment = new CartBookFragment();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    String tag = fm.getClass().getName();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    ft.addToBackStack(tag);
                    ft.commit();
                }, 500);
            }
            // Returning here skips the failure toast, which is reached only when productDetails is
            // null.
            return;
        }
        Toast.makeText(requireContext(), "There is some issue while adding the item, Please try again later!", Toast.LENGTH_SHORT).show();

    }

    /**
     * For each row, total equals quantity times discounted price; e.g. quantity "2" and price
     * "150" give 300.0, stored as "300.0". Parsing throws NumberFormatException for a non-numeric
     * string.
     */
    private void updateTotalPriceBasedOnQuantity() {
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                CartItemModels cartItemModels = AppConstant.cartItemsList.get(i);

                double updatedItemQueantity = Double.parseDouble(cartItemModels.getQuantity());
                double Price = Double.parseDouble(cartItemModels.getDiscountedPrice());
                double totalItemPrice = updatedItemQueantity * Price;

                // Non-video rows whose subject id equals the product id are updated by product id;
                // video rows and rows with differing ids are updated by subject id.
                if (!cartItemModels.getItemType().equals("video") && cartItemModels.getSubjectId().equals(cartItemModels.getProductID())) {
                    dbHandler.updateTotalPrice(cartItemModels.getProductID(), "" + totalItemPrice, cartItemModels.getItemType());
                } else {
                    dbHandler.updateTotalPriceWithSubject(cartItemModels.getSubjectId(), "" + totalItemPrice, cartItemModels.getItemType());
                }
            }
        }
    }

    /**
     * Sums the stored TotalPrice of every cart row; e.g. rows "200.0" and "300.0" give 500.0, and
     * a null or empty list gives 0.0.
     */
    private double getTotalCartPrice() {

        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        double grandTotal = 0.0;
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                grandTotal = grandTotal + Double.parseDouble(AppConstant.cartItemsList.get(i).getTotalPrice());
            }
        }
        return grandTotal;
    }


    /**
     * Joins entries as id~key separated by "!", e.g. ids 5 and 7 with keys a and b give "5~a!7~b".
     * The loop stops at the first entry without a key and keeps the entries before it, so a
     * keyless first entry leads to the toast.
     */
    private void submitPackage() {
        if (confirmBuyArraylist != null) {
            String selectedPkg = "";
            for (int i = 0; i < confirmBuyArraylist.size(); i++) {
                VideoBuyModel videoBuyModel = confirmBuyArraylist.get(i);
                String tmp = "" + videoBuyModel.getId();
                if (videoBuyModel.getVideopriceKey() != null && !videoBuyModel.getVideopriceKey().isEmpty()) {
                    tmp += "~" + videoBuyModel.getVideopriceKey();
                } else {
                    break;
                }
                if (selectedPkg.isEmpty()) {
                    selectedPkg = tmp;
                } else {
                    selectedPkg = selectedPkg + "!" + tmp;
                }
            }
            Log.d("SELECTED", selectedPkg);
            if (!selectedPkg.isEmpty()) {
                confirmPurchase(selectedPkg);
            } else {
                Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Base64-encodes the package string twice (no padding, no wrapping), then hashes the encoded
     * value + "!" + Constant.salt + coupon + "!" + auth key with Utils.md5; the salt and coupon
     * are joined with no separator between them.
     */
    private void confirmPurchase(String selectedPkg) {
        SharedPreferences spf = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = spf.getString("authkey", "");
        String encrypt1 = Base64.encodeToString(selectedPkg.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String encryptedAuthTkn = Base64.encodeToString(encrypt1.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String coupon = coupon_code;
        String decryptedAuthTokn = encryptedAuthTkn + "!" + Constant.salt
                + coupon + "!" + AuthKey;
        String secretKey = com.midefen.crackgpsc.Constants.Utils.md5(decryptedAuthTokn);
        // The double-encoded package string, not the raw one, is what the confirm screen receives
        // as the selected package.
        openConfirmBuyTestCategoreyFragment(AuthKey,
                encryptedAuthTkn, coupon,
                secretKey);
    }

    /**
     * Copies the package fields into ConfirmBuyOnlineTestFragment's static fields before showing
     * it; the bundle carries only Selpkg, Coupon and Secret, and the replace is not added to the
     * back stack.
     */
    private void openConfirmBuyTestCategoreyFragment(String authKey, String selPkg, String coupon, String secret) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ConfirmBuyOnlineTestFragment();

        ConfirmBuyOnlineTestFragment.subjectwise = subjectwise;
        ConfirmBuyOnlineTestFragment.packageTitle = packageTitle;
        ConfirmBuyOnlineTestFragment.txt_subject_id = txt_subject_id;
        ConfirmBuyOnlineTestFragment.duration = duration;
        ConfirmBuyOnlineTestFragment.pkg_description = pkg_description;
        ConfirmBuyOnlineTestFragment.pkg_id = pkg_id;
        ConfirmBuyOnlineTestFragment.coupon_code = coupon_code;

        Bundle bundle = new Bundle();
        bundle.putString("Selpkg", selPkg);
        bundle.putString("Coupon", coupon);
        bundle.putString("Secret", secret);
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }


    // Loads the section list of the given subject
    private void getOnlineAllSubject(String subject_id) {
        // The progress dialog cannot be cancelled by the user; each callback branch dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        deviceID = Utils.GetEncodedDeviceID(getActivity());
        ExamAPI topicAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // authkey is null when "MyPrefs" has no "authkey" entry, and it is sent as it is.
        authkey = preferences.getString("authkey", null);

        // The request carries auth key, subject id, device id and package id, and runs
        // asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // views can be touched here.
        Call<OnlineTestSectionConstant> call = topicAPI.getSectionList(authkey, subject_id, deviceID, pkg_id);
        call.enqueue(new Callback<OnlineTestSectionConstant>() {
            @Override
            public void onResponse(Call<OnlineTestSectionConstant> call, Response<OnlineTestSectionConstant> response) {
                if (response != null) {
                    if (response.body() != null) {
                        String data_success = response.body().getSuccess();

                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // Only a success value of "1" fills the list; any other value shows a
                        // toast and leaves the list as it was.
                        if (data_success.equals("1")) {
                            List<OnlineTestSectionResponseData> array_sectionC = response.body().getSectionCategories();
                            // An empty section list hides the list and shows the no-data icon.
                            if (array_sectionC.size() == 0) {
                                list_onlinetest_section.setVisibility(View.GONE);
                                no_data_icon.setVisibility(View.VISIBLE);

                            } else {
                                for (int i = 0; i < array_sectionC.size(); i++) {
                                    String sectionid = array_sectionC.get(i).getSectionId();
                                    String sectionName = array_sectionC.get(i).getSectionName();
                                    String sf = array_sectionC.get(i).getSf();
                                    // A count of "0" becomes an empty string and null stays null;
                                    // the adapter hides the count for both.
                                    String totalQuestions = (array_sectionC.get(i).getTotalquestion() != null && array_sectionC.get(i).getTotalquestion().equals("0")) ? "" : array_sectionC.get(i).getTotalquestion();
                                    // A missing subscribed-till date is stored as an empty string.
                                    String subscribedTill = (array_sectionC.get(i).getSubscribedTill() == null) ? "" : array_sectionC.get(i).getSubscribedTill();
                                    String isFree = array_sectionC.get(i).getIs_free().equals("") ? "" : array_sectionC.get(i).getIs_free();
                                    int isSubscribed = array_sectionC.get(i).getIs_subscribed() == 0 ? 0 : array_sectionC.get(i).getIs_subscribed();
                                    OnlineTestSectionResponseData list_value;
                                    list_value = new OnlineTestSectionResponseData();
                                    list_value.setSectionId(sectionid);
                                    list_value.setSectionName(sectionName);
                                    list_value.setTotalquestion(totalQuestions);
                                    list_value.setSubscribedTill(subscribedTill);
                                    list_value.setIs_free(isFree);
                                    list_value.setIs_subscribed(isSubscribed);
                                    list_value.setSf(sf);
                                    // Rows are appended to the list created in onCreateView, which
                                    // is cleared only there.
                                    array_section.add(list_value);

                                }

                                // The adapter receives the same list reference, keeping list
                                // positions aligned with array_section.
                                allSectionAdapter = new AllSectionAdapter(getActivity(),
                                        array_section);
                                list_onlinetest_section.setAdapter(allSectionAdapter);

                            }


                        } else {
                            Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Retrofit gives a null body for non-success HTTP codes; that case is
                        // shown as no data.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        no_data_icon.setVisibility(View.VISIBLE);
                        list_onlinetest_section.setVisibility(View.GONE);
                    }
                } else {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    no_data_icon.setVisibility(View.VISIBLE);
                    list_onlinetest_section.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<OnlineTestSectionConstant> call,
                                  Throwable t) {
                // A network or conversion failure is also shown as the no-data state.
                no_data_icon.setVisibility(View.VISIBLE);
                list_onlinetest_section.setVisibility(View.GONE);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });

    }

    public void openQuestionDialoge() {

        // Shows the dialoge_temp layout with no title and a transparent window background; no
        // buttons are wired up here.
        final Dialog setdialoge = new Dialog(getActivity());
        setdialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setdialoge.setContentView(R.layout.dialoge_temp);
        setdialoge.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        setdialoge.show();
    }


    //  all section adapter
    public class AllSectionAdapter extends BaseAdapter {
        public Context context;
        List<OnlineTestSectionResponseData> array_list;

        /**
         * Keeps the list by reference, not as a copy.
         */
        public AllSectionAdapter(Context c,
                                 List<OnlineTestSectionResponseData> array_list) {
            this.context = c;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            // One row per section in the list.
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the section object; onItemClick reads
            // array_section directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Builds the row for one section; locked sections show the lock icon
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View grid;

            // A recycled row is reused; otherwise the row layout is inflated without a parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid = new View(context);
                grid = inflater.inflate(R.layout.text_onlinetest_section, null);
            } else {
                grid = (View) convertView;
            }

            TextView txt_subject = grid.findViewById(R.id.text_subject_name);
             TextView question_count = grid.findViewById(R.id.question_count);
            ImageView arrow = grid.findViewById(R.id.arrow);
            ImageView ic_lock = grid.findViewById(R.id.ic_lock);

            txt_subject.setText(array_list.get(position).getSectionName());

             // Sections whose sf is "t2" (any case) use the titletwo.ttf font and a light black
             // colour; the else branch resets the typeface, because a recycled row may still carry
             // that font.
             if (array_list.get(position).getSf().equalsIgnoreCase("t2")) {
                txt_subject.setTypeface(Typeface.createFromAsset(context.getAssets(), "titletwo.ttf"), Typeface.NORMAL);
                txt_subject.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
            } else {
                txt_subject.setTypeface(null);
            }

            String totalQuestion = array_list.get(position).getTotalquestion();
            // The count is hidden when null, empty or "0"; e.g. "25" shows as "25 Ques".
            if (totalQuestion == null || totalQuestion.isEmpty() || totalQuestion.equals("0")) {
                question_count.setVisibility(View.GONE);
            } else {
                question_count.setVisibility(View.VISIBLE);
                question_count.setText(array_list.get(position).getTotalquestion() + " Ques");

            }

            // Same locked rule as onItemClick: locked rows show the lock icon instead of the
            // arrow.
            if (array_list.get(position).getIs_subscribed() != 1 && !array_list.get(position).getIs_free().equals("1")) {
                arrow.setVisibility(View.GONE);
                ic_lock.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.VISIBLE);
                ic_lock.setVisibility(View.GONE);
            }


            return grid;
        }
    }


}

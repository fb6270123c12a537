/*
 * Shows the subjects of one online-test package, loaded from the server by package id, and offers
 * the ways to buy that package. onCreateView reads the package state from the "OnlineTestNative"
 * preferences, adjusts the shared toolbar views held statically on MainActivity, builds the
 * purchase list from the selected test ids and, when online, calls fillList, whose Retrofit
 * callback fills the list, stores productDetails and shows or hides the buy buttons. Tapping a
 * subject saves it to preferences and opens either the test list or the section screen. The cart
 * buttons write a row through DBHandler and recompute every row's total, and they can add nothing
 * until a response has supplied productDetails. Buy Now either opens the category purchase screen
 * or builds a signed package string for the confirm screen.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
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
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineTestSubjectFragment extends Fragment implements AdapterView.OnItemClickListener {

    TextView BuyNowButton, addToCart, buy_now, redeemcode;
    ListView list_onlinetest_subject;
    ImageView img_oops;
    AllSubjectAdapter allSubjectAdapter;
    ProgressDialog pDialog;
    /**
     * Defaults of "*" never reach use: onCreateView overwrites each of these with the stored
     * preference, which is "" when the key is absent.
     */
    public String selectedTestID ="*",pkg_id ="*", coupon_code="*", pkg_description="*",duration="*",subjectwise ="*",packageTitle="*";
    String final_result;
    List<OnlineTestSubjectResponseData> array_subject;
    String deviceID = "";
    FragmentTransaction transaction;
    /**
     * One entry per comma-separated id in selectedTestID, each carrying the package duration as
     * its price key; built in onCreateView and read only by submitPackage.
     */
    private ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();
    String authkey;
    private String AuthKey = "";
    private int is_subscribed = 0;
    /**
     * Stays null until a subject-list response includes product details; itemAddToCart refuses to
     * add anything while it is null, and it is also handed statically to
     * OnlineTestSectionFragment.
     */
    private ProductDetails productDetails = null;
    /**
     * Replaced by the response list, the same object given to the adapter, so a list position in
     * onItemClick indexes the row that was tapped.
     */
    private List<OnlineTestSubjectResponseData> categories;
    private DBHandler dbHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onlinetest_subject, container, false);
        dbHandler=new DBHandler(requireActivity());

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Online Test Native");
        // Clears views left in the container before this fragment's view is attached to it.
        if (container != null) {
            container.removeAllViews();
        }
        SharedPreferences shared = getActivity().getSharedPreferences("OnlineTestNative", Context.MODE_PRIVATE);
        subjectwise = (shared.getString("subject_wise", ""));
        packageTitle = (shared.getString("pkg_title", ""));
        selectedTestID = (shared.getString("selectedTestID", ""));
        pkg_id = (shared.getString("pkg_id", ""));
        coupon_code = (shared.getString("couponcode", ""));
        pkg_description = (shared.getString("pkg_description", ""));
        duration = (shared.getString("pkg_duration", ""));

        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }
        // The notification icon and cart badge are shown here because other screens may hide them;
        // the cart badge is also the target of the add-to-cart animation.
        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }
        if (!MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }
        if (packageTitle.equals("")) {
            MainActivity.text_title.setText("Online Test");
        } else {
            MainActivity.text_title.setText(packageTitle);
        }
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);
        array_subject = new ArrayList<>();
        categories = new ArrayList<>();
        list_onlinetest_subject = (ListView) rootView.findViewById(R.id.list_onlinetest_subject);
        BuyNowButton = (TextView) rootView.findViewById(R.id.BuyNowButton);
        addToCart = (TextView) rootView.findViewById(R.id.addToCart);
        buy_now = (TextView) rootView.findViewById(R.id.buy_now);
        redeemcode = (TextView) rootView.findViewById(R.id.redeemcode);

        list_onlinetest_subject.setVisibility(View.VISIBLE);
        img_oops = (ImageView) rootView.findViewById(R.id.img_oops);
        img_oops.setVisibility(View.GONE);
        // With no connection the list is never requested, so categories stays empty and the buy
        // buttons keep their layout visibility.
        if (AppConstant.isOnline(getActivity())) {
            array_subject.clear();
            categories.clear();
            fillList();
        } else {
            AppConstant.CheckInternet(getActivity());
        }
        BuyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subject-wise package ("1") goes to the category purchase screen with the
                // coupon, package id and duration; any other value buys the whole package through
                // submitPackage.
                if (subjectwise.equals("1")) {
                    ((MainActivity) getActivity()).openBuyOnlineTestCategoreyFragment("", coupon_code, pkg_id, subjectwise, 0, duration);
                } else {
                    submitPackage();
                }
            }
        });



        // Add to cart animates a copy of the button toward the cart badge and stays on this
        // screen; Buy now adds the same item and then opens the cart.
        addToCart.setOnClickListener(v -> {
            makeFlyAnimation(addToCart);
            itemAddToCart(false);
        });
        buy_now.setOnClickListener(v -> {
            itemAddToCart(true);
        });
        redeemcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content frame with the redeem-code screen under the back-stack name
                // "onlineTestPackage", so Back returns here.
                RedeemCodeActivity redeemCodeActivity = new RedeemCodeActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, redeemCodeActivity);
                transaction.addToBackStack("onlineTestPackage");
                transaction.commit();
            }
        });
        // Splitting an empty id string still yields one element, so the list then holds a single
        // entry with an empty id, e.g. "12,15" gives two entries and "" gives one.
        String [] split = selectedTestID.split(",");
        confirmBuyArraylist.clear();
        for ( int i=0;i<split.length;i++) {
            VideoBuyModel videoBuyModel = new VideoBuyModel();
            videoBuyModel.setId(split[i]);
            videoBuyModel.setVideopriceKey(duration);
            confirmBuyArraylist.add(videoBuyModel);
        }
        list_onlinetest_subject.setOnItemClickListener(this);

        // The root view must be focusable and focused to receive the hardware Back key through the
        // listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Back is consumed: it closes an open drawer first, otherwise
                // it replaces this screen with the package list; every other event returns false
                // so normal handling continues.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {

                        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);

                    } else {
                        try {
                            PackageFragmentOnlineTest packageFragmentOnlineTest = new PackageFragmentOnlineTest();
                            // Errors from the transaction (for example a detached fragment with no
                            // manager) are caught and dropped, leaving the screen unchanged.
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, packageFragmentOnlineTest);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }

                    return true;

                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    private void makeFlyAnimation(TextView targetView) {
        // Moves the target view's image to MainActivity.cart_layout over 300 ms; the listener's
        // callbacks are empty, so nothing waits for the animation to finish.
        new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300).setDestView(MainActivity.cart_layout).setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).startAnimation();
    }

    /**
     * Adds this package to the local cart database, using the server product id when present and
     * the package id otherwise; without productDetails it only shows an error toast.
     */
    private void itemAddToCart(Boolean openCartPage) {
        // The timestamp pattern is day, month, year, an underscore, then hours, minutes and
        // seconds in 24-hour form.
        String itemAddedDate = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        CartItemModels cartItemModels = new CartItemModels();
        if (productDetails!=null&&productDetails.getProductId()!=null&&!productDetails.getProductId().isEmpty()){
            cartItemModels.setProductID(productDetails.getProductId());
            cartItemModels.setSubjectId(productDetails.getProductId());
        }else {
            cartItemModels.setProductID(pkg_id);
            cartItemModels.setSubjectId(pkg_id);
        }
        cartItemModels.setProductName(packageTitle);
        cartItemModels.setProductDescription(pkg_description);
        cartItemModels.setQuantity("1");
        cartItemModels.setProductImage("http://coachingapp.example/assets/vcat_img/book.png");
        if (productDetails!=null){
            cartItemModels.setActualPrice(productDetails.getOrigPrice());
            cartItemModels.setDiscountedPrice(productDetails.getDiscPrice());
            cartItemModels.setItemType("onlinetest");
            // Validity comes from the product key when the server gave one, else from the package
            // duration read from preferences.
            if (productDetails!=null&&productDetails.getKey()!=null&&!productDetails.getKey().isEmpty()){
                cartItemModels.setItemValidity(productDetails.getKey());
            }else {
                cartItemModels.setItemValidity(duration);
            }
            cartItemModels.setItemInStock("Yes");
            cartItemModels.setMaxQuantityPerItem("1");
            cartItemModels.setItemAddedDateTime(itemAddedDate);
            // The new row's total price is first set to the sum of the rows already in the cart;
            // updateTotalPriceBasedOnQuantity then rewrites every row's total, so the stored value
            // is only a placeholder until that runs.
            AppConstant.cartItemsList=dbHandler.getAllCartItems();
            cartItemModels.setTotalPrice(getTotalCartPrice()+"");
            dbHandler.addProduct(cartItemModels,requireActivity());
            AppConstant.cartItemsList=dbHandler.getAllCartItems();
            // The badge count is refreshed from the reloaded cart list after the insert, so it
            // includes the new row.
            com.midefen.crackgpsc.Constants.Utils.updateCartCounter(MainActivity.counterValuePanel,MainActivity.cartCount);
            updateTotalPriceBasedOnQuantity();
            if (openCartPage){
                // The cart opens 500 ms after the item was written, on the main thread's Handler.
                new Handler().postDelayed(() -> {
                    // Back within the delay has closed this screen; it then opens no cart.
                    if (getActivity() == null)
                        return;
                    CartBookFragment cartBookFragment=new CartBookFragment();
                    FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                    // The back-stack entry is named after the FragmentManager's class, so popping
                    // by that name returns to the screen shown before the cart.
                    String backStateName=fragmentManager.getClass().getName();
                    FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame,cartBookFragment);
                    fragmentTransaction.addToBackStack(backStateName);
                    // The app may have been left within the delay; the cart still opens.
                    fragmentTransaction.commitAllowingStateLoss();
                },500);

            }
        }else {
            Toast.makeText(requireContext(), "There is some issue while adding the item, Please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recomputes each cart row's total as quantity times discounted price, e.g. quantity "2" and
     * discounted price "199" give 398.0, stored as the string "398.0"; a non-numeric quantity or
     * price throws NumberFormatException.
     */
    private void updateTotalPriceBasedOnQuantity(){
        AppConstant.cartItemsList=dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList!=null&&AppConstant.cartItemsList.size()>0){
            for (int i=0;i<AppConstant.cartItemsList.size();i++) {
                CartItemModels cartItemModels1=AppConstant.cartItemsList.get(i);
                double calculateTotalPrice=(Double.parseDouble(cartItemModels1.getQuantity())*Double.parseDouble(cartItemModels1.getDiscountedPrice()));
                // Video rows and rows whose subject id differs from their product id are updated
                // by subject id; other rows are updated by product id, since for those the two ids
                // are equal.
                if (cartItemModels1.getItemType().equals("video")||!cartItemModels1.getSubjectId().equals(cartItemModels1.getProductID())){
                    dbHandler.updateTotalPriceWithSubject(cartItemModels1.getSubjectId(), calculateTotalPrice+"",cartItemModels1.getItemType());
                }else {
                    dbHandler.updateTotalPrice(cartItemModels1.getProductID(), calculateTotalPrice+"",cartItemModels1.getItemType());
                }
            }
        }
    }

    /**
     * Sums the stored total price of every cart row and returns 0 for an empty or null list; it
     * also refreshes AppConstant.cartItemsList as a side effect.
     */
    private double getTotalCartPrice(){
        double totalPrice=0;
        AppConstant.cartItemsList=dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList!=null&&AppConstant.cartItemsList.size()>0){
            for (int i=0;i<AppConstant.cartItemsList.size();i++){
                CartItemModels cartItemModels=AppConstant.cartItemsList.get(i);
                totalPrice+=Double.parseDouble(cartItemModels.getTotalPrice());
            }
        }
        return totalPrice;
    }

    /**
     * Joins the purchase entries as id~duration separated by "!", e.g. ids "12,15" with duration
     * "6" give "12~6!15~6". The loop stops at the first entry with no duration, so an empty
     * duration produces an empty string and the "Please select Package." toast instead of a
     * purchase.
     */
    private void submitPackage() {
        if (confirmBuyArraylist != null) {
            String selectedPackages = "";
            for (int i = 0; i < confirmBuyArraylist.size(); i++) {
                VideoBuyModel pack = confirmBuyArraylist.get(i);
                String selectedPackage = pack.getId() + "";
                if (pack.getVideopriceKey() != null && !pack.getVideopriceKey().isEmpty()) {
                    selectedPackage = selectedPackage + "~" + pack.getVideopriceKey();
                } else {
                    break;
                }
                if (selectedPackages.isEmpty()) {
                    selectedPackages = selectedPackage;
                } else {
                    selectedPackages = selectedPackages + "!" + selectedPackage;
                }
            }
            Log.d("SELECTED", selectedPackages);
            if (!selectedPackages.isEmpty()) {
                confirmPurchase(selectedPackages);
            } else {
                Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the stored auth key (empty if absent) and builds the values the confirm screen sends:
     * the doubly encoded package list, the raw coupon code and an MD5 of the package list, the
     * salt, the coupon and the auth key joined with "!".
     */
    private void confirmPurchase(String package_id) {
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = preferences.getString("authkey", "");
        String package_secret = coupon_code;
        String coupon = Constant.salt;
        // Package list is Base64-encoded twice and signed with an MD5 over the salted payload
        String encode_package_id = Base64.encodeToString(package_id.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String encode_package_package = Base64.encodeToString(encode_package_id.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String pkg_secret = encode_package_package + "!" + coupon + package_secret + "!" + AuthKey;
        String md5Pkg_secret = com.midefen.crackgpsc.Constants.Utils.md5(pkg_secret);
        openConfirmBuyTestCategoreyFragment(AuthKey, encode_package_package, package_secret, md5Pkg_secret);
    }

    /**
     * Saves the current package state back to preferences with an empty subject and index 0, then
     * replaces this screen with the confirm screen, passing the encoded package as "Selpkg", the
     * coupon as "Coupon" and the hash as "Secret".
     */
    private void openConfirmBuyTestCategoreyFragment(String AuthKey, String package_id, String coupon, String secret) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        ConfirmBuyOnlineTestFragment confirmBuyOnlineTest = new ConfirmBuyOnlineTestFragment();
        com.midefen.crackgpsc.Constants.Utils.SaveOnlineTestData(getActivity(), subjectwise, packageTitle, selectedTestID, pkg_id, coupon_code, pkg_description, duration, "", 0);
        Bundle bundle = new Bundle();
        bundle.putString("Selpkg", package_id);
        bundle.putString("Coupon", coupon);
        bundle.putString("Secret", secret);
        confirmBuyOnlineTest.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, confirmBuyOnlineTest);
        fragmentTransaction.addToBackStack("BuyVideoCategory");
        fragmentTransaction.commit();
    }

    /**
     * A subject with directtest equal to 1 skips the section list and opens its tests directly;
     * any other value goes through the section screen.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Boolean isAvailable = false;
        if (categories.get(position).getDirecttest() == 1) {
            isAvailable = true;
        }
        SetNextActivity(position, isAvailable);
    }

    private void SetNextActivity(int position, Boolean isAvailable) {

        // Reads from categories by the tapped position, so the tap must come after fillList has
        // set the list, which is the only way rows appear.
        String checkSubID = categories.get(position).getSubjectId();
        String checkSubName = categories.get(position).getSubjectName();

        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putString("subject_id", checkSubID);
        myEditor.putString("subject_name", checkSubName);
        // commit writes the subject id and name synchronously, so they are stored before the next
        // screen is created.
        myEditor.commit();

        if (isAvailable == true) {
            SharedPreferences sectionPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor sectionEditor = sectionPreferences.edit();
            // A direct test has no section, so section id and name are stored as "0" and the first
            // tab is preselected.
            sectionEditor.putString("section_id", "0");
            sectionEditor.putString("section_name", "0");
            sectionEditor.putInt("Tab_selection", 0);
            sectionEditor.commit();

            AllTestMain allTestMain = new AllTestMain();
            // indexOf returns the first element equal to the tapped one, which is position unless
            // an earlier element is equal to it.
            com.midefen.crackgpsc.Constants.Utils.SaveOnlineTestData(getActivity(), subjectwise, packageTitle, selectedTestID, pkg_id, coupon_code, pkg_description, duration, categories.get(position).getSubjectId()+"", categories.indexOf(categories.get(position)));
            Bundle bundle = new Bundle();
            bundle.putInt("is_subscribed", categories.get(position).getIsSubscribed());
            bundle.putInt("is_free", categories.get(position).getIsFree());
            bundle.putString("section_name", "0");
            allTestMain.setArguments(bundle);
            // The test list is added on top of this screen rather than replacing it, and this
            // transaction is not placed on the back stack.
            getFragmentManager().beginTransaction().add(R.id.content_frame, allTestMain).commit();

        } else {
            OnlineTestSectionFragment onlineTestSection = new OnlineTestSectionFragment();
            // Product details reach the section screen through a static field rather than the
            // bundle, so it holds whatever this screen last loaded.
            OnlineTestSectionFragment.productDetails = productDetails;
            Bundle bundle = new Bundle();
            bundle.putInt("is_subscribed", categories.get(position).getIsSubscribed());
            bundle.putInt("is_free", categories.get(position).getIsFree());
            com.midefen.crackgpsc.Constants.Utils.SaveOnlineTestData(getActivity(), subjectwise, packageTitle, selectedTestID, pkg_id, coupon_code, pkg_description, duration, categories.get(position).getSubjectId()+"", categories.indexOf(categories.get(position)));
            onlineTestSection.setArguments(bundle);
            // Unlike the direct-test path, this add is on the back stack, so Back removes the
            // section screen and shows this list again.
            getFragmentManager().beginTransaction().add(R.id.content_frame, onlineTestSection).addToBackStack(null).commit();
        }

    }

    /**
     * Requests the subject list for pkg_id with the auth key, encoded device id and app version,
     * behind a non-cancelable progress dialog.
     */
    private void fillList() {

        // This dialog is a local captured by the callbacks below; the field of the same name is
        // not set here.
        ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        deviceID = Utils.GetEncodedDeviceID(getActivity());
        ExamAPI examAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        // The auth key is null when none has been stored, and is sent as such.
        authkey = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE).getString("authkey", null);
        String versionName = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Call<OnlineTestSubjectConstant> call = examAPI.getSubjectList(authkey, deviceID, versionName, pkg_id);
        call.enqueue(new Callback<OnlineTestSubjectConstant>() {
            @Override
            public void onResponse(Call<OnlineTestSubjectConstant> call, Response<OnlineTestSubjectConstant> response) {
                if (response == null) {
                    img_oops.setVisibility(View.VISIBLE);
                } else if (response.body() == null) {
                    pDialog.dismiss();
                    img_oops.setVisibility(View.VISIBLE);
                } else {
                    String success = response.body().getSuccess();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // An empty subject list shows the empty-state image and leaves productDetails
                    // and the buy buttons untouched.
                    if (response.body().getSubjectCategories().size() == 0) {
                        img_oops.setVisibility(View.VISIBLE);
                    } else {

                        if (response.body().getProductDetails()!=null){
                            productDetails = response.body().getProductDetails();
                        }

                        try {
                            // A subscribed user sees no purchase buttons; otherwise add-to-cart,
                            // buy-now and redeem are shown, while BuyNowButton keeps its layout
                            // visibility.
                            if (response.body().getIs_subscribed() == 1) {
                                BuyNowButton.setVisibility(View.GONE);
                                addToCart.setVisibility(View.GONE);
                                buy_now.setVisibility(View.GONE);
                                redeemcode.setVisibility(View.GONE);
                            }else {
                                addToCart.setVisibility(View.VISIBLE);
                                buy_now.setVisibility(View.VISIBLE);
                                redeemcode.setVisibility(View.VISIBLE);
                            }
                            // Only a success value of "1" fills the list; any other value hides
                            // the list and shows the empty-state image.
                            if (success.equals("1")) {

                                categories = response.body().getSubjectCategories();
                                String responseData = response.body().getSubjectCategories().toString();
                                if (categories.size() == 0) {
                                    throw new DataNotGiven();
                                }
                                // The adapter is built only while the fragment is still attached,
                                // since it needs the activity as its context.
                                if (getActivity() != null) {
                                    allSubjectAdapter = new AllSubjectAdapter(getActivity(), categories);
                                    list_onlinetest_subject.setAdapter(allSubjectAdapter);
                                }
                            } else {
                                list_onlinetest_subject.setVisibility(View.GONE);
                                img_oops.setVisibility(View.VISIBLE);
                            }

                        } catch (DataNotGiven e) {
                            Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<OnlineTestSubjectConstant> call, Throwable t) {
                list_onlinetest_subject.setVisibility(View.GONE);
                BuyNowButton.setVisibility(View.GONE);
                addToCart.setVisibility(View.GONE);
                buy_now.setVisibility(View.GONE);
                redeemcode.setVisibility(View.GONE);
                img_oops.setVisibility(View.VISIBLE);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        // Restores the app title that onCreateView replaced with the package title.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    /**
     * Binds one row per subject, showing its name, question count and icon, reusing row views that
     * the ListView passes back.
     */
    public class AllSubjectAdapter extends BaseAdapter {
        public Context context;
        List<OnlineTestSubjectResponseData> array_list = new ArrayList<>();

        public AllSubjectAdapter(Context context, List<OnlineTestSubjectResponseData> array_list) {
            super();
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the index itself rather than the subject object, and getItemId
            // returns 0 for every row.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                new View(context);
                convertView = inflater.inflate(R.layout.text_onlinetest_subject, null);
            }
            TextView text_subject_name = (TextView) convertView.findViewById(R.id.text_subject_name);
            TextView text_total_test_count = (TextView) convertView.findViewById(R.id.test_count);
            ImageView list_image = (ImageView) convertView.findViewById(R.id.list_image);

            final OnlineTestSubjectResponseData drawData = array_list.get(position);
            try {
                // A count of -1 hides the count line and lets the name fill the row height,
                // centred at 18 dp; 0 shows "coming soon", 1 the singular "Question" and larger
                // counts the plural.
                if (drawData.getTotalquestion() == -1) {
                    text_total_test_count.setVisibility(View.GONE);
                    // Layout params are set on every branch because a recycled row may carry the
                    // centred, full-height layout from an earlier -1 row.
                    text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    text_subject_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    text_subject_name.setGravity(Gravity.CENTER);

                } else {
                    if (drawData.getTotalquestion() == 0) {
                        text_total_test_count.setVisibility(View.VISIBLE);
                        text_total_test_count.setText("coming soon");
                        text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else if (drawData.getTotalquestion() == 1) {
                        text_total_test_count.setVisibility(View.VISIBLE);
                        text_total_test_count.setText(drawData.getTotalquestion() + " Question");
                        text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        text_total_test_count.setVisibility(View.VISIBLE);
                        text_total_test_count.setText(drawData.getTotalquestion() + " Questions");
                        text_subject_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            } catch (Exception e) {
                String error = e.getMessage();
                Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
            }

            if (drawData.getIcon() != null && !drawData.getIcon().isEmpty()) {
                Picasso.with(context).load(drawData.getIcon()).into(list_image);
            } else {
                // Cancelling any pending load keeps an image requested for a previous use of this
                // recycled row from landing on a row with no icon.
                Picasso.with(context).cancelRequest(list_image);
                list_image.setImageDrawable(null);
            }

            text_subject_name.setText("" + array_list.get(position).getSubjectName());
            // An sf value containing "t2" switches the name to the bundled "titletwo.ttf" font in
            // the light black colour; otherwise the default typeface is restored, while the colour
            // keeps whatever the recycled row had.
            if (drawData.getSf().contains("t2")) {
                text_subject_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "titletwo.ttf"), Typeface.NORMAL);
                text_subject_name.setTextColor(context.getResources().getColor( R.color.text_color_light_black));
            } else {
                text_subject_name.setTypeface(null);
            }
            return convertView;
        }
    }

}

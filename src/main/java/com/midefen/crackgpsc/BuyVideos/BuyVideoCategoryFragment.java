/*
 * Lets the user pick video subjects, each with a price option, and then either add them to the
 * local cart or send them to a purchase confirmation screen. When the "Category_Id" argument is
 * "1" it fills a checkbox list of subjects, from the server or from the static cached list;
 * otherwise it downloads discount packages as raw JSON into a second list whose rows open a detail
 * dialog. A selection becomes "id~priceKey" pairs joined with "!", which are Base64-encoded twice,
 * signed through Utils.md5 together with the coupon and auth key, and passed as arguments to
 * ConfirmBuyVideoFragment. Several static fields (categories, selectedCatID, pkg_id, coupon and
 * the flags) are shared with other screens and keep their values when this fragment's view is
 * rebuilt.
 */
package com.midefen.crackgpsc.BuyVideos;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_adapter;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.BuyVideos.model.SubjectWiseAddToCart;
import com.midefen.crackgpsc.BuyVideos.pojo.BuyCategory;
import com.midefen.crackgpsc.BuyVideos.pojo.BuyVideoCategoryList;
import com.midefen.crackgpsc.BuyVideos.pojo.Price;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.CircleAnimationUtil;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Returning from the back stack reuses this instance and calls onCreateView again, so the instance
 * fields below keep their values between views, and the one-shot flags depend on that.
 */
public class BuyVideoCategoryFragment extends Fragment {


    Button btnConfirm;
    /**
     * Static package id sent with the category request, copied into each cart row as its product
     * id, and copied to ConfirmBuyVideoFragment.pkg_id before navigating.
     */
    public static String pkg_id = "";
    BuyVideoCategoryAdapter adapter;
    String authkey;
    private LinearLayout bottomLayout;
    private LinearLayout try_again;
    EditText edtCoupon;
    private TextView tv_test,tv_Confirm;
    private ListView listview,listView_custom;
    private Dialog myDialog;
    /**
     * Static comma-separated list of preselected category ids. It is read into
     * SelectedVideoCategoryID only on the first view an instance creates.
     */
    public static String selectedCatID ="";
    public String SelectedVideoCategoryID ="";
    /**
     * StartTimerToCheckRedirect schedules redirect on this timer, and redirect cancels it. A
     * cancelled Timer cannot be scheduled again, so it works once per instance.
     */
    Timer waitTimer = new Timer();
    public static boolean fromSubjectWise=false;
    /**
     * Static list position that ScrollListview scrolls to once the subject adapter is in place.
     */
    public static int SelectedItemPosition;
    /**
     * False until the first onCreateView. After that, later views clear SelectedVideoCategoryID
     * instead of reading selectedCatID again.
     */
    Boolean isFirstTimeVideoSelectedID=false;
    /**
     * Makes the id split into ComboSubjectVideo run only once per instance. Without it, every
     * rebuilt view would append the same ids again.
     */
    Boolean firstmixid=true;

    /**
     * redirect builds and confirms a selection only while this is true.
     * openConfirmBuyVideoCategoreyFragment sets it back to false.
     */
    public static boolean isRedirectedToConfirm = false;

    /**
     * Static cache of the last category list the server returned with success "1". While it is
     * non-null, onCreateView builds the adapter with no network call.
     */
    public static List<BuyCategory> categories = null;
    /**
     * Static, and handed to every BuyVideoCategoryAdapter built here, so all instances share its
     * contents.
     */
    public static ArrayList<VideoBuyModel> VideoBuyModelArrayList = new ArrayList<>();
    CustomPackage_adapter customPackage_adapter;
    ArrayList<CustomPackage_Model> CustomPackageArraylist=new ArrayList<>();

    private ProgressDialog pDialog = null;
    private String deviceID ="";

    /**
     * Static values. A non-empty coupon is written into the coupon field each time the view is
     * created.
     */
    public static String duration ="",coupon ="";

    /**
     * Ids split from SelectedVideoCategoryID. Two or more entries make ScrollListview scroll to
     * the end and press btnConfirm itself.
     */
    private ArrayList<String> ComboSubjectVideo = new ArrayList<String>();
    private DBHandler dbHandler;
    /**
     * Value of the "Category_Id" argument. "1" selects the subject list mode; any other value
     * selects the package list mode.
     */
    private String category_id = "";



    public BuyVideoCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_buy_video_category, container, false);
        // Makes the root view focusable in touch mode and gives it focus, so key events go to it
        // rather than to a child view.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        dbHandler = new DBHandler(requireActivity());
        myDialog = new Dialog(getActivity());

        // The fragment needs arguments that hold "Category_Id". The mode check further down calls
        // equals on this value.
        category_id = getArguments().getString("Category_Id");

        // The toolbar refresh and icon views of MainActivity are hidden only when they exist.
        if(MainActivity.image_refresh!=null)
        MainActivity.image_refresh.setVisibility(View.GONE);
        if(MainActivity.image_icon!=null)
        MainActivity.image_icon.setVisibility(View.GONE);

        // Only the first view of an instance takes over selectedCatID. Later views start with an
        // empty selection.
        if(isFirstTimeVideoSelectedID){
            SelectedVideoCategoryID ="";
        }else {
            SelectedVideoCategoryID = selectedCatID;
            isFirstTimeVideoSelectedID=true;
        }

        try {
            if(firstmixid)
            {
                // For example, "12,15" adds "12" and "15", a combo of two. An empty string still
                // splits into one empty entry, so the size stays 1.
                String [] second=SelectedVideoCategoryID.split(",");

                for(int i=0;i<second.length;i++)
                {
                    ComboSubjectVideo.add(second[i]);
                }

                firstmixid=false;
            }
        }catch (Exception e){
            e.getMessage();
        }

        // authkey is null if "MyPrefs" has no value stored for it. It is sent with the category
        // request and is part of the purchase signature.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = sharedPreferences.getString("authkey", null);

        listview = (ListView) rootView.findViewById(R.id.listview);
        listView_custom = (ListView) rootView.findViewById(R.id.listView_custom);
        btnConfirm = (Button) rootView.findViewById(R.id.btnConfirm);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayout_video);
        try_again = (LinearLayout) rootView.findViewById(R.id.try_again);
        edtCoupon = (EditText) rootView.findViewById(R.id.edtCoupon);
        tv_test = (TextView)rootView.findViewById(R.id.tv_test);
        tv_Confirm=(TextView)rootView.findViewById(R.id.tv_Confirm);

        MainActivity.text_title.setText("Buy Videos");
        MainActivity.text_title.setTypeface(null);


        // Restores the static coupon into the field. An empty coupon clears the field.
        if (!coupon.equals("")) {
            edtCoupon.setText(coupon);
        } else {
            edtCoupon.setText("");
        }

        // Rows of the package list carry a hidden type in txt_type. Each of the three known types
        // opens the same detail dialog; rows of any other type do nothing.
        listView_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_type = (TextView) view.findViewById(R.id.txt_type);
                TextView txt_subjectid = (TextView) view.findViewById(R.id.txt_subject_id);

                if (tv_type.getText().equals("SpecificSubject")) {
                    ShowDialog(view);
                } else if (tv_type.getText().equals("NoOfSubject")) {
                    ShowDialog(view);
                } else if (tv_type.getText().equals("CouponCode")) {
                    ShowDialog(view);
                }
            }

            // Reuses the single myDialog and replaces its content on every call. The dialog is
            // filled from the views of the tapped row.
            private void ShowDialog(final View view) {
                myDialog.setContentView(R.layout.custompopup);
                TextView txtclose = (TextView) myDialog.findViewById(R.id.txtclose);
                Button btn_ok = (Button) myDialog.findViewById(R.id.btn_ok);
                TextView txt_dialog_des = (TextView) myDialog.findViewById(R.id.dialog_description);

                TextView tv_dialogdiscount = (TextView) myDialog.findViewById(R.id.tv_discount);
                TextView tv_display_type = (TextView) myDialog.findViewById(R.id.tv_display_type);
                TextView tv_coupon = (TextView) myDialog.findViewById(R.id.tv_coupon);
                LinearLayout coupon_visibility = (LinearLayout) myDialog.findViewById(R.id.coupon_visibility);

                TextView tv_dialog_des = (TextView) view.findViewById(R.id.tv_description);
                TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
                TextView tv_couponcode = (TextView) view.findViewById(R.id.tv_couponcode);
                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);

                TextView txt_type = (TextView) view.findViewById(R.id.txt_type);
                TextView txt_subjectid = (TextView) view.findViewById(R.id.txt_subject_id);
                // The coupon section is shown only for "CouponCode" rows, with the code copied
                // from the row.
                if (txt_type.getText().equals("CouponCode")) {
                    coupon_visibility.setVisibility(View.VISIBLE);
                    tv_coupon.setText(tv_couponcode.getText());
                } else {
                    coupon_visibility.setVisibility(View.GONE);
                }
                // A row with discount "20" and type "Subject" shows "20%" followed by " off
                // Subject".
                tv_dialogdiscount.setText(tv_discount.getText() + "%");
                tv_display_type.setText(" off " + tv_type.getText());
                txt_dialog_des.setText(tv_dialog_des.getText());
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });


                // The OK button first closes the dialog, then checks the row type.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        if (txt_type.getText().equals("NoOfSubject")) {

                        } else if (txt_type.getText().equals("SpecificSubject")) {

                        } else if (txt_type.getText().equals("CouponCode")) {

                        }
                    }
                });


                // A transparent window background lets the custom layout's own shape show instead
                // of the default dialog frame.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                myDialog.show();
            }


        });

        // Needs a coupon before it builds anything. It also uses adapter, which is only set in
        // subject list mode.
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtCoupon.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Coupon code is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<VideoBuyModel> selectedAL = adapter.getSelectedCheckBoxList();

                    int count = adapter.getCount();
                    String SelectedAppStoreIDs = "";


                    // Selected models with ids 5 and 8 and price keys "x" and "y" give "5~x!8~y".
                    // The first pair has no leading "!".
                    for (int i = 0; i < selectedAL.size(); i++) {
                        VideoBuyModel model = selectedAL.get(i);
                        String id = "" + model.getId();
                        String videopriceIds = "";
                        // The loop stops at the first selected model without a price key, and
                        // later selections are left out. If that model comes first, the string
                        // stays empty and the toast asks for a selection.
                        if (model != null && model.getVideopriceKey() != null && !model.getVideopriceKey().isEmpty()) {
                            videopriceIds = model.getVideopriceKey();

                            String SelectedAppstoreID = id + "~" + videopriceIds;
                            if (SelectedAppStoreIDs.isEmpty()) {
                                SelectedAppStoreIDs = SelectedAppstoreID;
                            } else {
                                SelectedAppStoreIDs = SelectedAppStoreIDs + "!" + SelectedAppstoreID;
                            }
                        } else {
                            break;
                        }
                    }

                    Log.d("SELECTED", SelectedAppStoreIDs);

                    if (!SelectedAppStoreIDs.isEmpty())
                        confirmPurchase(SelectedAppStoreIDs);
                    else
                        Toast.makeText(getActivity(), "Please select any subject and duration.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Adds the checked subjects to the cart, then plays the fly-to-cart animation. Any
        // exception thrown on the way ends the click without a message, for example from a price
        // that cannot be parsed.
        btnConfirm.setOnClickListener(view -> {
            try {
                addToCart(adapter.getSelectedCheckBoxList(), adapter.getAllData());
                makeFlyAnimation(btnConfirm);

            } catch (Exception e) {
                e.getMessage();
            }
        });



        // Subject mode shows the bottom bar and hides the package list. Any other mode shows the
        // package list and loads it from the server.
        if (category_id.equals("1")) {
            bottomLayout.setVisibility(View.VISIBLE);
            tv_test.setVisibility(View.GONE);
            listView_custom.setVisibility(View.GONE);
            // The network request runs only when no cached list exists. Otherwise the cached
            // categories are bound again.
            if (categories == null)
                fillList();
            else {
                adapter = new BuyVideoCategoryAdapter(getActivity(), categories, VideoBuyModelArrayList, SelectedVideoCategoryID, ComboSubjectVideo);
                adapter.resetListFlag();
                listview.setAdapter(adapter);
            }

        } else {
            listView_custom.setVisibility(View.VISIBLE);
            // Cleared before reloading, because a view rebuilt from the back stack would otherwise
            // add the packages a second time.
            CustomPackageArraylist.clear();
            GetPackageList();
        }

        return rootView;
    }

    /**
     * Moves a circle from the given button to MainActivity.cart_layout in 300 ms. The listener
     * callbacks are empty, so the cart changes do not wait for the animation.
     */
    private void makeFlyAnimation(Button targetView) {
        new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300)
                .setDestView(MainActivity.cart_layout).setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).startAnimation();
    }

    /**
     * Matches each checked VideoBuyModel to the BuyCategory with the same Id, then to the Price
     * whose key equals its VideopriceKey. Each match becomes one cart row, and afterwards the
     * shared cart list, the counter and the stored totals are refreshed. If the selection is not
     * empty but nothing matches, nothing is added and no message is shown.
     */
    private void addToCart(ArrayList<VideoBuyModel> categoryModelList, List<BuyCategory> categoryModels) {
        String subjectId = "";
        String packageId = "";
        String name = "";
        String description = "";
        String image = "";
        String duration = "";
        String actualPrice = "";
        String discountedPrice = "";

        ArrayList<SubjectWiseAddToCart> subjectWiseAddToCarts = new ArrayList<>();
        // categoryModels must not be null whenever the selection is not empty.
        if (categoryModelList != null && categoryModelList.size() > 0) {
            for (int i = 0; i < categoryModelList.size(); i++) {
                VideoBuyModel categoryModel = categoryModelList.get(i);
                for (int j = 0; j < categoryModels.size(); j++) {
                    if (categoryModel.Id.equals(categoryModels.get(j).getId())) {
                        SubjectWiseAddToCart subjectWiseAddToCart = new SubjectWiseAddToCart();
                        subjectId = categoryModels.get(j).getId();
                        packageId = pkg_id;
                        name = categoryModels.get(j).getName();
                        description = "";
                        image = categoryModels.get(j).getIcon();
                        List<Price> priceList = categoryModels.get(j).getPrice();
                        // Reset for each matched subject so values from the previous subject do
                        // not carry over. If no price key matches, duration and both prices stay
                        // "".
                        duration = "";
                        actualPrice = "";
                        discountedPrice = "";
                        for (int k = 0; k < priceList.size(); k++) {
                            Price price = priceList.get(k);
                            // If several prices share the key, the last one in the list wins.
                            if (categoryModel.VideopriceKey.equals(price.getKey())) {
                                duration = price.getKey();
                                actualPrice = price.getOrig_price();
                                discountedPrice = price.getDisc_price();
                            }
                        }
                        subjectWiseAddToCart.setSubjectId(subjectId);
                        subjectWiseAddToCart.setPackageId(packageId);
                        subjectWiseAddToCart.setName(name);
                        subjectWiseAddToCart.setDescription(description);
                        subjectWiseAddToCart.setImage(image);
                        subjectWiseAddToCart.setDuration(duration);
                        subjectWiseAddToCart.setActualPrice(actualPrice);
                        subjectWiseAddToCart.setDiscountedPrice(discountedPrice);
                        subjectWiseAddToCarts.add(subjectWiseAddToCart);
                    }
                }
            }
            // Cart rows are stored one at a time, and each itemAddToCart call refreshes the
            // counter and totals. The refresh after the loop repeats that once more for the full
            // batch.
            if (subjectWiseAddToCarts.size() > 0) {
                for (int i = 0; i < subjectWiseAddToCarts.size(); i++) {
                    SubjectWiseAddToCart carts = subjectWiseAddToCarts.get(i);
                    itemAddToCart(carts);
                }
                AppConstant.cartItemsList = dbHandler.getAllCartItems();
                Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);
                updateTotalPriceBasedOnQuantity();
            }
        } else {
            Toast.makeText(requireContext(), "Please select any subject", Toast.LENGTH_SHORT).show();
        }
    }

    private void itemAddToCart(SubjectWiseAddToCart subjectWiseAddToCart) {
        // The timestamp is day, month and four-digit year, an underscore, then hour, minute and
        // second, written in the device locale.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        CartItemModels cartItemModels = new CartItemModels();
        cartItemModels.setProductID(subjectWiseAddToCart.getPackageId());
        cartItemModels.setSubjectId(subjectWiseAddToCart.getSubjectId());
        cartItemModels.setProductName(subjectWiseAddToCart.getName());
        cartItemModels.setProductDescription(subjectWiseAddToCart.getDescription());
        // Video rows always have quantity 1 and a maximum of 1. The validity is the chosen price
        // key.
        cartItemModels.setQuantity("1");
        cartItemModels.setProductImage(subjectWiseAddToCart.getImage());
        cartItemModels.setActualPrice(subjectWiseAddToCart.getActualPrice());
        cartItemModels.setDiscountedPrice(subjectWiseAddToCart.getDiscountedPrice());
        cartItemModels.setItemType("video");
        cartItemModels.setItemValidity(subjectWiseAddToCart.getDuration());
        cartItemModels.setItemInStock("Yes");
        cartItemModels.setMaxQuantityPerItem("1");
        cartItemModels.setItemAddedDateTime(timeStamp);
        // Starts as the sum of the totals already stored in the cart.
        // updateTotalPriceBasedOnQuantity then rewrites each row's stored total as quantity times
        // discounted price.
        cartItemModels.setTotalPrice(getTotalCartPrice() + "");
        // When the insert reports false, AppConstant.cartItemsList is not reloaded here, but the
        // counter and totals are still refreshed.
        boolean isAdded = dbHandler.addMultipleProductAtATime(cartItemModels, requireActivity());
        if (isAdded) {
            AppConstant.cartItemsList = dbHandler.getAllCartItems();
        }
        Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);
        updateTotalPriceBasedOnQuantity();
    }

    /**
     * Reloads the cart and, for each row, stores quantity × discounted price. For example, "1" and
     * "499" store "499.0". Rows that are not videos and whose subject id equals their product id
     * are updated by product id; all other rows, videos included, are updated by subject id.
     */
    private void updateTotalPriceBasedOnQuantity() {
        double totalPrice = 0.0;
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            double value = 0.0;
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                CartItemModels cartItemModels = AppConstant.cartItemsList.get(i);

                // Double.parseDouble throws NumberFormatException on an empty or non-numeric
                // string, such as a discounted price left as "" by addToCart. The exception
                // reaches the caller.
                value = (Double.parseDouble(cartItemModels.getQuantity()) * Double.parseDouble(cartItemModels.getDiscountedPrice()));

                if (!cartItemModels.getItemType().equals("video") && cartItemModels.getSubjectId().equals(cartItemModels.getProductID()))
                    dbHandler.updateTotalPrice(cartItemModels.getProductID(), value+"", cartItemModels.getItemType());
                else
                    dbHandler.updateTotalPriceWithSubject(cartItemModels.getSubjectId(), value+"", cartItemModels.getItemType());

            }
        }
    }

    /**
     * Adds up the stored TotalPrice strings of all cart rows. For example, "499.0" and "299.0"
     * give 798.0, and an empty or null cart gives 0.0. Calling it also reloads
     * AppConstant.cartItemsList.
     */
    private double getTotalCartPrice(){
        double totalPrice = 0.0;
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {
            double value = 0.0;
            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {
                CartItemModels cartItemModels = AppConstant.cartItemsList.get(i);

                value += Double.parseDouble(cartItemModels.getTotalPrice());
            }
            totalPrice = value;
        }
        return totalPrice;
    }



    /**
     * Cancels the timer first, so the periodic check acts at most once. When called from
     * StartTimerToCheckRedirect it runs on the Timer's background thread, not the main thread.
     */
    private void redirect() {
        try {
            if (waitTimer != null)
                waitTimer.cancel();

            // Builds the same "id~key!id~key" string as the coupon button, but does not require a
            // coupon.
            if (isRedirectedToConfirm) {
                ArrayList<VideoBuyModel> selectedAL = adapter.getSelectedCheckBoxList();
                int count = adapter.getCount();
                String SelectedAppStoreIDs = "";
                for (int i = 0; i < selectedAL.size(); i++) {
                    VideoBuyModel model = selectedAL.get(i);
                    String id = "" + model.getId();
                    String videopriceIds = "";
                    if (model != null && model.getVideopriceKey() != null && !model.getVideopriceKey().isEmpty()) {
                        videopriceIds = model.getVideopriceKey();
                        String SelectedAppstoreID = id + "~" + videopriceIds;
                        if (SelectedAppStoreIDs.isEmpty()) {
                            SelectedAppStoreIDs = SelectedAppstoreID;
                        } else {
                            SelectedAppStoreIDs = SelectedAppStoreIDs + "!" + SelectedAppstoreID;
                        }
                    } else {
                        break;
                    }
                }
                Log.d("SELECTED", SelectedAppStoreIDs);
                if (!SelectedAppStoreIDs.isEmpty())
                    confirmPurchase(SelectedAppStoreIDs);
                else
                    Toast.makeText(getActivity(), "Please select any subject and duration.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception is logged and shown as a long toast with its message.
            Log.e("Redirect Error", "Error " + e.getMessage());
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the asset "sampleJson.json" with a buffer sized by available() and a single read, then
     * decodes the bytes as UTF-8. An IOException gives null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("sampleJson.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * The first redirect check runs 5000 ms after scheduling and then repeats every 5000 ms until
     * redirect cancels the timer.
     */
    private void StartTimerToCheckRedirect() {


        waitTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                redirect();


            }
        }, 5000, 5000);

    }


    /**
     * Shows a progress dialog that cannot be cancelled while the category list loads. Every
     * response path and the failure path dismiss it.
     */
    private void fillList() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        try {
            // The device string is ANDROID_ID, model and brand joined by "@!". It is
            // Base64-encoded twice; with DEFAULT flags each pass ends its output with a newline,
            // so the outer pass also encodes the inner newline.
            String deviceInfo = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID) + "@!" + Build.MODEL + "@!" + Build.BRAND;
            Log.d("deviceinfo", "beforeBase64:-  " + deviceInfo.toString());
            deviceID = base64(base64(deviceInfo));
        } catch (Exception e) {
            e.getMessage();
            Log.e("Error", e.toString());
        }

        BuyVideoStore service = ApiClientBogus.getClient().create(BuyVideoStore.class);
        service.getBuyCategoryList(authkey, "1", deviceID, "1", pkg_id).enqueue(new Callback<BuyVideoCategoryList>() {
            @Override
            public void onResponse(Call<BuyVideoCategoryList> call, Response<BuyVideoCategoryList> response) {
                // A missing body counts as a failed response, just like any success value other
                // than "1".
                String success = response.body() != null ? response.body().getSuccess() : null;
                try {
                    if ("1".equals(success)) {

                        // The list is cached before its size is checked, so an empty list is
                        // cached too, and a later view binds it directly without a request.
                        categories = response.body().getCategories();

                        if (categories.size() == 0) {
                            // DataNotGiven is thrown and caught inside this method so that an
                            // empty list and a failed response share one error view and toast.
                            throw new DataNotGiven();
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            try_again.setVisibility(View.GONE);

                            adapter = new BuyVideoCategoryAdapter(getActivity(), categories, VideoBuyModelArrayList, SelectedVideoCategoryID, ComboSubjectVideo);
                            adapter.resetListFlag();
                            listview.setAdapter(adapter);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // Scrolling waits until the adapter is set, because it relies on
                            // categories and the list rows.
                            ScrollListview();

                        }
                    } else {
                        throw new DataNotGiven();
                    }
                } catch (DataNotGiven error) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    listview.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<BuyVideoCategoryList> call, Throwable t) {
                // A network failure switches to the try-again layout without a toast.
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                listview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * After 800 ms it scrolls to SelectedItemPosition. For a combo of two or more ids it then
     * scrolls to the end, and 800 ms later presses btnConfirm unless fromSubjectWise is set, which
     * adds the preselected subjects to the cart.
     */
    private void ScrollListview(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listview.smoothScrollToPosition(SelectedItemPosition);
                }catch (Exception e){
                    e.getMessage();
                }

                if(ComboSubjectVideo.size()>=2){
                    listview.smoothScrollToPosition(categories.size());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!fromSubjectWise) {
                               btnConfirm.callOnClick();
                            }
                        }
                    }, 800);
                }
            }
        }, 800);
    }

    private void GetPackageList() {
        // This local dialog hides the field of the same name, so each request dismisses its own
        // dialog.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        BuyVideoStore service = ApiClientBogus.getClient().create(BuyVideoStore.class);
        service.getPackageList("specific_subject", "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On an HTTP error response body() is null. The exception this causes lands in
                    // the catch below, which shows "Please try again".
                    String result = response.body().string();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (result != null) {

                        JSONObject response_object = new JSONObject(result);
                        // Expects an object with a "video" array. id (an int), title, type and
                        // discount are read with getX and are required; the other keys fall back
                        // to "".
                        JSONArray array = response_object.getJSONArray("video");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            CustomPackage_Model model = new CustomPackage_Model();
                            model.setId(object.getInt("id"));
                            model.setTitle(object.getString("title"));
                            model.setType(object.getString("type"));
                            if (object.has("description")) {
                                model.setDescription(object.getString("description"));
                            } else {
                                model.setDescription("");
                            }
                            if (object.has("subjects"))
                                model.setSubjectid(object.getString("subjects"));
                            else
                                model.setSubjectid("");
                            model.setDiscount(object.getString("discount"));
                            if (object.has("fromdate"))
                                model.setFromdate(object.getString("fromdate"));
                            else
                                model.setFromdate("");
                            if (object.has("displaytype")) {
                                model.setDisplaytype(object.getString("displaytype"));
                            } else {
                                model.setDisplaytype("");
                            }
                            if (object.has("todate")) {
                                model.setTodate(object.getString("todate"));
                            } else {
                                model.setTodate("");
                            }
                            if (object.has("color")) {
                                model.setColor(object.getString("color"));
                            } else {
                                model.setColor("");
                            }
                            if (object.has("couponcode")) {
                                model.setCouponcode(object.getString("couponcode"));
                            } else {
                                model.setCouponcode("");
                            }
                            // If a later entry throws, the rows already added stay in the list,
                            // but no adapter is set for them.
                            CustomPackageArraylist.add(model);
                        }

                        customPackage_adapter = new CustomPackage_adapter(getActivity(), CustomPackageArraylist);
                        listView_custom.setAdapter(customPackage_adapter);
                        bottomLayout.setVisibility(View.GONE);
                        tv_test.setText("Text set from coding");
                        tv_test.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure only logs and closes the dialog. The package list stays empty.
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * The signature input is the twice-encoded selection, "!", Constant.salt, the coupon, "!" and
     * the auth key. For example, "5~x" becomes "NX54" and then "Tlg1NA", since NO_PADDING drops
     * the "=" signs.
     */
    private void confirmPurchase(String selectedItem) {
        // Selection is Base64-encoded twice before being signed
        String encodeitem = Base64.encodeToString(selectedItem.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        encodeitem = Base64.encodeToString(encodeitem.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        // The coupon is trimmed and upper-cased before signing, so " save10 " is signed and sent
        // as "SAVE10".
        String cpn = edtCoupon.getText().toString().trim().toUpperCase();
        String Secret = Utils.md5(encodeitem + "!" + Constant.salt + cpn + "!" + authkey);

        openConfirmBuyVideoCategoreyFragment(authkey, encodeitem, cpn, Secret);
    }

    /**
     * Clears isRedirectedToConfirm so a pending timer check does not confirm a second time. Only
     * the selection, coupon and secret go into the arguments, and the package id goes through a
     * static field.
     */
    private void openConfirmBuyVideoCategoreyFragment(String authkey, String selpkg, String coupon, String secret) {
        isRedirectedToConfirm = false;

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ConfirmBuyVideoFragment assFragment = new ConfirmBuyVideoFragment();

        Bundle args = new Bundle();
        ConfirmBuyVideoFragment.pkg_id = pkg_id;

        args.putString("Selpkg", selpkg);
        args.putString("Coupon", coupon);
        args.putString("Secret", secret);
        assFragment.setArguments(args);
        fragmentTransaction.replace(R.id.content_frame, assFragment);
        // Added to the back stack under "BuyVideoCategory", so Back returns to this instance and
        // its view is built again.
        fragmentTransaction.addToBackStack("BuyVideoCategory");
        fragmentTransaction.commit();

    }


    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which pads and ends lines with newlines. It
     * returns "" if UTF-8 is not supported.
     */
    public String base64(String encode) {
        String ret = "";
        try {
            byte data[] = encode.getBytes("UTF-8");
            ret = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Shows the subjects of one video package and lets the user open a subject, buy the package, add
 * it to the cart or redeem a code. onCreateView binds the views and listeners, starts the
 * asynchronous category request in fillList and builds confirmBuyArraylist from the static package
 * fields. Package context sits in public static fields that this class only reads and copies onto
 * SubjectContentFragment and ConfirmBuyVideoFragment, so callers must set them before the view is
 * created. The category reply decides which purchase buttons show and supplies productDetails,
 * which the cart path needs before it writes anything. The purchase path encodes the selection and
 * a checksum before opening the confirm screen, while the cart path writes through DBHandler and
 * refreshes AppConstant.cartItemsList and the cart counter.
 */
package com.midefen.crackgpsc.video;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyVideos.ConfirmBuyVideoFragment;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.BuyVideos.pojo.BuyCategory;
import com.midefen.crackgpsc.BuyVideos.pojo.BuyVideoCategoryList;
import com.midefen.crackgpsc.Onlinetest.ProductDetails;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.CircleAnimationUtil;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.midefen.crackgpsc.video.api.VideoStore;
import com.facebook.appevents.AppEventsLogger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCategoryFragment extends Fragment {
    FragmentTransaction transaction;
    /**
     * Static, so it is shared by every instance; fillHorizontalList clears and refills it, and the
     * horizontal adapter holds this same list object.
     */
    public static  ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<>();
    private ListView listview;
    private List<BuyCategory> categories;
    private ProgressDialog main_list;
    private ProgressDialog pDialog_horizontal;
    /**
     * Package context: this class assigns nothing but these empty defaults, so the values must be
     * set before the view is created. txt_subject_id is a comma-separated list of subject ids and
     * duration is the price key attached to each of them.
     */
    public static  String txt_subject_id = "",pkg_id = "",coupon_code = "",pkg_description = "",duration = "";
    public static String packageTitle = "";
    public static String subjectwise = "";
    private Dialog myDialog;
    String deviceID = "", authkey;
    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private HashMap<Integer, ArrayList<DemoCategory>> categoryList;
    private int is_subscribed = 0;
    private String AuthKey = "";
    /**
     * One entry per id in txt_subject_id, each carrying duration as its price key; rebuilt in
     * onCreateView and read only by submitPackage.
     */
    private ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();
    /**
     * Gates fillHorizontalList in onCreateView; while false the recycler view stays hidden and no
     * package-list request is sent.
     */
    private boolean showHorizontalList = false;
    TextView BuyNowButton;
    LinearLayout try_again;
    /**
     * Set from the category reply when the reply has it; itemAddToCart writes nothing while this
     * is null, and subject taps pass it on to SubjectContentFragment.
     */
    private ProductDetails productDetails = null;
    TextView redeemcode,addToCart,buy_now;
    DBHandler dbHandler;
    /**
     * Turns each pair of hex digits into one byte, high digit first, so "1f" becomes 0x1f and
     * "0a1f" becomes two bytes. The input needs an even length, since each step reads charAt(i +
     * 1); Character.digit gives -1 for a non-hex character and that -1 is folded into the byte as
     * is.
     */
    public static byte[] hexStringToByteArray(String s) {

        int len = s.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        }
        return bytes;
    }

    public VideoCategoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_category,container,false);
        dbHandler = new DBHandler(getActivity());
        myDialog = new Dialog(getActivity());
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Video Section");

        // The activity's header icon, buy-now and refresh controls are hidden while this screen
        // shows; each is null-checked before use.
        if(MainActivity.image_icon!=null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if(MainActivity.image_buy_now!=null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        if(MainActivity.image_refresh!=null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();

        listview = (ListView) view.findViewById(R.id.listview);
        BuyNowButton = (TextView) view.findViewById(R.id.BuyNowButton);
        addToCart = (TextView) view.findViewById(R.id.addToCart);
        buy_now = (TextView) view.findViewById(R.id.buy_now);
        redeemcode = (TextView) view.findViewById(R.id.redeemcode);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        try_again = (LinearLayout)view.findViewById(R.id.try_again);
        // An empty packageTitle gives the plain "Videos" title; otherwise the package title goes
        // on MainActivity's title view in the Gujarati font loaded from assets.
        if (packageTitle.equals("")) {
            getActivity().setTitle("Videos");
        } else {
            String Language= "noto_sans_gujarati.ttf";

            Typeface defaultFont;
            defaultFont = Typeface.createFromAsset(getActivity().getAssets(),Language);
            MainActivity.text_title.setText(packageTitle);
            MainActivity.text_title.setTypeface(defaultFont);

        }


        // Opens SubjectVideosFragment for the tapped subject. The static package context, the
        // subject id, its index and productDetails are pushed onto SubjectContentFragment first,
        // and the bundle carries the title, id, icon and subscription flag. categories is only
        // filled by fillList's reply, so this depends on the list having been loaded.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BuyCategory bc = categories.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("subject-title", bc.getName());
                bundle.putInt("category-id", Integer.valueOf(bc.getId()));
                bundle.putString("category-icon", bc.getIcon());

                SubjectContentFragment.subjectwise = subjectwise;
                SubjectContentFragment.packageTitle = packageTitle;
                SubjectContentFragment.txt_subject_id = txt_subject_id;
                SubjectContentFragment.duration = duration;
                SubjectContentFragment.pkg_id = pkg_id;
                SubjectContentFragment.pkg_description = pkg_description;
                SubjectContentFragment.coupon_code = coupon_code;
                SubjectContentFragment.selectedSubjectID = bc.getId() + "";
                SubjectContentFragment.selectedSubjectPosition = categories.indexOf(bc);
                SubjectContentFragment.productDetails = productDetails;

                bundle.putString("", bc.getNf());
                bundle.putString("category-subscribed", bc.getIs_subscribed() + "");
                SubjectVideosFragment subjectVideosFragment = new SubjectVideosFragment();
                subjectVideosFragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, subjectVideosFragment);
                // The back-stack entry lets the back button return to this subject list.
                transaction.addToBackStack("VideoCategory");
                transaction.commit();
            }
        });

        // Subject-wise packages (subjectwise "1") go to MainActivity's buy-category screen with
        // the package id, coupon and duration; every other package is submitted straight to the
        // confirm screen through submitPackage.
        BuyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (subjectwise.equals("1")) {

                    ((MainActivity) getActivity()).openBuyVideoCategoreyFragment("", coupon_code, false, pkg_id, true, 0,duration);
                } else {


                    submitPackage();

                }

            }
        });

        // Starts the fly-to-cart animation from this button, then adds the package without leaving
        // the screen.
        addToCart.setOnClickListener(v -> {

            makeFlyAnimation(addToCart);

            itemAddToCart(false);

        });

        // Same cart write, but the true flag makes itemAddToCart open the cart screen afterwards.
        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemAddToCart(true);

            }
        });


       // Replaces this screen with the redeem-code fragment and keeps this one on the back stack.
       redeemcode.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               RedeemCodeActivity redeemCodeActivity = new RedeemCodeActivity();
               FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
               transaction.replace(R.id.content_frame, redeemCodeActivity);
               transaction.addToBackStack("VideoCategory");
               transaction.commit();
           }
       });


        // Horizontal layout for the strip of package banners.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // fillList only sends the request; its callback later updates the list and buttons bound
        // above.
        fillList();
        if (showHorizontalList) {
            mRecyclerView.setVisibility(View.VISIBLE);
            fillHorizontalList();
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // Splitting "12,15" with duration "6" gives two entries, (12, 6) and (15, 6). An empty
        // txt_subject_id still yields one entry with an empty id, because split returns a single
        // empty string. The clear is needed because this list is an instance field and
        // onCreateView runs again when the view is rebuilt from the back stack.
        String[] ToBeStored = txt_subject_id.split(",");
        confirmBuyArraylist.clear();
        for (int i = 0; i < ToBeStored.length; i++) {
            VideoBuyModel videoBuyModel = new VideoBuyModel();
            videoBuyModel.setId(ToBeStored[i]);
            videoBuyModel.setVideopriceKey(duration);
            confirmBuyArraylist.add(videoBuyModel);
        }

        return view;

    }


    /**
     * Hands CircleAnimationUtil the button as the target, MainActivity.cart_layout as the
     * destination and a 300 ms move duration; every listener callback is empty, so nothing runs
     * when the animation ends.
     */
    private void makeFlyAnimation(TextView targetView) {
        new CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300).setDestView(MainActivity.cart_layout)
                .setAnimationListener(new Animator.AnimatorListener() {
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
                })
                .startAnimation();

    }

    /**
     * Writes this package to the cart table as one "video" item with quantity 1 and a maximum of 1
     * per item, then reloads the shared cart list, the counter and the per-row totals. The id
     * comes from productDetails when it has a non-empty product id, otherwise from pkg_id;
     * validity likewise prefers productDetails' key over duration.
     */
    private void itemAddToCart(Boolean buyNowClicked) {

        // Timestamp of day, month and year, an underscore, then hours, minutes and seconds, in the
        // default locale.
        String formattedDateHeader = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

        /* add package in cart */
        CartItemModels cartModels = new CartItemModels();

        // Product id and subject id get the same value; updateTotalPriceBasedOnQuantity compares
        // the two when choosing how to update a row.
        if(productDetails!=null && productDetails.getProductId()!=null && !productDetails.getProductId().isEmpty()) {
            cartModels.setProductID(productDetails.getProductId());
            cartModels.setSubjectId(productDetails.getProductId());
        }  else {
            cartModels.setProductID(pkg_id);
            cartModels.setSubjectId(pkg_id);
        }

        cartModels.setProductName(packageTitle);
        cartModels.setProductDescription(pkg_description);
        cartModels.setQuantity("1");

        cartModels.setProductImage("http://shop.example/assets/vcat_img/book.png");

        /* create pricing area */
        if(productDetails!=null) {

            cartModels.setActualPrice("" + productDetails.getOrigPrice());
            cartModels.setDiscountedPrice(productDetails.getDiscPrice());

        }
        else {
            Toast.makeText(requireContext(), "There is some issue while adding the item, Please try again later!", Toast.LENGTH_SHORT).show();
            return;
        }
        cartModels.setItemType("video");
        if(productDetails!=null && productDetails.getKey()!=null && !productDetails.getKey().isEmpty()) {
            cartModels.setItemValidity(productDetails.getKey());
        }
        else {
            cartModels.setItemValidity(duration);
        }

        cartModels.setItemInStock("Yes");
        cartModels.setMaxQuantityPerItem("1");
        cartModels.setItemAddedDateTime(formattedDateHeader);

        AppConstant.cartItemsList = dbHandler.getAllCartItems();

        // getTotalCartPrice runs before addProduct, so the value stored here is the sum of the
        // rows already in the cart: rows of 300 and 200 give this item "500.0".
        // updateTotalPriceBasedOnQuantity then sends each row's quantity-based total to the
        // database.
        cartModels.setTotalPrice((getTotalCartPrice()) + "");
        dbHandler.addProduct(cartModels, requireActivity());
        // Reloaded after the insert so the shared list and the counter include the new row.
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        Utils.updateCartCounter(MainActivity.counterValuePanel,MainActivity.cartCount);
        updateTotalPriceBasedOnQuantity();


        if (buyNowClicked){



            // The cart opens after 500 ms, and getActivity() is read only when the delay ends, so
            // the fragment must still be attached by then.
            Handler handler = new Handler();
            handler.postDelayed(() -> {

                CartBookFragment cartBookFragment = new CartBookFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The back-stack name is the FragmentManager's class name, not the name of any
                // fragment.
                String fragmentTag = fragmentManager.getClass().getName();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, cartBookFragment);
                transaction.addToBackStack(fragmentTag);
                transaction.commit();

            }, 500);


        }
    }

    /**
     * For each cart row, passes quantity times discounted price to the database: quantity "2" at
     * "150" gives "300.0". Rows of type "video", or whose subject id differs from the product id,
     * are updated by subject id, and the rest by product id. Both fields go through
     * Double.parseDouble, so a non-numeric value throws NumberFormatException out of the
     * add-to-cart flow.
     */
    private void updateTotalPriceBasedOnQuantity() {

        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {

            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {

                CartItemModels cartItemModels = AppConstant.cartItemsList.get(i);

                double totalPriceWithQuantity = Double.parseDouble(cartItemModels.getQuantity()) * Double.parseDouble(cartItemModels.getDiscountedPrice());
                if(cartItemModels.getItemType().equals("video") || !cartItemModels.getSubjectId().equals(cartItemModels.getProductID())) {
                    dbHandler.updateTotalPriceWithSubject(cartItemModels.getSubjectId(), totalPriceWithQuantity + "", cartItemModels.getItemType());
                }
                else {
                    dbHandler.updateTotalPrice(cartItemModels.getProductID(), totalPriceWithQuantity + "", cartItemModels.getItemType());
                }
            }
        }
    }

    /**
     * Reloads the shared list and adds up each row's stored total price; an empty or null cart
     * gives 0.
     */
    private double getTotalCartPrice() {

        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        double totalCartPrice = 0;
        if (AppConstant.cartItemsList != null && AppConstant.cartItemsList.size() > 0) {

            for (int i = 0; i < AppConstant.cartItemsList.size(); i++) {

                totalCartPrice += Double.parseDouble(AppConstant.cartItemsList.get(i).getTotalPrice());
            }
        }

        return totalCartPrice;
    }


    /* purchase package */
    private void submitPackage() {
        // Joins "id~key" pieces with "!": entries (12, 6) and (15, 6) give "12~6!15~6". The loop
        // stops at the first entry with no price key, and since every entry carries the same
        // duration, an empty duration leaves the string empty and only the toast appears.
        if (confirmBuyArraylist != null) {
            // get selected items

            String SEL_PKG = "";
            for(int i=0;i<confirmBuyArraylist.size();i++) {

                String temp_pkg = "";


                VideoBuyModel model = confirmBuyArraylist.get(i);
                temp_pkg = "" + model.getId();

                if (model.getVideopriceKey() != null && !model.getVideopriceKey().isEmpty()) {
                    temp_pkg = temp_pkg + "" + "~" + model.getVideopriceKey();
                }
                else {
                    break;
                }

                if(SEL_PKG.isEmpty())
                    SEL_PKG = temp_pkg;
                else
                    SEL_PKG = SEL_PKG + "!" + temp_pkg;
            }

            Log.d("SELECTED",SEL_PKG);

            // if not empty
            if (!SEL_PKG.isEmpty()) {

                confirmPurchase(SEL_PKG);

            } else {

                Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Reads the saved auth key, with "" when none is saved, and Base64-encodes the selection twice
     * with no wrapping or padding. The encoded selection, salt, coupon and auth key are joined and
     * hashed through Utils.md5, and the encoded selection, coupon and hash go to the confirm
     * screen.
     */
    private void confirmPurchase(String SEL_PKG) {

        AuthKey = (getActivity().getSharedPreferences("MyPrefs", 0).getString("authkey", ""));


        // encode selected item
        String item_encode = Base64.encodeToString(SEL_PKG.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING);
        String encode_encode = Base64.encodeToString(item_encode.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING);


        // create checksum
        String selpkg_secret = encode_encode + "!" + Constant.salt + coupon_code + "!" + AuthKey;

        String checksum = Utils.md5(selpkg_secret);

        openConfirmBuyVideoCategoreyFragment(AuthKey, encode_encode, coupon_code, checksum);


    }

    /**
     * Copies the package context onto the confirm fragment and passes the encoded selection,
     * coupon and checksum as the "Selpkg", "Coupon" and "Secret" arguments; the back-stack entry
     * returns here.
     */
    private void openConfirmBuyVideoCategoreyFragment(String authkey, String sel_pkg, String coupon_code, String secret) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        ConfirmBuyVideoFragment confirmBuyVideoFragment = new ConfirmBuyVideoFragment();
        confirmBuyVideoFragment.subjectwise = subjectwise;
        confirmBuyVideoFragment.packageTitle = packageTitle;
        confirmBuyVideoFragment.txt_subject_id = txt_subject_id;
        confirmBuyVideoFragment.duration = duration;
        confirmBuyVideoFragment.pkg_description = pkg_description;
        confirmBuyVideoFragment.pkg_id = pkg_id;
        confirmBuyVideoFragment.coupon_code = coupon_code;
        Bundle args = new Bundle();

        args.putString("Selpkg", sel_pkg);
        args.putString("Coupon", coupon_code);
        args.putString("Secret", secret);

        confirmBuyVideoFragment.setArguments(args);

        transaction.replace(R.id.content_frame, confirmBuyVideoFragment);
        transaction.addToBackStack("VideoCategoryFragment");
        transaction.commit();

    }

    /**
     * Requests the "specific_subject" package list and fills the horizontal strip. A progress
     * dialog that can't be cancelled blocks the screen until a reply or failure, and the shared
     * static list is cleared before the request so old packages don't stay in it.
     */
    private void fillHorizontalList() {

        main_list = new ProgressDialog(getActivity());
        main_list.setMessage("Please wait...");
        main_list.setCancelable(false);
        main_list.show();

        BuyVideoStore videoStore = ApiClientBogus.getClient().create(BuyVideoStore.class);
        Log.d("VideoCategoryFragment", "Start API calling =================================> ");
        CustomPackageArraylist.clear();

        Call<ResponseBody> call = videoStore
                .getPackageList("specific_subject", "");


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // The body is read in full once; the dialog is dismissed after this read, so a
                    // parse error further down finds it already closed.
                    String jsonString = response.body().string();


                    if (main_list!= null && main_list.isShowing()){
                        main_list.dismiss();
                    }

                    if (jsonString != null) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        JSONArray jsonArray = null;
                        // A reply without a "video" array ends the callback with the list left
                        // empty and no adapter set.
                        if (jsonObject.has("video")) {
                            jsonArray = jsonObject.getJSONArray("video");
                        } else {
                            return;
                        }


                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json != null) {
                                CustomPackage_Model model = new CustomPackage_Model();
                                // id, title and type are required: a missing one throws
                                // JSONException, which the catch below only logs, leaving the
                                // packages parsed so far in the list with no adapter. The optional
                                // fields default to "", so the banner check in onBindViewHolder
                                // and the coupon check in ShowDialog never compare null.
                                model.setId(json.getInt("id"));
                                model.setTitle(json.getString("title"));
                                model.setType(json.getString("type"));

                                if (json.has("description")) {
                                    model.setDescription(json.getString("description"));
                                } else {
                                    model.setDescription("");
                                }


                                if (json.has("subjects")) {
                                    model.setSubjectid(json.getString("subjects"));
                                } else {
                                    model.setSubjectid("");
                                }

                                if (json.has("discount")) {
                                    model.setDiscount(json.getString("discount"));
                                } else {
                                    model.setDiscount("");
                                }
                                if (json.has("fromdate")) {
                                    model.setFromdate(json.getString("fromdate"));
                                } else {
                                    model.setFromdate("");
                                }
                                if (json.has("banner")) {
                                    model.setBanner(json.getString("banner"));
                                } else {
                                    model.setBanner("");
                                }
                                if (json.has("displaytype")) {
                                    model.setDisplaytype(json.getString("displaytype"));
                                } else {
                                    model.setDisplaytype("");
                                }
                                if (json.has("todate")) {
                                    model.setTodate(json.getString("todate"));
                                } else {
                                    model.setTodate("");
                                }
                                if (json.has("color")) {
                                    model.setColor(json.getString("color"));
                                } else {
                                    model.setColor("");
                                }

                                if (json.has("couponcode")) {
                                    model.setCouponcode(json.getString("couponcode"));
                                } else {
                                    model.setCouponcode("");
                                }


                                CustomPackageArraylist.add(model);
                            }
                        }

                        // Each reply builds a new adapter over the same static list.
                        mAdapter = new HorizontalListViewAdapter(getActivity(), CustomPackageArraylist);
                        mRecyclerView.setAdapter(mAdapter);

                    }else{
                            if (main_list != null && main_list.isShowing()) {
                                main_list.dismiss();
                            }

                    }



                } catch (Exception e) {
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL", "" + t.getLocalizedMessage());
                if (main_list != null && main_list.isShowing()) {
                    main_list.dismiss();
                }

            }
        });
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * Requests the category list for pkg_id with the saved auth key, a device id and the app
     * version name, then updates the list, the buttons and productDetails from the reply. The
     * device id joins ANDROID_ID, Build.MODEL and Build.BRAND with "@!" and is Base64-encoded
     * twice; if building it throws, deviceID keeps its earlier value, "" on first use.
     */
    private void fillList() {

        pDialog_horizontal = new ProgressDialog(getActivity());
        pDialog_horizontal.setMessage("Please wait...");
        pDialog_horizontal.setCancelable(false);
        pDialog_horizontal.show();
        Log.d("VideoCategoryFragment", "progress API calling =================================> ");
        try {
            String my_android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID) + "@!" + Build.MODEL + "@!" + Build.BRAND;
            Log.d("deviceinfo","beforeBase64:-  " + my_android_id.toString());
            // base64() uses Base64.DEFAULT, so unlike confirmPurchase the result keeps padding and
            // line terminators.
            String base64_android_id = base64(base64(my_android_id));
            deviceID = base64_android_id;

        } catch (Exception e) {
            e.getMessage();
            Log.e("Error", e.toString());
        }



        VideoStore videoStore = ApiClientBogus.getClient().create(VideoStore.class);
        // Unlike confirmPurchase, a missing auth key is sent here as null rather than "".
        authkey = getActivity().getSharedPreferences("MyPrefs", 0).getString("authkey", null);
        PackageInfo pInfo = null;
        String version = "";
        // If the package info can't be found, version stays "" and the request still goes out.
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.d("VideoCategoryFragment", "start API calling =================================> ");
        Call<BuyVideoCategoryList> call;
          call = videoStore.getBuyCategoryList(authkey, deviceID, version,pkg_id);

        call.enqueue(new Callback<BuyVideoCategoryList>() {


            @Override
            public void onResponse(Call<BuyVideoCategoryList> call, Response<BuyVideoCategoryList> response) {

                // A null response or body shows the retry panel in place of the list.
                if (response==null){
                    listview.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.body()==null){
                    if (pDialog_horizontal != null && pDialog_horizontal.isShowing()) {
                        pDialog_horizontal.dismiss();
                    }
                    listview.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                    return;
                }
                final String success = response.body().getSuccess();
                Log.d("VideoCategoryFragment", "response API <================================= ");

                // A subscription flag of 0 shows add-to-cart, buy-now and redeem; any other value
                // hides those three and BuyNowButton.
                if (response.body().getIs_subscribed() == 0) {
                    addToCart.setVisibility(View.VISIBLE);
                    buy_now.setVisibility(View.VISIBLE);
                    redeemcode.setVisibility(View.VISIBLE);
                } else {
                    BuyNowButton.setVisibility(View.GONE);
                    addToCart.setVisibility(View.GONE);
                    buy_now.setVisibility(View.GONE);
                    redeemcode.setVisibility(View.GONE);

                }

                if (response != null && response.isSuccessful()) {

                    try {
                        if (pDialog_horizontal != null && pDialog_horizontal.isShowing()) {
                            pDialog_horizontal.dismiss();
                        }
                        // The earlier productDetails is kept when this reply carries none.
                        if (response.body().getProductDetails() != null) {
                            productDetails = response.body().getProductDetails();
                        }

                        // Only success "1" with a non-empty category list fills the list; any
                        // other success value or an empty list throws DataNotGiven, which the
                        // catch below turns into a "Data not given" toast.
                        if (success.equals("1")) {


                            listview.setVisibility(View.VISIBLE);
                            try_again.setVisibility(View.GONE);
                            categories = response.body().getCategories();

                            if (categories.size() == 0) {
                                throw new DataNotGiven();
                            }

                            // The adapter is set only while the fragment is attached, since
                            // getActivity() returns null after detach.
                            if (getActivity() != null) {
                                LazyAdapter adapter = new LazyAdapter(getActivity(), categories);
                                listview.setAdapter(adapter);
                            }
                            Log.d("VideoCategoryFragment", "List filled <================================= ");

                        } else {
                            throw new DataNotGiven();
                        }
                    } catch (DataNotGiven dataNotGiven) {
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    if (pDialog_horizontal != null && pDialog_horizontal.isShowing()) {
                        pDialog_horizontal.dismiss();
                    }
                    listview.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);

                }


            }

            // A network failure takes the same path: close the dialog and show the retry panel.
            @Override
            public void onFailure(Call<BuyVideoCategoryList> call, Throwable t) {

                if (pDialog_horizontal != null && pDialog_horizontal.isShowing()) {
                    pDialog_horizontal.dismiss();
                }
                listview.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT; if the encoding throws, "" is returned.
     */
    public String base64(String string) {
        String encoded = "";
        try {
            encoded = Base64.encodeToString(string.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Dismisses both progress dialogs so neither outlives the fragment; a dialog still showing
     * when its activity is destroyed leaks its window.
     */
    @Override
    public void onDestroy() {

        if (pDialog_horizontal != null && pDialog_horizontal.isShowing()) {
            pDialog_horizontal.dismiss();
        }
        if (main_list != null && main_list.isShowing()){
            main_list.dismiss();
        }

        super.onDestroy();

    }

    /**
     * Fills the reused popup from the package at Position: the discount followed by "%", " off "
     * plus the display type, and the description. The coupon row shows only when the coupon code
     * equals the exact text compared here and is hidden otherwise. Close and OK both just dismiss,
     * and each call replaces the dialog's content view.
     */
    private void ShowDialog(final ArrayList<CustomPackage_Model> data, final int Position) {
        myDialog.setContentView(R.layout.custompopup);
        TextView txtClose;
        Button btnOk;
        TextView dialog_description;
        TextView tv_discount;
        TextView tv_display_type;
        TextView tv_coupon;
        LinearLayout coupon_visibility;


        txtClose = (TextView) myDialog.findViewById(R.id.txtclose);
        btnOk = (Button) myDialog.findViewById(R.id.btn_ok);
        dialog_description = (TextView) myDialog.findViewById(R.id.dialog_description);
        tv_discount = (TextView) myDialog.findViewById(R.id.tv_discount);
        tv_display_type = (TextView) myDialog.findViewById(R.id.tv_display_type);
        tv_coupon = (TextView) myDialog.findViewById(R.id.tv_coupon);
        coupon_visibility = (LinearLayout) myDialog.findViewById(R.id.coupon_visibility);

        if (data.get(Position).getCouponcode().equals("CouponCode")) {
            coupon_visibility.setVisibility(View.VISIBLE);
            tv_coupon.setText(data.get(Position).getCouponcode());
        } else {
            coupon_visibility.setVisibility(View.GONE);

        }
        tv_discount.setText(data.get(Position).getDiscount() + "%");

        tv_display_type.setText(" off " + data.get(Position).getDisplaytype());

        dialog_description.setText(data.get(Position).getDescription());

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        myDialog.show();

    }

    /**
     * Adapter for the package strip; each card shows the title and either the package banner or a
     * fixed default image when the banner is "".
     */
    public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {
        Context context;
        ArrayList<CustomPackage_Model> customPackage_modelArrayList;

        /**
         * Sends both tap and long tap to the ItemClickListener set during binding, with
         * isLongClick telling them apart; long taps return true, so they are consumed.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public TextView tvSpecies;
            public ImageView imgThumbnail;
            public ProgressBar progressBar;
            private ItemClickListener clickListener;

            public ViewHolder(View itemView) {
                super(itemView);

                imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
                tvSpecies = (TextView) itemView.findViewById(R.id.tv_species);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            public void setClickListener(ItemClickListener itemClickListener) {
                this.clickListener = itemClickListener;
            }

            @Override
            public void onClick(View v) {

                // clickListener is assigned in onBindViewHolder, so a click before the first bind
                // would find it null.
                clickListener.onClick(v, getPosition(), false);
            }

            @Override
            public boolean onLongClick(View v) {
                clickListener.onClick(v, getPosition(), true);
                return true;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Constructor
        public HorizontalListViewAdapter(Context context, ArrayList<CustomPackage_Model> customPackage_modelArrayList) {
            this.context = context;
            this.customPackage_modelArrayList = customPackage_modelArrayList;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.tvSpecies.setText(customPackage_modelArrayList.get(position).getTitle());
            if (customPackage_modelArrayList.get(position).getBanner().equals("")){
                Glide.with(context)
                        .load("http://shop.example/assets/appimg/ek_app.jpg")
                        .fitCenter()
                        .into(holder.imgThumbnail);
            }else {
                Glide.with(context)
                        .load(customPackage_modelArrayList.get(position).getBanner())
                        .fitCenter()
                        .into(holder.imgThumbnail);
            }

            // A new listener is set on every bind; a short tap opens the package popup and toasts
            // "#position - title", and a long tap does nothing.
            holder.setClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int position, boolean isLongClick) {
                    if (!isLongClick) {
                        // This position is the listener's own parameter, the holder's position at
                        // click time, not the bind-time one.
                        ShowDialog(customPackage_modelArrayList, position);
                        Toast.makeText(context, "#" + position + " - " + customPackage_modelArrayList.get(position).getTitle(), Toast.LENGTH_SHORT).show();
                    } else {

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return customPackage_modelArrayList.size();
        }


    }

}

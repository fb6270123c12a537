package com.midefen.crackgpsc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyOnlineTest.BuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyOnlineTest.ConfirmBuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyVideos.BuyVideoCategoryFragment;
import com.midefen.crackgpsc.BuyVideos.ConfirmBuyVideoFragment;
import com.midefen.crackgpsc.BuyVideos.PackageFragment;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.AboutCGFragment;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.ClientTotalScoreConstant;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.Currentaffairs.CurrrentAffairFragment;
import com.midefen.crackgpsc.Currentshatak.CurrrentShatakNative;
import com.midefen.crackgpsc.Dailygk.DailyGk;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.Fragment.NotificationDescription;
import com.midefen.crackgpsc.Fragment.NotificationResponseData;
import com.midefen.crackgpsc.Fragment.NotificationTest;
import com.midefen.crackgpsc.GkSection.GkSectionFragment;
import com.midefen.crackgpsc.GujaratiEnglish.EnglishGrammer;
import com.midefen.crackgpsc.GujaratiEnglish.GujratiGrammer;
import com.midefen.crackgpsc.IBPS.IBPSExamFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestListFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestPackageFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSectionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectFragment;
import com.midefen.crackgpsc.Onlinetest.PackageFragmentOnlineTest;
import com.midefen.crackgpsc.OnlinetestOld.OnlineTestOption;
import com.midefen.crackgpsc.Papers.PapersFragment;
import com.midefen.crackgpsc.Recruitment.RecruitmentFragment;
import com.midefen.crackgpsc.Recyclertreeview.VideosFragment;
import com.midefen.crackgpsc.Settings.SettingsFragment;
import com.midefen.crackgpsc.Swipecards.CardSwipeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.TrueFalseOptionFragment;
import com.midefen.crackgpsc.UpdateProfile.UpdateProfileActivity;
import com.midefen.crackgpsc.Whoswho.WhosCategory;
import com.midefen.crackgpsc.book.Cart.CartBookFragment;
import com.midefen.crackgpsc.book.Cart.Models.CartDetailsModel;
import com.midefen.crackgpsc.book.Checkout.Models.PaymentVerification.PaymentVerification;
import com.midefen.crackgpsc.book.PurchaseBookFragment;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.midefen.crackgpsc.video.SubjectContentFragment;
import com.midefen.crackgpsc.video.VideoCategoryFragment;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.midefen.crackgpsc.video_old.VideoCategory;
import com.midefen.crackgpsc.webview.Webview;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.security.AccessController;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for three sources: row taps in the drawer list, taps on the
 * cart, notification and instruction icons, and payment results. Checkout.open is handed this
 * activity, so the payment library reports back here through PaymentResultWithDataListener rather
 * than to the fragment that asked for the payment.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, PaymentResultWithDataListener {
    private Toolbar toolbar;
    /**
     * Parallel to titles: NavigationAdapter draws row i with titles[i] and navMenuIcons[i], and
     * getCount takes its size from titles, so this array needs at least as many entries as the
     * nav_drawer_labels resource. onItemClick switches on the same row position, so reordering
     * labels means reordering these icons and the switch cases together.
     */
    public int[] navMenuIcons = new int[]{
            R.drawable.menu_home, R.drawable.menu_about, R.drawable.img_gk, R.drawable.img_current_shatak,
            R.drawable.img_buyvideos, R.drawable.menu_gktest, R.drawable.icon_dailygk, R.drawable.menu_currentaffair,
            R.drawable.menu_ibpsexam, R.drawable.menu_papers, R.drawable.dash_onlinetest, R.drawable
            .menu_resources, R.drawable.menu_english, R.drawable.menu_video,
            R.drawable.img_buyvideos, R.drawable.settings, R.drawable.menu_currentaffair, R.drawable.complain,
            R.drawable.suggestion, R.drawable.menu_share,
    };
    /**
     * Public static so code outside this class can reach the drawer, for example to close it. It
     * is reassigned in every onCreate, so it refers to the layout of the most recently created
     * instance.
     */
    public static DrawerLayout drawerLayout;
    ListView list_view_drawer;
    public String[] titles = null;
    Fragment fragment = null;
    /**
     * Receives the screen title; the setTitle override below writes here instead of into the
     * default action bar title.
     */
    public static TextView text_title;
    public static ImageView image_instruction;
    public static ImageView image_icon;
    public static ImageView image_buy_now;
    public static FrameLayout cart_layout;
    LinearLayout drawer_header;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    public static ImageView image_refresh, image_notification, image_cart;
    public static ImageView notification_alert;
    String username, subject;
    public static TextView cartCount;
    String userId;
    String email, total_coin;
    public static DBHandler dbHandler;
    HomeFragment homeFragment;
    FragmentTransaction transaction;
    /**
     * When true, onBackPressed pops the back stack and then pushes a fresh
     * OnlineTestSectionFragment, clearing the flag afterwards. Drawer navigation, the edit-profile
     * link and the back handler reset it to false.
     */
    public static boolean isOnlineTestTestspage = false;
    /**
     * When true, a tap on the notification icon is ignored in onClick. onResume, onBackPressed and
     * every drawer navigation that goes ahead set it back to false.
     */
    public static boolean isNotificationPage = false;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Kept so that profileDialog can see whether a profile prompt is already on screen and avoid
     * stacking a second one.
     */
    private Dialog myDialog;
    private AlertDialog myAlertDialog;
    private TextView EditProfile;
    /**
     * Reloaded from the "authkey" preference (default empty string) right before each server call
     * that needs it: updateCartItems, confirmPurchase and paymentVerification.
     */
    private String AuthKey = "";
    /**
     * Rebuilt by GotoPage for the "buyvideos" action; suggestionArraylist on the next line is the
     * same for "buytest". Both are cleared before they are filled, so a list holds only the ids of
     * the latest call.
     */
    private ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();
    private ArrayList<VideoBuyModel> suggestionArraylist = new ArrayList<>();
    public static FrameLayout counterValuePanel;
    private Button introduction_skip;
    private ImageView introduction_image;
    private LinearLayout introduction, skiplinear;
    private String introductionTitle = "";
    private String action = "";
    /**
     * Filled by getIntroduction in response order. The skip button, the banner image and the
     * visibility check all read element 0 only.
     */
    private ArrayList<IntroductionModel> introductionModelArrayList = new ArrayList<>();
    /**
     * Payment context copied in by startPayment or startPaymentNew. The payment callbacks receive
     * only the payment id and PaymentData, so paymentVerification reads cartIds and totalPrice
     * from these fields.
     */
    private String pkg_id = "", toPay = "", Selpkg = "", Coupon = "", paySecret = "", isFrom = "", totalPrice = "", cartIds = "";
    /**
     * One shared progress-and-result dialog for the payment callbacks. Each confirm listener
     * dismisses whatever dialog the field holds at click time, so starting a new payment replaces
     * the dialog the older listeners refer to.
     */
    private SweetAlertDialog pDialogNew;
    private List<CartDetailsModel> cartDetailsAPIResponseList = new ArrayList<>();

    /**
     * Formats the current time with the pattern "yyyy-MM-dd HH:mm:ss" under the device's default
     * locale, so the digit characters follow that locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Startup order matters here: the views and dbHandler are assigned inside the try block, then
     * the profile check, the cart badge refresh and the banner listeners use them, and the two
     * network calls start last, once the views they update exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // permitAll turns off every thread-policy check, so network or disk work on the main
        // thread is not flagged and throws no NetworkOnMainThreadException. The SDK test limits
        // this to API level 10 and above.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Clears the package id held statically by four purchase and video fragments, so a new
        // activity does not start with a package chosen earlier. A field that is already null
        // stays null.
        if (VideoCategoryFragment.pkg_id != null) {
            VideoCategoryFragment.pkg_id = "";
        }
        if (BuyVideoCategoryFragment.pkg_id != null) {
            BuyVideoCategoryFragment.pkg_id = "";
        }
        if (SubjectContentFragment.pkg_id != null) {
            SubjectContentFragment.pkg_id = "";
        }
        if (ConfirmBuyVideoFragment.pkg_id != null) {
            ConfirmBuyVideoFragment.pkg_id = "";
        }

        // A failure anywhere in this block is printed and swallowed, and onCreate carries on to
        // the profile check and the cart refresh below, which rely on dbHandler and the
        // introduction views assigned here.
        try {
            // dbHandler is static, so every instance of this activity and any outside caller share
            // the handler made by the latest onCreate.
            this.dbHandler = new DBHandler(this);
            SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            username = sharedPreferences.getString("name", null);
            email = sharedPreferences.getString("email", null);
            userId = sharedPreferences.getString("id", null);
            // "Button_Id" is a one-shot start target left in preferences. The handled values "id1"
            // to "id4" are removed after use so they act once; any other value opens the home
            // fragment and stays stored.
            String button = sharedPreferences.getString("Button_Id", null);

            toolbar = findViewById(R.id.toolbar);
            text_title = findViewById(R.id.text_title);
            drawerLayout = findViewById(R.id.drawerLayout);
            list_view_drawer = findViewById(R.id.list_view_drawer);
            drawer_header = findViewById(R.id.drawer_header);
            // The toolbar must be installed as the action bar before initDrawerLayout builds the
            // drawer toggle around it.
            setSupportActionBar(toolbar);
            initDrawerLayout();
            image_notification = findViewById(R.id.image_notification);
            image_cart = findViewById(R.id.image_cart);
            cart_layout = findViewById(R.id.cart_layout);
            counterValuePanel = findViewById(R.id.counterValuePanel);
            cartCount = findViewById(R.id.count);
            notification_alert = findViewById(R.id.notification_alert);
            image_instruction = findViewById(R.id.image_instruction);
            image_icon = findViewById(R.id.image_icon);
            image_buy_now = findViewById(R.id.image_buy_now);
            image_refresh = findViewById(R.id.image_refresh);
            EditProfile = findViewById(R.id.EditProfile);
            introduction = findViewById(R.id.introduction);
            skiplinear = findViewById(R.id.skiplinear);
            introduction_skip = findViewById(R.id.introduction_skip);
            introduction_image = findViewById(R.id.introduction_image);
            MainActivity.image_instruction.setVisibility(View.GONE);
            list_view_drawer.setOnItemClickListener(this);
            image_notification.setOnClickListener(this);
            cart_layout.setOnClickListener(this);
            image_instruction.setOnClickListener(this);
            // Setting a click listener makes the header clickable, so taps on it are consumed here
            // and do nothing rather than reaching views behind it.
            drawer_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Follows the same reset sequence as the drawer items: stop a running online-test
            // countdown, clear both page flags, hide the instruction icon and close the drawer,
            // then open UpdateProfileActivity on top of this activity.
            EditProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }
                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();

                    Intent intent = new Intent(MainActivity.this, UpdateProfileActivity.class);
                    startActivity(intent);
                }
            });

            // The label array sets the number of drawer rows; the icons are matched to it by index
            // in NavigationAdapter.
            titles = getResources().getStringArray(R.array.nav_drawer_labels);
            NavigationAdapter adapter = new NavigationAdapter(this, titles, navMenuIcons);
            list_view_drawer.setAdapter(adapter);

            if ((userId == null || userId.isEmpty()) && email != null) {
                email.isEmpty();
            }

            // Shows the stored name; a missing or empty "name" preference leaves the label blank.
            TextView text = findViewById(R.id.text_username);
            if (username != null && !username.isEmpty()) {
                text.setText("" + username);
            } else {
                if (username != null && username.equals("null")) {
                    text.setText("");
                } else {
                    text.setText("");
                }
            }

            if (button != null && !button.isEmpty()) {
                // Route by start target: "id1" opens the VideoCategory fragment, "id2" launches
                // CardSwipeActivity, "id3" shows current affairs and "id4" shows
                // CurrrentShatakNative. None of these transactions is added to the back stack.
                if (button.equals("id1")) {
                    openVideoCategoreyFragment();
                    SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    editor.remove("Button_Id");
                    editor.apply();
                } else if (button.equals("id2")) {
                    // For "id2" nothing is committed into content_frame, so the frame stays empty
                    // beneath the launched activity until the user navigates.
                    Intent intent = new Intent(MainActivity.this, CardSwipeActivity.class);
                    startActivity(intent);
                    SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    editor.remove("Button_Id");
                    editor.apply();

                } else if (button.equals("id3")) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    CurrrentAffairFragment offlineCurrentAffaircategoryFragment = new CurrrentAffairFragment();
                    fragmentTransaction.replace(R.id.content_frame, offlineCurrentAffaircategoryFragment);
                    fragmentTransaction.commit();
                    SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    editor.remove("Button_Id");
                    editor.apply();
                } else if (button.equals("id4")) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    CurrrentShatakNative currrentShatakNative = new CurrrentShatakNative();
                    fragmentTransaction.replace(R.id.content_frame, currrentShatakNative);
                    fragmentTransaction.commit();
                    SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    editor.remove("Button_Id");
                    editor.apply();
                } else {
                    // An unknown start target falls back to HomeFragment, the same as having no
                    // target at all.
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    homeFragment = new HomeFragment();
                    fragmentTransaction.replace(R.id.content_frame, homeFragment);
                    fragmentTransaction.commit();
                }
            } else {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                homeFragment = new HomeFragment();
                fragmentTransaction.replace(R.id.content_frame, homeFragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read again outside the try block so the profile prompt still appears when the setup
        // above threw partway through.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isUpdated = sharedPreferences.getBoolean("infoUpdated", false);
        if (!isUpdated) {
            profileDialog(MainActivity.this);
        }

        //on home update cart items
        AppConstant.cartItemsList = dbHandler.getAllCartItems();
        Utils.updateCartCounter(counterValuePanel, cartCount);

        // Stores the first banner's title under "introduction"; getIntroduction hides a banner
        // whose title equals the stored value, so a skipped banner does not return. With no
        // banners it stores an empty string, and onResume treats an empty value as a reason to
        // fetch again.
        introduction_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                if (introductionModelArrayList != null && introductionModelArrayList.size() >= 1) {
                    editor.putString("introduction", introductionModelArrayList.get(0).getTitle());
                    editor.commit();
                    introduction.setVisibility(View.GONE);
                } else {
                    editor.putString("introduction", "");
                    editor.commit();
                    introduction.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the banner also records its title. It then routes through GotoPage with the
        // banner's stored fields only when its action is non-empty, and only in that case is the
        // banner hidden; a banner with an empty action stays visible.
        introduction_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                if (introductionModelArrayList != null && introductionModelArrayList.size() > 0) {
                    editor.putString("introduction", introductionModelArrayList.get(0).getTitle());
                    editor.commit();
                    if (!introductionModelArrayList.get(0).getAction().equals("")) {
                        GotoPage(0, introductionModelArrayList.get(0).getAction(),
                                introductionModelArrayList.get(0).getMixid(),
                                introductionModelArrayList.get(0).getWebviewURL(),
                                introductionModelArrayList.get(0).getPagetitle(),
                                introductionModelArrayList.get(0).getUrl(),
                                introductionModelArrayList.get(0).getPkg_id(),
                                introductionModelArrayList.get(0).getPkg_duration(),
                                introductionModelArrayList.get(0).getSubject_wise(),
                                introductionModelArrayList.get(0).getPkg_description(),
                                introductionModelArrayList.get(0).getTitle());
                        introduction.setVisibility(View.GONE);
                    }
                } else {
                    editor.putString("introduction", "");
                    editor.commit();
                }
            }
        });

        // The listener exists only to make the skip row clickable, so taps on it are consumed
        // instead of passing to the banner image under it.
        skiplinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Both calls are asynchronous; their callbacks update the banner and the cart badge later,
        // on the main thread.
        getIntroduction();

        updateCartItems();

    }

    /**
     * Sends the local cart rows to the server with the auth key and removes the rows the server
     * rejects. An entry with success "0" whose itemType is not "video" and whose subjectId equals
     * productId is deleted as a whole product, for example type "test" with subject and product
     * both "12". Any other rejected entry, such as type "video" with the same ids, is deleted by
     * subject id. After each deletion the cached list and the badge are refreshed.
     */
    private void updateCartItems() {
        BuyVideoStore api = ApiClientBogus.getClient().create(BuyVideoStore.class);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedPreferences.getString("authkey", "");
        // This local empty string is the user id that goes into the request; it hides the userId
        // field read in onCreate.
        String userId = "";

        Call<List<CartDetailsModel>> call5 = api.verifyCartItems(dbHandler.getAllCartItems(), AuthKey, userId);
        call5.enqueue(new Callback<List<CartDetailsModel>>() {
            @Override
            public void onResponse(Call<List<CartDetailsModel>> call, Response<List<CartDetailsModel>> response) {
                try {
                    // Retrofit on Android delivers this callback on the main thread, so the
                    // database deletions and the badge update run there. A null body or an empty
                    // list leaves the cart unchanged.
                    if (response != null && response.body() != null) {
                        cartDetailsAPIResponseList = response.body();
                        if (cartDetailsAPIResponseList != null && cartDetailsAPIResponseList.size() > 0) {
                            for (int i = 0; i < cartDetailsAPIResponseList.size(); i++) {
                                CartDetailsModel cartDetailsModel = cartDetailsAPIResponseList.get(i);
                                if (cartDetailsModel.getSuccess().equals("0")) {
                                    if (!cartDetailsModel.getItemType().equals("video") &&
                                            cartDetailsModel.getSubjectId().equals(cartDetailsModel.getProductId())) {
                                        //remove package
                                        dbHandler.deleteProductItem(cartDetailsModel.getProductId(), cartDetailsModel.getItemType());
                                    } else {
                                        //remove subject
                                        dbHandler.deleteProductItemForSubjectwise(cartDetailsModel.getSubjectId());
                                    }
                                    AppConstant.cartItemsList = dbHandler.getAllCartItems();
                                    Utils.updateCartCounter(counterValuePanel, cartCount);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("HomeFragment: ", "updateCartItems catch Error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CartDetailsModel>> call, Throwable t) {
                Log.d("HomeFragment: ", "updateCartItems: Error" + t.getMessage());
            }
        });
    }

    /**
     * Fetches the page banners for a fixed page argument and fills introductionModelArrayList.
     * Each entry's missing keys default to an empty string or 0. introductionTitle and action,
     * however, are fields that keep their values across iterations, so an entry without "title" or
     * "action" inherits the values of the entry before it. Any failure, empty array or unmet
     * condition hides the banner.
     */
    private void getIntroduction() {
        APIInterface apiInterface = APIInterface.ApiClient.getApiInterface();
        Call<ResponseBody> call = apiInterface.getPageBanners("0819");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response == null) {
                        introduction.setVisibility(View.GONE);
                        return;
                    }
                    if (response.body() == null) {
                        introduction.setVisibility(View.GONE);
                        return;
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    // Read before parsing; compared later with the first banner's title to decide
                    // whether this banner was already skipped or opened.
                    String preference = sharedPreferences.getString("introduction", "");
                    // An OkHttp response body can be read only once, so the text is captured here
                    // and parsed from the local copy.
                    String myResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(myResponse);
                    // getJSONArray throws when the "introduction" key is missing or is not an
                    // array; the catch below then hides the banner.
                    JSONArray jsonArray = jsonObject.getJSONArray("introduction");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            if (jsonObject1.has("title")) {
                                introductionTitle = jsonObject1.getString("title");
                            }

                            if (jsonObject1.has("action")) {
                                action = jsonObject1.getString("action");
                            }
                            String id = "";
                            if (jsonObject1.has("id")) {
                                id = jsonObject1.getString("id");
                            }

                            String imgurl = "";
                            if (jsonObject1.has("imgurl")) {
                                imgurl = jsonObject1.getString("imgurl");
                            }

                            String pkg_duration = "";
                            if (jsonObject1.has("pkg_duration")) {
                                pkg_duration = jsonObject1.getString("pkg_duration");
                            }

                            String pkg_description = "";
                            if (jsonObject1.has("pkg_description")) {
                                pkg_description = jsonObject1.getString("pkg_description");
                            }

                            String pkg_id = "";
                            if (jsonObject1.has("pkg_id")) {
                                pkg_id = jsonObject1.getString("pkg_id");
                            }

                            int subject_wise = 0;
                            if (jsonObject1.has("subject_wise")) {
                                // getInt accepts a number or a numeric string, so "1" becomes 1; a
                                // non-numeric value throws and the whole banner is hidden by the
                                // catch.
                                subject_wise = jsonObject1.getInt("subject_wise");
                            }

                            String description = "";
                            if (jsonObject1.has("description")) {
                                description = jsonObject1.getString("description");
                            }

                            String btnText = "";
                            if (jsonObject1.has("buttontext")) {
                                btnText = jsonObject1.getString("buttontext");
                            }

                            String mixid = "";
                            if (jsonObject1.has("mid")) {
                                mixid = jsonObject1.getString("mid");
                            }

                            String webviewUrl ="";
                            if (jsonObject1.has("webviewurl")) {
                                webviewUrl = jsonObject1.getString("webviewurl");
                            }

                            String pagetitle ="";
                            if (jsonObject1.has("pagetitle")) {
                                pagetitle = jsonObject1.getString("pagetitle");
                            }

                            String url ="";
                            if (jsonObject1.has("url")) {
                                url = jsonObject1.getString("url");
                            }

                            IntroductionModel introductionModel = new IntroductionModel();
                            introductionModel.setId(id);
                            introductionModel.setImgurl(imgurl);
                            introductionModel.setAction(action);
                            introductionModel.setTitle(introductionTitle);
                            introductionModel.setDescr(description);
                            introductionModel.setSubject_wise(subject_wise);
                            introductionModel.setBtnText(btnText);
                            introductionModel.setPkg_duration(pkg_duration);
                            introductionModel.setPkg_id(pkg_id);
                            introductionModel.setPkg_description(pkg_description);
                            introductionModel.setMixid(mixid);
                            introductionModel.setWebviewURL(webviewUrl);
                            introductionModel.setPagetitle(pagetitle);
                            introductionModel.setUrl(url);
                            // New entries are appended without clearing the list first, so index 0
                            // stays the first banner received by this activity instance.
                            introductionModelArrayList.add(introductionModel);
                        }
                        // The banner shows only when the profile is complete and the stored title
                        // differs from the first banner's title. For example, a stored "" and a
                        // first title "Offer" show the banner, while a stored "Offer" hides it.
                        if (sharedPreferences.getBoolean("infoUpdated", false)) {
                            if (preference != null && !preference.equals(introductionModelArrayList.get(0).getTitle())) {
                                introduction.setVisibility(View.VISIBLE);
                                // Glide loads the banner image asynchronously into the view and
                                // shows the ek_app drawable if loading fails.
                                Glide.with(MainActivity.this)
                                        .load(introductionModelArrayList.get(0).imgurl)
                                        .error(R.drawable.ek_app)
                                        .into(introduction_image);
                            } else {
                                introduction.setVisibility(View.GONE);
                            }
                        } else {
                            introduction.setVisibility(View.GONE);
                        }
                    } else {
                        introduction.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    introduction.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the banner and leaves the stored "introduction" value
                // untouched, so onResume may try again.
                introduction.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a prompt the user cannot dismiss by back press or an outside tap; they must choose a
     * button. It returns early while a prompt is already showing, so the calls from onCreate and
     * the following onResume produce one dialog. Cancel finishes this activity, and OK opens
     * UpdateProfileActivity.
     */
    public void profileDialog(final MainActivity activity) {
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                return;
            }
        }
        myDialog = new Dialog(activity);
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.profile_dialog);
        Button buttonOK = myDialog.findViewById(R.id.btn_ok);
        Button buttonCancel = myDialog.findViewById(R.id.btn_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Finishing after a refusal closes this screen, so the app cannot be used while
                // "infoUpdated" stays false.
                finish();
            }
        });
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();

                // Both branches start the same UpdateProfileActivity intent.
                if (activity != null) {
                    Intent intent = new Intent(MainActivity.this, UpdateProfileActivity.class);
                    startActivity(intent);
                } else if (AccessController.getContext() != null) {
                    Intent intent = new Intent(MainActivity.this, UpdateProfileActivity.class);
                    startActivity(intent);
                }

            }
        });
        // A transparent window background lets the shape drawn by the profile_dialog layout show
        // without the default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Safe to call when no dialog was created or the dialog is already closed; it dismisses only a
     * dialog that is showing.
     */
    public void dismissDialog() {
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                myDialog.dismiss();
            }
        }
    }

    /**
     * Replaces the content without a back stack entry, so Back does not return to the previous
     * screen from here.
     */
    private void openRecrutment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
        fragmentTransaction.replace(R.id.content_frame, recruitmentFragment);
        fragmentTransaction.commit();
    }

    /**
     * Requests the user's total score and stores the response data in total_coin when success is
     * "1"; a failed request leaves total_coin unchanged.
     */
    private void getClientTotalScore(String email, String key) {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<ClientTotalScoreConstant> call3 = apiInterface.getClientTotalScore(email, key);
        call3.enqueue(new Callback<ClientTotalScoreConstant>() {
            @Override
            public void onResponse(Call<ClientTotalScoreConstant> call, Response<ClientTotalScoreConstant> response) {
                if (response.body().getSuccess().equals("1")) {
                    total_coin = response.body().getResponseData();
                }
            }

            @Override
            public void onFailure(Call<ClientTotalScoreConstant> call, Throwable t) {

            }
        });

    }

    /**
     * Runs after onCreate and on every return to this screen. Because profileDialog ignores a call
     * while its prompt is visible, the second call after onCreate adds nothing.
     */
    @Override
    protected void onResume() {
        isNotificationPage = false;
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isUpdated = sharedPreferences.getBoolean("infoUpdated", false);
        String preference = sharedPreferences.getString("introduction", "");

        if (!isUpdated) {
            profileDialog(this);
        } else {
            // An empty stored title means no banner has been skipped or opened yet, so the banner
            // is requested again.
            if (preference != null && preference.equals("")) {
                getIntroduction();
            }

        }
        if (dbHandler != null) {
            AppConstant.cartItemsList = dbHandler.getAllCartItems();
        }
        
        Utils.updateCartCounter(counterValuePanel, cartCount);
        // super.onResume is called after the cart badge refresh rather than first.
        super.onResume();
    }

    /**
     * Drawer row handler keyed by row position. Offline it shows a toast; rows 4, 15, 16 and 17
     * still act, while the other rows do nothing. A row that goes ahead cancels a running
     * online-test countdown so it stops ticking after the test screen is replaced, clears both
     * page flags, hides the instruction icon, closes the drawer and then replaces content_frame.
     * Rows 2 and 5 both open GkSectionFragment.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Boolean isInternetAvailable = AppConstant.isOnline(this);
        if (!isInternetAvailable) {
            Toast.makeText(this, "You are in Offline Mode", Toast.LENGTH_SHORT).show();
        }

        // Only row 14 adds its transaction to the back stack; after the other rows Back pops older
        // entries or leaves the activity.
        switch (position) {
            case 0:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isNotificationPage = false;
                    isOnlineTestTestspage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    homeFragment = new HomeFragment();
                    fragmentTransaction.replace(R.id.content_frame, homeFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 1:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    AboutCGFragment aboutCGFragment = new AboutCGFragment();
                    fragmentTransaction.replace(R.id.content_frame, aboutCGFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 2:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    GkSectionFragment gkSectionFragment = new GkSectionFragment();
                    fragmentTransaction.replace(R.id.content_frame, gkSectionFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 3:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    CurrrentShatakNative currrentShatakNative = new CurrrentShatakNative();
                    fragmentTransaction.replace(R.id.content_frame, currrentShatakNative);
                    fragmentTransaction.commit();
                }
                break;
            case 4:
                // Row 4 skips the connectivity check, so VideosFragment opens even in offline
                // mode.
                if (OnlineTestQuestionFragment.countDownTimer != null) {
                    OnlineTestQuestionFragment.countDownTimer.cancel();
                }


                isOnlineTestTestspage = false;
                isNotificationPage = false;
                MainActivity.image_instruction.setVisibility(View.GONE);
                drawerLayout.closeDrawers();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                VideosFragment videosFragment = new VideosFragment();
                fragmentTransaction.replace(R.id.content_frame, videosFragment);
                fragmentTransaction.commit();
                break;
            case 5:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    GkSectionFragment gkSectionFragment1 = new GkSectionFragment();
                    fragmentTransaction.replace(R.id.content_frame, gkSectionFragment1);
                    fragmentTransaction.commit();
                }
                break;
            case 6:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    DailyGk dailyGkFragment = new DailyGk();
                    fragmentTransaction.replace(R.id.content_frame, dailyGkFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 7:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();

                    CurrrentAffairFragment offlineCurrentAffaircategoryFragment1 = new CurrrentAffairFragment();
                    fragmentTransaction.replace(R.id.content_frame, offlineCurrentAffaircategoryFragment1);
                    fragmentTransaction.commit();
                }
                break;
            case 8:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    IBPSExamFragment ibpsExamFragment = new IBPSExamFragment();
                    fragmentTransaction.replace(R.id.content_frame, ibpsExamFragment);
                    fragmentTransaction.commit();
                }
                break;

            case 9:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    PapersFragment papersFragment = new PapersFragment();
                    fragmentTransaction.replace(R.id.content_frame, papersFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 10:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();

                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    PackageFragmentOnlineTest packageFragment = new PackageFragmentOnlineTest();
                    fragmentTransaction.replace(R.id.content_frame, packageFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 11:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    GujratiGrammer gujratiGrammerFragment = new GujratiGrammer();
                    fragmentTransaction.replace(R.id.content_frame, gujratiGrammerFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 12:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    EnglishGrammer englishGrammerFragment = new EnglishGrammer();
                    fragmentTransaction.replace(R.id.content_frame, englishGrammerFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 13:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    VideoCategoryFragment videoCategoryFragment = new VideoCategoryFragment();
                    fragmentTransaction.replace(R.id.content_frame, videoCategoryFragment);
                    fragmentTransaction.commit();
                }
                break;
            case 14:
                if (isInternetAvailable) {


                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }


                    isOnlineTestTestspage = false;
                    isNotificationPage = false;
                    MainActivity.image_instruction.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    PackageFragment packageFragment1 = new PackageFragment();
                    fragmentTransaction.replace(R.id.content_frame, packageFragment1);
                    // The back stack entry lets Back return from the video package list to the
                    // screen that was showing before.
                    fragmentTransaction.addToBackStack("HomeGragment");
                    fragmentTransaction.commit();
                }
                break;
            // Rows 15 and 16 compose an email with the subject "Complain" or "Suggetion", and row
            // 17 opens the share chooser; none of them changes content_frame.
            case 15:

                if (OnlineTestQuestionFragment.countDownTimer != null) {
                    OnlineTestQuestionFragment.countDownTimer.cancel();
                }


                isOnlineTestTestspage = false;
                isNotificationPage = false;
                MainActivity.image_instruction.setVisibility(View.GONE);
                subject = "Complain";
                drawerLayout.closeDrawers();
                sendEmail(subject);
                break;

            case 16:

                if (OnlineTestQuestionFragment.countDownTimer != null) {
                    OnlineTestQuestionFragment.countDownTimer.cancel();
                }


                isOnlineTestTestspage = false;
                isNotificationPage = false;
                MainActivity.image_instruction.setVisibility(View.GONE);
                subject = "Suggetion";
                drawerLayout.closeDrawers();
                sendEmail(subject);
                break;

            case 17:

                if (OnlineTestQuestionFragment.countDownTimer != null) {
                    OnlineTestQuestionFragment.countDownTimer.cancel();
                }


                isOnlineTestTestspage = false;
                isNotificationPage = false;
                MainActivity.image_instruction.setVisibility(View.GONE);
                drawerLayout.closeDrawers();
                shareMessage();
                break;
            // Positions without a case do nothing.
            default:
                break;
        }
    }

    /**
     * Opens the VideoCategory fragment from the video_old package, the target of the "id1" start
     * value and the "freevid" action. It adds no back stack entry.
     */
    private void openVideoCategoreyFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        VideoCategory videoCategoryFragment = new VideoCategory();
        fragmentTransaction.replace(R.id.content_frame, videoCategoryFragment);
        fragmentTransaction.commit();
    }

    private void openPurchaseBook() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        PurchaseBookFragment purchaseBookFragment = new PurchaseBookFragment();
        fragmentTransaction.replace(R.id.content_frame, purchaseBookFragment);
        fragmentTransaction.commit();
    }

    /**
     * None of the three parameters is read; the new PackageFragment gets no arguments and no back
     * stack entry. OpenOnlineTestPackageFragment below works the same way for the online-test
     * package list.
     */
    public void OpenPackageFragment(String packageFragment, String subCat, boolean subjectwise) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        PackageFragment packageFragment1 = new PackageFragment();
        fragmentTransaction.replace(R.id.content_frame, packageFragment1);
        fragmentTransaction.commit();
    }

    public void OpenOnlineTestPackageFragment(String packageFragment, String subCat, boolean subjectwise) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        PackageFragmentOnlineTest packageFragment1 = new PackageFragmentOnlineTest();
        fragmentTransaction.replace(R.id.content_frame, packageFragment1);
        fragmentTransaction.commit();
    }


    /**
     * Copies the notification's text, title, action, mid, page title, web view URL and date into
     * arguments under fixed keys that NotificationDescription reads. The back stack entry is
     * recorded at commit, whatever its position in the transaction, so Back returns to the
     * notification list.
     */
    public void openNotificationDescFragment(NotificationResponseData responseData) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        NotificationDescription notificationDescription1 = new NotificationDescription();

        Bundle bundle = new Bundle();
        bundle.putString("Notification", responseData.getNotification());
        bundle.putString("Title", responseData.getTitle());

        bundle.putString("action", responseData.getAction());
        bundle.putString("mid", responseData.getMid());
        bundle.putString("pagetitle", responseData.getPagetitle());
        bundle.putString("webviewURL", responseData.getWebviewurl());

        bundle.putString("Date", responseData.getDate());
        notificationDescription1.setArguments(bundle);
        fragmentTransaction.addToBackStack("NotificationDescription");
        fragmentTransaction.replace(R.id.content_frame, notificationDescription1);
        fragmentTransaction.commit();
    }

    /**
     * Most values are set on public fields of the new fragment; only the fixed category
     * "1"/"Regular" goes through arguments. pkg_id is static on BuyVideoCategoryFragment, as the
     * class-name reset in onCreate shows, so the assignment through the instance changes the value
     * seen by every instance.
     */
    public void openBuyVideoCategoreyFragment(String Catid, String coupon, boolean isRedirectedToConfirm, String pkg_id, boolean isSubjectwise, int isFrom, String duration) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        BuyVideoCategoryFragment buyvideoCategoryFragment = new BuyVideoCategoryFragment();
        buyvideoCategoryFragment.categories = null;
        buyvideoCategoryFragment.selectedCatID = Catid;
        buyvideoCategoryFragment.fromSubjectWise = isSubjectwise;
        buyvideoCategoryFragment.pkg_id = pkg_id;
        buyvideoCategoryFragment.duration = duration;
        buyvideoCategoryFragment.SelectedItemPosition = isFrom;
        buyvideoCategoryFragment.isRedirectedToConfirm = isRedirectedToConfirm;


        // Fragment arguments are kept when the system recreates a fragment, unlike plain fields,
        // so only this category survives a restore.
        Bundle bundle = new Bundle();
        bundle.putString("Category_Id", "1");
        bundle.putString("Category_Name", "Regular");
        buyvideoCategoryFragment.setArguments(bundle);
        buyvideoCategoryFragment.coupon = coupon;
        fragmentTransaction.addToBackStack("VideoCategoryFragment");
        fragmentTransaction.replace(R.id.content_frame, buyvideoCategoryFragment);
        fragmentTransaction.commit();
    }

    /**
     * Catid is written to both selectedCatID and selectedTestID. fromSubjectWise is a String here,
     * unlike the boolean in the video variant, and no back stack entry is added.
     */
    public void openBuyOnlineTestCategoreyFragment(String Catid, String coupon, String pkg_id, String fromSubjectWise, int isFrom, String duration) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        BuyOnlineTestFragment buyOnlineTestFragment = new BuyOnlineTestFragment();
        buyOnlineTestFragment.selectedCatID = Catid;
        buyOnlineTestFragment.fromSubjectWise = fromSubjectWise;
        buyOnlineTestFragment.pkg_id = pkg_id;
        buyOnlineTestFragment.duration = duration;
        buyOnlineTestFragment.SelectedItemPosition = isFrom;
        buyOnlineTestFragment.categories = null;
        buyOnlineTestFragment.selectedTestID = Catid;
        buyOnlineTestFragment.coupon = coupon;
        fragmentTransaction.replace(R.id.content_frame, buyOnlineTestFragment);
        fragmentTransaction.commit();
    }

    /**
     * Dispatches on the action string; position is not read. action must not be null, because a
     * switch on a null String throws NullPointerException. Unknown actions do nothing. Most
     * screens are pushed with addToBackStack(null) so Back returns to the caller, but "freevid" is
     * not. "web" and "webview" do nothing when their URL is empty.
     */
    public void GotoPage(int position, String action, String txt_subject_id, String webviewUrl, String pageTitle, String url, String pkg_id, String duration, int subject_wise, String pkg_description, String pkg_title) {
        switch (action) {
            case "offlinevideo":
                VideosFragment videocategoryFragment = new VideosFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, videocategoryFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "videocategory":
                PackageFragment packageFragment = new PackageFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, packageFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "videopackagesubjects":
                VideoCategoryFragment videoCategoryFragment = new VideoCategoryFragment();
                // The integer flag becomes a string, so 1 becomes "1".
                videoCategoryFragment.subjectwise = subject_wise + "";
                videoCategoryFragment.packageTitle = pkg_title;
                videoCategoryFragment.txt_subject_id = txt_subject_id;
                videoCategoryFragment.pkg_id = pkg_id;
                videoCategoryFragment.coupon_code = "";
                videoCategoryFragment.pkg_description = pkg_description;
                videoCategoryFragment.duration = duration;

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, videoCategoryFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "onlinetestpackagesubjects":
                OnlineTestSubjectFragment onlineTestSubjectFragment = new OnlineTestSubjectFragment();
                // Hands the package values to Utils before the fragment is shown, instead of
                // setting fields on it as the video case does.
                Utils.SaveOnlineTestDataFromActivity(MainActivity.this, subject_wise + "", pkg_title, txt_subject_id, pkg_id, "", pkg_description, duration, "", 0);
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, onlineTestSubjectFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "dailygk":
                DailyGk gk = new DailyGk();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, gk);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "buyvideos": {
                // Splits the comma list into one model per id, each tagged with the duration as
                // its price key: "5,7" with duration "12" gives the pairs 5/12 and 7/12.
                String[] ids = txt_subject_id.split(",");
                confirmBuyArraylist.clear();
                for (int j = 0; j < ids.length; j++) {
                    VideoBuyModel videoBuyModel = new VideoBuyModel();
                    videoBuyModel.setId(ids[j]);
                    videoBuyModel.setVideopriceKey(duration);
                    confirmBuyArraylist.add(videoBuyModel);
                }
                // A subject_wise of 1 lets the user pick subjects in the category fragment; any
                // other value buys the package directly, with that value as the category id, so 3
                // becomes "3".
                if (subject_wise == 1) {
                    openBuyVideoCategoreyFragment(txt_subject_id, "", false, pkg_id, false, 0, duration);
                } else {
                    String cat_id = "" + subject_wise;
                    //submit package
                    submitPackage("", cat_id, "", txt_subject_id, duration, "", pkg_id, confirmBuyArraylist, "video");
                }
                break;
            }
            case "buytest": {

                String[] ids = txt_subject_id.split(",");
                suggestionArraylist.clear();
                for (int j = 0; j < ids.length; j++) {
                    VideoBuyModel videoBuyModel = new VideoBuyModel();
                    videoBuyModel.setId(ids[j]);
                    videoBuyModel.setVideopriceKey(duration);
                    suggestionArraylist.add(videoBuyModel);
                }

                if (subject_wise == 1) {
                    openBuyOnlineTestCategoreyFragment(txt_subject_id, "", pkg_id, "", 0, duration);
                } else {
                    String cat_id = subject_wise + "";
                    //submit package
                    submitPackage("", cat_id, "", txt_subject_id, duration, "", pkg_id, suggestionArraylist, "test");
                }
                break;
            }
            case "freevid":
                VideoCategory videoCategory = new VideoCategory();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, videoCategory);
                transaction.commit();
                break;
            case "web":
                // An empty URL ends the method, which has the same effect as break here since
                // nothing follows the switch.
                if (url.equals("")) {
                    return;
                } else {
                    // Opens the URL with ACTION_VIEW in whichever app handles it, outside this
                    // activity.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent1);
                }
                break;
            case "flashcard":
                Intent intent = new Intent(MainActivity.this, CardSwipeActivity.class);
                startActivity(intent);
                break;
            case "onlinetest":
                OnlineTestOption onlineTestOption = new OnlineTestOption();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, onlineTestOption);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "onlinetestnative":
                PackageFragmentOnlineTest packageFragmentOnlineTest = new PackageFragmentOnlineTest();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, packageFragmentOnlineTest);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "truefalse":
                TrueFalseOptionFragment trueFalseOptionFragment = new TrueFalseOptionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, trueFalseOptionFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "gksection":
                GkSectionFragment gkSectionFragment = new GkSectionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, gkSectionFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "aboutgk":
                AboutCGFragment aboutCGFragment = new AboutCGFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, aboutCGFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "whoswho":
                WhosCategory whosCategory = new WhosCategory();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, whosCategory);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "purchasebook":
                PurchaseBookFragment purchaseBookFragment = new PurchaseBookFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, purchaseBookFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case "currerntaffairs":
                CurrrentAffairFragment currrentAffairFragment = new CurrrentAffairFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, currrentAffairFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "settings":
                SettingsFragment settingsFragment = new SettingsFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, settingsFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "gujaratigrammer":
                GujratiGrammer gujratiGrammerFragment = new GujratiGrammer();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, gujratiGrammerFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "englishgrammer":
                EnglishGrammer englishGrammerFragment = new EnglishGrammer();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, englishGrammerFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "papers":
                PapersFragment papersFragment = new PapersFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, papersFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "mocktestcategory":
                MockTestPackageFragment mockTestPackageFragment = new MockTestPackageFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, mockTestPackageFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case "webview":
                // A non-empty URL is passed to the Webview fragment with the page title under the
                // "webviewurl" and "pagetitle" keys.
                if (webviewUrl.equals("")) {
                    return;
                } else {
                    Webview webview = new Webview();
                    transaction = getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("webviewurl", webviewUrl);
                    bundle.putString("pagetitle", pageTitle);
                    webview.setArguments(bundle);
                    transaction.replace(R.id.content_frame, webview);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the selection string by joining "id~priceKey" pairs with "!", for example the pairs
     * 5/12 and 7/12 give "5~12!7~12". The loop stops at the first model without a price key, so
     * later models are dropped; if the first one lacks a key the string is empty and a toast asks
     * for a package. A null list does nothing.
     */
    private void submitPackage(String packageFragment, String subCat, String subjectwise, String pkg_id, String duration, String pkg_title, String pkg_description, ArrayList<VideoBuyModel> confirmBuyArraylist, String type) {

        if (confirmBuyArraylist != null) {
            String Sel = "";
            for (int i = 0; i < confirmBuyArraylist.size(); i++) {
                VideoBuyModel subjectModel = confirmBuyArraylist.get(i);
                String Id = "" + subjectModel.getId();
                if (subjectModel.getVideopriceKey() != null && !subjectModel.getVideopriceKey().isEmpty()) {
                    Id = Id + "~" + subjectModel.getVideopriceKey();
                    if (!Sel.isEmpty()) {
                        Sel = Sel + "!" + Id;
                    } else {
                        Sel = Id;
                    }
                } else {
                    break;
                }
            }
            Log.d("SELECTED", Sel);

            if (!Sel.isEmpty()) {
                // The arguments map to confirmPurchase by position, not by name: packageFragment
                // lands in coupon_code, subCat in subjectwise, subjectwise in packageTitle, pkg_id
                // in txt_subject_id, pkg_title in pkg_description and pkg_description in pkg_id.
                // From GotoPage this puts the category id into subjectwise, the comma list into
                // txt_subject_id and the package id into pkg_id.
                confirmPurchase(Sel, packageFragment, subCat, subjectwise, pkg_id, duration, pkg_title, pkg_description, type);
            } else {
                Toast.makeText(MainActivity.this, "Please select Package.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the current auth key, encodes and signs the selection, and then opens the video or the
     * online-test confirmation screen depending on type. A type other than "video" or "test" opens
     * nothing.
     */
    private void confirmPurchase(String sel, String coupon_code, String subjectwise, String packageTitle, String txt_subject_id, String duration, String pkg_description, String pkg_id, String type) {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedPreferences.getString("authkey", "");
        // The selection is Base64-encoded twice and signed with an MD5 over it, the salt, the coupon and the auth key
        String base64pkg_id = Base64.encodeToString(sel.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        // NO_PADDING and NO_WRAP leave out "=" padding and line breaks, so the second pass encodes
        // a single unbroken line.
        base64pkg_id = Base64.encodeToString(base64pkg_id.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String saltStr = Constant.salt;
        // The fields are joined as encoded selection, "!", salt, coupon, "!", auth key. With an
        // empty coupon the salt is followed directly by "!".
        String security_code = base64pkg_id + "!" + saltStr + coupon_code + "!" + AuthKey;
        security_code = Utils.md5(security_code);

        if (type.equals("video")) {
            openConfirmBuyVideoCategoreyFragment(AuthKey, base64pkg_id, coupon_code, security_code, subjectwise, packageTitle, txt_subject_id, duration, pkg_description, pkg_id);
        } else if (type.equals("test")) {
            openConfirmBuyOnlineTestFragment(AuthKey, base64pkg_id, coupon_code, security_code, subjectwise, packageTitle, txt_subject_id, duration, pkg_description, pkg_id);
        }
    }

    /**
     * The authKey parameter is not placed in the arguments; the confirmation screen receives the
     * encoded selection, coupon and signature under "Selpkg", "Coupon" and "Secret", and the
     * package details through public fields. pkg_id is static on ConfirmBuyVideoFragment, as the
     * reset in onCreate shows.
     */
    private void openConfirmBuyVideoCategoreyFragment(String authKey, String base64pkg_id, String coupon_code, String security_code, String subjectwise, String packageTitle,
                                                      String txt_subject_id, String duration, String pkg_description, String pkg_id) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        ConfirmBuyVideoFragment confirmBuyVideoFragment = new ConfirmBuyVideoFragment();
        confirmBuyVideoFragment.subjectwise = subjectwise;
        confirmBuyVideoFragment.packageTitle = packageTitle;
        confirmBuyVideoFragment.txt_subject_id = txt_subject_id;
        confirmBuyVideoFragment.duration = duration;
        confirmBuyVideoFragment.pkg_description = pkg_description;
        confirmBuyVideoFragment.pkg_id = pkg_id;
        confirmBuyVideoFragment.coupon_code = coupon_code;

        Bundle bundle = new Bundle();
        bundle.putString("Selpkg", base64pkg_id);
        bundle.putString("Coupon", coupon_code);
        bundle.putString("Secret", security_code);

        confirmBuyVideoFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, confirmBuyVideoFragment);
        fragmentTransaction.addToBackStack("homeFragment");
        fragmentTransaction.commit();
    }

    /**
     * Stores the purchase context in fields and opens the checkout sheet; the result arrives later
     * at onPaymentSuccess or onPaymentError. cartIds and totalPrice are not set here, so
     * paymentVerification sends whatever those fields already hold.
     */
    public void startPayment(String pkg_id, String toPay, String sel, String coupon, String paySecret, String isFrom) {
        this.pkg_id = pkg_id;
        this.toPay = toPay;
        this.Selpkg = sel;
        this.Coupon = coupon;
        this.paySecret = paySecret;
        this.isFrom = isFrom;
        // Parsed outside the try block, so a null amount throws NullPointerException and a
        // non-numeric one throws NumberFormatException to the caller, with no toast.
        Double doubleAmt = (Double.parseDouble(toPay));
        final Checkout checkout = new Checkout();
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String userEmail = sharedPreferences.getString("email", null);
        String userMobileNumber = sharedPreferences.getString("mobile_number", "");

        // The key id comes from the razorPayId string resource; Checkout needs it before open.
        checkout.setKeyID(getResources().getString(R.string.razorPayId));
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Crack GPSC");
            options.put("description", "For video package");
            options.put("send_sms_hash", true);
            options.put("allow_rotation", true);
            options.put("theme.color", "#2fc1a3");
            options.put("image", "https://examprep.example/assets/images/logo.png");
            options.put("currency", "INR");
            // Checkout takes the amount in the smallest currency unit (paise for INR), so rupees
            // are multiplied by 100 and rounded: "499.5" gives 49950, and "19.99", stored as a
            // double just under 1999, still rounds to 1999.
            options.put("amount", Math.round(doubleAmt * 100));
            options.put("timeout", 25000);

            JSONObject preFill = new JSONObject();
            preFill.put("email", userEmail);
            preFill.put("contact", userMobileNumber);
            options.put("prefill", preFill);

            JSONObject retry = new JSONObject();
            retry.put("enabled", true);
            // Lets the checkout sheet retry a failed attempt up to twice before it reports an
            // error.
            retry.put("max_count", 2);
            options.put("retry", retry);

            // Any JSONException from building the options or exception from open lands in the
            // catch and is shown as a toast.
            checkout.open(MainActivity.this, options);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Cart variant of startPayment: it stores the cart ids and total that paymentVerification
     * sends, and passes the server order id so the result carries an order id and signature to
     * verify. As above, a null or non-numeric totalPrice throws before the try block.
     */
    public void startPaymentNew(String cartIds, String isFrom, String totalPrice, String createOrder_orderId) {
        this.cartIds = cartIds;
        this.isFrom = isFrom;
        this.totalPrice = totalPrice;
        Double doubleAmt = (Double.parseDouble(totalPrice));

        final Checkout checkout = new Checkout();
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String userEmail = sharedPreferences.getString("email", null);
        String userMobileNumber = sharedPreferences.getString("mobile_number", "");

        checkout.setKeyID(getResources().getString(R.string.razorPayId));
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Crack GPSC");
            options.put("description", "Cart Payment");
            options.put("send_sms_hash", true);
            options.put("allow_rotation", true);
            options.put("theme.color", "#2fc1a3");
            options.put("image", "https://examprep.example/assets/images/logo.png");
            options.put("order_id", createOrder_orderId);
            options.put("currency", "INR");
            options.put("amount", Math.round(doubleAmt * 100));
            options.put("timeout", 25000);

            JSONObject preFill = new JSONObject();
            preFill.put("email", userEmail);
            preFill.put("contact", userMobileNumber);
            options.put("prefill", preFill);

            JSONObject retry = new JSONObject();
            retry.put("enabled", true);
            retry.put("max_count", 2);
            options.put("retry", retry);

            checkout.open(MainActivity.this, options);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Runs when checkout reports success. The payment is not treated as done until the server
     * verifies it; an exception from starting verification is only logged.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        Log.e("ConfirmBuyVideoFragment", "onPaymentSuccess: razorpayPaymentID: " + razorpayPaymentID);
        try {
            paymentVerification(razorpayPaymentID, paymentData);
        } catch (Exception e) {
            Log.e("ConfirmBuyVideoFragment", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * A code of 0 is logged only and shows nothing; any other code shows an error dialog saying
     * the payment will be checked and either unlocked or refunded.
     */
    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        Log.e("ConfirmBuyVideoFragment", "onPaymentError: code: " + code + ", response: " + response);
        if (code != 0) {
            try {
                // Built as a progress dialog and switched to error type before show, so it appears
                // with the error icon.
                pDialogNew = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialogNew.setTitleText("Payment is failed");
                pDialogNew.setContentText("Payment failed, we are checking the payment, so once it is done we will unlock the package accordingly or it will refund automatically!");
                pDialogNew.setConfirmText("OK");
                pDialogNew.setConfirmClickListener(sDialog -> {
                    pDialogNew.dismissWithAnimation();
                });
                pDialogNew.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialogNew.show();
            } catch (Exception e) {
                Log.e("ConfirmBuyVideoFragment", "Exception in onPaymentError", e);
            }
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel, then posts the auth key, cartIds,
     * totalPrice, payment id, order id and signature. The callback turns the same dialog into a
     * success or error message instead of opening a new one.
     */
    private void paymentVerification(String razorpayPaymentID, PaymentData paymentData) {
        pDialogNew = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialogNew.setTitleText("Please wait...");
        pDialogNew.setCancelable(false);
        pDialogNew.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        pDialogNew.show();

        BuyVideoStore api = ApiClientBogus.getClient().create(BuyVideoStore.class);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedPreferences.getString("authkey", "");

        getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        dbHandler.getAllCartItems();

        Call<PaymentVerification> call5 = api.paymentVerification(AuthKey, cartIds, totalPrice,
                razorpayPaymentID, paymentData.getOrderId(), paymentData.getSignature());
        call5.enqueue(new Callback<PaymentVerification>() {
            @Override
            public void onResponse(Call<PaymentVerification> call, Response<PaymentVerification> response) {
                try {
                    // A null body, or a body without categories (the call on it then throws into
                    // the catch), ends in the generic failure text.
                    if (response != null && response.body() != null) {
                        String success = response.body().getSuccess();
                        response.body().getCategories().getPaymentId();
                        String message = response.body().getCategories().getMessage();

                        // Only a success of "1" counts as verified; any other value shows the
                        // server's message as an error and keeps the cart.
                        if (success.equals("1")) {
                            pDialogNew.setTitleText("Payment verification");
                            pDialogNew.setContentText(message);
                            pDialogNew.setConfirmText("OK");
                            pDialogNew.setConfirmClickListener(sDialog -> {
                                pDialogNew.dismissWithAnimation();

                                // The local cart is cleared before the restart so the new
                                // instance's onCreate finds no items and shows an empty badge.
                                dbHandler.removeAllItems();
                                AppConstant.cartItemsList.clear();
                                Utils.updateCartCounter(counterValuePanel, cartCount);

                                // A new MainActivity is started before this one finishes, so the
                                // user lands on a freshly built home screen with the start target,
                                // banner and cart check run again.
                                Intent intent = new Intent(MainActivity.this, com.midefen.crackgpsc.MainActivity.class);
                                MainActivity.this.startActivity(intent);
                                finish();

                            });
                            pDialogNew.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            if (pDialogNew != null) {
                                pDialogNew.setTitleText("Payment verification");
                                pDialogNew.setContentText(message);
                                pDialogNew.setConfirmText("OK");
                                pDialogNew.setConfirmClickListener(sDialog -> {
                                            pDialogNew.dismissWithAnimation();
                                        }
                                );
                                pDialogNew.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            }
                        }
                    } else {
                        if (pDialogNew != null) {
                            pDialogNew.setTitleText("Payment verification is failed");
                            pDialogNew.setContentText("Payment verification is failed, we are checking the payment, so once it is done we will unlock the package accordingly!");
                            pDialogNew.setConfirmText("OK");
                            pDialogNew.setConfirmClickListener(sDialog -> {
                                        pDialogNew.dismissWithAnimation();
                                    }
                            );
                            pDialogNew.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }
                } catch (Exception e) {
                    // Parsing or UI errors in the response handling show the same text as a
                    // network failure.
                    Log.e("CheckoutActivity: ", "Error:" + e.getMessage());
                    if (pDialogNew != null) {
                        pDialogNew.setTitleText("Payment verification is failed");
                        pDialogNew.setContentText("Payment verification is failed, we are checking the payment, so once it is done we will unlock the package accordingly!");
                        pDialogNew.setConfirmText("OK");
                        pDialogNew.setConfirmClickListener(sDialog -> {
                                    pDialogNew.dismissWithAnimation();
                                }
                        );
                        pDialogNew.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }
            }

            // A network failure cannot confirm the payment either way, so the message says it will
            // be checked later rather than reporting a failed payment.
            @Override
            public void onFailure(Call<PaymentVerification> call, Throwable t) {
                Log.d("CheckoutActivity", "" + t.getMessage());
                if (pDialogNew != null) {
                    pDialogNew.setTitleText("Payment verification is failed");
                    pDialogNew.setContentText("Payment verification is failed, we are checking the payment, so once it is done we will unlock the package accordingly!");
                    pDialogNew.setConfirmText("OK");
                    pDialogNew.setConfirmClickListener(sDialog -> {
                                pDialogNew.dismissWithAnimation();
                            }
                    );
                    pDialogNew.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }

    /**
     * Opens VideoCategoryFragment without a back stack entry; the two methods below do the same
     * for OnlineTestSubjectFragment and MockTestListFragment.
     */
    private void openVideoListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        VideoCategoryFragment videoCategoryFragment = new VideoCategoryFragment();
        transaction.replace(R.id.content_frame, videoCategoryFragment);
        transaction.commit();
    }

    private void openOnlineTestCategoreyFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OnlineTestSubjectFragment onlineTestSubjectFragment = new OnlineTestSubjectFragment();
        transaction.replace(R.id.content_frame, onlineTestSubjectFragment);
        transaction.commit();
    }

    //Mock Test
    private void openMockTestCategoreyFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MockTestListFragment mockTestListFragment = new MockTestListFragment();
        transaction.replace(R.id.content_frame, mockTestListFragment);
        transaction.commit();
    }

    /**
     * Unlike the video variant, the package details go to Utils.SaveOnlineTestDataFromActivity
     * rather than into fragment fields; the arguments use the same three keys and the same
     * "homeFragment" back stack name.
     */
    private void openConfirmBuyOnlineTestFragment(String authKey, String selpkg, String coupon_code, String security_code, String subjectwise, String pkg_title,
                                                  String txt_subject_id, String duration, String pkg_description, String pkg_id) {

        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        ConfirmBuyOnlineTestFragment confirmBuyVideoFragment = new ConfirmBuyOnlineTestFragment();
        Utils.SaveOnlineTestDataFromActivity(MainActivity.this, subjectwise, pkg_title, txt_subject_id, pkg_id, coupon_code, pkg_description, duration, "", 0);

        Bundle bundle = new Bundle();
        bundle.putString("Selpkg", selpkg);
        bundle.putString("Coupon", coupon_code);
        bundle.putString("Secret", security_code);

        confirmBuyVideoFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, confirmBuyVideoFragment);
        fragmentTransaction.addToBackStack("homeFragment");
        fragmentTransaction.commit();
    }

    /**
     * Sends titles to the custom toolbar text view. It relies on onCreate having assigned
     * text_title; before that the static field may be null or belong to an earlier instance.
     */
    @Override
    public void setTitle(CharSequence titlle) {
        text_title.setText(titlle);
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser so the user picks the sharing app each time.
     */
    public void shareMessage() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Hey, r u preparing 4 GPSC/PSI/TALATI/CLERK/IBPS/SSC or any competitive exam? Install CRACK GPSC app to prepare most imp GK & Current Affairs. Excellent & FREE. https://examprep.example/app";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hey please check out Crack GPSC App!");
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Back closes an open drawer first; otherwise it pops the back stack if it has entries, and
     * only with an empty stack does it fall through to the default behaviour, which finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        isNotificationPage = false;
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity", "popping backstack");
            // popBackStack is asynchronous and queued on the same manager as the commit below, so
            // the pop runs before the section fragment replaces the content.
            fm.popBackStack();
            // Leaving a test screen lands on a fresh OnlineTestSectionFragment rather than on the
            // popped entry; clearing the flag keeps the next Back press a plain pop.
            if (isOnlineTestTestspage) {
                OnlineTestSectionFragment onlineTestSectionFragment = new OnlineTestSectionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, onlineTestSectionFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                isOnlineTestTestspage = false;
            }
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super");
            super.onBackPressed();
        }
    }

    /**
     * Links the drawer to the toolbar's navigation icon. It must run after drawerLayout and the
     * toolbar are assigned, which onCreate does first. The layout request on opening makes the
     * drawer measure its contents again.
     */
    private void initDrawerLayout() {
        this.drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                MainActivity.drawerLayout.requestLayout();
            }
        };
        drawerLayout.setDrawerListener(this.drawerToggle);
    }


    /**
     * syncState runs once the restored drawer state is known, so the toolbar icon matches whether
     * the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.syncState();
    }

    /**
     * Forwarding the change lets the toggle refresh its icon after a rotation or other
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Addresses the support mailbox with the given subject, and the body is the user's name
     * followed by a blank line; a null name is written as "null" by string concatenation. If no
     * installed app handles ACTION_SEND, startActivity throws ActivityNotFoundException.
     */
    protected void sendEmail(String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"support@examprep.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, username + "\n\n");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;

        // Prefer the Gmail app when it is installed
        for (ResolveInfo info : matches) {

            // The loop keeps overwriting best, so when several apps match, the last one in the
            // query order is used.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }

        // With no match the intent stays implicit and the system lets the user choose the mail
        // app.
        if (best != null) {
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }

        startActivity(intent);
    }

    /**
     * Binds the drawer rows to two parallel arrays by position; the click handler uses the row
     * position, not getItem or getItemId.
     */
    public class NavigationAdapter extends BaseAdapter {
        public String[] array_title;
        public int[] array_icon;
        private Context context;

        public NavigationAdapter(Context context, String[] array_title, int[] array_icon) {
            this.context = context;
            this.array_title = array_title;
            this.array_icon = array_icon;
        }

        /**
         * The row count follows the titles array alone; the icons array must be at least as long.
         */
        @Override
        public int getCount() {
            return this.array_title.length;
        }

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the recycled row when the list passes one and inflates nav_drawer_row only when
         * it is null, then fills in the title and icon for row i.
         */
        @Override
        public View getView(int i, View view, ViewGroup v) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                new View(this.context);
                view = inflater.inflate(R.layout.nav_drawer_row, null);
            }
            ((TextView) view.findViewById(R.id.title)).setText(this.array_title[i]);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(this.array_icon[i]);
            return view;
        }
    }

    /**
     * Header icon taps. Offline they show a toast and open nothing. The cart and notification
     * screens are pushed onto the back stack so Back returns to the current screen, and the
     * instruction icon does nothing here.
     */
    @Override
    public void onClick(View v) {
        Boolean isInternetAvailable = AppConstant.isOnline(this);
        if (!isInternetAvailable) {
            Toast.makeText(this, "You are in Offline Mode", Toast.LENGTH_SHORT).show();
        }
        switch (v.getId()) {
            case R.id.cart_layout:
                if (isInternetAvailable) { // Cart Screen
                    fragmentManager = getSupportFragmentManager();
                    // The back stack name is the fragment manager's class name, so the cart and
                    // the notification entries carry the same name.
                    String backStateName = fragmentManager.getClass().getName();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    CartBookFragment cartBookFragment = new CartBookFragment();
                    fragmentTransaction.replace(R.id.content_frame, cartBookFragment);
                    fragmentTransaction.addToBackStack(backStateName);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.image_notification:
                if (isInternetAvailable) {
                    // Skips opening the notification list again while the flag reports it is
                    // already on screen, so repeated taps do not stack copies.
                    if (isNotificationPage) {
                        return;
                    }
                    fragmentManager = getSupportFragmentManager();
                    String backStateName = fragmentManager.getClass().getName();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    NotificationTest notificationTestFragment = new NotificationTest();
                    fragmentTransaction.replace(R.id.content_frame, notificationTestFragment);
                    fragmentTransaction.addToBackStack(backStateName);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.image_instruction:
                break;
        }
    }
}

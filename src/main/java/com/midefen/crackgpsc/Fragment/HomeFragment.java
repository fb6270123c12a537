/*
 * Builds the home screen shown in MainActivity's content_frame: a header pager, an auto-scrolling
 * video banner, top and bottom news lists, two carousels, a strip of popular videos and a grid of
 * tiles that open other screens. When online, onCreateView either rebinds static lists kept from
 * an earlier visit or starts Retrofit calls whose callbacks parse JSON into those same lists and
 * attach adapters. A Timer and a Handler runnable slide the two pagers, and onDestroyView stops
 * both. Notification badge state passes through the NotificationPref preferences, written by
 * getAllNotification and read again in onResume.
 */
package com.midefen.crackgpsc.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.midefen.CurrentVersion;
import com.midefen.crackgpsc.BuyVideos.PackageFragment;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.TwoWayView;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.Currentaffairs.CurrrentAffairFragment;
import com.midefen.crackgpsc.CustomBook.CustomBookFragment;
import com.midefen.crackgpsc.Dailygk.DailyGk;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Material.Materials;
import com.midefen.crackgpsc.MockTest.MockTestFragment;
import com.midefen.crackgpsc.MockTestNew.MockTestPackageFragment;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.SectionFragment;
import com.midefen.crackgpsc.Onlinetest.PackageFragmentOnlineTest;
import com.midefen.crackgpsc.PageSliderModel1;
import com.midefen.crackgpsc.PageSliderVideo.CirclePageIndicator;
import com.midefen.crackgpsc.PageSliderVideo.PageIndicator;
import com.midefen.crackgpsc.PageSliderVideo.VideoSliderModel;
import com.midefen.crackgpsc.PreviousPapers.PreviousPapers;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Recruitment.RecruitmentFragment;
import com.midefen.crackgpsc.Recyclertreeview.VideosFragment;
import com.midefen.crackgpsc.RedeemCode.RedeemCodeActivity;
import com.midefen.crackgpsc.Swipecards.CardSwipeActivity;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.TrueFalseOptionFragment;
import com.midefen.crackgpsc.TtwentyGK.SubjectFragment;
import com.midefen.crackgpsc.UpdateProfile.UpdateProfileActivity;
import com.midefen.crackgpsc.Whoswho.WhosCategory;
import com.midefen.crackgpsc.Youtube_Fragment.Youtube_Model;
import com.midefen.crackgpsc.Youtube_Fragment.Youtube_allVideos;
import com.midefen.crackgpsc.book.Cart.Models.CartDetailsModel;
import com.midefen.crackgpsc.book.NativeBook.NewPurchaseBookFragment;
import com.midefen.crackgpsc.practicegk.PracticeGKMainFragment;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.midefen.crackgpsc.utils.MarshMallowPermission;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubePlayer;
import com.jama.carouselview.CarouselView;
import com.jama.carouselview.CarouselViewListener;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.thefinestartist.ytpa.enums.Quality;
import com.thefinestartist.ytpa.utils.YouTubeThumbnail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener of every tile, so onClick below routes all tile taps by
 * view id. It also implements WSCallerVersionListener, whose callback only reports the result in a
 * toast and a log. Most list data lives in static fields, so it survives the fragment being
 * destroyed and recreated while the process is alive, and onCreateView uses that to skip network
 * calls.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, WSCallerVersionListener {
    /**
     * Static so that the static HideOfflinePanel and the retry action inside the panel can reach
     * whichever offline panel is showing; each CreateAndShowOfflinePanel call replaces it with a
     * new instance.
     */
    public static Snackbar snackbar;
    /**
     * Next page for the timer-driven header slider. The Update runnable shows this page and then
     * increments it, wrapping to 0 once it equals the list size, and PageListener overwrites it
     * with the page a user swipes to, so automatic sliding resumes from there.
     */
    private static int currentPage;
    /**
     * Header pager items, cached across fragment instances. getHeaderBanner clears and refills it
     * inside its callback, and onCreateView rebinds it without a network call whenever it is
     * non-empty.
     */
    public static ArrayList<PageSliderModel1> pageSliderArray = new ArrayList<>();
    public static int removeBuyIconForNoVideo = 0;
    /**
     * Video banner items. sendRequestForVideoPager appends to this list without clearing it, which
     * is why onCreateView only calls it while the list is empty; a filled list is rebound
     * directly.
     */
    public static ArrayList<VideoSliderModel> VideoBanneList = new ArrayList<>();
    public static boolean FlashCardisPaused = false;
    public static boolean isCategorySubscribed;
    ImageView image_banner;
    public TwoWayView lvItem_box;
    /**
     * Tiles for the horizontal popular-video strip. onCreateView replaces it with an empty list on
     * every creation, and getAllPopularVideo adds at most six entries, the sixth being the see-all
     * marker.
     */
    public List<PopularVideoResponseData> horizontalList;
    public HorizontalAdapter horizontalAdapter;
    /**
     * Rows for the top news list, cleared and refilled from the topnews array of the banner
     * response; an empty list makes onCreateView refetch the whole banner response.
     */
    public static List<Banner_Home> banner_home_list = new ArrayList<>();
    /**
     * Rows for the bottom news list, cleared and refilled from the bottomnews array of the same
     * banner response that fills the top list.
     */
    public static List<Banner_Home> banner_home_bottomlist = new ArrayList<>();
    /**
     * Notifications from the latest successful fetch; getAllNotification clears it at the start of
     * every response that has a body.
     */
    public static List<NotificationResponseData> arr_notificaion = new ArrayList<>();
    /**
     * Parsed dates of arr_notificaion, sorted ascending so the last entry is the newest; the
     * newest one is stored as LastDateNotificationList.
     */
    public static List<Date> NotificationDatesLists = new ArrayList<>();
    /**
     * Every popular video from the latest response, unlike horizontalList which keeps only six
     * tiles; recreated empty in onCreateView.
     */
    public static List<Youtube_Model> Youtube_Videos_array;
    Orientation orientation;
    ProgressDialog pd;
    /**
     * Set by onPause and consumed by the next onResume, so the notification badge is recomputed
     * only when the fragment comes back from a pause, not on its first resume.
     */
    public static boolean isPause = false;
    /**
     * Becomes false when the server answers the notification request with a success value other
     * than "1"; onResume then hides the badge instead of comparing stored dates.
     */
    public static boolean notification_success = true;
    /**
     * Version string returned by the version API, compared part by part with the installed version
     * name in getCurrentVersionInPlayStore.
     */
    public static String newVersion = "";
    public static boolean DisplayBuySuggestionList=true;
    private CarouselView carouselView;
    private CarouselView carouselView_book;
    public static int AsyncDownloadLimit=0;

    private static CoordinatorLayout snackbarCoordinatorLayout;
    private static Boolean isUpdateChecked = false;
    /**
     * 0 until a version check finishes its comparison, then 1. Being static, a completed check is
     * not repeated when the fragment is recreated; every failure path resets it to 0 so the next
     * onCreateView tries again.
     */
    private static int isUpdateCheckedInt = 0;
    /**
     * Items of the mocktestexamlist array, shown by the start-aligned carousel; cleared and
     * refilled by getHeaderBanner.
     */
    public static List<PageSliderModel1> carouselList = new ArrayList<>();
    /**
     * Items of the newbooklist array, shown by the centred book carousel; cleared and refilled by
     * getHeaderBanner.
     */
    public static List<PageSliderModel1> newbookList = new ArrayList<>();
    YouTubePlayer.PlayerStyle playerStyle;

    boolean showAudioUi;
    boolean showFadeAnim;
    /**
     * Header slider timing in milliseconds: the first automatic page change comes 2000 ms after
     * creation and the next ones every 4000 ms.
     */
    int start_time = 2000, end_time = 4000;
    String package_name = "com.midefen.crackgpsc";
    /**
     * True while the user is dragging the video banner; the auto-scroll runnable neither moves the
     * pager nor re-posts itself while it is set.
     */
    boolean stopSliding = false;
    /**
     * Back-key window flag: the first back press sets it and a handler clears it 2000 ms later; a
     * second press while it is still true closes the app.
     */
    private Boolean exit = false;
    ArrayList<HashMap<String, String>> arr_image;
    public String from;
    public String to;
    String date;
    int NUM_PAGES;
    String curVersion;
    CustomAdapter mCustomPagerAdapter;
    CustomAdapter1 mCustomPagerAdapter1;
    /**
     * Name of the main preferences file; updateCartItems reads the authkey entry from it.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    SharedPreferences preferences;
    LinearLayout linear_carousel;
    LinearLayout linear_carousel_book;

    private ViewPager mViewPager;
    PageIndicator mIndicator;
    private LinearLayout videoBanner;
    private RecyclerView list_faq;
    private RecyclerView list_faq_bottom;
    private AlertDialog myAlertDialog;
    /**
     * Drawables shown in the header pager by CustomAdapter1 when there is no connection at
     * creation time.
     */
    int[] imageArray = new int[]{R.drawable.default_cg_banner };
    int[] test_carousel_array = new int[]{R.drawable.default_cg_banner,R.drawable.default_cg_banner,R.drawable.default_cg_banner,R.drawable.default_cg_banner};
    String[] str_title = new String[]{"First time in Gujarat" };
    String[] str_description = new String[]{"Prepare anytime anywhere - High quality video lectures by the best faculties." };


    LinearLayout linear_whos_who, linear_current_affairs, linear_reedem_code, linear_current_shatak, linear_recruitment, linear_package, linear_material, linear_previouspaper, linear_mocktest,linear_mocktest_new, linear_online_test , linear_true_false , linear_video , linear_practicegk , linear_gk , linear_ttwenty, linear_online_books ;
    String Question_Id, Question, Option1, Option2, Option3, Option4, Answer, success;
    SharedPreferences preferencesFileLocation;
    TextView text_question, text_answer;
    RadioGroup radio_group_option;
    RadioButton radio_option1, radio_option2, radio_option3, radio_option4;
    FragmentTransaction transaction;
    ViewPager viewPager;
    Intent intent;
    /**
     * Created together with animateViewPager by runnable(size); code that posts the runnable must
     * call runnable first, otherwise handler is still null.
     */
    private android.os.Handler handler;
    /**
     * Self-reposting auto-scroll step for the video banner, rebuilt by every runnable call with
     * the list size captured at that moment.
     */
    private Runnable animateViewPager;
    PageListener pageListener;
    Dialog dialog;
    Typeface tf;

    /**
     * When true, the top and bottom news lists are parsed from the bundled Top_Botton_News.json
     * asset instead of the server response; the header and carousels still come from the server.
     */
    private boolean IsTopBottonNews_DEBUG = false;
    private DBHandler dbHandler;
    /**
     * Directory for downloaded files, shared statically with other screens and assigned during
     * onCreateView.
     */
    public static File downloadFilePath;
    /**
     * Stored FileLocation value: empty on first run, "1" selects the app's internal files folder
     * and "2" selects the folder on external storage.
     */
    private String fileLocationInSharedPref = "";
    private Boolean isBannerUpdate = false;
    /**
     * Normal period between automatic video banner moves.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    /**
     * Longer first delay after the user lifts a finger from the video banner, so a page the user
     * chose stays on screen for 10 s before auto-scroll resumes at the normal period.
     */
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Drives the header slider; onDestroyView cancels it, and TimerFunct schedules onto the same
     * instance, so TimerFunct needs a timer that has not been cancelled yet.
     */
    Timer timer;
    private TextView btnUpdateProfile;
    /**
     * Authentication key read from preferences before the cart verification request.
     */
    private String AuthKey = "";
    private List<CartDetailsModel> cartDetailsAPIResponseList = new ArrayList<>();

    /**
     * Inflates the layout, chooses the download folder, then for each section decides whether to
     * fetch from the server or rebind cached static data, starts both sliders, sets the back-key
     * handler and decides whether notifications need refreshing. MainActivity.text_title and
     * MainActivity.drawerLayout are used without null checks, so MainActivity must have set them
     * before this fragment is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        snackbarCoordinatorLayout = view.findViewById(R.id.snackbarCoordinatorLayout);

        // Logs a "Started: Main Activity" app event through the Facebook SDK and enables
        // APP_EVENTS logging behavior so those events show in the SDK's debug output.
        AppEventsLogger.newLogger(getActivity()).logEvent("Started: Main Activity");
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        // Local cart database used by updateCartItems to read cart rows and delete the ones the
        // server rejects.
        dbHandler = new DBHandler(requireActivity());

        // Hides MainActivity's toolbar extras that other screens turn on; each is null-checked,
        // and the title font is reset to the default only when image_icon exists.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        MainActivity.text_title.setText("Crack GPSC");
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The FileDownloadLocation preferences file remembers which storage folder the user chose
        // for downloads.
        preferencesFileLocation= getActivity().getSharedPreferences("FileDownloadLocation", Context.MODE_PRIVATE);
        fileLocationInSharedPref = preferencesFileLocation.getString("FileLocation","");

        // An empty value means first run: the internal folder is created and "1" is stored so
        // later runs take the second branch. A "2" routes to checkAndCreateExternalMedia, which
        // returns null when external storage is not mounted writable.
        if(fileLocationInSharedPref.equals("")){
            downloadFilePath = new File(getActivity().getFilesDir(), "Crack_GPSC_FILES");
            if(!downloadFilePath.exists()) {
                downloadFilePath.mkdir();
            }
            SharedPreferences.Editor editor1 =preferencesFileLocation.edit();
            editor1.putString("FileLocation","1");
            editor1.apply();
        }
        else if(fileLocationInSharedPref.equals("1")){
            downloadFilePath = new File(getActivity().getFilesDir(), "Crack_GPSC_FILES");
            if(!downloadFilePath.exists()) {
                downloadFilePath.mkdir();
            }
        }
        else if(fileLocationInSharedPref.equals("2")){
            downloadFilePath = checkAndCreateExternalMedia();
        }


        // Asks for storage write and read permissions through the app's helper on every creation
        // of this screen.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        marshMallowPermission.requestPermissionForWriteStorage();
        marshMallowPermission.requestPermissionForReadStorage();


        downloadFilePath = new File(getActivity().getFilesDir(), "Crack_GPSC_FILES");
        if(!downloadFilePath.exists()) {
            downloadFilePath.mkdir();
        }

      // Removes whatever views the container still holds before this fragment's view is attached
      // to it.
      if (container != null) {
            container.removeAllViews();
        }

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        arr_image = new ArrayList<HashMap<String, String>>();
        horizontalList = new ArrayList<>();
        Youtube_Videos_array = new ArrayList<>();
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        linear_whos_who = (LinearLayout) view.findViewById(R.id.linear_whos_who);
        linear_current_affairs = (LinearLayout) view.findViewById(R.id.linear_current_affairs);
        linear_current_shatak = (LinearLayout) view.findViewById(R.id.linear_current_shatak);
        linear_recruitment = (LinearLayout) view.findViewById(R.id.linear_recruitment);
        linear_package = (LinearLayout) view.findViewById(R.id.linear_package);

        linear_online_test = (LinearLayout) view.findViewById(R.id.linear_online_test);
        linear_true_false = (LinearLayout) view.findViewById(R.id.linear_true_false);
        linear_video = (LinearLayout) view.findViewById(R.id.linear_video);
        linear_practicegk = (LinearLayout) view.findViewById(R.id.linear_practicegk);
        linear_gk = (LinearLayout) view.findViewById(R.id.linear_gk);
        linear_ttwenty = (LinearLayout) view.findViewById(R.id.linear_ttwenty);

        lvItem_box = (TwoWayView) view.findViewById(R.id.lvItem_box);

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_video);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        videoBanner = (LinearLayout) view.findViewById(R.id.videoBanner);
        list_faq = (RecyclerView) view.findViewById(R.id.list_faq);
        list_faq_bottom = (RecyclerView) view.findViewById(R.id.list_faq_bottom);

        linear_reedem_code = (LinearLayout) view.findViewById(R.id.linear_reedem_code);
        linear_online_books = (LinearLayout) view.findViewById(R.id.linear_online_books);
        linear_material = (LinearLayout) view.findViewById(R.id.linear_material);
        linear_previouspaper = (LinearLayout) view.findViewById(R.id.linear_previouspaper);
        linear_mocktest = (LinearLayout) view.findViewById(R.id.linear_mocktest);
        linear_mocktest_new = (LinearLayout) view.findViewById(R.id.linear_mocktest_new);

        carouselView = view.findViewById(R.id.carouselView1);
        linear_carousel = view.findViewById(R.id.linear_carousel);

        carouselView_book = view.findViewById(R.id.carouselView_book);
        linear_carousel_book = view.findViewById(R.id.linear_carousel_book);

        btnUpdateProfile =  view.findViewById(R.id.btnUpdateProfile);
        btnUpdateProfile.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(getActivity(), UpdateProfileActivity.class);
                        startActivity(intent);
                    }
                }
        );
        videoBanner.setVisibility(View.GONE);

        // Connectivity is sampled once here; every online or offline branch in the rest of this
        // method uses this one snapshot.
        Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
        //code for update check
        if (isOnline) {
            // The server version check runs only while no earlier check has completed in this
            // process, so recreating the home screen does not show the update dialog again.
            if(isUpdateCheckedInt==0) {
                getCurrentVersionInPlayStore();
            }
        }

        if (isOnline) {
            // An empty cache starts a fetch: the method returns the same static list at once and
            // its callback later fills it, shows the banner and starts auto-scroll. A filled cache
            // is rebound here without any network call.
            if (VideoBanneList == null || VideoBanneList.isEmpty()) {
                VideoBanneList = sendRequestForVideoPager();
            } else {
                if(VideoBanneList ==null || VideoBanneList.size()==0){
                    videoBanner.setVisibility(View.GONE);
                    }
                   else {
                    // Detaches indicator and pager before a fresh ImageSlideAdapter is built from
                    // the cached list and the indicator is bound again and told to refresh its
                    // dots.
                    mIndicator.setViewPager(null);
                    mViewPager.setAdapter(null);
                    videoBanner.setVisibility(View.VISIBLE);
                    mViewPager.setAdapter(new ImageSlideAdapter(getActivity(), VideoBanneList));
                    mIndicator.setViewPager(mViewPager);
                    mIndicator.notifyDataSetChanged();
                    //Re-run callback
                    runnable(VideoBanneList.size());
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        }
        else {
            videoBanner.setVisibility(View.GONE);
        }
        mIndicator.setOnPageChangeListener(new PageChangeListener());

        //video pager code
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        // Pauses auto-scroll while the user drags the banner and resumes it on release.
        // requestDisallowInterceptTouchEvent keeps parent scrolling containers from stealing the
        // gesture, and returning false lets the ViewPager still handle the swipe itself.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    // On release the pending step is removed from the current handler before
                    // runnable replaces that handler, then a new step is posted 10000 ms later;
                    // after it, steps repeat every 5000 ms.
                    case MotionEvent.ACTION_UP:
                        // calls when touch release on ViewPager
                        if (VideoBanneList != null && VideoBanneList.size() != 0) {
                            stopSliding = false;
                            if (handler != null) {
                                handler.removeCallbacks(animateViewPager);
                            }
                            runnable(VideoBanneList.size());
                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                        }
                        break;

                    // ACTION_MOVE arrives many times during one drag; the !stopSliding test makes
                    // only the first one remove the pending step.
                    case MotionEvent.ACTION_MOVE:
                        // calls when ViewPager touch
                        if (handler != null && !stopSliding) {
                            stopSliding = true;
                            handler.removeCallbacks(animateViewPager);
                        }
                        break;
                }
                return false;
            }
        });
        // Keeps currentPage in line with manual header swipes so the timer continues from the page
        // the user chose instead of jumping back.
        pageListener = new PageListener();
        viewPager.setOnPageChangeListener(pageListener);

        if (isOnline) {
            // The popular-video strip is fetched on every online creation, since horizontalList
            // was just replaced with an empty list.
            getAllPopularVideo();
            // An empty header cache triggers one banner request whose callback fills the header,
            // both news lists and both carousels. With a filled header cache the header is rebound
            // here, and each remaining section is either rebound from its cache or, if empty, the
            // full request runs again.
            if (pageSliderArray == null || pageSliderArray.isEmpty() ) {
                pageSliderArray = getHeaderBanner();
            } else {
                // Leaves a 10 pixel gap between neighbouring header pages.
                mCustomPagerAdapter = new CustomAdapter(getActivity(), pageSliderArray);
                viewPager.setAdapter(mCustomPagerAdapter);
                viewPager.setPageMargin(10);
                if (banner_home_list == null || banner_home_list.isEmpty()) {
                    pageSliderArray = getHeaderBanner();
                } else {
                    // setHasFixedSize and disabled nested scrolling let the list sit inside the
                    // scrolling home layout and size itself once to its items.
                    Banner_home_adapter banner_home_adapter = new Banner_home_adapter(getActivity(), banner_home_list);
                    list_faq.setHasFixedSize(true);
                    list_faq.setNestedScrollingEnabled(false);
                    list_faq.setLayoutManager(new LinearLayoutManager(getContext()));
                    list_faq.setAdapter(banner_home_adapter);
                    // Mock test carousel: autoplay every 5000 ms, indicator hidden, items aligned
                    // to the start. Each bound item loads its image with Glide, and a tap passes
                    // that item's action, ids, URLs and package fields to MainActivity.GotoPage.
                    if(carouselList!=null && carouselList.size()>0) {
                        linear_carousel.setVisibility(View.VISIBLE);
                        carouselView.setSize(carouselList.size());
                        carouselView.setAutoPlay(true);
                        carouselView.setAutoPlayDelay(5000);
                        carouselView.setResource(R.layout.center_carousel_item);
                        carouselView.hideIndicator(true);
                        carouselView.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                        carouselView.setCarouselOffset(OffsetType.START);
                        carouselView.setCarouselViewListener(new CarouselViewListener() {
                            @Override
                            public void onBindView(View view, final int position) {
                                ImageView imageView = view.findViewById(R.id.mocktest_imageView);
                                Glide.with(requireContext()).load(carouselList.get(position).getImgurl()).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((MainActivity) getActivity()).GotoPage(position, carouselList.get(position).getAction(), carouselList.get(position).getMixid(), carouselList.get(position).getWebviewURL(), carouselList.get(position).getPagetitle(),carouselList.get(position).getUrl(), carouselList.get(position).getPkg_id(), carouselList.get(position).getPkg_duration(), carouselList.get(position).getSubject_wise(), carouselList.get(position).getPkg_description(), carouselList.get(position).getTitle());
                                    }
                                });
                            }
                        });
                        carouselView.show();
                    }
                    else{
                        // With no mock test items the whole carousel row is hidden rather than
                        // left as an empty strip.
                        linear_carousel.setVisibility(View.GONE);
                    }
                    // BOOK ALL
                    if(newbookList!=null && newbookList.size()>0) {
                        linear_carousel_book.setVisibility(View.VISIBLE);
                        carouselView_book.setSize(newbookList.size());
                        carouselView_book.setAutoPlay(true);
                        carouselView_book.setAutoPlayDelay(3000);
                        carouselView_book.setResource(R.layout.carousel_book_item);
                        carouselView_book.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                        carouselView_book.setCarouselOffset(OffsetType.CENTER);
                        carouselView_book.setCarouselViewListener(new CarouselViewListener() {
                            @Override
                            public void onBindView(View view, final int position) {
                                ImageView imageView = view.findViewById(R.id.book_imageView);
                                Glide.with(requireContext()).load(newbookList.get(position).getImgurl()).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((MainActivity) getActivity()).GotoPage(position, newbookList.get(position).getAction(), newbookList.get(position).getMixid(), newbookList.get(position).getWebviewURL(), newbookList.get(position).getPagetitle(),newbookList.get(position).getUrl(), newbookList.get(position).getPkg_id(), newbookList.get(position).getPkg_duration(), newbookList.get(position).getSubject_wise(), newbookList.get(position).getPkg_description(), newbookList.get(position).getTitle());
                                    }
                                });
                            }
                        });
                        carouselView_book.show();
                    }
                    else{
                        linear_carousel_book.setVisibility(View.GONE);
                    }
                }
                //faq_bottom
                if (banner_home_bottomlist == null || banner_home_bottomlist.isEmpty()) {
                    pageSliderArray = getHeaderBanner();
                } else {

                    // Binds the cached bottom news rows with the same adapter class and layout
                    // settings as the top list.
                    Banner_home_adapter banner_home_adapter = new Banner_home_adapter(getActivity(), banner_home_bottomlist);
                    list_faq_bottom.setHasFixedSize(true);
                    list_faq_bottom.setNestedScrollingEnabled(false);
                    list_faq_bottom.setLayoutManager(new LinearLayoutManager(getContext()));
                    list_faq_bottom.setAdapter(banner_home_adapter);

                    if(carouselList!=null && carouselList.size()>0) {
                        linear_carousel.setVisibility(View.VISIBLE);
                        carouselView.setSize(carouselList.size());
                        carouselView.setAutoPlay(true);
                        carouselView.setAutoPlayDelay(5000);
                        carouselView.setResource(R.layout.center_carousel_item);
                        carouselView.hideIndicator(true);
                        carouselView.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                        carouselView.setCarouselOffset(OffsetType.START);
                        carouselView.setCarouselViewListener(new CarouselViewListener() {
                            @Override
                            public void onBindView(View view, final int position) {
                                ImageView imageView = view.findViewById(R.id.mocktest_imageView);
                                Glide.with(requireContext()).load(carouselList.get(position).getImgurl()).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((MainActivity) getActivity()).GotoPage(position, carouselList.get(position).getAction(), carouselList.get(position).getMixid(), carouselList.get(position).getWebviewURL(), carouselList.get(position).getPagetitle(),carouselList.get(position).getUrl(), carouselList.get(position).getPkg_id(), carouselList.get(position).getPkg_duration(), carouselList.get(position).getSubject_wise(), carouselList.get(position).getPkg_description(), carouselList.get(position).getTitle());
                                    }
                                });
                            }
                        });
                        carouselView.show();
                    }
                    else{
                        linear_carousel.setVisibility(View.GONE);
                    }
                    // BOOK ALL
                    if(newbookList!=null && newbookList.size()>0) {
                        linear_carousel_book.setVisibility(View.VISIBLE);
                        carouselView_book.setSize(newbookList.size());
                        carouselView_book.setAutoPlay(true);
                        carouselView_book.setAutoPlayDelay(3000);
                        carouselView_book.setResource(R.layout.carousel_book_item);
                        carouselView_book.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                        carouselView_book.setCarouselOffset(OffsetType.CENTER);
                        carouselView_book.setCarouselViewListener(new CarouselViewListener() {
                            @Override
                            public void onBindView(View view, final int position) {
                                ImageView imageView = view.findViewById(R.id.book_imageView);
                                Glide.with(requireContext()).load(newbookList.get(position).getImgurl()).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((MainActivity) getActivity()).GotoPage(position, newbookList.get(position).getAction(), newbookList.get(position).getMixid(), newbookList.get(position).getWebviewURL(), newbookList.get(position).getPagetitle(),newbookList.get(position).getUrl(), newbookList.get(position).getPkg_id(), newbookList.get(position).getPkg_duration(), newbookList.get(position).getSubject_wise(), newbookList.get(position).getPkg_description(), newbookList.get(position).getTitle());
                                    }
                                });
                            }
                        });
                        carouselView_book.show();
                    }
                    else{
                        linear_carousel_book.setVisibility(View.GONE);
                    }

                }
            }

        } else {
            // Offline: AppConstant reports the missing connection and the header shows the bundled
            // drawables through CustomAdapter1 instead of server banners.
            AppConstant.CheckInternet(getActivity());
            mCustomPagerAdapter1 = new CustomAdapter1(getActivity(), imageArray);
            viewPager.setAdapter(mCustomPagerAdapter1);
        }

        // Every tile sends its clicks to this fragment's onClick, which picks the destination by
        // view id.
        linear_current_affairs.setOnClickListener(this);
        linear_current_shatak.setOnClickListener(this);
        linear_recruitment.setOnClickListener(this);
        linear_package.setOnClickListener(this);
        linear_online_test.setOnClickListener(this);
        linear_true_false.setOnClickListener(this);
        linear_video.setOnClickListener(this);
        linear_practicegk.setOnClickListener(this);
        linear_gk.setOnClickListener(this);
        linear_ttwenty.setOnClickListener(this);
        linear_whos_who.setOnClickListener(this);
        linear_reedem_code.setOnClickListener(this);
        linear_online_books.setOnClickListener(this);
        linear_material.setOnClickListener(this);
        linear_previouspaper.setOnClickListener(this);
        linear_mocktest.setOnClickListener(this);
        linear_mocktest_new.setOnClickListener(this);


        NUM_PAGES = pageSliderArray.size();

        // This local handler, created on the main thread, shadows the handler field. The Timer
        // runs on its own thread and posts Update here because the ViewPager may only be changed
        // on the main thread. With three header pages the ticks show 0, 1 and 2, then currentPage
        // equals 3, resets to 0 and the cycle repeats.
        final android.os.Handler handler = new android.os.Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == pageSliderArray.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Fixed-delay schedule: first run after start_time, then one every end_time; each run only
        // posts Update to the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, start_time, end_time);

        // Making the root view focusable in touch mode and focusing it lets it receive key events,
        // which the back-key listener below depends on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Shows the indefinite offline panel when the snapshot says offline, otherwise dismisses
        // any panel left from an earlier offline state.
        if (!isOnline) {
            CreateAndShowOfflinePanel();
        }
        else{
            HideOfflinePanel();
        }

        // Handles only ACTION_DOWN of the back key; every other key event returns false and falls
        // through to normal handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // First press: toast, close the navigation drawer, arm the exit flag and
                        // clear it again after 2000 ms. Returning true consumes the press so no
                        // fragment is popped.
                        if (exit == false) {
                            Toast.makeText(getActivity(), "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                            MainActivity.drawerLayout.closeDrawers();
                            exit = true;
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    exit = false;
                                }
                            }, 2 * 1000);
                            return true;
                        } else {
                            // Second press within the window finishes the activity and ends the
                            // process with System.exit(0).
                            getActivity().finish();
                            System.exit(0);
                        }
                    }

                }
                return false;
            }
        });

        // to is today formatted as yyyy-MM-dd, and from is the first of the same month with a
        // one-digit day: a to value of Y-07-15 gives a from value of Y-07-1.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        to = df.format(new Date());

        System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");

        System.out.println(to);

        String[] split_to_date = to.split("-");

        String tomonth = split_to_date[1];
        String toyear = split_to_date[0];

        System.out.println(tomonth);
        System.out.println(toyear);

        from = toyear + "-" + tomonth + "-" + "1";

        // Notifications are refetched when no earlier call time is stored, or when now minus two
        // hours is after the stored time. Example: stored 10:00; at 12:30 the shifted time is
        // 10:30, after 10:00, so the fetch runs; at 11:30 it is 09:30 and nothing is fetched; at
        // exactly 12:00 the two are equal and nothing is fetched.
        String update_Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        SharedPreferences preferences = getActivity().getSharedPreferences("NotificationPref", Context.MODE_PRIVATE);
        if (preferences.getString("NotificationAPICallDate", "").equals("")) {
            getAllNotification(from, to);
        } else {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormat.parse(update_Time);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date);
                cal1.add(Calendar.HOUR, -2);

                String updatetime = preferences.getString("NotificationAPICallDate", "");

                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = dateFormat1.parse(updatetime);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(date1);
                cal2.set(Calendar.HOUR_OF_DAY, date1.getHours());


                Date d1 = cal1.getTime();
                Date d2 = cal2.getTime();
                System.out.println("Current Calendar " + d1);
                System.out.println("Given Calendar " + d2);

                if (d1.after(d2)) {
                    getAllNotification(from, to);
                }

            } catch (Exception e) {
                e.getMessage();
            }

        }

        return view;
    }

    /**
     * Static so it can be called without a fragment instance; does nothing when no offline panel
     * was ever created.
     */
    public static void HideOfflinePanel(){
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Sends every cart row from the local database, with the stored authkey, for verification. For
     * each returned item whose success is "0" the row is removed: non-video items whose subject id
     * equals their product id are deleted by product id and type, all others by subject id. After
     * each removal the in-memory cart list and MainActivity's cart counter are refreshed.
     */
    private void updateCartItems() {
        BuyVideoStore buyVideoStore = ApiClientBogus.getClient().create(BuyVideoStore.class);
        AuthKey = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("authkey", "");
        buyVideoStore.verifyCartItems(dbHandler.getAllCartItems(), AuthKey, "").enqueue(new Callback<List<CartDetailsModel>>() {
            @Override
            public void onResponse(Call<List<CartDetailsModel>> call, Response<List<CartDetailsModel>> response) {
                try {
                    if (response != null && response.body() != null) {
                        cartDetailsAPIResponseList = response.body();
                        if (cartDetailsAPIResponseList != null && cartDetailsAPIResponseList.size() > 0) {
                            for (int i = 0; i < cartDetailsAPIResponseList.size(); i++) {
                                CartDetailsModel cartDetailsModel = cartDetailsAPIResponseList.get(i);
                                if (cartDetailsModel.getSuccess().equals("0")) {
                                    if (!cartDetailsModel.getItemType().equals("video") && cartDetailsModel.getSubjectId().equals(cartDetailsModel.getProductId())) {
                                        dbHandler.deleteProductItem(cartDetailsModel.getProductId(), cartDetailsModel.getItemType());
                                    } else {
                                        dbHandler.deleteProductItemForSubjectwise(cartDetailsModel.getSubjectId());
                                    }
                                    AppConstant.cartItemsList = dbHandler.getAllCartItems();
                                    Utils.updateCartCounter(MainActivity.counterValuePanel, MainActivity.cartCount);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while processing the response, such as a null field in a
                    // returned item, stops the loop and is only logged; rows already deleted stay
                    // deleted.
                    Log.e("HomeFragment: ", "updateCartItems catch Error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<CartDetailsModel>> call, Throwable t) {
                Log.d("HomeFragment: ", "updateCartItems: Error" + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and returns
     * the text, or null when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset(String file_name) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(file_name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                json = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Requests notifications dated between fromDate and toDate. The callback replaces
     * arr_notificaion and NotificationDatesLists, records the call time, stores the newest
     * notification date and shows or hides MainActivity's notification badge.
     */
    private void getAllNotification(String fromDate, String toDate) {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.getAllNotification(fromDate, toDate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing response or body hides the badge and leaves the stored call time
                // untouched, so the two-hour check in onCreateView does not count this attempt.
                if (response == null) {
                    if (MainActivity.notification_alert != null) {
                        MainActivity.notification_alert.setVisibility(View.GONE);
                    }
                    return;
                }
                if (response.body() == null) {
                    if (MainActivity.notification_alert != null) {
                        MainActivity.notification_alert.setVisibility(View.GONE);
                    }
                    return;
                }

                String update_Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                String update_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                String success = "", action = "", mixid = "", webviewurl = "", pagetitle = "", url = "", image = "", pkg_id = "", notification = "", title = "", date = "", pkg_duration = "", pkg_description = "";
                arr_notificaion.clear();
                NotificationDatesLists.clear();
                try {
                    if (getActivity() != null) {
                        // The call time is written before the body is parsed, so a response that
                        // fails to parse still counts as a fetch for the two-hour check. Both keys
                        // receive the same yyyy-MM-dd HH:mm:ss value.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("NotificationPref", Context.MODE_PRIVATE).edit();
                        editor.putString("NotificationAPICallDate", update_Time);
                        editor.putString("NotificationAPICallTime", update_Time);
                        editor.commit();
                    }

                    JSONObject jsonObject1 = new JSONObject(response.body().string());
                    success = jsonObject1.getString("success");
                    // Each item's fields default to "" or 0 when a key is missing; the server's
                    // "id" is stored as pkg_id and "mid" as mid. Every field has an else branch,
                    // so a key missing from one item never carries over the value read for the
                    // previous item, even though the variables live outside the loop.
                    if (success.equals("1")) {
                        notification_success = true;
                        JSONArray jsonArray = jsonObject1.getJSONArray("response_data");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jb = jsonArray.getJSONObject(j);

                            if (jb.has("image"))
                                image = jb.getString("image");
                            else
                                image = "";

                            int success_image = jb.has("success") ? jb.getInt("success") : 0;

                            if (jb.has("notification"))
                                notification = jb.getString("notification");
                            else
                                notification = "";

                            if (jb.has("title"))
                                title = jb.getString("title");
                            else
                                title = "";

                            if (jb.has("date"))
                                date = jb.getString("date");
                            else
                                date = "";

                            int subject_wise = jb.has("subject_wise") ? jb.getInt("subject_wise") : 0;

                            if (jb.has("pkg_duration"))
                                pkg_duration = jb.getString("pkg_duration");
                            else
                                pkg_duration = "";

                            if (jb.has("pkg_description"))
                                pkg_description = jb.getString("pkg_description");
                            else
                                pkg_description = "";

                            if (jb.has("id"))
                                pkg_id = jb.getString("id");
                            else
                                pkg_id = "";

                            if (jb.has("action"))
                                action = jb.getString("action");
                            else
                                action = "";

                            if (jb.has("mid"))
                                mixid = jb.getString("mid");
                            else
                                mixid = "";

                            if (jb.has("webviewurl"))
                                webviewurl = jb.getString("webviewurl");
                            else
                                webviewurl = "";

                            if (jb.has("pagetitle"))
                                pagetitle = jb.getString("pagetitle");
                            else
                                pagetitle = "";

                            if (jb.has("url"))
                                url = jb.getString("url");
                            else
                                url = "";

                            NotificationResponseData popularVideoResponseData = new NotificationResponseData();
                            popularVideoResponseData.setImage(image);
                            popularVideoResponseData.setSuccess(success_image);
                            popularVideoResponseData.setTitle(title);
                            popularVideoResponseData.setNotification(notification);
                            popularVideoResponseData.setDate(date);
                            popularVideoResponseData.setPkg_durition(pkg_duration);
                            popularVideoResponseData.setPkg_id(pkg_id);
                            popularVideoResponseData.setPkg_description(pkg_description);
                            popularVideoResponseData.setSubject_wise(subject_wise);
                            popularVideoResponseData.setAction(action);
                            popularVideoResponseData.setMid(mixid);
                            popularVideoResponseData.setWebviewurl(webviewurl);
                            popularVideoResponseData.setPagetitle(pagetitle);
                            popularVideoResponseData.setUrl(url);
                            arr_notificaion.add(popularVideoResponseData);
                        }


                        // Every item date must parse with yyyy-MM-dd HH:mm:ss; one malformed date
                        // throws, the catch prints it, and the stored newest date and the badge
                        // stay as they were.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        for (int k = 0; k < arr_notificaion.size(); k++) {
                            Date date1 = simpleDateFormat.parse(arr_notificaion.get(k).getDate());
                            NotificationDatesLists.add(date1);
                        }
                        Collections.addAll(NotificationDatesLists);
                        // After sorting ascending the last element is the newest date; it is
                        // stored as LastDateNotificationList so onResume can recompute the badge
                        // without a network call.
                        Collections.sort(NotificationDatesLists);

                        SharedPreferences preferences = getActivity().getSharedPreferences("NotificationPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("LastDateNotificationList", simpleDateFormat.format(NotificationDatesLists.get(NotificationDatesLists.size() - 1)));
                        editor.commit();
                        // The badge shows when the user has never opened notifications or when the
                        // newest notification is later than the stored open time. Example: newest
                        // at 18:00 and opened at 17:30 on the same day shows it; opened at 18:05
                        // hides it.
                        if (preferences.getString("OpenNotificationDate", "").equals("")) {
                            if (MainActivity.notification_alert != null) {
                                MainActivity.notification_alert.setVisibility(View.VISIBLE);
                            }
                        } else if (Collections.max(NotificationDatesLists).after(simpleDateFormat.parse(preferences.getString("OpenNotificationDate", "")))) {
                            if (MainActivity.notification_alert != null) {
                                MainActivity.notification_alert.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (MainActivity.notification_alert != null) {
                                MainActivity.notification_alert.setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        // A success value other than "1" hides the badge and sets
                        // notification_success false, which onResume reads.
                        if (MainActivity.notification_alert != null) {
                            MainActivity.notification_alert.setVisibility(View.GONE);
                        }
                        notification_success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isPause) {
            isPause = false;
            if (getActivity() != null) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SharedPreferences preferences = getActivity().getSharedPreferences("NotificationPref", Context.MODE_PRIVATE);
                    if (!notification_success) {
                        if (MainActivity.notification_alert != null) {
                            MainActivity.notification_alert.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if (preferences.getString("OpenNotificationDate", "").equals("")) {
                        if (MainActivity.notification_alert != null) {
                            MainActivity.notification_alert.setVisibility(View.VISIBLE);
                        }
                    } else if (simpleDateFormat.parse(preferences.getString("LastDateNotificationList", "")).after(simpleDateFormat.parse(preferences.getString("OpenNotificationDate", "")))) {
                        if (MainActivity.notification_alert != null) {
                            MainActivity.notification_alert.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (MainActivity.notification_alert != null) {
                            MainActivity.notification_alert.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("popup:", "onCreate called");
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume recomputes the notification badge.
        isPause = true;
    }


    /**
     * Starts the banner request and returns VideoBanneList at once, before the callback runs. The
     * callback reads only the homepagebanner array and appends each item to that same static list,
     * so a caller assigning the return value still holds the list the callback fills.
     */
    private ArrayList<VideoSliderModel> sendRequestForVideoPager() {
        APIInterface.ApiClient.getApiInterface().getPageBanners("0819").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response == null) {
                    return;
                }
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String responseData = response.body().string();

                    JSONObject baseJsonResponse = new JSONObject(responseData);
                    JSONArray homepagebanner_arr = baseJsonResponse.getJSONArray("homepagebanner");

                    // An empty banner array hides the video banner and leaves auto-scroll
                    // unstarted.
                    if (homepagebanner_arr == null || homepagebanner_arr.length() == 0) {
                        videoBanner.setVisibility(View.GONE);
                        return;
                    }
                    for (int i = 0; i < homepagebanner_arr.length(); i++) {
                        JSONObject json = homepagebanner_arr.getJSONObject(i);
                        String webviewURL = "";
                        String id = "";
                        // Every key is optional and defaults to "" or 0; a subject_wise value that
                        // is not a number makes getInt throw, and the catch abandons the remaining
                        // items.
                        if (json.has("id")) {
                            id = json.getString("id");
                        }
                        String imgurl = json.has("imgurl") ? json.getString("imgurl") : "";

                        String action = json.has("action") ? json.getString("action") : "";
                        String title = json.has("title") ? json.getString("title") : "";
                        String descr = json.has("descr") ? json.getString("descr") : "";
                        String btnText = json.has("buttontext") ? json.getString("buttontext") : "";
                        String mixid = json.has("mid") ? json.getString("mid") : "";
                        String pkg_durition = json.has("pkg_duration") ? json.getString("pkg_duration") : "";
                        String pkg_description = json.has("pkg_description") ? json.getString("pkg_description") : "";
                        int subject_wise = json.has("subject_wise") ? json.getInt("subject_wise") : 0;
                        String pkg_id = json.has("pkg_id") ? json.getString("pkg_id") : "";
                        String pagetitle = "";

                        if (json.has("webviewurl"))
                            webviewURL = json.getString("webviewurl");

                        if (json.has("pagetitle"))
                            pagetitle = json.getString("pagetitle");
                        String url="";
                        if (json.has("url"))
                            url = json.getString("url");

                        VideoSliderModel itemModel = new VideoSliderModel();
                        itemModel.setId(id);
                        itemModel.setImgurl(imgurl);
                        itemModel.setAction(action);
                        itemModel.setTitle(title);
                        itemModel.setPkg_durition(pkg_durition);
                        itemModel.setSubject_wise(subject_wise);
                        itemModel.setPkg_id(pkg_id);
                        itemModel.setPkg_description(pkg_description);
                        itemModel.setDescr(descr);
                        itemModel.setBtnText(btnText);
                        itemModel.setMixid(mixid);

                        itemModel.setWebviewURL(webviewURL);
                        itemModel.setPagetitle(pagetitle);

                        itemModel.setUrl(url);
                        VideoBanneList.add(itemModel);
                    }

                    // Shows the banner, binds a new ImageSlideAdapter and the indicator, and then
                    // starts auto-scroll; runnable must run before the postDelayed call because it
                    // creates the handler.
                    videoBanner.setVisibility(View.VISIBLE);
                    mViewPager.setAdapter(new ImageSlideAdapter(getActivity(), VideoBanneList));
                    mIndicator.setViewPager(mViewPager);

                    //Auto scroll viewpager
                    runnable(VideoBanneList.size());
                    //Re-run callback
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request hides the banner; the list stays empty, so the next
                // onCreateView requests it again.
                videoBanner.setVisibility(View.GONE);
            }

        });
      return VideoBanneList;
    }

    /**
     * Builds a new Handler and a self-reposting step for the video pager. Each step moves forward
     * one page, wrapping from size - 1 back to 0, so with three pages it shows 0, 1, 2, 0. It then
     * syncs the indicator and posts itself again after 5000 ms. While stopSliding is true it
     * neither moves nor re-posts, so the touch listener has to post it again. size is fixed when
     * the runnable is built.
     */
    public void runnable(final int size) {
        handler = new android.os.Handler();
        animateViewPager = new Runnable() {
            public void run() {
                if (!stopSliding) {
                    if (mViewPager != null) {
                        if (mViewPager.getCurrentItem() == size - 1) {
                            mViewPager.setCurrentItem(0);
                        } else {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                        }
                        if(mIndicator != null) {
                            if(mViewPager != null) {
                                mIndicator.setCurrentItem(mViewPager.getCurrentItem());
                            } else{
                                mIndicator.setCurrentItem(0);
                            }
                        }
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }

            }
        };
    }


    /**
     * Requests the banner response once and fills five sections from it in this order: header
     * pages, top news, bottom news, mock test carousel and book carousel. Returns pageSliderArray
     * at once, before the callback has filled it.
     */
    private ArrayList<PageSliderModel1> getHeaderBanner() {
        APIInterface.ApiClient.getApiInterface().getPageBanners("0819").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response == null) {
                    return;
                }
                try {
                    if (response.body() == null) {
                        return;
                    }
                    String responseData = response.body().string();

                    JSONObject baseJsonResponse = new JSONObject(responseData);
                    JSONArray homepageheaderbanner_arr = baseJsonResponse.getJSONArray("homepageheaderbanner");
                    // The header list is cleared before refilling, so repeated fetches replace
                    // items instead of appending them.
                    pageSliderArray.clear();

                    for (int i = 0; i < homepageheaderbanner_arr.length(); i++) {
                        JSONObject json = homepageheaderbanner_arr.getJSONObject(i);
                        String webviewURL = "";
                        String id = json.has("id") ? json.getString("id") : "";
                        String imgurl = json.has("imgurl") ? json.getString("imgurl") : "";
                        String action = json.has("action") ? json.getString("action") : "";
                        String pkg_duration = json.has("pkg_duration") ? json.getString("pkg_duration") : "";
                        String pkg_description = json.has("pkg_description") ? json.getString("pkg_description") : "";
                        String pkg_id = json.has("pkg_id") ? json.getString("pkg_id") : "";
                        int subject_wise = json.has("subject_wise") ? json.getInt("subject_wise") : 0;
                        String title = json.has("title") ? json.getString("title") : "";
                        String description = json.has("description") ? json.getString("description") : "";
                        String buttontext = json.has("buttontext") ? json.getString("buttontext") : "";
                        String mid = json.has("mid") ? json.getString("mid") : "";

                        if (json.has("webviewurl"))
                            webviewURL = json.getString("webviewurl");
                        String pagetitle = "";
                        if (json.has("pagetitle"))
                            pagetitle = json.getString("pagetitle");
                        String url="";
                        if (json.has("url"))
                            url = json.getString("url");

                        PageSliderModel1 itemModelf = new PageSliderModel1();
                        itemModelf.setId(id);
                        itemModelf.setImgurl(imgurl);
                        itemModelf.setAction(action);
                        itemModelf.setTitle(title);
                        itemModelf.setDescr(description);
                        itemModelf.setSubject_wise(subject_wise);
                        itemModelf.setBtnText(buttontext);
                        itemModelf.setPkg_duration(pkg_duration);
                        itemModelf.setPkg_id(pkg_id);
                        itemModelf.setPkg_description(pkg_description);
                        itemModelf.setMixid(mid);
                        itemModelf.setWebviewURL(webviewURL);
                        itemModelf.setPagetitle(pagetitle);
                        itemModelf.setUrl(url);
                        pageSliderArray.add(itemModelf);
                    }

                    // The header adapter is attached before the news sections are parsed, so a
                    // failure in a later section still leaves the header on screen.
                    mCustomPagerAdapter = new CustomAdapter(getActivity(), pageSliderArray);
                    viewPager.setAdapter(mCustomPagerAdapter);

                    //faq.....................


                    JSONObject jsonObject = (IsTopBottonNews_DEBUG) ? new JSONObject(loadJSONFromAsset("Top_Botton_News.json")) : new JSONObject(responseData);
                    // getJSONArray throws JSONException when its key is absent; the catch then
                    // skips every later section, so one missing key leaves the sections after it
                    // unfilled.
                    JSONArray json = jsonObject.getJSONArray("topnews");
                    banner_home_list.clear();
                    for (int k = 0; k < json.length(); k++) {
                        JSONObject b1 = json.getJSONObject(k);
                        String id = b1.has("id") ? b1.getString("id") : "";
                        String image = b1.has("imgurl") ? b1.getString("imgurl") : "";
                        String action = b1.has("action") ? b1.getString("action") : "";
                        String pkg_duration = b1.has("pkg_duration") ? b1.getString("pkg_duration") : "";
                        String pkg_description = b1.has("pkg_description") ? b1.getString("pkg_description") : "";
                        String pkg_id = b1.has("pkg_id") ? b1.getString("pkg_id") : "";
                        int subject_wise = b1.has("subject_wise") ? b1.getInt("subject_wise") : 0;
                        String  title = b1.has("title") ? b1.getString("title") : "";
                        String description = b1.has("description") ? b1.getString("description") : "";
                        String buttontext = b1.has("buttontext") ? b1.getString("buttontext") : "";
                        String mid = b1.has("mid") ? b1.getString("mid") : "";
                        String webviewURL = b1.has("webviewurl") ? b1.getString("webviewurl") : "";
                        String color = b1.has("color") ? b1.getString("color") : "";
                        String fontcolor = b1.has("fontcolor") ? b1.getString("fontcolor") : "";
                        String url = b1.has("url") ? b1.getString("url") : "";

                        Banner_Home banner_home = new Banner_Home();
                        banner_home.setId(id);
                        banner_home.setImage(image);
                        banner_home.setAction(action);
                        banner_home.setTitle(title);
                        banner_home.setDescription(description);
                        banner_home.setPkg_durition(pkg_duration);
                        banner_home.setPkg_id(pkg_id);
                        banner_home.setPkg_description(pkg_description);

                        banner_home.setSubject_wise(subject_wise);
                        banner_home.setButtontext(buttontext);
                        banner_home.setMid(mid);
                        banner_home.setWebviewURL(webviewURL);

                        banner_home.setColor(color);
                        banner_home.setFont_color(fontcolor);
                        banner_home.setUrl(url);

                        banner_home_list.add(banner_home);
                    }

                    // Binds the freshly parsed top news rows, with the same fixed-size and
                    // nested-scrolling settings used for cached rows.
                    Banner_home_adapter banner_home_adapter = new Banner_home_adapter(getActivity(), banner_home_list);
                    list_faq.setHasFixedSize(true);
                    list_faq.setNestedScrollingEnabled(false);
                    list_faq.setLayoutManager(new LinearLayoutManager(getContext()));
                    list_faq.setAdapter(banner_home_adapter);

                    // BOTTOM
                    JSONObject jsonObject1 = (IsTopBottonNews_DEBUG) ? new JSONObject(loadJSONFromAsset("Top_Botton_News.json")) : new JSONObject(responseData);
                    JSONArray json1 = jsonObject1.getJSONArray("bottomnews");
                    banner_home_bottomlist.clear();
                    for (int k = 0; k < json1.length(); k++) {
                        JSONObject b1 = json1.getJSONObject(k);

                        String id = b1.has("id") ? b1.getString("id") : "";
                        String image = b1.has("imgurl") ? b1.getString("imgurl") : "";
                        String action = b1.has("action") ? b1.getString("action") : "";
                        String title = b1.has("title") ? b1.getString("title") : "";
                        String description = b1.has("description") ? b1.getString("description") : "";
                        String buttontext = b1.has("buttontext") ? b1.getString("buttontext") : "";
                        String pkg_duration = b1.has("pkg_duration") ? b1.getString("pkg_duration") : "";
                        String pkg_id = b1.has("pkg_id") ? b1.getString("pkg_id") : "";
                        int subject_wise = b1.has("subject_wise") ? b1.getInt("subject_wise") : 0;

                        String mid = b1.has("mid") ? b1.getString("mid") : "";
                        String webviewURL = b1.has("webviewurl") ? b1.getString("webviewurl") : "";
                        String color = b1.has("color") ? b1.getString("color") : "";
                        String fontcolor = b1.has("fontcolor") ? b1.getString("fontcolor") : "";
                        String url = b1.has("url") ? b1.getString("url") : "";

                        Banner_Home banner_home = new Banner_Home();
                        banner_home.setId(id);
                        banner_home.setImage(image);
                        banner_home.setAction(action);
                        banner_home.setTitle(title);
                        banner_home.setDescription(description);
                        banner_home.setButtontext(buttontext);
                        banner_home.setPkg_durition(pkg_duration);
                        banner_home.setSubject_wise(subject_wise);
                        banner_home.setPkg_id(pkg_id);
                        banner_home.setMid(mid);
                        banner_home.setWebviewURL(webviewURL);

                        banner_home.setColor(color);
                        banner_home.setFont_color(fontcolor);

                        banner_home.setUrl(url);

                        banner_home_bottomlist.add(banner_home);
                    }
                    // Binds the freshly parsed bottom news rows to the lower list.
                    Banner_home_adapter banner_home_adapter1 = new Banner_home_adapter(getActivity(), banner_home_bottomlist);
                    list_faq_bottom.setHasFixedSize(true);
                    list_faq_bottom.setNestedScrollingEnabled(false);
                    list_faq_bottom.setLayoutManager(new LinearLayoutManager(getContext()));
                    list_faq_bottom.setAdapter(banner_home_adapter1);


                    // Carousel
                    JSONArray homepageheaderbanner_arr1 = baseJsonResponse.getJSONArray("mocktestexamlist");
                    // The mock test list is cleared before refilling, then the carousel is
                    // configured like the cached path in onCreateView: autoplay every 5000 ms,
                    // indicator hidden, items aligned to the start.
                    carouselList.clear();
                    if (homepageheaderbanner_arr1 != null && homepageheaderbanner_arr1.length() > 0) {
                        for (int i = 0; i < homepageheaderbanner_arr1.length(); i++) {
                            JSONObject json2 = homepageheaderbanner_arr1.getJSONObject(i);
                            String id = json2.has("id") ? json2.getString("id") : "";
                            String imgurl = json2.has("imgurl") ? json2.getString("imgurl") : "";
                            String action = json2.has("action") ? json2.getString("action") : "";
                            String pkg_duration = json2.has("pkg_duration") ? json2.getString("pkg_duration") : "";
                            String pkg_description = json2.has("pkg_description") ? json2.getString("pkg_description") : "";
                            String pkg_id = json2.has("pkg_id") ? json2.getString("pkg_id") : "";
                            int subject_wise = json2.has("subject_wise") ? json2.getInt("subject_wise") : 0;
                            String title = json2.has("title") ? json2.getString("title") : "";
                            String description = json2.has("description") ? json2.getString("description") : "";
                            String buttontext = json2.has("buttontext") ? json2.getString("buttontext") : "";
                            String mid = json2.has("mid") ? json2.getString("mid") : "";
                            String webviewurl = json2.has("webviewurl") ? json2.getString("webviewurl") : "";
                            String pagetitle = "";
                            if (json2.has("pagetitle"))
                                pagetitle = json2.getString("pagetitle");
                            String url="";
                            if (json2.has("url"))
                                url = json2.getString("url");

                            PageSliderModel1 itemModelf2 = new PageSliderModel1();
                            itemModelf2.setId(id);
                            itemModelf2.setImgurl(imgurl);
                            itemModelf2.setAction(action);
                            itemModelf2.setTitle(title);
                            itemModelf2.setDescr(description);
                            itemModelf2.setSubject_wise(subject_wise);
                            itemModelf2.setBtnText(buttontext);
                            itemModelf2.setPkg_duration(pkg_duration);
                            itemModelf2.setPkg_id(pkg_id);
                            itemModelf2.setPkg_description(pkg_description);
                            itemModelf2.setMixid(mid);
                            itemModelf2.setWebviewURL(webviewurl);
                            itemModelf2.setPagetitle(pagetitle);
                            itemModelf2.setUrl(url);
                            carouselList.add(itemModelf2);
                        }

                        if(carouselList!=null && carouselList.size()>0) {
                            linear_carousel.setVisibility(View.VISIBLE);
                            carouselView.setSize(carouselList.size());
                            carouselView.setAutoPlay(true);
                            carouselView.setAutoPlayDelay(5000);
                            carouselView.hideIndicator(true);
                            carouselView.setResource(R.layout.center_carousel_item);
                            carouselView.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                            carouselView.setCarouselOffset(OffsetType.START);
                            carouselView.setCarouselViewListener(new CarouselViewListener() {
                                @Override
                                public void onBindView(View view, final int position) {
                                    ImageView imageView = view.findViewById(R.id.mocktest_imageView);
                                    Glide.with(requireContext()).load(carouselList.get(position).getImgurl()).into(imageView);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ((MainActivity) getActivity()).GotoPage(position, carouselList.get(position).getAction(), carouselList.get(position).getMixid(), carouselList.get(position).getWebviewURL(), carouselList.get(position).getPagetitle(),carouselList.get(position).getUrl(), carouselList.get(position).getPkg_id(), carouselList.get(position).getPkg_duration(), carouselList.get(position).getSubject_wise(), carouselList.get(position).getPkg_description(), carouselList.get(position).getTitle());
                                        }
                                    });
                                }
                            });
                            carouselView.show();
                        }
                        else{
                            linear_carousel.setVisibility(View.GONE);
                        }
                    }
                    // new book list
                    JSONArray newbook_list = baseJsonResponse.getJSONArray("newbooklist");
                    // The book list is cleared before refilling; the book carousel then plays
                    // every 3000 ms with items centred, and taps go to MainActivity.GotoPage.
                    newbookList.clear();
                    if (newbook_list != null && newbook_list.length() > 0) {
                        for (int i = 0; i < newbook_list.length(); i++) {
                            JSONObject json3 = newbook_list.getJSONObject(i);
                            String id = json3.has("id") ? json3.getString("id") : "";
                            String imgurl = json3.has("imgurl") ? json3.getString("imgurl") : "";
                            String action = json3.has("action") ? json3.getString("action") : "";
                            String pkg_duration = json3.has("pkg_duration") ? json3.getString("pkg_duration") : "";
                            String pkg_description = json3.has("pkg_description") ? json3.getString("pkg_description") : "";
                            String pkg_id = json3.has("pkg_id") ? json3.getString("pkg_id") : "";
                            int subject_wise = json3.has("subject_wise") ? json3.getInt("subject_wise") : 0;
                            String title = json3.has("title") ? json3.getString("title") : "";
                            String description = json3.has("description") ? json3.getString("description") : "";
                            String buttontext = json3.has("buttontext") ? json3.getString("buttontext") : "";
                            String mid = json3.has("mid") ? json3.getString("mid") : "";
                            String webviewurl = json3.has("webviewurl") ? json3.getString("webviewurl") : "";
                            String pagetitle = "";
                            if (json3.has("pagetitle"))
                                pagetitle = json3.getString("pagetitle");
                            String url="";
                            if (json3.has("url"))
                                url = json3.getString("url");

                            PageSliderModel1 itemModelf2 = new PageSliderModel1();
                            itemModelf2.setId(id);
                            itemModelf2.setImgurl(imgurl);
                            itemModelf2.setAction(action);
                            itemModelf2.setTitle(title);
                            itemModelf2.setDescr(description);
                            itemModelf2.setSubject_wise(subject_wise);
                            itemModelf2.setBtnText(buttontext);
                            itemModelf2.setPkg_duration(pkg_duration);
                            itemModelf2.setPkg_id(pkg_id);
                            itemModelf2.setPkg_description(pkg_description);
                            itemModelf2.setMixid(mid);
                            itemModelf2.setWebviewURL(webviewurl);
                            itemModelf2.setPagetitle(pagetitle);
                            itemModelf2.setUrl(url);
                            newbookList.add(itemModelf2);
                        }

                        if(newbookList!=null && newbookList.size()>0) {
                            linear_carousel_book.setVisibility(View.VISIBLE);
                            carouselView_book.setSize(newbookList.size());
                            carouselView_book.setAutoPlay(true);
                            carouselView_book.setAutoPlayDelay(3000);
                            carouselView_book.setResource(R.layout.carousel_book_item);
                            carouselView_book.setIndicatorAnimationType(IndicatorAnimationType.THIN_WORM);
                            carouselView_book.setCarouselOffset(OffsetType.CENTER);
                            carouselView_book.setCarouselViewListener(new CarouselViewListener() {
                                @Override
                                public void onBindView(View view, final int position) {
                                    ImageView imageView = view.findViewById(R.id.book_imageView);
                                    Glide.with(requireContext()).load(newbookList.get(position).getImgurl()).into(imageView);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ((MainActivity) getActivity()).GotoPage(position, newbookList.get(position).getAction(), newbookList.get(position).getMixid(), newbookList.get(position).getWebviewURL(), newbookList.get(position).getPagetitle(),newbookList.get(position).getUrl(), newbookList.get(position).getPkg_id(), newbookList.get(position).getPkg_duration(), newbookList.get(position).getSubject_wise(), newbookList.get(position).getPkg_description(), newbookList.get(position).getTitle());
                                        }
                                    });
                                }
                            });
                            carouselView_book.show();
                        }
                        else{
                            linear_carousel_book.setVisibility(View.GONE);
                        }
                    }

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
        return pageSliderArray;
    }

    /**
     * Returns a CRACK_GPSC_FILES folder at the external storage root, creating it with mkdirs when
     * missing, only when storage is mounted writable. Read-only or absent storage shows a toast
     * and returns null.
     */
    private File checkAndCreateExternalMedia(){
        File pdfMainFolderPath = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File extrnalStorageDirectory = Environment.getExternalStorageDirectory();

            pdfMainFolderPath = new File(extrnalStorageDirectory.getAbsolutePath()
                    + "/CRACK_GPSC_FILES");

            if (!pdfMainFolderPath.exists())
                pdfMainFolderPath.mkdirs();

            File myFile = new File(pdfMainFolderPath, "myData1.txt");

        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Toast.makeText(getActivity(), "Internal storage not writable", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "cannot read and write storage", Toast.LENGTH_SHORT).show();
        }

        return pdfMainFolderPath;
    }

    /**
     * Returns the current local time as yyyy-MM-dd HH:mm:ss using the device's default locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * After one second checks connectivity on the Timer's thread: online restarts MainActivity,
     * finishes the current activity and dismisses the offline panel; offline shows a new panel.
     * Scheduling on a cancelled Timer throws IllegalStateException, so this works only between
     * onCreateView and onDestroyView.
     */
    public void TimerFunct() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
                if (isOnline) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                    HomeFragment.snackbar.dismiss();
                } else {
                    CreateAndShowOfflinePanel();
                }
            }
        }, 1000);
    }

    /**
     * Blocking check: reads the installed version name, downloads the app's store details page
     * with Jsoup and shows the update dialog when the page lists a newer version. Returns true
     * whenever the page was fetched and compared, whatever the outcome, and false after an
     * IOException or an unknown package name.
     */
    public Boolean Check_Upadate() {
        Boolean isSame = false;
        String version = "";
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateandTime = sdf.format(currentTime);
        try {
            PackageManager pm = getActivity().getApplicationContext().getPackageManager();
            PackageInfo pInfo = null;
            pInfo = pm.getPackageInfo(package_name, 0);
            curVersion = pInfo.versionName;

            Document doc = null;
            // Uses a 30 s timeout, a fixed browser user agent and a search-engine referrer, with
            // the package name and an English language parameter in the query.
            doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName() + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            if (doc != null) {
                // Looks for elements whose own text contains "Current Version" and reads the text
                // of their sibling elements; when several siblings exist the last one read becomes
                // version.
                Elements versionElements = doc.getElementsContainingOwnText("Current Version");
                for (Element versionElement : versionElements) {
                    Elements versionElements1 = versionElement.siblingElements();
                    if (versionElements1 != null) {
                        for (Element versionElement1 : versionElements1) {
                            version = versionElement1.text();
                        }
                    }
                }
                // Both version names need at least three dot-separated integer parts; parsing
                // errors are not among the exceptions this method catches. Example: installed
                // 2.3.9 and listed 2.4.0 give a[1] = 3 below b[1] = 4, so the dialog opens.
                String vls[] = curVersion.split("\\.");
                String vpl[] = version.split("\\.");
                if (vpl != null) {
                    if (vpl.equals("null")) {
                    } else {
                        int a[] = new int[3];
                        int b[] = new int[3];
                        a[0] = Integer.parseInt(vls[0]);
                        a[1] = Integer.parseInt(vls[1]);
                        a[2] = Integer.parseInt(vls[2]);
                        b[0] = Integer.parseInt(vpl[0]);
                        b[1] = Integer.parseInt(vpl[1]);
                        b[2] = Integer.parseInt(vpl[2]);
                        // a newer store version is decided by the first differing part
                        if (a[0] < b[0]) {
                            showUpdateDialog(version, curVersion);
                        } else if (a[0] == b[0] && a[1] < b[1]) {
                            showUpdateDialog(version, curVersion);
                        } else if (a[0] == b[0] && a[1] == b[1] && a[2] < b[2]) {
                            showUpdateDialog(version, curVersion);
                        }
                    }
                }
                Log.d("update", "Current version " + curVersion + "playstore version " + version);
                isSame = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSame = false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isSame = false;
        }
        return isSame;
    }


    /**
     * Shows an indefinite "You are in offline mode" Snackbar on the coordinator layout and stores
     * it in the static field so HideOfflinePanel can dismiss it.
     */
    public void CreateAndShowOfflinePanel() {
        snackbar = Snackbar
                .make(snackbarCoordinatorLayout, "You are in offline mode", Snackbar.LENGTH_INDEFINITE)
                .setAction("Check connection", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Retry: when the connection is back, MainActivity is started again, the
                        // current activity finishes and the panel is dismissed; otherwise a fresh
                        // panel replaces the old one.
                        Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
                        if (isOnline) {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                            HomeFragment.snackbar.dismiss();
                        } else {
                            CreateAndShowOfflinePanel();
                        }
                    }
                });

        snackbar.setActionTextColor(getResources().getColor(R.color.player_file_color));

        snackbar.show();
    }


    @Override
    public void onClick(View v) {
        Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
        if (!isOnline) {
            CreateAndShowOfflinePanel();
        }
        switch (v.getId()) {
            case R.id.linear_current_affairs:
                if (isOnline) {
                    MainActivity.isNotificationPage = false;
                    CurrrentAffairFragment currrentAffairsFragment = new CurrrentAffairFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, currrentAffairsFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            // This tile starts CardSwipeActivity as a separate activity instead of swapping a
            // fragment.
            case R.id.linear_current_shatak:
                if (isOnline) {
                    MainActivity.isNotificationPage = false;
                    startActivity(new Intent(getActivity(), CardSwipeActivity.class));
                }

                break;
            // The recruitment tile opens NewPurchaseBookFragment.
            case R.id.linear_recruitment:
                if (isOnline) {
                    NewPurchaseBookFragment newPurchaseBookFragment = new NewPurchaseBookFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, newPurchaseBookFragment);
                    MainActivity.isNotificationPage = false;
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_package:
                if (isOnline) {
                    DailyGk rc = new DailyGk();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, rc);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    MainActivity.isNotificationPage = false;
                }
                break;
            case R.id.linear_online_test:
                if (isOnline) {
                    PackageFragmentOnlineTest packageFragment = new PackageFragmentOnlineTest();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, packageFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    MainActivity.isNotificationPage = false;
                }
                break;
            case R.id.linear_reedem_code:
                // RedeemCodeActivity is placed into content_frame through a fragment transaction
                // like the other tiles.
                if (isOnline) {
                    RedeemCodeActivity redeemCodeActivity = new RedeemCodeActivity();
                    MainActivity.isNotificationPage = false;
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, redeemCodeActivity);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_online_books:
                if (isOnline) {

                    CustomBookFragment subjectFragment = new CustomBookFragment();
                    MainActivity.isNotificationPage = false;
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, subjectFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_material:
                if (isOnline) {
                    Materials materials = new Materials();
                    MainActivity.isNotificationPage = false;
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, materials);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_previouspaper:
                if (isOnline) {
                    PreviousPapers previousPapers = new PreviousPapers();
                    MainActivity.isNotificationPage = false;
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, previousPapers);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_mocktest_new:
                if (isOnline) {
                    MockTestPackageFragment mockTestPackageFragment = new MockTestPackageFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, mockTestPackageFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    MainActivity.isNotificationPage = false;
                }
                break;
            case R.id.linear_mocktest:
                if (isOnline) {
                    MockTestFragment mockTestFragment = new MockTestFragment();
                    MainActivity.isNotificationPage = false;
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, mockTestFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_whos_who:
                if (isOnline) {
                    WhosCategory category = new WhosCategory();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, category);
                    MainActivity.isNotificationPage = false;
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;

            case R.id.linear_true_false:
                if (isOnline) {
                    TrueFalseOptionFragment trueFalseOptionFragment = new TrueFalseOptionFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, trueFalseOptionFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    MainActivity.isNotificationPage = false;
                }
                break;


            case R.id.linear_gk:
                if (isOnline) {
                    SectionFragment section = new SectionFragment();
                    transaction = getFragmentManager().beginTransaction();
                    MainActivity.isNotificationPage = false;
                    transaction.replace(R.id.content_frame, section);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;

            case R.id.linear_ttwenty:
                if (isOnline) {
                    // Clears the stored ttwenty questions through MainActivity's database handler
                    // before SubjectFragment opens.
                    MainActivity.dbHandler.removeTtwentyQuestion();
                    SubjectFragment subjectFragment = new SubjectFragment();
                    MainActivity.isNotificationPage = false;
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, subjectFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.linear_practicegk:
                if (isOnline) {
                    PracticeGKMainFragment practiceGKMainFragment = new PracticeGKMainFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, practiceGKMainFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    MainActivity.isNotificationPage = false;

                }
                break;

            // The only tile with an offline action: online it opens PackageFragment, offline it
            // opens VideosFragment instead.
            case R.id.linear_video:
                if (isOnline) {

                    PackageFragment packageFragment = new PackageFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, packageFragment);
                    MainActivity.isNotificationPage = false;
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    VideosFragment videosFragment = new VideosFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, videosFragment);
                    MainActivity.isNotificationPage = false;
                    transaction.addToBackStack(null);
                    transaction.commit();

                }

                break;

        }

    }

    /**
     * Replaces content_frame with RecruitmentFragment and adds the change to the back stack.
     */
    private void openRecruitment() {
        RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, recruitmentFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onGetResponse(boolean isUpdated) {
        Toast.makeText(getActivity(), "update" + isUpdated, Toast.LENGTH_SHORT).show();
        Log.e("ResultAPPMAIN", String.valueOf(isUpdated));
    }


    /**
     * Builds a dialog that back presses and outside taps cannot close, naming the installed and
     * new versions. Update opens the download page through an ACTION_VIEW intent; Cancel
     * dismisses. getActivity is used without a null check, so it must run while the fragment is
     * attached.
     */
    private void showUpdateDialog(final String newVersion, String curVersion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.app_name2));
        builder.setMessage("We have recently updated our App. Currently you are running version " + curVersion + ". New available version is " + newVersion + ". Update and experience new features/improvements.");
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);

        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-update.example/download"));
                requireActivity().startActivity(downloadIntent);
                dialog.cancel();

            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Requests popular videos. On success "1" it fills the strip list and the full list and
     * attaches a new HorizontalAdapter; a missing or other success value shows a "Data not given"
     * toast, and a null body returns silently.
     */
    private void getAllPopularVideo() {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<PopularVideoConstant> call = apiInterface.getAllPopularVideo();
        call.enqueue(new Callback<PopularVideoConstant>() {
            @Override
            public void onResponse(Call<PopularVideoConstant> call, Response<PopularVideoConstant> response) {

                if (response.body() == null) {
                    return;
                }
                String success = "";
                if (response.body().getSuccess() != null) {
                    success = response.body().getSuccess();
                }

                if (success.equals("1")) {
                    List<PopularVideoResponseData> popularVideoResponseData = response.body().getResponseData();

                    // The strip shows up to six tiles. Entries 0 to 4 keep their names and ids. Index 5
                    // gets a "loadmore" marker with an empty id, which HorizontalAdapter draws as
                    // the see-all tile. The loop reads entry 5 as well, and stops early when the
                    // response holds fewer than six entries.
                    for (int i = 0; i < Math.min(6, popularVideoResponseData.size()); i++) {
                        String videoname = popularVideoResponseData.get(i).getVideoname();
                        String videoid = popularVideoResponseData.get(i).getVideoid();

                        PopularVideoResponseData responseData = new PopularVideoResponseData();

                        if (i == 5) {
                            responseData.setVideoname("loadmore");
                            responseData.setVideoid("");
                        } else {
                            responseData.setVideoname(videoname);
                            responseData.setVideoid(videoid);
                        }

                        horizontalList.add(responseData);
                    }


                    // Copies every entry, not only the first six, into the static full list used
                    // by the all-videos screen.
                    for (int i = 0; i < popularVideoResponseData.size(); i++) {
                        String videoname = popularVideoResponseData.get(i).getVideoname();
                        String videoid = popularVideoResponseData.get(i).getVideoid();

                        Youtube_Model youtube_model = new Youtube_Model();
                        youtube_model.setVideoname(videoname);
                        youtube_model.setVideoid(videoid);

                        Youtube_Videos_array.add(youtube_model);
                    }

                    // A new adapter is attached on every response, built on horizontalList, which
                    // onCreateView recreated empty.
                    horizontalAdapter = new HorizontalAdapter(getActivity(), horizontalList);
                    lvItem_box.setAdapter(horizontalAdapter);

                } else {

                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PopularVideoConstant> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the app's own API for the latest version and compares it with the installed version
     * name, showing the update dialog when the server's version is newer. A null response, body or
     * success field returns silently and leaves isUpdateCheckedInt at 0, so the next creation
     * retries.
     */
    private void getCurrentVersionInPlayStore() {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<CurrentVersion> call = apiInterface.getCurrentVersionInPlaystore();
        call.enqueue(new Callback<CurrentVersion>() {
            @Override
            public void onResponse(Call<CurrentVersion> call, Response<CurrentVersion> response) {
                if(response == null){
                    return;
                }
                if(response.body() == null){
                    return;
                }
                if(response.body().getSuccess() == null){
                    return;
                }
                String success = "";
                success = response.body().getSuccess();
                if (success.equals("1")) {
                    newVersion = response.body().getAppVersion();
                    try {
                        curVersion = getActivity().getApplicationContext()
                                .getPackageManager()
                                .getPackageInfo(package_name, 0)
                                .versionName;
                        // Parts are compared as integers, not text: installed 1.9.5 against 1.10.0
                        // gives a[1] = 9 below b[1] = 10, so the dialog shows. Installed 2.0.0
                        // against 1.9.9 matches no condition and shows nothing.
                        String vls[] = curVersion.split("\\.");
                        String vpl[] = newVersion.split("\\.");
                        if (vpl != null) {
                            if (!vpl.equals("null")) {
                                int a[] = new int[3];
                                int b[] = new int[3];
                                a[0] = Integer.parseInt(vls[0]);
                                a[1] = Integer.parseInt(vls[1]);
                                a[2] = Integer.parseInt(vls[2]);
                                b[0] = Integer.parseInt(vpl[0]);
                                b[1] = Integer.parseInt(vpl[1]);
                                b[2] = Integer.parseInt(vpl[2]);
                                // a newer store version is decided by the first differing part
                                if (a[0] < b[0]) {
                                    showUpdateDialog(newVersion, curVersion);
                                } else if (a[0] == b[0] && a[1] < b[1]) {
                                    showUpdateDialog(newVersion, curVersion);
                                } else if (a[0] == b[0] && a[1] == b[1] && a[2] < b[2]) {
                                    showUpdateDialog(newVersion, curVersion);
                                }
                            }
                        }
                        Log.d("update", "Current version " + curVersion + "playstore version " + newVersion);
                        // Marks the check done only after the comparison has run, whether or not
                        // the dialog appeared.
                        isUpdateCheckedInt = 1;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        isUpdateCheckedInt = 0;
                    }
                    catch (Exception ex)
                    {
                        // Any other failure, such as a version with fewer than three parts or a
                        // non-numeric part, resets the flag so the check runs again on the next
                        // creation.
                        String str = ex.getMessage();
                        isUpdateCheckedInt = 0;
                    }
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    isUpdateCheckedInt = 0;
                }
            }

            @Override
            public void onFailure(Call<CurrentVersion> call, Throwable t) {
                isUpdateCheckedInt = 0;
            }
        });
    }


    /**
     * Adapter for the horizontal popular-video strip. Each cell shows a thumbnail and title; a
     * cell at position 5 is drawn as the see-all tile, which relies on getAllPopularVideo placing
     * its marker at that index.
     */
    public class HorizontalAdapter extends BaseAdapter {


        public List<PopularVideoResponseData> array_icon;
        private Context context;

        public HorizontalAdapter(Context context, List<PopularVideoResponseData> list_icon) {
            this.context = context;
            this.array_icon = list_icon;

        }

        @Override
        public int getCount() {
            return array_icon.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself rather than the data object, and every item id
            // is 0.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = new View(context);
                convertView = inflater.inflate(R.layout.horizontal_item_view, null);
            }

            final ImageView imageView1 = convertView.findViewById(R.id.image_video);
            final TextView textView1 = convertView.findViewById(R.id.text_video_title);

            textView1.setText("" + array_icon.get(position).getVideoname());
            final String video_id = array_icon.get(position).getVideoid();

            // These fragment fields are set on every getView and read later by the click handler
            // when it builds the player intent.
            playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
            orientation = Orientation.AUTO;
            showAudioUi = true;
            showFadeAnim = true;


            // The progress bar is shown while Picasso loads; the callbacks below hide it on
            // success, and on error the empty base onError leaves it visible.
            ProgressBar progressBar = null;
            if (convertView != null) {
                progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            if (position == 5) {
                Picasso.with(getActivity()).load(R.drawable.see_all).fit().centerCrop()
                        .into(imageView1, new ImageLoadedCallback(progressBar) {
                            // progressBar here resolves to the field inherited from
                            // ImageLoadedCallback, which the constructor set to the bar of this
                            // cell.
                            @Override
                            public void onSuccess() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                            }

                        });
            } else {
                // Loads the first-quality thumbnail URL that YouTubeThumbnail derives from the
                // video id, fitted and centre-cropped into the cell.
                Picasso.with(getActivity()).load(YouTubeThumbnail.getUrlFromVideoId(video_id, Quality.FIRST)).fit().centerCrop()
                        .into(imageView1, new ImageLoadedCallback(progressBar) {
                            @Override
                            public void onSuccess() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                            }

                        });
            }

            if (position == 5) {
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the all-videos fragment in content_frame with a back-stack entry;
                        // any exception during the transaction is swallowed.
                        try {
                            Youtube_allVideos youtubeVideos = new Youtube_allVideos();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, youtubeVideos);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            } else {
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String videoId = array_icon.get(position).getVideoid();

                        // Starts the player activity with request code 1, passing the video id,
                        // player style, auto orientation, audio UI flag and error handling.
                        // showFadeAnim is set true in getView, so the fade animations are the ones
                        // passed.
                        intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("player_style", playerStyle);
                        intent.putExtra("orientation", orientation);
                        intent.putExtra("show_audio_ui", showAudioUi);
                        intent.putExtra("handle_error", true);


                        if (showFadeAnim) {
                            intent.putExtra("anim_enter", R.anim.fade_in);
                            intent.putExtra("anim_exit", R.anim.fade_out);
                        } else {
                            intent.putExtra("anim_enter", R.anim.modal_close_enter);
                            intent.putExtra("anim_exit", R.anim.modal_close_exit);
                        }

                        startActivityForResult(intent, 1);
                    }
                });
            }

            return convertView;
        }
    }



    /**
     * Header pager adapter built on a list of header items. Each page is inflated from
     * text_viewpager and shown either as a full image or as image, title, description and button,
     * and every tap forwards the item's fields to MainActivity.GotoPage.
     */
    public class CustomAdapter extends PagerAdapter {
        List<PageSliderModel1> header_itemModelList;
        private Activity context;

        public CustomAdapter(Activity context, List<PageSliderModel1> header_itemModelList) {
            this.context = context;
            this.header_itemModelList = header_itemModelList;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.text_viewpager, container, false);

            ImageView slider_image = (ImageView) view.findViewById(R.id.image_slider);
            TextView textView2 = (TextView) view.findViewById(R.id.text_click_here);
            TextView Title = (TextView) view.findViewById(R.id.text_title);
            TextView App_text = (TextView) view.findViewById(R.id.text_desc);
            LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            ImageView img_fullview = (ImageView) view.findViewById(R.id.img_fullview);

            // An empty title or description switches the page to full-image mode, where the whole
            // image is tappable and the text block is hidden.
            if (header_itemModelList.get(position).getTitle().equalsIgnoreCase("") || header_itemModelList.get(position).getDescr().equalsIgnoreCase("")) {
                main_layout.setVisibility(View.GONE);
                img_fullview.setVisibility(View.VISIBLE);
                Picasso.with(context).load(header_itemModelList.get(position).getImgurl()).error(R.drawable.smartphone).into(img_fullview);
                img_fullview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ((MainActivity) requireActivity()).GotoPage(position, header_itemModelList.get(position).getAction(), header_itemModelList.get(position).getMixid(), header_itemModelList.get(position).getWebviewURL(), header_itemModelList.get(position).getPagetitle(),header_itemModelList.get(position).getUrl(), header_itemModelList.get(position).getPkg_id(), header_itemModelList.get(position).getPkg_duration(), header_itemModelList.get(position).getSubject_wise(), header_itemModelList.get(position).getPkg_description(), header_itemModelList.get(position).getTitle());
                    }
                });
            } else {
                main_layout.setVisibility(View.VISIBLE);
                img_fullview.setVisibility(View.GONE);
                textView2.setText(header_itemModelList.get(position).getBtnText());

                // In text mode the button is hidden when the item has no action, so it offers
                // nothing to tap.
                if (header_itemModelList.get(position).getAction().equalsIgnoreCase("") || header_itemModelList.get(position).getAction() == null) {
                    textView2.setVisibility(View.GONE);
                }
                Picasso.with(context).load(header_itemModelList.get(position).getImgurl()).error(R.drawable.smartphone).into(slider_image);
                Title.setText(header_itemModelList.get(position).getTitle());
                App_text.setText(header_itemModelList.get(position).getDescr());
            }

            // Connectivity is sampled when the page is instantiated; the button checks that stored
            // value at tap time, not the current connection.
            Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isOnline) {
                        CreateAndShowOfflinePanel();
                    } else {

                        ((MainActivity) requireActivity()).GotoPage(position, header_itemModelList.get(position).getAction(), header_itemModelList.get(position).getMixid(), header_itemModelList.get(position).getWebviewURL(), header_itemModelList.get(position).getPagetitle(),header_itemModelList.get(position).getUrl(), header_itemModelList.get(position).getPkg_id(), header_itemModelList.get(position).getPkg_duration(), header_itemModelList.get(position).getSubject_wise(), header_itemModelList.get(position).getPkg_description(), header_itemModelList.get(position).getTitle());

                    }
                }
            });

            // Adding the view and returning it as the key object pairs with isViewFromObject,
            // which compares by identity, and with destroyItem, which removes the same view.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return header_itemModelList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }

    /**
     * Offline header adapter: one page per drawable id, shown only as a full image with title,
     * description, button and small image hidden.
     */
    public class CustomAdapter1 extends PagerAdapter {

        private int[] imagesArray;
        private Activity activity;

        public CustomAdapter1(Activity activity, int[] imagesArray) {
            this.activity = activity;
            this.imagesArray = imagesArray;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = activity.getLayoutInflater().inflate(R.layout.text_viewpager, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_slider);
            ImageView img_fullview = (ImageView) view.findViewById(R.id.img_fullview);

            TextView title = (TextView) view.findViewById(R.id.text_title);
            TextView app_text = (TextView) view.findViewById(R.id.text_desc);
            TextView text_click_here = (TextView) view.findViewById(R.id.text_click_here);


            title.setVisibility(View.GONE);
            app_text.setVisibility(View.GONE);
            text_click_here.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            img_fullview.setVisibility(View.VISIBLE);
            img_fullview.setImageResource(imagesArray[position]);

            container.addView(view);

            text_click_here.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideosFragment videosFragment = new VideosFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, videosFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return imagesArray.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }

    /**
     * Picasso callback that holds the progress bar of one cell; both methods are empty here, and
     * the anonymous subclasses in HorizontalAdapter override onSuccess to hide the bar.
     */
    public static class ImageLoadedCallback implements com.squareup.picasso.Callback {
        ProgressBar progressBar;

        public ImageLoadedCallback(ProgressBar progBar) {
            progressBar = progBar;
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {

        }
    }

    /**
     * Static listener that copies every selected header page into HomeFragment.currentPage, the
     * index the slider timer advances from.
     */
    private static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        public void onPageSelected(int position) {
            Log.d("View Pager", "page selected " + position);
            HomeFragment.currentPage = position;

        }
    }


    /**
     * Video banner adapter. It uses the same two modes as the header adapter, full image when the
     * title or description is empty and the text layout otherwise, reading package duration
     * through VideoSliderModel's getPkg_durition accessor.
     */
    public class ImageSlideAdapter extends PagerAdapter {

        Context context;
        List<VideoSliderModel> footer_itemModelList;

        public ImageSlideAdapter(Context context, List<VideoSliderModel> footer_itemModelList) {
            this.context = context;
            this.footer_itemModelList = footer_itemModelList;
        }

        @Override
        public int getCount() {
            return footer_itemModelList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container,final int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.vp_image, container, false);

            ImageView slider_image = (ImageView) view.findViewById(R.id.image_display);
            TextView text_click_here = (TextView) view.findViewById(R.id.text_click_here);
            TextView title = (TextView) view.findViewById(R.id.text_title);
            TextView descr = (TextView) view.findViewById(R.id.text_desc);
            LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            ImageView img_fullview = (ImageView) view.findViewById(R.id.img_fullview);

            if (footer_itemModelList.get(position).getTitle().equalsIgnoreCase("") || footer_itemModelList.get(position).getDescr().equalsIgnoreCase("")) {
                main_layout.setVisibility(View.GONE);
                img_fullview.setVisibility(View.VISIBLE);
                Picasso.with(context).load(footer_itemModelList.get(position).getImgurl()).error(R.drawable.smartphone).into(img_fullview);
                img_fullview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ((MainActivity) getActivity()).GotoPage(position, footer_itemModelList.get(position).getAction(), footer_itemModelList.get(position).getMixid(), footer_itemModelList.get(position).getWebviewURL(), footer_itemModelList.get(position).getPagetitle(),footer_itemModelList.get(position).getUrl(), footer_itemModelList.get(position).getPkg_id(), footer_itemModelList.get(position).getPkg_durition(), footer_itemModelList.get(position).getSubject_wise(), footer_itemModelList.get(position).getPkg_description(), footer_itemModelList.get(position).getTitle());
                    }
                });
            } else {
                main_layout.setVisibility(View.VISIBLE);
                img_fullview.setVisibility(View.GONE);
                text_click_here.setText(footer_itemModelList.get(position).getBtnText());

                if (footer_itemModelList.get(position).getAction().equalsIgnoreCase("") || footer_itemModelList.get(position).getAction() == null) {
                    text_click_here.setVisibility(View.GONE);
                }
                Picasso.with(context).load(footer_itemModelList.get(position).getImgurl()).error(R.drawable.smartphone).into(slider_image);
                title.setText(footer_itemModelList.get(position).getTitle());
                descr.setText(footer_itemModelList.get(position).getDescr());
            }

            // As in the header adapter, connectivity is captured when the page is created and
            // checked again only in the button's click handler.
            Boolean isOnline = AppConstant.isOnline(getActivity().getApplicationContext());
            text_click_here.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isOnline) {
                        CreateAndShowOfflinePanel();
                    } else {

                        ((MainActivity) getActivity()).GotoPage(position, footer_itemModelList.get(position).getAction(), footer_itemModelList.get(position).getMixid(), footer_itemModelList.get(position).getWebviewURL(), footer_itemModelList.get(position).getPagetitle(),footer_itemModelList.get(position).getUrl(), footer_itemModelList.get(position).getPkg_id(), footer_itemModelList.get(position).getPkg_durition(), footer_itemModelList.get(position).getSubject_wise(), footer_itemModelList.get(position).getPkg_description(), footer_itemModelList.get(position).getTitle());

                    }
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    //banner list
    class Banner_home_adapter extends RecyclerView.Adapter<Banner_home_adapter.ViewHolder> {

        /**
         * Rows for the top or bottom news list; the list reference is shared with the static field
         * passed in, not copied.
         */
        List<Banner_Home> banner_homeList;
        FragmentActivity activity;

        /**
         * Holds the image, title, description, optional button and the row container that receives
         * the background colour and whole-row taps.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView title, description;
            public Button Button;
            public RelativeLayout full_click;

            public ViewHolder(View v) {
                super(v);

                image = (ImageView) v.findViewById(R.id.image);
                title = (TextView) v.findViewById(R.id.title);
                description = (TextView) v.findViewById(R.id.description);
                Button = (Button) v.findViewById(R.id.Button);
                full_click = (RelativeLayout) v.findViewById(R.id.full_click);
            }
        }

        public Banner_home_adapter(FragmentActivity activity, List<Banner_Home> banner_homeList) {
            this.banner_homeList = banner_homeList;
            this.activity = activity;
        }

        @Override
        public Banner_home_adapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {

            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_home, parent, false);
            Banner_home_adapter.ViewHolder viewHolder = new Banner_home_adapter.ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Banner_home_adapter.ViewHolder holder, final int position) {

            // Reads the row through holder.getAdapterPosition rather than the position parameter;
            // both click handlers use the same holder position.
            final Banner_Home myListData = banner_homeList.get(holder.getAdapterPosition());

            holder.title.setText(myListData.getTitle());
            holder.description.setText(myListData.getDescription());

            // The Gujarati font is loaded from assets on every bind and applied to the title,
            // description and button only when their text is non-empty.
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "noto_sans_gujarati.ttf");

            if (!myListData.getTitle().equals("")) {
                holder.title.setTypeface(tf);
            }
            if (!myListData.getDescription().equals("")) {
                holder.description.setTypeface(tf);
            }
            // The button is shown only when the row has button text.
            if (!myListData.getButtontext().equals("")) {
                holder.Button.setVisibility(View.VISIBLE);
                holder.Button.setText(myListData.getButtontext());
                holder.Button.setTypeface(tf);
            } else {
                holder.Button.setVisibility(View.GONE);
            }

            // The button passes an empty page title to MainActivity.GotoPage.
            holder.Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) requireActivity()).GotoPage(holder.getAdapterPosition(), myListData.getAction(), myListData.getMid(), myListData.getWebviewURL(), "",myListData.getUrl(), myListData.getPkg_id(), myListData.getPkg_durition(), myListData.getSubject_wise(), myListData.pkg_description, myListData.getTitle());
                }
            });

            // An image is requested only when the row has a non-empty image URL.
            if (!(myListData.getImage() == null) && !myListData.getImage().isEmpty()) {
                Picasso.with(activity).load(myListData.getImage()).into(holder.image);
            }

            holder.full_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rows without an action ignore whole-row taps.
                    if (myListData.getAction().equals("")) {
                        return;
                    }
                    // rows with a button are opened by the button only
                    if (!myListData.getButtontext().equals("")) {
                        return;
                    }
                    ((MainActivity) requireActivity()).GotoPage(holder.getAdapterPosition(), myListData.getAction(), myListData.getMid(), myListData.getWebviewURL(), "",myListData.getUrl(), myListData.getPkg_id(), myListData.getPkg_durition(), myListData.getSubject_wise(), myListData.pkg_description, myListData.getTitle());
                }
            });

            // Colours must be strings Color.parseColor accepts, such as #RRGGBB or #AARRGGBB; any
            // other text throws IllegalArgumentException during binding. Without a font colour the
            // title and description fall back to black.
            if (!myListData.getColor().equals("")) {
                holder.full_click.setBackgroundColor(Color.parseColor(myListData.getColor()));
            }
            if (!myListData.getFont_color().equals("")) {
                holder.title.setTextColor(Color.parseColor(myListData.getFont_color()));
                holder.description.setTextColor(Color.parseColor(myListData.getFont_color()));
            } else {
                holder.title.setTextColor(getResources().getColor(R.color.black));
                holder.description.setTextColor(getResources().getColor(R.color.black));
            }

        }

        @Override
        public int getItemCount() {
            return banner_homeList.size();
        }
    }

    private class Reminder {
        int delay = 500;
        int interval = 2000;

        Reminder(int seconds) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                }
            }, delay, interval);
        }
    }



    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}

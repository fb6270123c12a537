/*
 * Shows the tests of one category, fetches the list from the exam API and lets the user open a
 * test or buy access. onCreateView reads the category from the fragment arguments and package and
 * user details from two SharedPreferences files, then starts getAllWhosCategory. That call's
 * callback refills arrayListTestDataModels, sets the static isSubscribed and isFree flags and
 * picks the view: list_whos for is_Random 0, grid_onlinetest_level for 1, or the WebView for 3.
 * Both click handlers read the same list and flags. They either write the chosen test into
 * "MyPrefs" and add OnlineTestQuestionFragment, or open the buy dialog, which leads through
 * submitPackage and confirmPurchase to ConfirmBuyOnlineTestFragment.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.BuyOnlineTest.ConfirmBuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.AllTestList.POJO.FixData;
import com.midefen.crackgpsc.Onlinetest.AllTestList.POJO.RandomData;
import com.midefen.crackgpsc.Onlinetest.AllTestList.POJO.Testgp;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSectionFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the item-click listener for grid_onlinetest_level only. list_whos gets its own
 * anonymous listener in onCreateView, which differs only in the Tab_selection value it stores and
 * the bullet spacing of its instruction dialog.
 */
public class AllTestDetail extends Fragment implements AdapterView.OnItemClickListener {
    ListView grid_onlinetest_level;
    FragmentTransaction transaction;
    String authkey, section_id, subject_id, subject_name;
    int Total_Question;
    ImageView img_oops;
    ListView list_whos;
    CategoryAdapter categoryAdapter;
    ProgressDialog pDialog;
    List<AllTestDetailsResponseData> array_list;
    String success;
    int category_id;
    int is_Random;
    private List<FixData> TestFixCategoriesData;
    private List<Testgp> categories;
    private List<RandomData> TestRandomCategoriesData;
    private String payURL;
    AllLevelAdapter AllLevelAdapter;
    /**
     * Static, so the value from the latest test-list response is seen by every instance. It is
     * overwritten on each successful parse and read by both click handlers to decide between
     * opening a test and showing the buy dialog.
     */
    public static boolean isSubscribed;
    public static boolean isFree;
    ProgressDialog ProgressDialog;
    public String subjectwise = "";
    /**
     * Refreshed from "MyPrefs" each time confirmPurchase runs and passed on as the auth argument
     * of the confirm fragment.
     */
    public static String AuthKey = "";
    public String packageTitle = "";
    public String txt_subject_id = "";
    public String duration = "";
    public String pkg_id = "";
    public String pkg_description = "";
    public String coupon_code = "";
    public String selectedSubjectID = "";
    public int selectedSubjectPosition = 0;

    /**
     * Holds the tests parsed in onResponse. Both adapters are built on this same list object, so a
     * click position indexes straight into it.
     */
    ArrayList<ArrayListTestDataModel> arrayListTestDataModels = new ArrayList<>();
    String deviceID = "";
    int i = 0;
    int j = 0;
    String CategoryName = "";
    String practicetesturl = "";
    String testinstruction = "";
    private WebView mWebView;
    private String redirectURL;
    /**
     * One entry per comma-separated id in txt_subject_id, each carrying duration as its price key.
     * It is rebuilt in onCreateView and again in the buy dialog before submitPackage reads it.
     */
    ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_all_test_details, container, false);
        Bundle bundle = this.getArguments();
        // getArguments() must be non-null here. A fragment created without a Bundle fails on this
        // first read.
        category_id = bundle.getInt("Category_Id");
        is_Random = bundle.getInt("is_Random");
        CategoryName = bundle.getString("Category_Name");
        practicetesturl = bundle.getString("practicetesturl");
        testinstruction = bundle.getString("testinstruction");
        // "OnlineTestNative" supplies the package details used by the buy flow: title, ids,
        // duration, coupon and description. Missing keys fall back to empty strings or 0.
        SharedPreferences sharedpref = this.getActivity().getSharedPreferences("OnlineTestNative", Context.MODE_PRIVATE);
        subjectwise = sharedpref.getString("subject_wise", "");
        packageTitle = sharedpref.getString("pkg_title", "");
        txt_subject_id = sharedpref.getString("selectedTestID", "");
        pkg_id = sharedpref.getString("pkg_id", "");
        coupon_code = sharedpref.getString("couponcode", "");
        pkg_description = sharedpref.getString("pkg_description", "");
        duration = sharedpref.getString("pkg_duration", "");
        selectedSubjectID = sharedpref.getString("selectedSubjectID", "");
        selectedSubjectPosition = sharedpref.getInt("selectedSubjectPosition", 0);
        categories = new ArrayList<>();
        TestFixCategoriesData = new ArrayList<>();
        TestRandomCategoriesData = new ArrayList<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = preferences.getString("authkey", null);
        SharedPreferences preferences1 = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        subject_id = preferences1.getString("subject_id", null);
        section_id = preferences1.getString("section_id", null);
        subject_name = preferences1.getString("subject_name", null);
        Total_Question = preferences1.getInt("Total_question", 0);
        // Clears any stored Question_Number in "MyPrefs" before a test is picked. commit() writes
        // it synchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("Question_Number");
        editor.commit();


        // Writes to a static TextView owned by MainActivity, so the activity's title shows the
        // subject name from prefs.
        MainActivity.text_title.setText(subject_name);
        array_list = new ArrayList<>();
        list_whos = (ListView) rootView.findViewById(R.id.list_whos);
        img_oops = (ImageView) rootView.findViewById(R.id.img_oops);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        grid_onlinetest_level = (ListView) rootView.findViewById(R.id.grid_onlinetest_level);
        ProgressDialog = new ProgressDialog(getActivity());
        ProgressDialog.setMessage("Please wait...");
        ProgressDialog.setCancelable(false);
        // For example, "12,15" splits into "12" and "15", giving two models that both carry
        // duration. An empty txt_subject_id still yields one element, an empty string, so one
        // model with an empty id is added.
        String snewList[] = txt_subject_id.split(",");
        confirmBuyArraylist.clear();
        for (int i = 0; i < snewList.length; i++) {
            VideoBuyModel model = new VideoBuyModel();
            model.setId(snewList[i]);
            model.setVideopriceKey(duration);
            confirmBuyArraylist.add(model);
        }


        grid_onlinetest_level.setOnItemClickListener(this);
        // The request is made only when AppConstant.isOnline reports a connection. Otherwise the
        // lists stay empty and only the connectivity check runs.
        if (AppConstant.isOnline(getActivity())) {
            array_list.clear();
            getAllWhosCategory(category_id, authkey, subject_id, section_id,is_Random);


        } else {
            AppConstant.CheckInternet(getActivity());
        }


        // Handles taps on the fixed-test list shown when is_Random is 0. position maps directly
        // into arrayListTestDataModels because CategoryAdapter wraps that list.
        list_whos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Access is granted if the user is subscribed, the whole package is free, or this
                // row's is_free is exactly "1". Anything else, including "", goes to the buy
                // dialog.
                if (isSubscribed || isFree || arrayListTestDataModels.get(position).getIs_free().equals("1"))
                {
                    // With instruction text the test starts only after OK in a non-cancelable
                    // dialog. With null or empty text it starts at once in the else branch.
                    if (testinstruction != null && !testinstruction.isEmpty()) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialoge_test_instruction);
                        TextView text_ok = (TextView) dialog.findViewById(R.id.text_ok);
                        TextView test_instruction = (TextView) dialog.findViewById(R.id.test_instruction);
                        CaseInsensitiveAssetFontLoader mCaseInsensitiveAssetFontLoader = new CaseInsensitiveAssetFontLoader(requireContext());

                        // The HTML instructions are rendered through CustomHtml with asset fonts
                        // and a Picasso-based image getter bound to the target TextView.
                        test_instruction.setText(CustomHtml.fromHtml(testinstruction,
                                mCaseInsensitiveAssetFontLoader,
                                new PicassoImageGetter(null,test_instruction),
                                new Html.TagHandler() {
                                    @Override
                                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                                        // The tag handler adds list layout to the output: a line
                                        // break after each closing ul and a newline, tab and
                                        // bullet with a trailing space before each opening li.
                                        if (((tag.equals("ul")) && (!opening))) {
                                            output.append("\n");
                                        }
                                        if (tag.equals("li") && opening) {
                                            output.append("\n\t\u2022 ");
                                        }
                                    }
                                },
                                test_instruction));

                        TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
                        text_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The test row is read when OK is tapped, not when the row was
                                // tapped, using the captured position.
                                int test_Id = arrayListTestDataModels.get(position).getId();
                                String test_name = arrayListTestDataModels.get(position).getName();

                                SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // These "MyPrefs" keys carry the chosen test's question count, id,
                                // category, package id, name and mode. They are committed before
                                // the question fragment is created.
                                editor.putInt("selected_question_count", arrayListTestDataModels.get(position).getQuestions());
                                editor.putInt("test_id", test_Id);
                                editor.putString("test_category_name", CategoryName);
                                editor.putString("test_PackageID", pkg_id);
                                editor.putString("test_name", test_name);
                                editor.putInt("is_random", is_Random);
                                // Tab_selection is 1 for taps in list_whos, while the grid handler
                                // stores 2 for the same flow.
                                editor.putInt("Tab_selection", 1);
                                editor.commit();

                                OnlineTestQuestionFragment fragment = new OnlineTestQuestionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("is_Random", is_Random);
                                fragment.setArguments(bundle);
                                // add, not replace, puts the question fragment over this one in
                                // content_frame without a back-stack entry.
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                            }
                        });
                        text_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Same steps as the OK handler above without the dialog: store the test in
                        // "MyPrefs" and add the question fragment.
                        int test_Id = arrayListTestDataModels.get(position).getId();
                        String test_name = arrayListTestDataModels.get(position).getName();

                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("selected_question_count", arrayListTestDataModels.get(position).getQuestions());
                        editor.putInt("test_id", test_Id);
                        editor.putString("test_category_name", CategoryName);
                        editor.putString("test_PackageID", pkg_id);
                        editor.putString("test_name", test_name);
                        editor.putInt("is_random", is_Random);
                        editor.putInt("Tab_selection", 1);
                        editor.commit();

                        OnlineTestQuestionFragment fragment = new OnlineTestQuestionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("is_Random", is_Random);
                        fragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                    }
                } else {
                    // Not subscribed, package not free and row not free: the user is offered the
                    // package instead.
                    showBuyNowDialog();
                }


            }
        });


        // Static flag read elsewhere through MainActivity. It is set again in the back handler
        // below.
        MainActivity.isOnlineTestTestspage = true;
        // The key listener fires only while rootView has focus. On a BACK press it first closes an
        // open drawer. Otherwise it replaces content_frame with OnlineTestSectionFragment and adds
        // that change to the back stack. Returning true consumes the key either way.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                            MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);
                        } else {
                            MainActivity.isOnlineTestTestspage =true;
                            Fragment fragment = new OnlineTestSectionFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Acts on the ProgressDialog field created in onCreateView, not on pDialog used by the network
     * call. Both checks keep dismiss from running on a null or hidden dialog.
     */
    void hideProgressDialog() {
        if (ProgressDialog != null) {
            if (ProgressDialog.isShowing()) {
                ProgressDialog.dismiss();
            }
        }
    }

    /**
     * Builds the purchase string "id~priceKey" joined by "!". For ids 12 and 15 with duration "6"
     * it gives "12~6!15~6". The loop stops at the first model with an empty price key. Since every
     * model gets the same duration, either all ids are included or none are.
     */
    private void submitPackage() {
        if (confirmBuyArraylist != null) {
            String selpkg = "";
            for (int i = 0; i < confirmBuyArraylist.size(); i++) {
                VideoBuyModel model = confirmBuyArraylist.get(i);
                String input = "";
                input = input + model.getId();
                if (model.getVideopriceKey() != null && !model.getVideopriceKey().isEmpty()) {
                    input = input + "~" + model.getVideopriceKey();
                    if (selpkg.isEmpty()) {
                        selpkg = input;
                    } else {
                        selpkg = selpkg + "!" + input;
                    }
                } else {
                    break;
                }
            }
            Log.d("SELECTED",selpkg);
            // An empty selpkg, for example when pkg_duration was missing from prefs, shows the
            // "Please select Package." toast instead of continuing.
            if (!selpkg.isEmpty()) {
                confirmPurchase(selpkg);
            } else {
                Toast.makeText(getActivity(), "Please select Package.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void confirmPurchase(String selpkg) {

        SharedPreferences getAuthKey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = getAuthKey.getString("authkey", "");
        // The package string is Base64-encoded twice, each time with NO_PADDING and NO_WRAP, so
        // the result has no '=' padding and no line breaks. For example, "12~6" becomes "MTJ+Ng"
        // and then the encoding of that text.
        String encodeSelPkg = Base64.encodeToString(Base64.encodeToString(selpkg.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP).getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String coupon = coupon_code;
        // The signed string is encodedSelPkg, "!", Constant.salt directly followed by the coupon,
        // "!", and the auth key. Utils.md5 hashes it. Any change in order or separators gives a
        // different secret.
        String String_Secret = encodeSelPkg + "!" + Constant.salt + coupon + "!" + AuthKey;
        String secret = Utils.md5(String_Secret);
        openConfirmBuyTestCategoreyFragment(AuthKey, encodeSelPkg, coupon, secret);
    }

    private void openConfirmBuyTestCategoreyFragment(String auth, String selpkg, String coupon, String secret) {
        FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ConfirmBuyOnlineTestFragment fragment = new ConfirmBuyOnlineTestFragment();

        // The target fragment's package details are passed through its static fields, set before
        // the transaction is committed. Only selpkg, coupon and secret go through the argument
        // Bundle.
        ConfirmBuyOnlineTestFragment.subjectwise = this.subjectwise;
        ConfirmBuyOnlineTestFragment.packageTitle = this.packageTitle;
        ConfirmBuyOnlineTestFragment.txt_subject_id = this.txt_subject_id;
        ConfirmBuyOnlineTestFragment.duration = this.duration;
        ConfirmBuyOnlineTestFragment.pkg_description = this.pkg_description;
        ConfirmBuyOnlineTestFragment.pkg_id = this.pkg_id;
        ConfirmBuyOnlineTestFragment.coupon_code = this.coupon_code;

        Bundle args = new Bundle();
        args.putString("Selpkg", selpkg);
        args.putString("Coupon", coupon);
        args.putString("Secret", secret);
        fragment.setArguments(args);
        // replace without addToBackStack swaps content_frame to the confirm screen with no
        // back-stack entry.
        fragTransaction.replace(R.id.content_frame, fragment);
        fragTransaction.commit();
    }

    /**
     * Shows the package title and description in a dialog. OK either hands off to MainActivity for
     * subject-wise packages or builds the package list and signs it here.
     */
    private void showBuyNowDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_buy_now_videos);
        TextView text_ok = (TextView) dialog.findViewById(R.id.text_ok);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView description = (TextView) dialog.findViewById(R.id.description);
        title.setText(packageTitle);
        description.setText(pkg_description);

        // The Gujarati font is loaded from assets on each call. Both texts use it, with the title
        // in bold.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");
        title.setTypeface(typeface, Typeface.BOLD);
        description.setTypeface(typeface);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dismiss already closes the dialog, so the guarded dismiss calls in
                // each branch find it no longer showing and do nothing.
                dialog.dismiss();
                // Only subjectwise exactly "1" takes the MainActivity route, passing subject,
                // coupon, package, selected position and duration.
                if (subjectwise.equals("1")) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ((MainActivity) getActivity()).openBuyOnlineTestCategoreyFragment(subject_id,coupon_code,pkg_id,subjectwise,selectedSubjectPosition,duration);

                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Rebuilds confirmBuyArraylist from the prefs values read in onCreateView
                    // before submitPackage reads it. This gives the same list onCreateView built.
                    String snewList[] = txt_subject_id.split(",");
                    confirmBuyArraylist.clear();
                    for (int i = 0; i < snewList.length; i++) {
                        VideoBuyModel model = new VideoBuyModel();
                        model.setId(snewList[i]);
                        model.setVideopriceKey(duration);
                        confirmBuyArraylist.add(model);
                    }
                    submitPackage();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, then requests the test list asynchronously. All view
     * updates happen in the callback.
     */
    private void getAllWhosCategory(int category_id, String authkey, String subjectId, String sectionId,  int is_random) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // The encoded device id is stored in the field and sent with the request.
        deviceID = com.midefen.crackgpsc.Onlinetest.Utils.GetEncodedDeviceID(getActivity());
        ExamAPI mExamAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The auth key is read from "MyPrefs" again here. The request uses it, the subject and
        // section ids, the device id, pkg_id and a fixed true flag.
        String auth = preferences.getString("authkey", null);
        Call<ResponseBody> mCall = mExamAPI.getTestList(auth, subjectId, sectionId, deviceID, pkg_id,true);


        // Retrofit on Android runs these callbacks on the main thread, so the views can be changed
        // directly inside them.
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // The list is emptied before parsing, so a response replaces earlier rows instead
                // of adding to them. Because the adapters share this list, stale rows are not
                // kept.
                arrayListTestDataModels.clear();

                try {
                    // For a non-2xx response Retrofit's body() is null. The NullPointerException
                    // lands in the catch below, which shows the oops image.
                    JSONObject obj = new JSONObject(response.body().string());
                    String success = obj.getString("success");
                    // The flag is true only when "is_subscribed" is present and equals "1",
                    // ignoring case. A missing key or any other value sets it to false. is_free
                    // below follows the same rule.
                    if (obj.has("is_subscribed")) {

                        if (obj.getString("is_subscribed").equalsIgnoreCase("1")) {
                            isSubscribed = true;
                        } else {
                            isSubscribed = false;
                            if (!obj.has("is_subscribed")) {
                                isSubscribed = false;
                            }
                        }

                    } else {
                        isSubscribed = false;
                    }
                    if (obj.has("is_free")) {

                        if (obj.getString("is_free").equalsIgnoreCase("1")) {
                            isFree = true;
                        } else {
                            isFree = false;
                            if (!obj.has("is_free")) {
                                isFree = false;
                            }
                        }

                    } else {
                        isFree = false;
                    }
                    // The test rows are parsed and shown only when "success" is the string "1".
                    // Any other value falls to the "Data not given" toast.
                    if (success.equals("1")) {

                            // Fixed mode reads the first element of "testgps" and its array under
                            // key "1". An empty testgps leaves the list empty but still reaches
                            // the view setup below.
                            if (is_random == 0) {
                                JSONArray array = obj.getJSONArray("testgps");
                                if (array.length() > 0) {
                                JSONObject levelObject = array.getJSONObject(0);
                                JSONArray level1Object = levelObject.getJSONArray("1");

                                // An empty level array shows the oops image and returns before any
                                // adapter is set.
                                if (level1Object == null ||
                                        level1Object.length() == 0) {
                                    img_oops.setVisibility(View.VISIBLE);
                                    return;
                                }


                                for (int i = 0; i < level1Object.length(); i++) {

                                    JSONObject testObject = level1Object.getJSONObject(i);
                                    ArrayListTestDataModel arrayListTestDataModel = new ArrayListTestDataModel();
                                    // Here "id" is read unconditionally, so a test object without
                                    // it throws and the catch shows the oops image. The random
                                    // branch instead checks for it.
                                    arrayListTestDataModel.setId(testObject.getInt("id"));
                                    if (testObject.has("name")) {
                                        arrayListTestDataModel.setName(testObject.getString("name"));
                                    }
                                    if (testObject.has("nf")) {
                                        arrayListTestDataModel.setNf(testObject.getString("nf"));
                                    }
                                    // Rows without "is_free" get "", so every parsed row has an
                                    // is_free value. Only "1" counts as free in the click
                                    // handlers.
                                    if (testObject.has("is_free")) {
                                        arrayListTestDataModel.setIs_free(testObject.getString("is_free"));
                                    }
                                    else
                                    {
                                        arrayListTestDataModel.setIs_free("");
                                    }
                                    if (testObject.has("questions")) {
                                        arrayListTestDataModel.setQuestions(testObject.getInt("questions"));
                                    }
                                    arrayListTestDataModels.add(arrayListTestDataModel);
                                }
                            }
                        }
                            else if (is_random == 1) {
                                // Random mode reads element index 1 of "testgps" and its key "2".
                                // A testgps with a single element throws here and ends in the
                                // catch's oops image.
                                JSONArray array = obj.getJSONArray("testgps");
                                if (array.length() > 0) {
                                    JSONObject levelObject = array.getJSONObject(1);
                                    JSONArray level1Object = levelObject.getJSONArray("2");

                                    if (level1Object == null ||
                                            level1Object.length() == 0) {
                                        img_oops.setVisibility(View.VISIBLE);
                                        return;
                                    }


                                    for (int i = 0; i < level1Object.length(); i++) {

                                        JSONObject testObject = level1Object.getJSONObject(i);
                                        ArrayListTestDataModel arrayListTestDataModel = new ArrayListTestDataModel();
                                        if (testObject.has("id")) {
                                            arrayListTestDataModel.setId(testObject.getInt("id"));
                                        }
                                        if (testObject.has("name")) {
                                            arrayListTestDataModel.setName(testObject.getString("name"));
                                        }
                                        if (testObject.has("nf")) {
                                            arrayListTestDataModel.setNf(testObject.getString("nf"));
                                        }
                                        if (testObject.has("is_free")) {
                                            arrayListTestDataModel.setIs_free(testObject.getString("is_free"));
                                        }
                                        else
                                        {
                                            arrayListTestDataModel.setIs_free("");
                                        }
                                        if (testObject.has("questions")) {
                                            arrayListTestDataModel.setQuestions(testObject.getInt("questions"));
                                        }
                                        arrayListTestDataModels.add(arrayListTestDataModel);
                                    }
                                }
                            }


                        // The is_random value passed in picks the visible view. Modes 0 and 1 each
                        // hide the other list and the oops image.
                        if (is_random == 0) {
                            grid_onlinetest_level.setVisibility(View.GONE);
                            list_whos.setVisibility(View.VISIBLE);

                            categoryAdapter = new CategoryAdapter(getActivity(), arrayListTestDataModels);
                            list_whos.setAdapter(categoryAdapter);
                            img_oops.setVisibility(View.GONE);

                        } else if (is_random == 1) {
                            list_whos.setVisibility(View.GONE);
                            grid_onlinetest_level.setVisibility(View.VISIBLE);
                            AllLevelAdapter = new AllLevelAdapter(getActivity(), arrayListTestDataModels);
                            grid_onlinetest_level.setAdapter(AllLevelAdapter);
                            img_oops.setVisibility(View.GONE);
                        }
                        else if (is_random == 3) {
                            // Practice tests are shown as a web page
                            try {
                                // In mode 3 neither parse branch above runs, so the list stays
                                // empty. The WebView is shown with the practicetesturl passed in
                                // the arguments.
                                grid_onlinetest_level.setVisibility(View.GONE);
                                list_whos.setVisibility(View.GONE);
                                mWebView.setVisibility(View.VISIBLE);
                                String url = SetWebViewURL();
                                // myWebClient keeps every followed link inside this WebView.
                                // JavaScript is enabled before the page loads.
                                mWebView.setWebViewClient(new myWebClient());
                                mWebView.setWebChromeClient(new WebChromeClientDemo());
                                mWebView.getSettings().setJavaScriptEnabled(true);
                                mWebView.getSettings();
                                mWebView.loadUrl(url);
                            } catch (Exception e) {
                                // Any exception while setting up the WebView is shown as a toast
                                // with its message instead of reaching the outer catch.
                                Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                        // A response whose success is not "1" shows both the toast and the oops
                        // image. The flags above have already been updated.
                        img_oops.setVisibility(View.VISIBLE);
                    }

                } catch (Exception ex) {
                    // Covers JSON errors, a null body and a missing testgps element. The progress
                    // dialog was already dismissed at the top of onResponse.
                    ex.printStackTrace();
                    img_oops.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the oops image is shown and the dialog is hidden. pDialog
                // was assigned before enqueue, so it is non-null here.
                img_oops.setVisibility(View.VISIBLE);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });


    }

    /**
     * Returns the practicetesturl from the fragment arguments unchanged, which may be null if the
     * key was absent.
     */
    private String SetWebViewURL() {
        String url = "";
        url = practicetesturl;
        return url;
    }

    /**
     * Handles taps on the random-level grid. It matches the list_whos handler except that it
     * stores Tab_selection 2 and its bullet has no trailing space.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Uses the same access rule as the list handler: subscribed, package free, or the row's
        // is_free equal to "1".
        if (isSubscribed || isFree || arrayListTestDataModels.get(position).getIs_free().equals("1"))
        {
            if (testinstruction != null && !testinstruction.isEmpty()) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialoge_test_instruction);
                TextView text_ok = (TextView) dialog.findViewById(R.id.text_ok);
                TextView test_instruction = (TextView) dialog.findViewById(R.id.test_instruction);
                CaseInsensitiveAssetFontLoader mCaseInsensitiveAssetFontLoader = new CaseInsensitiveAssetFontLoader(requireContext());

                test_instruction.setText(CustomHtml.fromHtml(testinstruction,
                        mCaseInsensitiveAssetFontLoader,
                        new PicassoImageGetter(null,test_instruction),
                        new Html.TagHandler() {
                            @Override
                            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                                if (((tag.equals("ul")) && (!opening))) {
                                    output.append("\n");
                                }
                                if (tag.equals("li") && opening) {
                                    // The bullet is appended without a trailing space, unlike the
                                    // list handler's version.
                                    output.append("\n\t\u2022");
                                }
                            }
                        },
                        test_instruction));

                TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
                text_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        int test_Id = arrayListTestDataModels.get(position).getId();
                        String test_name = arrayListTestDataModels.get(position).getName();

                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("selected_question_count", arrayListTestDataModels.get(position).getQuestions());
                        editor.putInt("test_id", test_Id);
                        editor.putString("test_category_name", CategoryName);
                        editor.putString("test_PackageID", pkg_id);
                        editor.putString("test_name", test_name);
                        editor.putInt("is_random", is_Random);
                        // 2 marks a test started from the grid. The list handler writes 1.
                        editor.putInt("Tab_selection", 2);
                        editor.commit();

                        OnlineTestQuestionFragment fragment = new OnlineTestQuestionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("is_Random", is_Random);
                        fragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                    }
                });
                text_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                int test_Id = arrayListTestDataModels.get(position).getId();
                String test_name = arrayListTestDataModels.get(position).getName();

                SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("selected_question_count", arrayListTestDataModels.get(position).getQuestions());
                editor.putInt("test_id", test_Id);
                editor.putString("test_category_name", CategoryName);
                editor.putString("test_PackageID", pkg_id);
                editor.putString("test_name", test_name);
                editor.putInt("is_random", is_Random);
                editor.putInt("Tab_selection", 2);
                editor.commit();

                OnlineTestQuestionFragment fragment = new OnlineTestQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("is_Random", is_Random);
                fragment.setArguments(bundle);
                // Adds the question fragment over this one without a back-stack entry, the same as
                // the other start paths.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
            }
        }
        else
        {
            showBuyNowDialog();
        }


    }

    /**
     * Adapter for the fixed-test list. It reads rows from the shared arrayListTestDataModels and
     * inflates a new row view on every getView call.
     */
    public class CategoryAdapter extends BaseAdapter {
        List<ArrayListTestDataModel> array_list;
        public Context context;

        public CategoryAdapter(Context context, List<ArrayListTestDataModel> array_list) {
            super();
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        /**
         * getItem returns the position and getItemId always returns 0. The click handlers index
         * the data list by position instead of using these.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = mInflater.inflate(R.layout.onlinetestfix_test, null);

            TextView tv_test_name = (TextView) vi.findViewById(R.id.tv_test_name);
            TextView tv_ques_count = (TextView) vi.findViewById(R.id.tv_ques_count);
            // Shows the count with a suffix. For example, questions 25 gives "25 Ques". Rows
            // parsed without "questions" show whatever the model holds by default.
            tv_ques_count.setText(array_list.get(position).getQuestions() + " Ques");
            String subcategory=array_list.get(position).getName();
            // A null or empty name shows "No Data" instead of a blank row.
            if(subcategory !=null && !subcategory.isEmpty()) {
                tv_test_name.setText("" + subcategory);
            }
            else {
                tv_test_name.setText("No Data");
            }
            // An nf of "t2", ignoring case, switches the name to the titletwo.ttf asset font and
            // the light black color. Any other value resets the typeface to the default.
            if (!(array_list.get(position).getNf().equalsIgnoreCase("t2"))) {
                tv_test_name.setTypeface(null);
            } else {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");
                tv_test_name.setTypeface(typeface, Typeface.NORMAL);
                tv_test_name.setTextColor(context.getResources().getColor(R.color.text_color_light_black));

            }
            return vi;
        }
    }

    /**
     * Adapter for the random-level grid. Unlike CategoryAdapter, it reuses convertView when one is
     * given and shows only the test name.
     */
    public class AllLevelAdapter extends BaseAdapter {
        public Context context;
        List<ArrayListTestDataModel> array_list;

        public AllLevelAdapter(Context context, List<ArrayListTestDataModel> array_list) {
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.onlinetestrandom_test, null);
            }
            TextView text_level = (TextView) convertView.findViewById(R.id.text_level);
            // Concatenating with "" makes a null name display as the text "null".
            text_level.setText("" + array_list.get(position).getName());
            return convertView;

        }
    }
    /**
     * WebChromeClient whose progress callback does nothing.
     */
    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    }

    /**
     * Returning true after loadUrl makes every link the page follows load in this same WebView.
     */
    private class myWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Writes a line to standard output at the start of each page load, then calls the
            // default handling.
            System.out.println("On page started");
            super.onPageStarted(view, url, favicon);

        }
    }
}

/*
 * Builds the result screen shown after an online test and drives what the user can do next. Result
 * numbers arrive as fragment arguments, the question list comes from MainActivity.dbHandler, and
 * test identifiers come from the "MyPrefs" SharedPreferences. onCreateView loads these, fills the
 * score, time, negative-marking, pie-chart and bar views, then starts two asynchronous ExamAPI
 * requests. storeResult posts the result with an MD5 secret and fills the top-performer tabs from
 * the reply, while fillHorizontalList loads package suggestions whose taps lead into the purchase
 * flow. State crosses screens through static fields here and on MainActivity,
 * OnlineTestQuestionFragment and ConfirmBuyOnlineTestFragment.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyOnlineTest.ConfirmBuyOnlineTestFragment;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.Constants.Constant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestAllQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectFragment;
import com.midefen.crackgpsc.Onlinetest.TopUserAndActiveUser;
import com.midefen.crackgpsc.Onlinetest.list_onlinetest1;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.video.ItemClickListener;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on being hosted by MainActivity: it writes MainActivity's static title, icon,
 * notification and cart views, uses its static dbHandler and drawerLayout, and casts getActivity()
 * to MainActivity when a subject-wise package is tapped.
 */
public class OnlineTestEndExam extends Fragment {

    /**
     * Horizontal list of suggested packages; it gets its layout manager in initReference and its
     * adapter only after fillHorizontalList's request succeeds.
     */
    private RecyclerView rv_packages;
    private RecyclerView rv_top_active;
    private RecyclerView rv_top_Rank;
    /**
     * Ring comparing the time used (progress) with the test's total time (max), both in the units
     * returned by timeTosecond; it is configured in setResultAnalysis.
     */
    private CircularProgressBar circularProgressbar;
    /**
     * Ring comparing the marks after negative marking with Selected_question_count as its maximum.
     */
    private CircularProgressBar circularProgressbar1;
    private TextView tv_progress_marks;
    private TextView tv_progress_total_marks;
    private TextView tv_total_score;
    TextView tv_total_attempt_questions;
    TextView tv_start_exam;
    TextView tv_total_question;
    TextView tv_total_marks;
    TextView tv_Attpt_Ques;
    TextView tv_Correct_Ans;
    TextView tv_Wrong_Ans;
    TextView tv_Mark_Obtained;
    TextView getmarks;
    private PieChartView pieChart;
    private ProgressBar progress_right;
    private ProgressBar progress_wrong;
    private ProgressBar progress_not_attempt;
    private TextView tv_right;
    private TextView tv_wrong;
    private TextView tv_not_attempt;
    private TextView tv_given_time;
    private TextView tv_total_time;
    private Button btn_view_solution;
    private Button btn_attempt_again;
    /**
     * Shared by the click handlers in onCreateView; each handler starts a fresh transaction and
     * commits it at once, so no transaction stays open between clicks.
     */
    FragmentTransaction transaction;
    TextView tv_review_ans;
    /**
     * Static so the values chosen by a package tap outlive this instance: the tap handler in
     * HorizontalListViewAdapter writes these, openConfirmBuyVideoCategoreyFragment copies them
     * onto ConfirmBuyOnlineTestFragment, and pkg_id is also the id sent by fillHorizontalList.
     */
    public static String txt_subject_id = "";
    /**
     * One VideoBuyModel per comma-separated subject id of the last tapped package, each carrying
     * that package's duration; cleared and rebuilt on every tap and read by
     * submitPackageSuggestion.
     */
    public ArrayList<VideoBuyModel> suggestionArraylist = new ArrayList<>();
    public static String subjectwise = "";
    public static String pkg_durition = "";
    public static String pkg_id = "";
    public static String packageTitle = "";
    public static String pkg_description = "";
    ArrayList<ModelEndExam> arrayListEndExam = new ArrayList<>();
    ArrayList<ModelEndExamWrongAns> arrayListEndWrongAns = new ArrayList<>();
    private LinearLayout select_package;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    /**
     * Static and handed to HorizontalListViewAdapter by reference, so clearing it in
     * fillHorizontalList also empties the data behind any adapter already holding it until the new
     * reply arrives.
     */
    public static ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<>();
    /**
     * Number of correct answers from the "score" argument; it feeds the marks texts, the pie
     * chart, the bars, and both the storeResult request and its digest.
     */
    private int score = 0;
    /**
     * Read from the "is_random" argument, sent to the server in storeResult and handed back under
     * "is_Random" when the test is attempted again.
     */
    private int is_Random = 0;
    /**
     * These chart flags keep their initial false value because nothing in this class assigns them.
     * GenerateOverallAnalysis therefore builds a plain pie with no labels, no center circle, no
     * center texts and no slice spacing.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;
    /**
     * Progress dialog for the package-list request; it is kept as a field so both callbacks of
     * that request can dismiss it.
     */
    private ProgressDialog main_list;
    /**
     * Value of "authkey" in MyPrefs, or empty when the key is absent; it is sent with the requests
     * and mixed into both MD5 secrets.
     */
    private String AuthKey = "";
    /**
     * Time strings from the "totalTime" and "givenTime" arguments in "a:b" form. timeTosecond
     * turns each into a*60+b, and their difference is the time shown as used.
     */
    private String totalTime = "";
    private String givenTime = "";
    /**
     * Question count of the test from the "selected_question_count" preference, 0 if absent. It is
     * the maximum of the marks ring and the three bars, and the divisor of the success rate.
     */
    private int Selected_question_count = 0;
    /**
     * Questions returned by MainActivity.dbHandler.getOnlineTestAllQuestion(). Only its size is
     * used here, as the attempted count that is shown and sent to the server.
     */
    ArrayList<Question> ArrayList;
    /**
     * Static lists rebuilt from each storeResult reply: topUserArrayList backs the rank tab and
     * ActiveUserArrayList backs the second tab.
     */
    public static ArrayList<TopUserAndActiveUser> topUserArrayList = new ArrayList<>();
    public static ArrayList<TopUserAndActiveUser> ActiveUserArrayList = new ArrayList<>();
    private PieChartData data;
    private TextView info, info2;
    private TextView tv_top_rank, tv_top_Active_user;
    private LinearLayout top_performers;
    private View view_rank, view_active;
    /**
     * Caption for the second tab, taken from "tabheading" in the storeResult reply or set to
     * "Recent Users" when that key is absent.
     */
    private String tabHeading = "";
    private LinearLayout negative_layout,layout_negative;
    private TextView tv_negative_marks;
    private TextView tv_scoreWithnegative_marks;

    /**
     * Negative-marking inputs from the fragment arguments: the final score after deductions, the
     * deduction per wrong answer, the count of unanswered questions, and whether the test uses
     * negative marking at all.
     */
    private double negativeMarkingScore = 0;
    private double negative_mark = 0;
    private int totalSkippedQuestion = 0;
    private int totalQuestion = 0;
    private boolean negative_marking = false;
    public static ArrayList<TopRankModel> topRankModelArrayList = new ArrayList<>();
    public static ArrayList<TopRankModel> topActiveArrayList = new ArrayList<>();

    /**
     * Explanations received under "explaination_array" and passed on unchanged to
     * OnlineTestAllQuestionFragment by both review buttons.
     */
    ArrayList<String> explainationArrayList = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Removing the container's existing children first leaves this layout as the only content
        // drawn there.
        View rootView = inflater.inflate(R.layout.activity_online_test_end_exam, container, false);
        if(container!=null){
            container.removeAllViews();
        }

        // isShown is also false when an ancestor is hidden, but setVisibility changes only these
        // views themselves, so these calls only ensure the views' own visibility is VISIBLE.
        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }

        if (!MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }
        // The same MyPrefs file holds the auth key, the test identifiers read later, and the
        // Total_question count used by the back handler.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = prefs.getString("authkey", "");
        MainActivity.text_title.setText("Exam Result");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);

        // Order matters. initReference must run first because every later step writes to the views
        // it looks up. GetDataFromIntentAndSharedPref must come before the rest because they read
        // score, the times, the negative-marking values and Selected_question_count, which it
        // fills.
        initReference(rootView);

        GetDataFromIntentAndSharedPref();
        displayDataInTextView();
        setResultAnalysis();
        // storeResult only starts the request and returns. Its reply fills the totals and
        // top-performer tabs later on the main thread, while fillHorizontalList runs its own
        // request independently.
        storeResult();
        fillHorizontalList();

        // Passes the question count as the pie chart's denominator. With a count of 0, the integer
        // division inside throws ArithmeticException, which nothing here catches.
        GenerateOverallAnalysis(Selected_question_count);

        // Opens the full question review. The replace swaps this fragment out of content_frame,
        // and the named back-stack entry brings it back on back navigation.
        tv_review_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.isOnlineTestTestspage = false;
                OnlineTestAllQuestionFragment fragment = new OnlineTestAllQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("explaination_array", explainationArrayList);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack("OnlineTestEndExam");
                // Arguments can still be set here, after replace but before commit, because the
                // fragment is not attached until the transaction runs.
                fragment.setArguments(bundle);
                transaction.commit();
            }
        });

        // Returns to subject selection; unlike the review buttons, this back-stack entry is
        // unnamed.
        tv_start_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.isOnlineTestTestspage = false;

                OnlineTestSubjectFragment fragment = new OnlineTestSubjectFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // Tab switch to the rank list: the rank underline turns black and the other one white, the
        // rank list and its info text show, and the other list and info2 hide. The listener below
        // does the mirror image for the second tab.
        tv_top_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_active.setBackgroundColor(getResources().getColor(R.color.white));
                view_rank.setBackgroundColor(getResources().getColor(R.color.black));

                rv_top_active.setVisibility(View.GONE);
                tv_top_rank.setTypeface(null, Typeface.BOLD);
                tv_top_Active_user.setTypeface(null, Typeface.NORMAL);
                rv_top_Rank.setVisibility(View.VISIBLE);

                info.setVisibility(View.VISIBLE);
                info2.setVisibility(View.GONE);
            }
        });
        tv_top_Active_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_active.setBackgroundColor(getResources().getColor(R.color.black));
                view_rank.setBackgroundColor(getResources().getColor(R.color.white));

                tv_top_Active_user.setTypeface(null, Typeface.BOLD);
                tv_top_rank.setTypeface(null, Typeface.NORMAL);
                rv_top_active.setVisibility(View.VISIBLE);
                rv_top_Rank.setVisibility(View.GONE);

                info.setVisibility(View.GONE);
                info2.setVisibility(View.VISIBLE);
            }
        });

        btn_view_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isOnlineTestTestspage = false;
                OnlineTestAllQuestionFragment fragment = new OnlineTestAllQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("explaination_array", explainationArrayList);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack("OnlineTestEndExam");
                fragment.setArguments(bundle);
                transaction.commit();

            }
        });

        // Restarts the same test. Question state in the database and the static score and time
        // text on OnlineTestQuestionFragment are reset before the question screen is opened again.
        btn_attempt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Failures in this reset block are swallowed, so the second block still opens the
                // question screen.
                try {
                    MainActivity.dbHandler.getOnlineTestAllQuestion();
                    MainActivity.dbHandler.ClearUpdateOnlineTestQuestion();
                    OnlineTestQuestionFragment.score = 0.0;
                    OnlineTestQuestionFragment.totalTime = "";
                } catch (Exception e) {
                    e.getMessage();
                }

                try {
                    // The countdown timer is a static on OnlineTestQuestionFragment. It is
                    // cancelled if one exists, so an earlier timer does not keep ticking while the
                    // new question screen starts.
                    if (OnlineTestQuestionFragment.countDownTimer != null) {
                        OnlineTestQuestionFragment.countDownTimer.cancel();
                    }
                    // Writing null for a key through SharedPreferences.Editor removes that key,
                    // which clears the saved question position. commit writes synchronously before
                    // the new fragment is created.
                    SharedPreferences.Editor edittor = (getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)).edit();
                    edittor.putString("Question_Number", null);
                    edittor.commit();

                    // add rather than replace keeps this result view in content_frame under the
                    // new one, and the back-stack entry undoes only that add.
                    Fragment fragment = new OnlineTestQuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("is_Random", is_Random);
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_frame, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled; other events and the matching key-up fall
                // through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // An open navigation drawer is closed first; only a Back press with the
                        // drawer closed leaves this screen.
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            SharedPreferences prefs =
                                    getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                            // The stored "Total_question" count, 0 when absent, is forwarded to
                            // AllTestMain as "Total_Questions".
                            int spinnerPosition = prefs.getInt("Total_question", 0);
                            AllTestMain fragment = new AllTestMain();
                            new list_onlinetest1();
                            Bundle bundle = new Bundle();
                            bundle.putInt("Total_Questions", spinnerPosition);
                            fragment.setArguments(bundle);

                            // This add is not put on the back stack, so Back on the new screen
                            // does not return here through the fragment manager.
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction()
                                    .add(R.id.content_frame, fragment)
                                    .commit();

                        }
                        // Returning true consumes the Back press, so the activity's default back
                        // handling does not also run.
                        return true;
                    }

                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Sends the finished attempt to the server and fills the overall totals and the two
     * top-performer tabs from the reply. A non-cancelable dialog is shown while the request runs.
     * The request carries the attempt's numbers plus an MD5 secret over the same numbers.
     */
    private void storeResult() {
        String secret = "";
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String subject_id = prefs.getString("subject_id", null);
        String section_name = prefs.getString("section_name", null);
        String section_id = prefs.getString("section_id", null);
        int test_id = prefs.getInt("test_id", 0);
        // Re-read here even though GetDataFromIntentAndSharedPref already set it, so the request
        // uses the preference value at send time.
        Selected_question_count = prefs.getInt("selected_question_count", 0);

        // Time used, in timeTosecond units. Example: totalTime "30:00" gives 1800 and givenTime
        // "12:30" gives 750, so 1050 is sent.
        int seconds = timeTosecond(totalTime) - timeTosecond(givenTime); //total_time - given_time;


        try {
            // Fields are joined with "!" in exactly this order, with Constant.salt second and
            // AuthKey last. Changing any value, its position or the separator changes the digest
            // sent as secret. If anything here throws, secret stays empty and the request is still
            // sent.
            String concatValue = subject_id + "!" +
                    Constant.salt + "!" +
                    section_id + "!" +
                    test_id + "!" +
                    is_Random + "!" +
                    Selected_question_count + "!" +
                    ArrayList.size() + "!" +
                    score + "!" +
                    seconds + "!" +
                    AuthKey;
            secret = Utils.md5(concatValue);
        } catch (Exception e) {
            e.getMessage();
        }

        ExamAPI api = ApiClientBogus.getClient().create(ExamAPI.class);
        // Questions that are neither correct nor skipped, the same number GenerateOverallAnalysis
        // shows as wrong. Example: 20 questions, 12 correct and 3 skipped give 5.
        int skippedQuestion = Selected_question_count - score - totalSkippedQuestion;
        // Argument order must match ExamAPI.storeResult. The values from the ids through seconds
        // are the ones hashed above, and ArrayList.size() is sent as the attempted count.
        api.storeResult(AuthKey, subject_id, section_id, test_id,
                        is_Random, Selected_question_count,
                        ArrayList.size(),score,
                        seconds,secret,
                        negative_marking,
                        negative_mark,
                        totalSkippedQuestion,
                        skippedQuestion).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Both static lists are emptied before parsing, so a repeated reply does not
                    // append to the previous one.
                    topUserArrayList.clear();
                    ActiveUserArrayList.clear();
                    if (response == null) {
                        top_performers.setVisibility(View.GONE);
                        return;
                    }
                    // Retrofit leaves body() null for a non-2xx status, so an error reply hides
                    // the whole top-performer section.
                    if(response.body()==null){
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        top_performers.setVisibility(View.GONE);
                        return;
                    }
                    // ResponseBody.string() consumes the stream, so the body is read once and kept
                    // in jsonDataStr.
                    String jsonDataStr = response.body().string();
                    if (pDialog != null) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }

                    if (jsonDataStr != null) {
                        JSONObject json = new JSONObject(jsonDataStr);
                        // A reply without "success" makes getString throw. That lands in the catch
                        // below and skips all view updates after this point.
                        String success = json.getString("success");
                        String yourpercentage = "";
                        if (json.has("yourpercentage")) {
                            yourpercentage = json.getString("yourpercentage");
                        }

                        String youratempque = "";
                        if (json.has("youratempque")) {
                            youratempque = json.getString("youratempque");
                        }
                        // The percentage and the attempted count are shown before the success
                        // check. When their keys are missing, the views read "%" and an empty
                        // string.
                        tv_total_score.setText(yourpercentage + "%");
                        tv_total_attempt_questions.setText(youratempque);
                        if (success.equals("1")) {
                            JSONArray tabdata=null;
                            JSONArray topuser=null;
                            if (json.has("topuser")) {
                                 topuser = json.getJSONArray("topuser");
                            }

                            // With no "topuser" array, or an empty one, the rank tab, its list and
                            // its underline are hidden.
                            if(topuser==null||topuser.length()==0){
                                rv_top_Rank.setVisibility(View.GONE);
                                tv_top_rank.setVisibility(View.GONE);
                                view_rank.setVisibility(View.GONE);
                            }
                            if (topuser != null) {
                                for (int i = 0; i < topuser.length(); i++) {
                                    JSONObject topRank = topuser.getJSONObject(i);
                                    TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                    // Ids are kept as strings; Banner_home_adapter compares them
                                    // with "1", "2" and "3" to choose a medal image.
                                    topUserAndActiveUser.setId(topRank.getString("id"));
                                    if (topRank.has("name")) {
                                        topUserAndActiveUser.setName(topRank.getString("name"));
                                    } else {
                                        topUserAndActiveUser.setName("");
                                    }
                                    if (topRank.has("percent")) {
                                        topUserAndActiveUser.setPercent(topRank.getString("percent"));
                                    } else {
                                        topUserAndActiveUser.setPercent("");
                                    }

                                    topUserArrayList.add(topUserAndActiveUser);
                                }
                                // A new adapter over the static list is set on each reply, and the
                                // layout manager set here replaces the one from initReference.
                                Banner_home_adapter adapter = new Banner_home_adapter(getActivity(), topUserArrayList);
                                rv_top_Rank.setHasFixedSize(true);
                                rv_top_Rank.setNestedScrollingEnabled(false);
                                rv_top_Rank.setLayoutManager(new LinearLayoutManager(getContext()));
                                rv_top_Rank.setAdapter(adapter);
                            }

                            if (json.has("tabheading")) {
                                tabHeading = json.getString("tabheading");
                            }else{
                                tabHeading = "Recent Users";
                            }
                            if (json.has("tabdata")) {
                                 tabdata = json.getJSONArray("tabdata");
                            }
                            // Without tab data, the second tab is hidden. With tab data but no
                            // rank data, the second tab is made the selected one, so the section
                            // does not open on a hidden tab.
                            if(tabdata==null||tabdata.length()==0){
                                rv_top_active.setVisibility(View.GONE);
                                tv_top_Active_user.setVisibility(View.GONE);
                                view_active.setVisibility(View.GONE);
                            }else {
                                if(topuser==null||topuser.length()==0){
                                    view_active.setBackgroundColor(getResources().getColor(R.color.black));
                                    view_rank.setBackgroundColor(getResources().getColor(R.color.white));

                                    tv_top_Active_user.setTypeface(null, Typeface.BOLD);
                                    tv_top_Active_user.setText(tabHeading);
                                    tv_top_rank.setTypeface(null, Typeface.NORMAL);
                                    rv_top_active.setVisibility(View.VISIBLE);
                                    rv_top_Rank.setVisibility(View.GONE);

                                    info.setVisibility(View.GONE);
                                    info2.setVisibility(View.VISIBLE);
                                }
                            }
                            if (tabdata != null) {
                                for (int i = 0; i < tabdata.length(); i++) {
                                    JSONObject activeUser = tabdata.getJSONObject(i);
                                    TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                    // Unlike topuser, ids here are read with getInt, so a
                                    // non-numeric id throws and aborts the rest of the parse.
                                    topUserAndActiveUser.setId(activeUser.getInt("id")+"");
                                    if (activeUser.has("name")) {
                                        topUserAndActiveUser.setName(activeUser.getString("name"));
                                    } else {
                                        topUserAndActiveUser.setName("");
                                    }
                                    if (activeUser.has("res")) {
                                        topUserAndActiveUser.setRes(activeUser.getString("res"));
                                    } else {
                                        topUserAndActiveUser.setRes("");
                                    }
                                    ActiveUserArrayList.add(topUserAndActiveUser);
                                }

                                ActiveUserAdapter adapter = new ActiveUserAdapter(getActivity(), ActiveUserArrayList);

                                rv_top_active.setHasFixedSize(true);
                                rv_top_active.setNestedScrollingEnabled(false);
                                rv_top_active.setLayoutManager(new LinearLayoutManager(getContext()));
                                rv_top_active.setAdapter(adapter);

                            }
                            // Set after both branches, so the caption is also applied when the
                            // rank tab ends up selected.
                            tv_top_Active_user.setText(tabHeading);
                            // Final tab choice: when both lists are empty the whole section is
                            // hidden. Any rank data selects the rank tab, overriding the earlier
                            // selection of the second tab.
                            if(topuser==null||topuser.length()==0){
                                if(tabdata==null||tabdata.length()==0){
                                    top_performers.setVisibility(View.GONE);
                                }
                            }else{
                                tv_top_rank.setTypeface(null, Typeface.BOLD);
                                tv_top_Active_user.setTypeface(null, Typeface.NORMAL);
                                view_active.setBackgroundColor(getResources().getColor(R.color.white));
                                view_rank.setBackgroundColor(getResources().getColor(R.color.black));

                                rv_top_active.setVisibility(View.GONE);
                                rv_top_Rank.setVisibility(View.VISIBLE);

                                info.setVisibility(View.VISIBLE);
                                info2.setVisibility(View.GONE);
                            }

                        } else {
                            // A "success" other than "1" leaves both tabs as laid out and only
                            // shows a toast.
                            Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // JSON errors and any exception from the view updates end here; the lists may
                    // still hold the entries parsed before the failure.
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                    if (pDialog != null) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog is dismissed; the totals and tabs keep
                // their layout defaults.
                Log.e("storeAPI FAIL", "" + t.getLocalizedMessage());
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Fills the two rings, the time texts and the negative-marking views from the fields loaded in
     * GetDataFromIntentAndSharedPref, so it must run after that method.
     */
    private void setResultAnalysis() {
        int seconds = timeTosecond(totalTime) - timeTosecond(givenTime);
        // The time ring's maximum is the total time and its progress is the time used. With the
        // 30:00 and 12:30 example, the ring fills 1050 of 1800.
        circularProgressbar.setProgressMax(timeTosecond(totalTime));
        circularProgressbar.setProgressBarWidth(12f);
        circularProgressbar.setBackgroundProgressBarWidth(26f);
        circularProgressbar.setColor(getActivity().getResources().getColor(R.color.dark_yellow));
        // The ring background is the same color at 30 percent of its alpha, produced by
        // adjustAlpha.
        circularProgressbar.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.dark_yellow), 0.3f));
        circularProgressbar.setProgress(seconds);

        try {
            // A positive negativeMarkingScore is drawn out of Selected_question_count; a zero or
            // negative score draws an empty ring. Example: 9.5 of 20 fills just under half.
            if(negativeMarkingScore>0){

                circularProgressbar1.setProgressMax(Selected_question_count);
                circularProgressbar1.setProgress((float) negativeMarkingScore);
                circularProgressbar1.setProgressBarWidth(12f);
                circularProgressbar1.setBackgroundProgressBarWidth(26f);
                circularProgressbar1.setColor(getActivity().getResources().getColor(R.color.action_color));
                circularProgressbar1.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.action_color), 0.3f));

            }else{

                circularProgressbar1.setProgressMax(Selected_question_count);
                circularProgressbar1.setProgress(0);
                circularProgressbar1.setProgressBarWidth(12f);
                circularProgressbar1.setBackgroundProgressBarWidth(26f);
                circularProgressbar1.setColor(getActivity().getResources().getColor(R.color.action_color));
                circularProgressbar1.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.action_color), 0.3f));

            }
        }catch(Exception e){
            // If configuring the ring throws, it falls back to the raw correct count instead of
            // the negative-marked score.
            circularProgressbar1.setProgressMax(Selected_question_count);
            circularProgressbar1.setProgress(score);
            circularProgressbar1.setProgressBarWidth(12f);
            circularProgressbar1.setBackgroundProgressBarWidth(26f);
            circularProgressbar1.setColor(getActivity().getResources().getColor(R.color.action_color));
            circularProgressbar1.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.action_color), 0.3f));

            Log.e("onlinetest","exception: "+e.getMessage());
        }


        tv_progress_total_marks.setText("" + Selected_question_count);
        // Concatenating a double keeps its decimal part, so a score of 12 shows as "12.0".
        tv_progress_marks.setText("" +negativeMarkingScore);
        // seconds is formatted to "mm:ss" and then to minutes and seconds; for example, 1050 gives
        // "17:30" and then "17m 30s". totalTime is passed to timeformat as it arrived.
        tv_given_time.setText(timeformat(secondsToString(seconds)));
        tv_total_time.setText(timeformat(totalTime));
        // The negative-marking views show only for tests flagged with negative_marking; otherwise
        // all four are hidden.
        if(negative_marking){
            negative_layout.setVisibility(View.VISIBLE);
            layout_negative.setVisibility(View.VISIBLE);
            tv_scoreWithnegative_marks.setVisibility(View.VISIBLE);
            tv_negative_marks.setVisibility(View.VISIBLE);
            // The deduction equals wrong answers times the per-answer penalty. Example: 20
            // questions, 12 correct, 3 skipped and a penalty of 0.25 give 5 wrong and show
            // "Negative Mark(0.25): 1.25".
            int skippedQuestion = Selected_question_count - score - totalSkippedQuestion;
            tv_negative_marks.setText("Negative Mark("+negative_mark+"): "+(skippedQuestion * negative_mark));
            tv_scoreWithnegative_marks.setText("Marks: "+negativeMarkingScore);
        }else{
            negative_layout.setVisibility(View.GONE);
            layout_negative.setVisibility(View.GONE);
            tv_scoreWithnegative_marks.setVisibility(View.GONE);
            tv_negative_marks.setVisibility(View.GONE);
        }
    }

    /**
     * Splits a count into whole minutes and the remainder, each padded to two digits using the
     * default locale. Example: 1050 gives "17:30". Minutes above 99 keep all their digits, so 6000
     * gives "100:00".
     */
    private String secondsToString(int time) {
        int minute = time / 60;
        int sec = time % 60;
        Locale current = Locale.getDefault();
        return String.format(current, "%02d:%02d", minute, sec);
    }

    private String placeZeroIfNeeded(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    private String calculateDifference(int seconds) {
        try {
            int hour = seconds / (1000 * 60 * 60);
            return seconds * 60 + ":" + seconds / 1000 % 60;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return "";
        }
    }

    /**
     * Loads the result numbers from the fragment arguments and the question count from MyPrefs.
     * Everything runs inside one try, so a missing arguments bundle or any thrown exception leaves
     * the remaining fields at their initial values.
     */
    private void GetDataFromIntentAndSharedPref() {
        try {
            // The list is cleared and then replaced by the argument's list; if the argument is
            // absent, the field becomes null.
            explainationArrayList.clear();
            score = getArguments().getInt("score");
            is_Random = getArguments().getInt("is_random");
            totalTime = getArguments().getString("totalTime");
            givenTime = getArguments().getString("givenTime");

            negativeMarkingScore = getArguments().getDouble("negativeMarkingScore");
            negative_mark  = getArguments().getDouble("negative_mark");
            totalSkippedQuestion = getArguments().getInt("totalSkippedQuestion");
            totalQuestion = getArguments().getInt("totalSkippedQuestion");
            negative_marking  = getArguments().getBoolean("negative_marking");

            explainationArrayList = getArguments().getStringArrayList("explaination_array");

            // The pie chart listener is registered here, so initReference must already have looked
            // up pieChart.
            pieChart.setOnValueTouchListener(new ValueTouchListener());

            // Fetched from the local database; displayDataInTextView and storeResult use its size.
            ArrayList = MainActivity.dbHandler.getOnlineTestAllQuestion();

            // Only Selected_question_count is kept; the other values read here stay local.
            SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String subject_id = prefs.getString("subject_id", null);
            String section_name = prefs.getString("section_name", null);
            String section_id = prefs.getString("section_id", null);
            int test_id = prefs.getInt("test_id", 0);
            Selected_question_count = prefs.getInt("selected_question_count", 0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Looks up every view used later and gives the three lists their layout managers. The package
     * list scrolls horizontally and the two performer lists scroll vertically.
     */
    private void initReference(View rootView) {
        tv_total_question = rootView.findViewById(R.id.tv_total_question);
        tv_total_marks = rootView.findViewById(R.id.tv_total_marks);
        tv_Attpt_Ques = rootView.findViewById(R.id.tv_Attpt_Ques);
        tv_Correct_Ans = rootView.findViewById(R.id.tv_Correct_Ans);
        tv_Wrong_Ans = rootView.findViewById(R.id.tv_Wrong_Ans);
        tv_Mark_Obtained = rootView.findViewById(R.id.tv_Mark_Obtained);
        tv_start_exam = rootView.findViewById(R.id.tv_start_exam);
        getmarks = rootView.findViewById(R.id.getmarks);
        pieChart = rootView.findViewById(R.id.pieChart);
        progress_right = rootView.findViewById(R.id.right);
        progress_wrong = rootView.findViewById(R.id.wrong);
        progress_not_attempt = rootView.findViewById(R.id.not_attempt);
        tv_right = rootView.findViewById(R.id.tv_right);
        tv_wrong = rootView.findViewById(R.id.tv_wrong);
        tv_not_attempt = rootView.findViewById(R.id.tv_not_attempt);
        btn_view_solution = rootView.findViewById(R.id.btn_view_solution);
        btn_attempt_again = rootView.findViewById(R.id.btn_attempt_again);
        tv_total_time = rootView.findViewById(R.id.tv_total_time);
        tv_given_time = rootView.findViewById(R.id.tv_given_time);
        rv_packages = rootView.findViewById(R.id.packages);
        circularProgressbar = rootView.findViewById(R.id.circularProgressbar);
        circularProgressbar1 = rootView.findViewById(R.id.circularProgressbar1);
        tv_progress_marks = rootView.findViewById(R.id.tv_progress_marks);
        tv_progress_total_marks = rootView.findViewById(R.id.tv_progress_total_marks);
        tv_review_ans = rootView.findViewById(R.id.tv_review_ans);
        select_package = rootView.findViewById(R.id.select_package);
        info = rootView.findViewById(R.id.info);
        info2 = rootView.findViewById(R.id.info2);
        top_performers = rootView.findViewById(R.id.top_performers);
        rv_top_active = rootView.findViewById(R.id.rv_top_active);
        rv_top_Rank = rootView.findViewById(R.id.rv_top_Rank);
        tv_top_Active_user = rootView.findViewById(R.id.tv_top_Active_user);
        tv_top_rank = rootView.findViewById(R.id.tv_top_rank);
        view_rank = rootView.findViewById(R.id.view_rank);
        view_active = rootView.findViewById(R.id.view_active);
        tv_total_attempt_questions = rootView.findViewById(R.id.tv_total_attempt_questions);
        tv_total_score = rootView.findViewById(R.id.tv_total_score);
        layout_negative = rootView.findViewById(R.id.layout_negative);
        negative_layout = rootView.findViewById(R.id.negative_layout);
        tv_negative_marks = rootView.findViewById(R.id.tv_negative_marks);
        tv_scoreWithnegative_marks = rootView.findViewById(R.id.tv_scoreWithnegative_marks);

        // mLayoutManager is reassigned each time, so after these lines the field refers to the
        // rank list's manager; each list keeps its own instance.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_packages.setLayoutManager(mLayoutManager);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_top_active.setLayoutManager(mLayoutManager);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_top_Rank.setLayoutManager(mLayoutManager);

        // One divider decoration instance is shared by both performer lists.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rv_top_Rank.addItemDecoration(dividerItemDecoration);
        rv_top_active.addItemDecoration(dividerItemDecoration);
    }

    private String getDurationString(int seconds) {

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        return twoDigitString(hours) + " : " + twoDigitString(minutes) + " : " + twoDigitString(seconds);
    }

    private String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Parses an "a:b" string as a*60+b. Example: "30:00" gives 1800 and "12:30" gives 750. A null,
     * malformed or single-part string makes it return 0, because the exception is swallowed.
     */
    public int timeTosecond(String time) {
        int second = 0;
        try {
            String[] parts = time.split(":");
            int hour = Integer.parseInt(parts[0]);
            int min = Integer.parseInt(parts[1]);
            second = (hour * 60 + min);
        } catch (Exception e) {
            e.getMessage();
        }
        return second;
    }

    /**
     * Turns "a:b" into "am bs" with leading zeros dropped; for example, "05:07" becomes "5m 7s".
     * An empty string returns empty, while null or a string without ":" throws.
     */
    public String timeformat(String time) {
        if (time.equals("")) {
            return "";
        } else {
            String[] parts = time.split(":");
            int min = Integer.parseInt(parts[0]);
            int sec = Integer.parseInt(parts[1]);
            return min + "m " + sec + "s";
        }

    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. Example: an opaque color (alpha
     * 255) with factor 0.3 gets alpha 77 after rounding 76.5.
     */
    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    private class ValueTouchListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
        }

        @Override
        public void onValueDeselected() {
        }

    }

    /**
     * Requests the package list for pkg_id with type "specific_subject", builds
     * CustomPackage_Model entries and shows them in the horizontal list. Failures hide the package
     * section.
     */
    private void fillHorizontalList() {
        // The request is skipped entirely when the package section is already hidden, whether by
        // the layout or by an earlier failure.
        if (select_package.getVisibility() == View.GONE) {
            return;
        }
        main_list = new ProgressDialog(getActivity());
        main_list.setMessage("Please wait...");
        main_list.setCancelable(false);
        main_list.show();

        ExamAPI api = ApiClientBogus.getClient().create(ExamAPI.class);
        Log.d("VideoCategoryFragment", "Start API calling =================================> ");

        // Cleared before the request starts rather than in the callback, so the list is empty
        // while the request is pending.
        CustomPackageArraylist.clear();
        api.getPackageList("specific_subject", pkg_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body, for example from an error status, throws here; the
                            // catch handles it and hides the section.
                            String jsonDataStr = response.body().string();
                            if (main_list != null) {
                                if (main_list.isShowing()) {
                                    main_list.dismiss();
                                }
                            }

                            if (jsonDataStr != null) {
                                JSONObject json = new JSONObject(jsonDataStr);
                                JSONArray orderdetail = null;
                                // A reply without "exampackage" returns with the dialog dismissed
                                // and the section still visible but empty.
                                if (json.has("exampackage")) {
                                    orderdetail = json.getJSONArray("exampackage");
                                }

                                if (orderdetail == null) {
                                    return;
                                }

                                for (int i = 0; i < orderdetail.length(); i++) {
                                    JSONObject productResult = orderdetail.getJSONObject(i);
                                    CustomPackage_Model customPackage_model = new CustomPackage_Model();
                                    // id, title and type are required: if one is missing, it
                                    // throws and the catch hides the section. Every other field
                                    // defaults to an empty string, except pkg_duration, which
                                    // defaults to "1Y".
                                    customPackage_model.setId(productResult.getInt("id"));
                                    customPackage_model.setTitle(productResult.getString("title"));
                                    customPackage_model.setType(productResult.getString("type"));

                                    if (productResult.has("description")) {
                                        customPackage_model.setDescription(productResult.getString("description"));
                                    } else {
                                        customPackage_model.setDescription("");
                                    }
                                    if (productResult.has("subjects")) {
                                        customPackage_model.setSubjectid(productResult.getString("subjects"));
                                    } else {
                                        customPackage_model.setSubjectid("");
                                    }

                                    if (productResult.has("discount")) {
                                        customPackage_model.setDiscount(productResult.getString("discount"));
                                    } else {
                                        customPackage_model.setDiscount("");
                                    }
                                    if (productResult.has("fromdate")) {
                                        customPackage_model.setFromdate(productResult.getString("fromdate"));
                                    } else {
                                        customPackage_model.setFromdate("");
                                    }
                                    if (productResult.has("pkg_duration")) {
                                        customPackage_model.setPkg_duration(productResult.getString("pkg_duration"));
                                    } else {
                                        customPackage_model.setPkg_duration("1Y");
                                    }
                                    if (productResult.has("banner")) {
                                        customPackage_model.setBanner(productResult.getString("banner"));
                                    } else {
                                        customPackage_model.setBanner("");
                                    }
                                    if (productResult.has("displaytype")) {
                                        customPackage_model.setDisplaytype(productResult.getString("displaytype"));
                                    } else {
                                        customPackage_model.setDisplaytype("");
                                    }
                                    if (productResult.has("todate")) {
                                        customPackage_model.setTodate(productResult.getString("todate"));
                                    } else {
                                        customPackage_model.setTodate("");
                                    }
                                    if (productResult.has("color")) {
                                        customPackage_model.setColor(productResult.getString("color"));
                                    } else {
                                        customPackage_model.setColor("");
                                    }
                                    if (productResult.has("couponcode")) {
                                        customPackage_model.setCouponcode(productResult.getString("couponcode"));
                                    } else {
                                        customPackage_model.setCouponcode("");
                                    }
                                    CustomPackageArraylist.add(customPackage_model);
                                }

                                // A new adapter is created for each successful reply.
                                mAdapter = new HorizontalListViewAdapter(getActivity(), CustomPackageArraylist);
                                rv_packages.setAdapter(mAdapter);
                            } else {
                                if (main_list != null) {
                                    if (main_list.isShowing()) {
                                        main_list.dismiss();
                                    }
                                }
                                select_package.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            Log.e("JSONERROR: ", "Error:" + e.getMessage());
                            if (main_list != null) {
                                if (main_list.isShowing()) {
                                    main_list.dismiss();
                                }
                            }
                            select_package.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("FAIL", "" + t.getLocalizedMessage());
                        if (main_list != null) {
                            if (main_list.isShowing()) {
                                main_list.dismiss();
                            }
                        }
                        select_package.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows one card per package. The package's id, type, subjects, duration, subject-wise flag
     * and coupon are also written into text views of the card, and the tap handler reads them back
     * from the tapped view.
     */
    public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {

        ArrayList<CustomPackage_Model> customPackageModelArrayList;
        Context context;

        public HorizontalListViewAdapter(Context context, ArrayList<CustomPackage_Model> customPackageModelArrayList) {
            this.context = context;
            this.customPackageModelArrayList = customPackageModelArrayList;
        }

        @Override
        public HorizontalListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.horizontal_list, viewGroup, false);
            HorizontalListViewAdapter.ViewHolder viewHolder = new HorizontalListViewAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(HorizontalListViewAdapter.ViewHolder viewHolder, final int i) {
            viewHolder.tvSpecies.setText(customPackageModelArrayList.get(i).getTitle());
            viewHolder.Type.setText(customPackageModelArrayList.get(i).getType());
            viewHolder.coupon_code.setText(customPackageModelArrayList.get(i).getCouponcode());
            viewHolder.SubjectID.setText(customPackageModelArrayList.get(i).getSubjectid());

            viewHolder.pkg_id.setText(customPackageModelArrayList.get(i).getId() + "");
            viewHolder.duration.setText(customPackageModelArrayList.get(i).getPkg_duration());
            viewHolder.subjectwise.setText(customPackageModelArrayList.get(i).getSubject_wise() + "");
            // An empty banner loads a fixed default image; otherwise the banner string is loaded
            // as given.
            if (customPackageModelArrayList.get(i).getBanner().equals("")) {
                Glide.with(context)
                        .load("http://exam-app.example/assets/appimg/ek_app.jpg")
                        .fitCenter()
                        .into(viewHolder.imgThumbnail);
            } else {
                Glide.with(context)
                        .load(customPackageModelArrayList.get(i).getBanner())
                        .fitCenter()
                        .into(viewHolder.imgThumbnail);
            }

            // A new listener is attached on every bind and captures the bound index i. Only a
            // short click acts; a long click is consumed and ignored.
            viewHolder.setClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int position, boolean isLongClick) {
                    if (!isLongClick) {

                        TextView Type = (TextView) view.findViewById(R.id.Type);
                        TextView SubjectID = (TextView) view.findViewById(R.id.SubjectID);
                        TextView pkg_id1 = (TextView) view.findViewById(R.id.pkg_id);
                        TextView duration = (TextView) view.findViewById(R.id.duration);
                        TextView subjectwise1 = (TextView) view.findViewById(R.id.subjectwise);
                        TextView coupon_code1 = (TextView) view.findViewById(R.id.coupon_code);

                        // These statics persist after the tap, so the next fillHorizontalList
                        // request also uses this pkg_id.
                        pkg_id = pkg_id1.getText().toString();
                        txt_subject_id = SubjectID.getText().toString();
                        subjectwise = subjectwise1.getText().toString();
                        pkg_durition = duration.getText().toString();
                        packageTitle = customPackageModelArrayList.get(i).getTitle();
                        pkg_description = customPackageModelArrayList.get(i).getDescription();

                        // Each comma-separated subject id becomes one VideoBuyModel carrying the
                        // package duration. Example: subjects "4,9" with duration "1Y" yield two
                        // models, (4, 1Y) and (9, 1Y).
                        String[] parts = SubjectID.getText().toString().split(",");
                        suggestionArraylist.clear();
                        for (int j = 0; j < parts.length; j++) {
                            VideoBuyModel model = new VideoBuyModel();
                            model.setId(parts[j]);
                            model.setVideopriceKey(duration.getText().toString());
                            suggestionArraylist.add(model);
                        }

                        // A subject-wise flag of "1" hands the choice to MainActivity's category
                        // screen; any other value goes straight to the confirm flow with the
                        // prefilled subjects.
                        if (subjectwise1.getText().toString().equals("1")) {
                            ((MainActivity) getActivity()).openBuyOnlineTestCategoreyFragment("", coupon_code1.getText().toString(), pkg_id, subjectwise1.getText().toString(), 0, duration.getText().toString());
                        } else {
                            submitPackageSuggestion(coupon_code1.getText().toString());

                        }


                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return customPackageModelArrayList.size();
        }

        /**
         * Routes both click kinds to the single ItemClickListener with a flag. setClickListener
         * must run before any click, which onBindViewHolder ensures for every bound row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            public TextView tvSpecies, Type, coupon_code, SubjectID, pkg_id, duration, subjectwise;
            public ImageView imgThumbnail;
            public ProgressBar progressBar;

            private ItemClickListener clickListener;

            public ViewHolder(View itemView) {
                super(itemView);

                imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
                tvSpecies = (TextView) itemView.findViewById(R.id.tv_species);
                Type = (TextView) itemView.findViewById(R.id.Type);
                coupon_code = (TextView) itemView.findViewById(R.id.coupon_code);
                SubjectID = (TextView) itemView.findViewById(R.id.SubjectID);

                pkg_id = (TextView) itemView.findViewById(R.id.pkg_id);
                duration = (TextView) itemView.findViewById(R.id.duration);
                subjectwise = (TextView) itemView.findViewById(R.id.subjectwise);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            public void setClickListener(ItemClickListener itemClickListener) {
                this.clickListener = itemClickListener;
            }

            @Override
            public void onClick(View view) {

                clickListener.onClick(view, getPosition(), false);
            }

            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long click as handled, so no normal click follows it.
                clickListener.onClick(view, getPosition(), true);
                return true;
            }
        }

    }

    /**
     * Joins the suggestions into "id~duration" parts separated by "!"; for example, models (4, 1Y)
     * and (9, 1Y) give "4~1Y!9~1Y". The loop stops at the first model without a duration. Because
     * all models of a tap share one duration, an empty duration leaves the string empty, and a
     * toast is shown instead of confirming.
     */
    private void submitPackageSuggestion(String coupn) {
        if (suggestionArraylist != null) {
            String selectedPackage = "";
            for (int i = 0; i < suggestionArraylist.size(); i++) {
                VideoBuyModel model = suggestionArraylist.get(i);
                String step2 = ("" + model.getId());
                if (model.getVideopriceKey() != null && !model.getVideopriceKey().isEmpty()) {
                    step2 = step2 + '~' + model.getVideopriceKey();
                } else {
                    break;
                }
                // The first part is taken as is and later ones are prefixed with "!", so the
                // string has no leading separator.
                if (selectedPackage.isEmpty()) {
                    selectedPackage = step2;
                } else {
                    selectedPackage += '!' + step2;
                }
            }
            Log.d("SELECTED", selectedPackage);
            if (!selectedPackage.isEmpty()) {
                confirm(selectedPackage, coupn);
            } else {
                Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The package string is Base64 encoded twice, without padding or line breaks, using the
     * platform default charset for the bytes. The secret is the MD5 of that encoded text, "!",
     * Constant.salt immediately followed by the coupon, "!", and the auth key. The same encoded
     * text is passed on as the selected package.
     */
    private void confirm(String selectedPackage, String coupn) {
        String base64 = Base64.encodeToString(selectedPackage.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        base64 = Base64.encodeToString(base64.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);

        String secret = (base64 + "!" + Constant.salt + coupn + "!" + AuthKey);
        secret = Utils.md5(secret);

        openConfirmBuyVideoCategoreyFragment(AuthKey, base64, coupn, secret);

    }

    /**
     * Passes the tapped package's details to ConfirmBuyOnlineTestFragment through its static
     * fields, which are set before the commit, and passes the encoded package, coupon and secret
     * through arguments. The replace is put on the back stack as "homeFragment", so Back returns
     * to this screen.
     */
    private void openConfirmBuyVideoCategoreyFragment(String authKey, String selectedPackage, String coupon_code, String secret) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        ConfirmBuyOnlineTestFragment settingsFragment = new ConfirmBuyOnlineTestFragment();

        ConfirmBuyOnlineTestFragment.subjectwise = subjectwise;
        ConfirmBuyOnlineTestFragment.packageTitle = packageTitle;
        ConfirmBuyOnlineTestFragment.txt_subject_id = txt_subject_id;
        ConfirmBuyOnlineTestFragment.duration = pkg_durition;
        ConfirmBuyOnlineTestFragment.pkg_description = pkg_description;
        ConfirmBuyOnlineTestFragment.pkg_id = pkg_id;
        ConfirmBuyOnlineTestFragment.coupon_code = coupon_code;

        Bundle bundle = new Bundle();
        bundle.putString("Selpkg", selectedPackage);
        bundle.putString("Coupon", coupon_code);
        bundle.putString("Secret", secret);

        settingsFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_frame, settingsFragment, "");
        fragmentTransaction.addToBackStack("homeFragment");
        fragmentTransaction.commit();
    }

    private void generateTopUserList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        ExamAPI api = ApiClientBogus.getClient().create(ExamAPI.class);
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String subject_id = prefs.getString("subject_id", null);

        api.getUserRank(AuthKey, subject_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            topUserArrayList.clear();
                            ActiveUserArrayList.clear();

                            if (response == null) {
                                top_performers.setVisibility(View.GONE);
                                return;
                            }
                            if(response.body()==null){
                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                                top_performers.setVisibility(View.GONE);
                                return;
                            }
                            String jsonDataStr = response.body().string();

                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            if (jsonDataStr != null) {
                                JSONObject json = new JSONObject(jsonDataStr);
                                String success = json.getString("success");

                                String yourpercentage = "";
                                if (json.has("yourpercentage")) {
                                    yourpercentage = json.getString("yourpercentage");
                                }

                                String youratempque = "";
                                if (json.has("youratempque")) {
                                    youratempque = json.getString("youratempque");
                                }
                                tv_total_score.setText(yourpercentage + "%");
                                tv_total_attempt_questions.setText(youratempque);


                                if (success.equals("1")) {
                                    JSONArray topuser = null;
                                    if (json.has("topuser")) {
                                        topuser = json.getJSONArray("topuser");
                                    }
                                    if(topuser==null||topuser.length()==0){
                                        rv_top_Rank.setVisibility(View.GONE);
                                        tv_top_rank.setVisibility(View.GONE);
                                        view_rank.setVisibility(View.GONE);
                                    }
                                    if (topuser != null) {
                                        for (int i = 0; i < topuser.length(); i++) {
                                            JSONObject topRank = topuser.getJSONObject(i);
                                            TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                            topUserAndActiveUser.setId(topRank.getString("id"));
                                            if (topRank.has("name")) {
                                                topUserAndActiveUser.setName(topRank.getString("name"));
                                            } else {
                                                topUserAndActiveUser.setName("");
                                            }
                                            if (topRank.has("percent")) {
                                                topUserAndActiveUser.setPercent(topRank.getString("percent"));
                                            } else {
                                                topUserAndActiveUser.setPercent("");
                                            }

                                            topUserArrayList.add(topUserAndActiveUser);
                                        }
                                        Banner_home_adapter adapter = new Banner_home_adapter(getActivity(), topUserArrayList);
                                        rv_top_Rank.setHasFixedSize(true);
                                        rv_top_Rank.setNestedScrollingEnabled(false);
                                        rv_top_Rank.setLayoutManager(new LinearLayoutManager(getContext()));
                                        rv_top_Rank.setAdapter(adapter);
                                    }

                                    JSONArray activeusers = null;
                                    if (json.has("activeuser")) {
                                        activeusers = json.getJSONArray("activeuser");
                                    }
                                    if(activeusers==null||activeusers.length()==0){
                                        rv_top_active.setVisibility(View.GONE);
                                        tv_top_Active_user.setVisibility(View.GONE);
                                        view_active.setVisibility(View.GONE);
                                    }else {
                                        if(topuser==null||topuser.length()==0){
                                            view_active.setBackgroundColor(getResources().getColor(R.color.black));
                                            view_rank.setBackgroundColor(getResources().getColor(R.color.white));

                                            tv_top_Active_user.setTypeface(null, Typeface.BOLD);
                                            tv_top_rank.setTypeface(null, Typeface.NORMAL);
                                            rv_top_active.setVisibility(View.VISIBLE);
                                            rv_top_Rank.setVisibility(View.GONE);

                                            info.setVisibility(View.GONE);
                                            info2.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (activeusers != null) {
                                        for (int i = 0; i < activeusers.length(); i++) {
                                            JSONObject activeUser = activeusers.getJSONObject(i);
                                            TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                            topUserAndActiveUser.setId(activeUser.getString("id"));
                                            if (activeUser.has("name")) {
                                                topUserAndActiveUser.setName(activeUser.getString("name"));
                                            } else {
                                                topUserAndActiveUser.setName("");
                                            }
                                            if (activeUser.has("atempque")) {
                                                topUserAndActiveUser.setAtempque(activeUser.getInt("atempque"));
                                            } else {
                                                topUserAndActiveUser.setAtempque(0);
                                            }
                                            ActiveUserArrayList.add(topUserAndActiveUser);
                                        }

                                        ActiveUserAdapter adapter = new ActiveUserAdapter(getActivity(), ActiveUserArrayList);

                                        rv_top_active.setHasFixedSize(true);
                                        rv_top_active.setNestedScrollingEnabled(false);
                                        rv_top_active.setLayoutManager(new LinearLayoutManager(getContext()));
                                        rv_top_active.setAdapter(adapter);

                                    }

                                    if(topuser==null||topuser.length()==0){
                                        if(activeusers==null||activeusers.length()==0){
                                            top_performers.setVisibility(View.GONE);
                                        }
                                    }else{
                                        tv_top_rank.setTypeface(null, Typeface.BOLD);
                                        tv_top_Active_user.setTypeface(null, Typeface.NORMAL);
                                        view_active.setBackgroundColor(getResources().getColor(R.color.white));
                                        view_rank.setBackgroundColor(getResources().getColor(R.color.black));

                                        rv_top_active.setVisibility(View.GONE);
                                        rv_top_Rank.setVisibility(View.VISIBLE);

                                        info.setVisibility(View.VISIBLE);
                                        info2.setVisibility(View.GONE);
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Log.e("JSONERROR: ", "Error:" + e.getMessage());
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Rows of the rank tab: the name and percentage, with a medal image for ids "1" to "3" and,
     * for any other id, a blank image plus the id text.
     */
    class Banner_home_adapter extends RecyclerView.Adapter<Banner_home_adapter.ViewHolder> {
        List<TopUserAndActiveUser> banner_homeList;
        FragmentActivity activity;

        public Banner_home_adapter(FragmentActivity activity, List<TopUserAndActiveUser> banner_homeList) {
            this.banner_homeList = banner_homeList;
            this.activity = activity;
        }

        @Override
        public Banner_home_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performer_list, parent, false);
            Banner_home_adapter.ViewHolder viewHolder = new Banner_home_adapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Banner_home_adapter.ViewHolder holder, int position) {
            TopUserAndActiveUser item = banner_homeList.get(position);
            // Visibility is reset on every bind because rows are recycled and ActiveUserAdapter
            // uses the same row layout with other fields shown.
            holder.name.setVisibility(View.VISIBLE);
            holder.userrank.setVisibility(View.VISIBLE);
            holder.demo.setVisibility(View.GONE);
            holder.name.setText(item.getName());
            holder.total_rank.setVisibility(View.GONE);
            holder.userrank.setText(item.getPercent() + "%");
            holder.attem_que.setVisibility(View.GONE);
            // The id is compared as a string, so an id such as "01" falls to the default branch.
            if (item.getId().equals("1")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.gold)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (item.getId().equals("2")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.silver)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (item.getId().equals("3")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.bronze)
                        .fitCenter()
                        .into(holder.userImage);
            } else {
                holder.userid.setVisibility(View.VISIBLE);
                holder.userid.setText(item.getId() + "");
                Glide.with(getActivity())
                        .load(R.drawable.blank)
                        .fitCenter()
                        .into(holder.userImage);
            }
        }

        @Override
        public int getItemCount() {
            return banner_homeList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView userImage;
            public TextView name,userid, userrank, total_rank, demo, attem_que;

            public ViewHolder(View itemView) {
                super(itemView);
                userImage = itemView.findViewById(R.id.userImage);
                userid = itemView.findViewById(R.id.userid);
                name = itemView.findViewById(R.id.name);
                userrank = itemView.findViewById(R.id.userrank);
                total_rank = itemView.findViewById(R.id.total_rank);
                demo = itemView.findViewById(R.id.demo);
                attem_que = itemView.findViewById(R.id.attem_que);
            }
        }
    }

    /**
     * Rows of the second tab in the same row layout: it shows the name and the res value in
     * attem_que, and hides the percentage and mainImage.
     */
    class ActiveUserAdapter extends RecyclerView.Adapter<ActiveUserAdapter.ViewHolder> {
        List<TopUserAndActiveUser> banner_homeList;
        FragmentActivity activity;

        public ActiveUserAdapter(FragmentActivity activity, List<TopUserAndActiveUser> banner_homeList) {
            this.banner_homeList = banner_homeList;
            this.activity = activity;
        }

        @Override
        public ActiveUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performer_list, parent, false);
            ActiveUserAdapter.ViewHolder viewHolder = new ActiveUserAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ActiveUserAdapter.ViewHolder holder, int position) {
            TopUserAndActiveUser item = banner_homeList.get(position);
            holder.name.setText(item.getName());
            holder.userrank.setVisibility(View.GONE);
            holder.demo.setVisibility(View.GONE);
            holder.total_rank.setVisibility(View.GONE);
            holder.attem_que.setVisibility(View.VISIBLE);
            // A missing "res" was stored as an empty string, so the field shows blank.
            holder.attem_que.setText(item.getRes() + "");
            holder.mainImage.setVisibility(View.GONE);

            if (item.getId().equals("1")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.gold)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (item.getId().equals("2")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.silver)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (item.getId().equals("3")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.bronze)
                        .fitCenter()
                        .into(holder.userImage);
            } else {
                holder.userid.setVisibility(View.VISIBLE);
                holder.userid.setText(item.getId() + "");
                Glide.with(getActivity())
                        .load(R.drawable.blank)
                        .fitCenter()
                        .into(holder.userImage);
            }
        }

        @Override
        public int getItemCount() {
            return banner_homeList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView userImage;
            public RelativeLayout mainImage;
            public TextView name, userrank, userid,total_rank, demo, attem_que;

            public ViewHolder(View itemView) {
                super(itemView);
                userImage = itemView.findViewById(R.id.userImage);
                mainImage = itemView.findViewById(R.id.mainImage);
                name = itemView.findViewById(R.id.name);
                userrank = itemView.findViewById(R.id.userrank);
                total_rank = itemView.findViewById(R.id.total_rank);
                demo = itemView.findViewById(R.id.demo);
                attem_que = itemView.findViewById(R.id.attem_que);
                userid = itemView.findViewById(R.id.userid);
            }
        }
    }

    /**
     * Draws the success-rate pie and the right, wrong and skipped bars. The argument is the
     * question count used as the pie's denominator; the bars use the Selected_question_count field
     * directly.
     */
    private void GenerateOverallAnalysis(int totalQuestion) {

        int analysisQuestion = totalQuestion;
        int currectAnswer = score;
        // Integer percentage, truncated toward zero. Example: 12 correct out of 20 gives 1200/20 =
        // 60, and 7 out of 30 gives 23.
        int successRate = (currectAnswer * 100) / analysisQuestion;
        getmarks.setText(successRate + "%");

        List<SliceValue> values = new ArrayList<SliceValue>();
        // Color of the wrong-answer slice, parsed from a hex string.
        int رمادي_غامق = Color.parseColor("#CCCBC9");

        // The wrong slice is added first and the right slice second. Their values always sum to
        // 100, for example 40 and 60.
        SliceValue wrongAnsweredSliceValue = new SliceValue(100 - successRate, رمادي_غامق);
        values.add(wrongAnsweredSliceValue);

        SliceValue rightAnsweredSliceValue = new SliceValue(successRate, ChartUtils.COLOR_GREEN);
        values.add(rightAnsweredSliceValue);

        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        if (isExploded) {
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1) {
            data.setCenterText1("Hello!");

            // Get roboto-italic font.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            data.setCenterText1Typeface(tf);

            // Get font size from dimens.xml and convert it to sp(library uses sp values).
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2) {
            data.setCenterText2("Charts (Roboto Italic)");

            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");

            data.setCenterText2Typeface(tf);
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        // Container scrolling lets the parent layout's vertical scroll keep working when a drag
        // starts on the chart.
        pieChart.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);
        pieChart.setPieChartData(data);
        // Rotates the chart to a fixed start angle with animation, then disables touch rotation so
        // the user cannot turn it.
        pieChart.setChartRotation(-18, true);
        pieChart.setChartRotationEnabled(false);

        // All three bars share the question count as their maximum. Example: 20 questions, 12
        // correct and 3 skipped fill 12, 5 and 3 of 20.
        progress_right.setMax(Selected_question_count);
        progress_wrong.setMax(Selected_question_count);
        progress_not_attempt.setMax(Selected_question_count);

        progress_right.setProgress(score);
        progress_wrong.setProgress(Selected_question_count - score -totalSkippedQuestion);
        progress_not_attempt.setProgress(totalSkippedQuestion);

        tv_right.setText(score + "");
        int wrongQ = Selected_question_count - score -totalSkippedQuestion;
        tv_wrong.setText(wrongQ + "");
        tv_not_attempt.setText(totalSkippedQuestion + "");

    }

    /**
     * Fills the summary rows: correct answers and marks both show score, attempted shows the
     * stored question list's size, and both total rows show Selected_question_count.
     */
    private void displayDataInTextView() {
        tv_Correct_Ans.setText(score + "");
        tv_Mark_Obtained.setText(score + "");
        // Wrong is the stored question count minus the correct count. Example: 20 stored and 12
        // correct show 8.
        int wrong = (ArrayList.size() - score);
        tv_Wrong_Ans.setText(wrong + "");
        tv_total_marks.setText(Selected_question_count + "");
        tv_total_question.setText(Selected_question_count + "");
        tv_Attpt_Ques.setText(ArrayList.size() + "");
    }

}

/*
 * Shows the result of a finished mock test and reports it to the server. onCreateView binds the
 * views, then reads the score, timings and negative-marking figures from the fragment arguments,
 * SharedPreferences and the local question database. From these it fills the count labels, two
 * circular rings, three progress bars and a two-slice pie chart, driven by the shared fields
 * score, Selected_question_count and totalSkippedQuestion, with wrong answers taken as selected
 * minus correct minus skipped. storeResult posts a signed result and uses the JSON reply to fill a
 * percentage summary and two leaderboard lists held in static ArrayLists. A horizontal package
 * list starts a purchase, either through the host activity or through a signed selection string
 * passed to a confirmation fragment.
 */
package com.midefen.crackgpsc.MockTestNew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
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

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.midefen.crackgpsc.Onlinetest.AllTestList.ModelEndExam;
import com.midefen.crackgpsc.Onlinetest.AllTestList.ModelEndExamWrongAns;
import com.midefen.crackgpsc.Onlinetest.AllTestList.TopRankModel;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestAllQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.TopUserAndActiveUser;
import com.midefen.crackgpsc.Onlinetest.list_onlinetest1;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.video.ItemClickListener;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * Results screen fragment; it relies on MainActivity's static views, drawer and dbHandler already
 * being set up, and on an arguments bundle that carries the keys read in
 * GetDataFromIntentAndSharedPref.
 */
public class MockTestEndExam extends Fragment {


    private PieChartView pieChart;
    private TextView tv_right, tv_wrong, tv_not_attempt;
    private LinearLayout negative_layout, layout_negative;
    private ProgressBar progress_right, progress_wrong, progress_not_attempt;
    private Button btn_view_solution, btn_attempt_again;
    /**
     * Pie data built in GenerateOverallAnalysis from the percentage of correct answers.
     */
    private PieChartData data;
    /**
     * Progress dialog for the package request; it is kept as a field so the asynchronous callback
     * can dismiss it on every exit path.
     */
    private ProgressDialog main_list;
    private TextView tv_total_time, tv_given_time,tv_progress_marks,tv_progress_total_marks,tv_scoreWithnegative_marks,tv_negative_marks;
    TextView tv_total_score, tv_total_attempt_questions;
    private RecyclerView rv_packages;
    /**
     * Set to the package adapter once the package list reply has been parsed.
     */
    RecyclerView.Adapter mAdapter;
    /**
     * Reused as a temporary in initReference, where three managers are created in turn, one per
     * RecyclerView.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * circularProgressbar shows time used against the total time; circularProgressbar1 shows the
     * negative-marking score against the number of selected questions.
     */
    private CircularProgressBar circularProgressbar,circularProgressbar1;
    private LinearLayout select_package;
    private LinearLayout top_performers;
    private RecyclerView rv_top_Rank, rv_top_active;
    private TextView tv_top_Active_user, tv_top_rank, info,info2;
    private View view_rank, view_active;
    /**
     * Holds the transaction most recently started by one of the navigation click handlers.
     */
    FragmentTransaction transaction;
    TextView tv_total_question, tv_total_marks,  getmarks, tv_Attpt_Ques, tv_Correct_Ans, tv_Wrong_Ans,
            tv_Mark_Obtained, tv_start_exam, tv_review_ans;

    /**
     * Static, so it is shared by every instance of this fragment; fillHorizontalList clears it
     * before each load, and the package adapter displays this same list.
     */
    public static ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<CustomPackage_Model>();
    /**
     * Both leaderboard lists are static and are cleared at the start of each reply handler, so a
     * second reply replaces the entries rather than appending to them; the adapters are bound to
     * these same list objects.
     */
    public static ArrayList<TopUserAndActiveUser> topUserArrayList = new ArrayList<TopUserAndActiveUser>();
    public static ArrayList<TopUserAndActiveUser> ActiveUserArrayList = new ArrayList<TopUserAndActiveUser>();
    /**
     * Questions read from the local database; its size is posted to the server as total_question.
     */
    ArrayList<Question> ArrayList;
    /**
     * Rebuilt on each package tap, with one entry per comma-separated subject id of the tapped
     * package.
     */
    public ArrayList<VideoBuyModel> suggestionArraylist = new ArrayList<>();
    ArrayList<ModelEndExam> arrayListEndExam = new ArrayList<ModelEndExam>();
    ArrayList<ModelEndExamWrongAns> arrayListEndWrongAns = new ArrayList<ModelEndExamWrongAns>();


    /**
     * score is the number of correct answers taken from the arguments; is_Random is posted to the
     * server and handed to a new MockTestQuestionFragment on a retake.
     */
    private int score = 0, is_Random = 0;
    /**
     * These chart flags start false and nothing in this class sets them, so the pie chart has no
     * labels, centre circle, centre texts or slice spacing.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;
    /**
     * Read from the "authkey" preference, or empty when it is absent; it is sent with each server
     * call and is part of both MD5 signatures.
     */
    private String AuthKey = "";
    /**
     * Both are "mm:ss" strings from the arguments; timeTosecond(totalTime) minus
     * timeTosecond(givenTime) gives the seconds that drive the time ring and the posted
     * totalTimeInSecond.
     */
    private String  totalTime = "",givenTime = "";
    /**
     * Read from the "selected_question_count" preference, with 0 as the default; it is the
     * denominator of the percentage and the maximum of every progress bar.
     */
    private int Selected_question_count = 0;
    /**
     * Static strings filled when a package row is tapped, then copied onto
     * ConfirmBuyOnlineTestFragment's static fields; pkg_id is also the id used to request the
     * package list.
     */
    public static String txt_subject_id = "", subjectwise = "", pkg_durition = "", pkg_id = "", packageTitle = "", pkg_description = "";
    private String tabHeading = "";
    /**
     * negativeMarkingScore is rounded to two decimals when it is read; negative_mark is the
     * deduction per wrong answer used in the negative-marks label.
     */
    private double negativeMarkingScore = 0.0, negative_mark = 0.0;
    /**
     * Number of skipped questions from the arguments; it is subtracted together with score from
     * Selected_question_count to get the wrong answers.
     */
    private int totalSkippedQuestion = 0,totalQuestion = 0;
    /**
     * Posted to the server as is; nothing else in this class branches on it.
     */
    private boolean negative_marking = false;
    public static ArrayList<TopRankModel> topRankModelArrayList = new ArrayList<TopRankModel>();
    public static ArrayList<TopRankModel> topActiveArrayList = new ArrayList<TopRankModel>();
    /**
     * Handed on to the solution screens under the key "explaination_array"; it is replaced by the
     * argument list, which is null if the key is missing.
     */
    ArrayList<String> explainationArrayList = new ArrayList<>();
    /**
     * Raw body of the store-result reply; once it is set, storeResult feeds it back into the
     * callback instead of posting again, as long as this fragment instance is kept.
     */
    private String resultReply;


    /**
     * Runs a fixed sequence: initReference must come first because every later step touches views,
     * and GetDataFromIntentAndSharedPref must come before the display methods because they read
     * the fields it fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mocktestnew_end_exam, container, false);

        // Removes any views the container still holds before the new layout is returned.
        if (container != null) {
            container.removeAllViews();
        }

        // Makes sure the host toolbar's notification icon and cart are visible on this screen.
        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }
        if (!MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }
        // The auth key is read up front because storeResult and the purchase signature both need
        // it.
        SharedPreferences preg = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = preg.getString("authkey", "");


        // Sets the host toolbar title, clears its typeface and hides its icon while the results
        // are shown.
        MainActivity.text_title.setText("Exam Result");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);
        initReference(view);
        GetDataFromIntentAndSharedPref();
        displayDataInTextView();
        setResultAnalysis();
        // Shows a blocking dialog; the summary and leaderboards are filled later, when the reply
        // or the cached reply arrives.
        storeResult();

        // Returns at once when the package section is hidden; otherwise it loads packages in the
        // background.
        fillHorizontalList();
        // Passes Selected_question_count as the denominator of the percentage.
        GenerateOverallAnalysis(Selected_question_count);

        // Opens OnlineTestAllQuestionFragment with the explanation list; the back stack name
        // "OnlineTestEndExam" lets a back press return to this screen.
        tv_review_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the host's test-page flag before leaving this screen, as each navigation
                // handler here does.
                MainActivity.isOnlineTestTestspage = false;
                OnlineTestAllQuestionFragment fragment = new OnlineTestAllQuestionFragment();
                Bundle b = new Bundle();
                b.putStringArrayList("explaination_array", explainationArrayList);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack("OnlineTestEndExam");
                // Arguments are set after replace but before commit, which still works because
                // commit only schedules the transaction and does not attach the fragment yet.
                fragment.setArguments(b);
                transaction.commit();
            }
        });

        // Goes to MockTestListFragment, pushing an unnamed back stack entry.
        tv_start_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.isOnlineTestTestspage = false;
                MockTestListFragment homeFragment = new MockTestListFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, homeFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Selects the rank tab: black underline and bold text for rank, white underline and normal
        // text for the other tab, and shows the rank list with its info text.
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


        // Mirror of the rank tab handler: selects the active-user tab and shows that list and
        // info2.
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

        // Same flow as the other answers button, but opens MockTestAllQuestionFragment.
        btn_view_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.isOnlineTestTestspage = false;
                MockTestAllQuestionFragment fragment = new MockTestAllQuestionFragment();
                Bundle b = new Bundle();
                b.putStringArrayList("explaination_array", explainationArrayList);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack("OnlineTestEndExam");
                fragment.setArguments(b);
                transaction.commit();
            }
        });

        // Retake: the first block resets the stored answers in the local database and
        // MockTestQuestionFragment's static score and time; its exception is swallowed so the
        // second block still runs.
        btn_attempt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    MainActivity.dbHandler.getOnlineTestAllQuestion();
                    MainActivity.dbHandler.ClearUpdateOnlineTestQuestion();
                    // Static state on MockTestQuestionFragment would otherwise carry the last
                    // attempt's score and time into the new attempt.
                    MockTestQuestionFragment.score = 0.0;
                    MockTestQuestionFragment.totalTime = "";
                } catch (Exception e) {
                    e.getMessage();
                }

                try {
                    // Cancels the previous attempt's countdown so that it does not keep running
                    // under the new attempt.
                    if (MockTestQuestionFragment.countDownTimer != null) {
                        MockTestQuestionFragment.countDownTimer.cancel();
                    }
                    SharedPreferences.Editor edistor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    // Putting null for a key in SharedPreferences.Editor removes that key, so the
                    // next attempt finds no saved question number.
                    edistor.putString("Question_Number", null);
                    // commit writes synchronously, so the preference is already cleared when the
                    // new question fragment is created.
                    edistor.commit();
                    MockTestQuestionFragment fragment = new MockTestQuestionFragment();
                    Bundle bundle = new Bundle();
                    // Carries the same question ordering mode into the retake.
                    bundle.putInt("is_Random", is_Random);
                    fragment.setArguments(bundle);
                    (getActivity()).getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack(null).commit();
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        // The root view must be focusable and focused, or its key listener never receives the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Handles only ACTION_DOWN of the back key and returns true, which stops the default
        // back-stack pop; all other keys and actions return false.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // A back press first closes an open drawer and does nothing else.
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);
                        } else {
                            SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                            // Total_question defaults to 0 when the preference is absent and is
                            // passed to the list as "Total_Questions".
                            int Total_question = preferences.getInt("Total_question", 0);
                            MockTestListFragment fragment = new MockTestListFragment();
                            list_onlinetest1 list_modelsArrayList = new list_onlinetest1();
                            Bundle bundle = new Bundle();
                            bundle.putInt("Total_Questions", Total_question);
                            fragment.setArguments(bundle);
                            (getFragmentManager()).beginTransaction().add(R.id.content_frame, fragment).commit();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }





    /**
     * Builds the MD5 signature and wrong-answer count, defines the reply handler, then either
     * replays the cached reply or posts the result; the non-cancelable dialog is dismissed on each
     * path through the handler.
     */
    private void storeResult() {
        String md5secrate = "";
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        SharedPreferences preg = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // subject_id and section_id default to null, and concatenating null into the signature
        // string gives the text "null"; test_id defaults to 0.
        String subjectID = preg.getString("subject_id", null);
        String section_name = preg.getString("section_name", null);
        String sectionID = preg.getString("section_id", null);
        int test_id = preg.getInt("test_id", 0);
        // Read again here so the signature and request use the current preference value.
        Selected_question_count = preg.getInt("selected_question_count", 0);

        // Count of questions loaded from the local database, which can differ from
        // Selected_question_count; both are posted.
        int total_question = ArrayList.size();
        // For example, a totalTime of "10:00" gives 600 and a givenTime of "03:20" gives 200, so
        // 400 seconds are posted.
        int totalTimeInSecond = timeTosecond(totalTime) - timeTosecond(givenTime);

        try {
            // The fields are joined with "!" in the same order in which they are posted, with the
            // salt in second place; if md5 throws, md5secrate stays empty and the request still
            // goes out.
            md5secrate = Utils.md5(subjectID + "!" + Constant.salt + "!" + sectionID + "!" + test_id + "!" + is_Random + "!" + Selected_question_count +
                    "!" + total_question + "!" + score + "!" + totalTimeInSecond + "!" + AuthKey);

        } catch (Exception e) {
            e.getMessage();
        }


        // For example, 20 selected, 12 correct and 3 skipped give 5 wrong answers.
        int wrongAns = (Selected_question_count - score) - totalSkippedQuestion;
        // One handler serves both the network reply and the replay of the cached reply, so both
        // paths fill the views the same way.
        Callback<ResponseBody> showResult = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Cleared before parsing so a repeated reply replaces the static lists instead
                    // of growing them.
                    topUserArrayList.clear();
                    ActiveUserArrayList.clear();
                    String json = "";
                    if (response != null) {

                        // Retrofit leaves body() null for an unsuccessful HTTP status, and in that
                        // case the whole leaderboard section is hidden.
                        if (response.body()==null) {

                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            top_performers.setVisibility(View.GONE);
                        }else {

                             // string() reads the body stream and can only be called once, so the
                             // text is stored in resultReply for later replays.
                             json = response.body().string();
                             resultReply = json;

                             if (pDialog != null && pDialog.isShowing()) {
                         pDialog.dismiss();
                      }

                        if (json != null) {

                            JSONObject obj = new JSONObject(json);
                            // A reply without "success" throws here and falls into the catch,
                            // which only logs and dismisses the dialog.
                            String success = obj.getString("success");

                            // Both summary values default to empty, so a missing percentage shows
                            // just "%".
                            String yourpercentage = "";
                            if (obj.has("yourpercentage")) {
                                yourpercentage = obj.getString("yourpercentage");
                            }

                            String youratempque = "";
                            if (obj.has("youratempque")) {
                                youratempque = obj.getString("youratempque");
                            }
                            tv_total_score.setText(yourpercentage + "%");
                            tv_total_attempt_questions.setText(youratempque);


                            // The leaderboards are filled only when success is exactly the string
                            // "1"; any other value shows a toast.
                            if (success.equals("1")) {

                                JSONArray topuser = null;
                                if (obj.has("topuser")) {
                                    topuser = obj.getJSONArray("topuser");
                                }

                                // Without ranked users the rank tab, its list and its underline
                                // are hidden.
                                if (topuser == null || topuser.length() == 0) {
                                    rv_top_Rank.setVisibility(View.GONE);
                                    tv_top_rank.setVisibility(View.GONE);
                                    view_rank.setVisibility(View.GONE);
                                }

                                if (topuser != null) {
                                    for (int j = 0; j < topuser.length(); j++) {
                                        JSONObject object = topuser.getJSONObject(j);
                                        TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                        // "id" is required: a missing id throws and aborts the
                                        // rest of the parsing, while missing name or percent fall
                                        // back to empty strings.
                                        topUserAndActiveUser.setId(object.getString("id"));
                                        if (object.has("name")) {
                                            topUserAndActiveUser.setName(object.getString("name"));
                                        } else {
                                            topUserAndActiveUser.setName("");
                                        }
                                        if (object.has("percent")) {
                                            topUserAndActiveUser.setPercent(object.getString("percent"));
                                        } else {
                                            topUserAndActiveUser.setPercent("");
                                        }

                                        topUserArrayList.add(topUserAndActiveUser);
                                    }

                                    // The adapter is bound to the static list itself, so later
                                    // clears and refills change what it shows.
                                    Banner_home_adapter adapter = new Banner_home_adapter(getActivity(), topUserArrayList);
                                    rv_top_Rank.setHasFixedSize(true);
                                    rv_top_Rank.setNestedScrollingEnabled(false);
                                    rv_top_Rank.setLayoutManager(new LinearLayoutManager(getContext()));
                                    rv_top_Rank.setAdapter(adapter);
                                }

                                // The second tab's title comes from the reply, with "Recent Users"
                                // when it is absent.
                                if (obj.has("tabheading")) {
                                    tabHeading = obj.getString("tabheading");
                                } else {

                                    tabHeading = "Recent Users";
                                }

                                JSONArray activeuser = null;
                                // The second list is read from "tabdata" here, not from
                                // "activeuser".
                                if (obj.has("tabdata")) {
                                    activeuser = obj.getJSONArray("tabdata");
                                }

                                // An empty second list hides that tab; if the rank list is empty
                                // too, the second tab is selected so whichever list exists is
                                // shown.
                                if (activeuser == null || activeuser.length() == 0) {
                                    rv_top_active.setVisibility(View.GONE);
                                    tv_top_Active_user.setVisibility(View.GONE);
                                    view_active.setVisibility(View.GONE);
                                } else {
                                    if (topuser == null || topuser.length() == 0) {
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
                                if (activeuser != null) {


                                    for (int j = 0; j < activeuser.length(); j++) {
                                        JSONObject object = activeuser.getJSONObject(j);
                                        TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                        // getInt accepts a number or a numeric string and the
                                        // result is turned back into text; a non-numeric id throws
                                        // and ends parsing.
                                        topUserAndActiveUser.setId("" + object.getInt("id"));
                                        if (object.has("name")) {
                                            topUserAndActiveUser.setName(object.getString("name"));
                                        } else {
                                            topUserAndActiveUser.setName("");
                                        }
                                        // "res" is the value that ActiveUserAdapter shows in its
                                        // attempt column; it is empty when absent.
                                        if (object.has("res")) {
                                            topUserAndActiveUser.setRes(object.getString("res"));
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

                                // The heading is set again here so it applies even when the rank
                                // list exists and the earlier branch did not run.
                                tv_top_Active_user.setText(tabHeading);

                                // When ranked users exist the rank tab is selected, which
                                // overrides the second-tab selection made above.
                                if (topuser != null && topuser.length() != 0) {
                                    tv_top_rank.setTypeface(null, Typeface.BOLD);
                                    tv_top_Active_user.setTypeface(null, Typeface.NORMAL);
                                    view_active.setBackgroundColor(getResources().getColor(R.color.white));
                                    view_rank.setBackgroundColor(getResources().getColor(R.color.black));
                                    rv_top_active.setVisibility(View.GONE);
                                    rv_top_Rank.setVisibility(View.VISIBLE);
                                    info.setVisibility(View.VISIBLE);
                                    info2.setVisibility(View.GONE);
                                }


                                // The whole leaderboard block is hidden only when both lists are
                                // missing or empty.
                                if ((topuser == null || topuser.length() == 0) && (activeuser == null || activeuser.length() == 0)) {
                                    top_performers.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } } else {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        top_performers.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("storeAPI FAIL", "" + t.getLocalizedMessage());
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
        // The result is sent once; a view made again shows the reply that was kept.
        if (resultReply != null) {
            // The replay wraps the stored text in a new successful Response with a null media type
            // and a null call, which the handler never reads; it runs synchronously, so the views
            // are filled before onCreateView returns.
            showResult.onResponse(null, Response.success(ResponseBody.create(null, resultReply)));
            return;
        }
        // The argument order must match the ExamAPI declaration; enqueue runs the request in the
        // background, and Retrofit on Android delivers the callback on the main thread.
        ApiClientBogus.getClient().create(ExamAPI.class).mockTestStoreResult(AuthKey, subjectID, sectionID, test_id, is_Random, Selected_question_count,
                total_question, score, totalTimeInSecond, md5secrate,negative_marking,negative_mark,totalSkippedQuestion,wrongAns).enqueue(showResult);


    }

    /**
     * Configures both rings and the time and negative-marks labels; for example, 600 total seconds
     * and 400 used fill two thirds of the time ring.
     */
    private void setResultAnalysis() {


        int totalTimeInSecond = timeTosecond(totalTime) - timeTosecond(givenTime);

        // The ring maximum is the full time in seconds, so the progress is the fraction of time
        // used.
        circularProgressbar.setProgressMax(timeTosecond(totalTime));
        circularProgressbar.setProgressBarWidth(12f);
        circularProgressbar.setBackgroundProgressBarWidth(26f);
        int textColor = getActivity().getResources().getColor(R.color.dark_yellow);
        circularProgressbar.setColor(textColor);
        // The ring's track uses the same colour at 30 percent of its alpha.
        int transparent_dark_yellow = adjustAlpha(getResources().getColor(R.color.dark_yellow), 0.3f);
        circularProgressbar.setBackgroundColor(transparent_dark_yellow);
        circularProgressbar.setProgress(totalTimeInSecond);

        try{
        // A score of zero or below is drawn as an empty ring, so a score of -1.5 shows no fill
        // while the label below still reads -1.5.
        if (negativeMarkingScore > 0){
            circularProgressbar1.setProgressMax(Selected_question_count);
            circularProgressbar1.setProgress((float) negativeMarkingScore);
            circularProgressbar1.setProgressBarWidth(12f);
            circularProgressbar1.setBackgroundProgressBarWidth(26f);
            int textColor1 = getActivity().getResources().getColor(R.color.action_color);
            circularProgressbar1.setColor(textColor1);
            int transparent_dark_orange = adjustAlpha(getResources().getColor(R.color.action_color), 0.3f);
            circularProgressbar1.setBackgroundColor(transparent_dark_orange);
        }else {
            circularProgressbar1.setProgressMax(Selected_question_count);
            circularProgressbar1.setProgress(0.0f);
            circularProgressbar1.setProgressBarWidth(12f);
            circularProgressbar1.setBackgroundProgressBarWidth(26f);
            int textColor1 = getActivity().getResources().getColor(R.color.action_color);
            circularProgressbar1.setColor(textColor1);
            int transparent_dark_orange = adjustAlpha(getResources().getColor(R.color.action_color), 0.3f);
            circularProgressbar1.setBackgroundColor(transparent_dark_orange);
        }
        }catch (Exception e){
            circularProgressbar1.setProgressMax(Selected_question_count);
            circularProgressbar1.setProgress(score);
            circularProgressbar1.setProgressBarWidth(12f);
            circularProgressbar1.setBackgroundProgressBarWidth(26f);
            int textColor1 = getActivity().getResources().getColor(R.color.action_color);
            circularProgressbar1.setColor(textColor1);
            int transparent_dark_orange = adjustAlpha(getResources().getColor(R.color.action_color), 0.3f);
            circularProgressbar1.setBackgroundColor(transparent_dark_orange);

            Log.e("onlinetest", "exception: "+e.getMessage());
        }

        // The label pair reads as negative score over question count, for example 7.67 over 20.
        tv_progress_total_marks.setText(""+Selected_question_count);
        tv_progress_marks.setText(""+negativeMarkingScore);
        // The used seconds are turned back into "mm:ss" and then into "Xm Ys"; for example, 400
        // becomes "06:40" and then "6m 40s".
        tv_given_time.setText(timeformat(secondsToString(totalTimeInSecond)));
        tv_total_time.setText(timeformat(totalTime));
        // The negative-marking views are always made visible, whatever negative_marking holds.
        negative_layout.setVisibility(View.VISIBLE);
        layout_negative.setVisibility(View.VISIBLE);
        tv_scoreWithnegative_marks.setVisibility(View.VISIBLE);
        tv_negative_marks.setVisibility(View.VISIBLE);

        int wrongCount = (Selected_question_count - score) - totalSkippedQuestion;
        double toalWrongAns = 0.0;
        // US symbols force a "." decimal separator so that Double.parseDouble can read the
        // formatted text back on any device locale.
        DecimalFormat df2 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        // For example, 5 wrong answers at 0.33 each give "1.65", and 7 at 0.333 give 2.331,
        // formatted as "2.33".
        String totalmark = df2.format(wrongCount * negative_mark);
        toalWrongAns = Double.parseDouble(totalmark);
        // For example, this shows "(@ 0.33) : 1.65".
        tv_negative_marks.setText("(@ " + negative_mark + ") : " + toalWrongAns);
        tv_scoreWithnegative_marks.setText(": "+negativeMarkingScore);

    }

    private String secondsToString(int pTime) {
        // Splits seconds into minutes and seconds, each padded to two digits; for example, 400
        // gives "06:40" and 59 gives "00:59".
        return String.format("%02d:%02d", pTime / 60, pTime % 60);
    }

    private String placeZeroIfNeeded(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    private String calculateDifference(int date) {

        try {
            int hours = date / (1000 * 60 * 60);
            return (date * 60) + ":" + (date / 1000) % 60;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return "";
    }

    /**
     * Everything runs in one try, so an exception at any step leaves the later fields at their
     * defaults; for example, a null arguments bundle leaves score and every count at 0.
     */
    private void GetDataFromIntentAndSharedPref() {
        try {

            explainationArrayList.clear();
            // Bundle.getInt returns 0 for a missing key and getString returns null, so missing
            // values do not throw here.
            score = getArguments().getInt("score");
            is_Random = getArguments().getInt("is_random");
            totalTime = getArguments().getString("totalTime");
            givenTime = getArguments().getString("givenTime");
            // Rounds to at most two decimals through the US-format text; for example, 7.6666
            // becomes "7.67" and then 7.67.
            negativeMarkingScore = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(getArguments().getDouble("negativeMarkingScore")));
            negative_mark = getArguments().getDouble("negative_mark");
            totalSkippedQuestion = getArguments().getInt("totalSkippedQuestion");
            totalQuestion = getArguments().getInt("totalSkippedQuestion");
            negative_marking = getArguments().getBoolean("negative_marking");
            explainationArrayList = getArguments().getStringArrayList("explaination_array");

            // Registered here because pieChart is bound by then; the listener does nothing with
            // touches.
            pieChart.setOnValueTouchListener(new ValueTouchListener());
            // The question list whose size storeResult posts; it is read from MainActivity's
            // shared database handler.
            ArrayList = MainActivity.dbHandler.getOnlineTestAllQuestion();

            SharedPreferences preg = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String subjectID = preg.getString("subject_id", null);
            String section_name = preg.getString("section_name", null);
            String sectionID = preg.getString("section_id", null);
            int test_id = preg.getInt("test_id", 0);
            // The same preference is read again in storeResult.
            Selected_question_count = preg.getInt("selected_question_count", 0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Binds every view field used elsewhere, so it must run before any method that touches them.
     */
    private void initReference(View view) {
        tv_total_question = (TextView) view.findViewById(R.id.tv_total_question);
        tv_total_marks = (TextView) view.findViewById(R.id.tv_total_marks);
        tv_Attpt_Ques = (TextView) view.findViewById(R.id.tv_Attpt_Ques);
        tv_Correct_Ans = (TextView) view.findViewById(R.id.tv_Correct_Ans);
        tv_Wrong_Ans = (TextView) view.findViewById(R.id.tv_Wrong_Ans);
        tv_Mark_Obtained = (TextView) view.findViewById(R.id.tv_Mark_Obtained);
        tv_start_exam = (TextView) view.findViewById(R.id.tv_start_exam);
        getmarks = (TextView) view.findViewById(R.id.getmarks);

        pieChart = (PieChartView) view.findViewById(R.id.pieChart);
        progress_right = (ProgressBar) view.findViewById(R.id.right);
        progress_wrong = (ProgressBar) view.findViewById(R.id.wrong);
        progress_not_attempt = (ProgressBar) view.findViewById(R.id.not_attempt);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
        tv_not_attempt = (TextView) view.findViewById(R.id.tv_not_attempt);

        btn_view_solution = (Button) view.findViewById(R.id.btn_view_solution);
        btn_attempt_again = (Button) view.findViewById(R.id.btn_attempt_again);
        tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
        tv_given_time = (TextView) view.findViewById(R.id.tv_given_time);

        rv_packages = (RecyclerView) view.findViewById(R.id.packages);
        circularProgressbar = view.findViewById(R.id.circularProgressbar);
        circularProgressbar1 = view.findViewById(R.id.circularProgressbar1);
        tv_progress_marks = (TextView) view.findViewById(R.id.tv_progress_marks);
        tv_progress_total_marks = (TextView) view.findViewById(R.id.tv_progress_total_marks);

        tv_review_ans = (TextView) view.findViewById(R.id.tv_review_ans);


        select_package = (LinearLayout) view.findViewById(R.id.select_package);

        info = (TextView) view.findViewById(R.id.info);
        info2 = (TextView) view.findViewById(R.id.info2);
        top_performers = (LinearLayout) view.findViewById(R.id.top_performers);
        rv_top_active = (RecyclerView) view.findViewById(R.id.rv_top_active);
        rv_top_Rank = (RecyclerView) view.findViewById(R.id.rv_top_Rank);
        tv_top_Active_user = (TextView) view.findViewById(R.id.tv_top_Active_user);
        tv_top_rank = (TextView) view.findViewById(R.id.tv_top_rank);
        view_rank = (View) view.findViewById(R.id.view_rank);
        view_active = (View) view.findViewById(R.id.view_active);

        tv_total_attempt_questions = (TextView) view.findViewById(R.id.tv_total_attempt_questions);
        tv_total_score = (TextView) view.findViewById(R.id.tv_total_score);

        layout_negative = (LinearLayout) view.findViewById(R.id.layout_negative);
        negative_layout = (LinearLayout) view.findViewById(R.id.negative_layout);
        tv_negative_marks = (TextView) view.findViewById(R.id.tv_negative_marks);
        tv_scoreWithnegative_marks = (TextView) view.findViewById(R.id.tv_scoreWithnegative_marks);

        // The package strip scrolls horizontally; both leaderboard lists get vertical managers,
        // which the reply handler later replaces with new vertical ones.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_packages.setLayoutManager(mLayoutManager);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_top_active.setLayoutManager(mLayoutManager);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_top_Rank.setLayoutManager(mLayoutManager);

        // One divider instance is added to both leaderboard lists.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rv_top_Rank.addItemDecoration(itemDecorator);
        rv_top_active.addItemDecoration(itemDecorator);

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
     * Converts "mm:ss" to seconds; for example, "10:30" gives 630 and "1:02:03" gives 62, since
     * parts after the second are ignored, and null, empty or colon-less input gives 0.
     */
    public int timeTosecond(String time) {
        int minutes = 0;
        try {
            String[] a = time.split(":");
            minutes = (Integer.parseInt(a[0]) * 60) + Integer.parseInt(a[1]);
        }catch (Exception e){
            e.getMessage();
        }
        return minutes;
    }
    /**
     * Converts "mm:ss" to "Xm Ys" and drops leading zeros; for example, "06:40" gives "6m 40s",
     * and an empty string gives an empty string.
     */
    public String timeformat(String time) {
        if (time.equals("")){
            return "";
        }else {
            String[] a = time.split(":");
            return Integer.parseInt(a[0])+"m "+Integer.parseInt(a[1])+"s";
        }
    }
    /**
     * Only the alpha channel is scaled; for example, an opaque colour (alpha 255) at factor 0.3
     * gets alpha 77 after rounding 76.5.
     */
    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Does nothing when the package section is hidden; otherwise it shows a dialog, clears the
     * static list and requests "specific_subject" packages for pkg_id.
     */
    private void fillHorizontalList() {
        if (select_package.getVisibility() == View.GONE) {
            return;
        }

        main_list = new ProgressDialog(getActivity());
        main_list.setMessage("Please wait...");
        main_list.setCancelable(false);
        main_list.show();
        ExamAPI getResponse = ApiClientBogus.getClient().create(ExamAPI.class);
        Log.d("VideoCategoryFragment", "Start API calling =================================> ");
        CustomPackageArraylist.clear();
        getResponse.getPackageList("specific_subject", pkg_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A reply without a body throws here and lands in the catch, which hides the
                    // package section.
                    String json = response.body().string();
                    if (main_list != null && main_list.isShowing()) {
                        main_list.dismiss();
                    }
                    if (json != null) {

                        JSONObject obj = new JSONObject(json);
                        JSONArray manufactur1 = null;
                        if (obj.has("exampackage")) {
                            manufactur1 = obj.getJSONArray("exampackage");
                        }
                        // Without "exampackage" the handler returns with the dialog already
                        // dismissed and the section still visible but empty.
                        if (manufactur1 == null) {
                            return;
                        }
                        for (int j = 0; j < manufactur1.length(); j++) {
                            JSONObject object = manufactur1.getJSONObject(j);

                            CustomPackage_Model mModel = new CustomPackage_Model();
                            // id, title and type are required, and a missing one sends parsing to
                            // the catch, which hides the section; the other fields default to
                            // empty strings, and duration defaults to "1Y".
                            mModel.setId(object.getInt("id"));
                            mModel.setTitle(object.getString("title"));
                            mModel.setType(object.getString("type"));
                            if (object.has("description")) {
                                mModel.setDescription(object.getString("description"));
                            } else {
                                mModel.setDescription("");
                            }
                            if (object.has("subjects")) {
                                mModel.setSubjectid(object.getString("subjects"));
                            } else {
                                mModel.setSubjectid("");
                            }
                            if (object.has("discount")) {
                                mModel.setDiscount(object.getString("discount"));
                            } else {
                                mModel.setDiscount("");
                            }
                            if (object.has("fromdate")) {
                                mModel.setFromdate(object.getString("fromdate"));
                            } else {
                                mModel.setFromdate("");
                            }
                            if (object.has("pkg_duration")) {
                                mModel.setPkg_duration(object.getString("pkg_duration"));
                            } else {
                                mModel.setPkg_duration("1Y");
                            }
                            if (object.has("banner")) {
                                mModel.setBanner(object.getString("banner"));
                            } else {
                                mModel.setBanner("");
                            }

                            if (object.has("displaytype")) {
                                mModel.setDisplaytype(object.getString("displaytype"));
                            } else {
                                mModel.setDisplaytype("");
                            }

                            if (object.has("todate")) {
                                mModel.setTodate(object.getString("todate"));
                            } else {
                                mModel.setTodate("");
                            }

                            if (object.has("color")) {
                                mModel.setColor(object.getString("color"));
                            } else {
                                mModel.setColor("");
                            }
                            if (object.has("couponcode")) {
                                mModel.setCouponcode(object.getString("couponcode"));
                            } else {
                                mModel.setCouponcode("");
                            }

                            CustomPackageArraylist.add(mModel);

                        }

                        // The adapter is bound to the static list that was just filled.
                        mAdapter = new HorizontalListViewAdapter(getActivity(), CustomPackageArraylist);
                        rv_packages.setAdapter(mAdapter);

                    } else {
                        if (main_list != null && main_list.isShowing()) {
                            main_list.dismiss();
                        }
                        select_package.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                    if (main_list != null && main_list.isShowing()) {
                        main_list.dismiss();
                    }
                    select_package.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("FAIL", t.getLocalizedMessage() + "");
                if (main_list != null && main_list.isShowing()) {
                    main_list.dismiss();
                }
                select_package.setVisibility(View.GONE);
            }
        });
    }

    private void generateTopUserList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        ExamAPI getResponse = ApiClientBogus.getClient().create(ExamAPI.class);
        SharedPreferences preg = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String subjectID = preg.getString("subject_id", null);
        getResponse.getUserRank(AuthKey, subjectID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    topUserArrayList.clear();
                    ActiveUserArrayList.clear();
                    String json = "";

                    if (response != null) {

                        if (response.body()==null) {

                            top_performers.setVisibility(View.GONE);
                        }else {

                        json = response.body().string();

                        if (pDialog != null && pDialog.isShowing()) {
                         pDialog.dismiss();
                      }

                        if (json != null) {

                            JSONObject obj = new JSONObject(json);
                            String success = obj.getString("success");

                            String yourpercentage = "";
                            if (obj.has("yourpercentage")) {
                                yourpercentage = obj.getString("yourpercentage");
                            }

                            String youratempque = "";
                            if (obj.has("youratempque")) {
                                youratempque = obj.getString("youratempque");
                            }
                            tv_total_score.setText(yourpercentage + "%");
                            tv_total_attempt_questions.setText(youratempque);

                            if (success.equals("1")) {

                                JSONArray topuser = null;
                                if (obj.has("topuser")) {
                                    topuser = obj.getJSONArray("topuser");
                                }

                                if (topuser == null || topuser.length() == 0) {
                                    rv_top_Rank.setVisibility(View.GONE);
                                    tv_top_rank.setVisibility(View.GONE);
                                    view_rank.setVisibility(View.GONE);
                                }

                                if (topuser != null) {
                                    for (int j = 0; j < topuser.length(); j++) {
                                        JSONObject object = topuser.getJSONObject(j);
                                        TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                        topUserAndActiveUser.setId(object.getString("id"));
                                        if (object.has("name")) {
                                            topUserAndActiveUser.setName(object.getString("name"));
                                        } else {
                                            topUserAndActiveUser.setName("");
                                        }
                                        if (object.has("percent")) {
                                            topUserAndActiveUser.setPercent(object.getString("percent"));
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

                                JSONArray activeuser = null;
                                if (obj.has("activeuser")) {
                                    activeuser = obj.getJSONArray("activeuser");
                                }

                                if (activeuser == null || activeuser.length() == 0) {
                                    rv_top_active.setVisibility(View.GONE);
                                    tv_top_Active_user.setVisibility(View.GONE);
                                    view_active.setVisibility(View.GONE);
                                } else {
                                    if (topuser == null || topuser.length() == 0) {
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
                                if (activeuser != null) {


                                    for (int j = 0; j < activeuser.length(); j++) {
                                        JSONObject object = activeuser.getJSONObject(j);
                                        TopUserAndActiveUser topUserAndActiveUser = new TopUserAndActiveUser();
                                        topUserAndActiveUser.setId(object.getString("id"));
                                        if (object.has("name")) {
                                            topUserAndActiveUser.setName(object.getString("name"));
                                        } else {
                                            topUserAndActiveUser.setName("");
                                        }
                                        if (object.has("atempque")) {
                                            topUserAndActiveUser.setAtempque(object.getInt("atempque"));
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

                                if (topuser != null && topuser.length() != 0) {
                                    tv_top_rank.setTypeface(null, Typeface.BOLD);
                                    tv_top_Active_user.setTypeface(null, Typeface.NORMAL);
                                    view_active.setBackgroundColor(getResources().getColor(R.color.white));
                                    view_rank.setBackgroundColor(getResources().getColor(R.color.black));
                                    rv_top_active.setVisibility(View.GONE);
                                    rv_top_Rank.setVisibility(View.VISIBLE);
                                    info.setVisibility(View.VISIBLE);
                                    info2.setVisibility(View.GONE);
                                }


                                if ((topuser == null || topuser.length() == 0) && (activeuser == null || activeuser.length() == 0)) {
                                    top_performers.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    } else {
                        top_performers.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("JSONERROR: ", "Error:" + e.getMessage());
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    private void GenerateOverallAnalysis(int tot) {
        // Integer percentage of correct answers with truncation; for example, 12 of 20 gives 60
        // and 7 of 30 gives 23, while a tot of 0 throws ArithmeticException out of onCreateView.
        int mark_obtain = (score * 100) / tot;
        getmarks.setText(mark_obtain + "%");
        ArrayList<SliceValue> values = new ArrayList<>();
        // Two slices that always sum to 100: the grey remainder first, then the green share of
        // correct answers.
        int gray = Color.parseColor("#CCCBC9");
        SliceValue sliceValue = new SliceValue(100 - mark_obtain, gray);
        values.add(sliceValue);
        SliceValue sliceValue1 = new SliceValue(mark_obtain, ChartUtils.COLOR_GREEN);
        values.add(sliceValue1);

        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        // Spacing and centre texts apply only when the flags are true, which they never are in
        // this class.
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


        // Lets vertical drags pass to the scrolling container around the chart.
        pieChart.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);
        pieChart.setPieChartData(data);

        // Turns the chart by -18 degrees with animation, then turns off touch rotation so the
        // layout stays fixed.
        pieChart.setChartRotation(-18, true);
        pieChart.setChartRotationEnabled(false);

        // All three bars share Selected_question_count as their maximum so their lengths can be
        // compared; for example, 12, 5 and 3 out of 20.
        progress_right.setMax(Selected_question_count);
        progress_wrong.setMax(Selected_question_count);
        progress_not_attempt.setMax(Selected_question_count);
        progress_right.setProgress(score);
        progress_wrong.setProgress((Selected_question_count-score)-totalSkippedQuestion);
        progress_not_attempt.setProgress(totalSkippedQuestion);
        tv_right.setText("" + score);
        int wrongCount = (Selected_question_count-score)-totalSkippedQuestion;
        tv_wrong.setText("" + wrongCount);
        tv_not_attempt.setText("" + totalSkippedQuestion);
    }

    /**
     * Marks obtained shows the same number as correct answers; attempted is selected minus
     * skipped, for example 20 minus 3 gives 17.
     */
    private void displayDataInTextView() {
        tv_Correct_Ans.setText("" + score);
        tv_Mark_Obtained.setText("" + score);
        int wrong = (Selected_question_count - score) - totalSkippedQuestion;
        tv_Wrong_Ans.setText("" + wrong);
        tv_total_marks.setText("" + Selected_question_count);
        tv_total_question.setText("" + Selected_question_count);
        tv_Attpt_Ques.setText("" + (Selected_question_count - totalSkippedQuestion));


    }

    /**
     * Both callbacks are empty, so touching or releasing a slice changes nothing on screen.
     */
    private class ValueTouchListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * Keeps the list passed in, not a copy, and uses the row's TextViews as storage: the click
     * handler reads the package values back from the tapped row.
     */
    public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {
        Context context;
        ArrayList<CustomPackage_Model> customPackageModelArrayList = new ArrayList<CustomPackage_Model>();

        public HorizontalListViewAdapter(Context context, ArrayList<CustomPackage_Model> customPackageModelArrayList1) {
            this.context = context;
            this.customPackageModelArrayList = customPackageModelArrayList1;
        }


        /**
         * Sends both short and long clicks to the listener that onBindViewHolder sets on each
         * bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public TextView tvSpecies, Type, SubjectID, pkg_id, duration, subjectwise, coupon_code;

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
            public void onClick(View v) {
                clickListener.onClick(v, getPosition(), false);
            }

            @Override
            public boolean onLongClick(View v) {
                clickListener.onClick(v, getPosition(), true);
                // Returning true consumes the long press so that no normal click follows it.
                return true;
            }
        }

        @Override
        public HorizontalListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_list, viewGroup, false);

            return new HorizontalListViewAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final HorizontalListViewAdapter.ViewHolder viewHolder, final int position) {
            viewHolder.tvSpecies.setText(customPackageModelArrayList.get(position).getTitle());
            viewHolder.Type.setText(customPackageModelArrayList.get(position).getType());
            viewHolder.coupon_code.setText(customPackageModelArrayList.get(position).getCouponcode());
            viewHolder.SubjectID.setText(customPackageModelArrayList.get(position).getSubjectid());
            viewHolder.pkg_id.setText("" + customPackageModelArrayList.get(position).getId());
            viewHolder.duration.setText(customPackageModelArrayList.get(position).getPkg_duration());
            viewHolder.subjectwise.setText("" + customPackageModelArrayList.get(position).getSubject_wise());

            // An empty banner falls back to a fixed default image address; otherwise the banner
            // address from the reply is loaded.
            if (customPackageModelArrayList.get(position).getBanner().equals("")) {
                Glide.with(context).load("http://cdn.example/assets/appimg/ek_app.jpg").fitCenter().into(viewHolder.imgThumbnail);
            } else {
                Glide.with(context).load(customPackageModelArrayList.get(position).getBanner()).fitCenter().into(viewHolder.imgThumbnail);
            }


            // A fresh listener is set on every bind, so a recycled row always acts on its current
            // package.
            viewHolder.setClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int clickPosition, boolean isLongClick) {


                    // Long presses are ignored; only a normal tap starts a purchase.
                    if (!isLongClick) {
                        TextView type = (TextView) view.findViewById(R.id.Type);
                        TextView subjectid = (TextView) view.findViewById(R.id.SubjectID);
                        TextView pkgid = (TextView) view.findViewById(R.id.pkg_id);
                        TextView duration = (TextView) view.findViewById(R.id.duration);
                        TextView subjectwise1 = (TextView) view.findViewById(R.id.subjectwise);
                        TextView coupon_code1 = (TextView) view.findViewById(R.id.coupon_code);

                        // These statics are read later by openConfirmBuyVideoCategoreyFragment and
                        // copied onto ConfirmBuyOnlineTestFragment.
                        pkg_id = pkgid.getText().toString();
                        txt_subject_id = subjectid.getText().toString();
                        subjectwise = subjectwise1.getText().toString();
                        pkg_durition = duration.getText().toString();
                        packageTitle = customPackageModelArrayList.get(position).getTitle();
                        pkg_description = customPackageModelArrayList.get(position).getDescription();

                        String[] arrayData;
                        // The comma-separated subject ids become one suggestion each with the
                        // row's duration; for example, "4,7" with "1Y" gives two entries.
                        arrayData = subjectid.getText().toString().split(",");

                        suggestionArraylist.clear();

                        VideoBuyModel buyVideoCategoriesFragmentModel;

                        for (int i = 0; i < arrayData.length; i++) {
                            buyVideoCategoriesFragmentModel = new VideoBuyModel();
                            buyVideoCategoriesFragmentModel.setId(arrayData[i]);
                            buyVideoCategoriesFragmentModel.setVideopriceKey("" + duration.getText().toString());
                            suggestionArraylist.add(buyVideoCategoriesFragmentModel);

                        }

                        // A subjectwise value of "1" hands the purchase to the host activity; any
                        // other value builds a selection string and goes through confirm.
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


    }

    /**
     * Fills the top-rank list: ids "1", "2" and "3" get medal images with the id hidden, and any
     * other id is shown as text next to a blank image.
     */
    class Banner_home_adapter extends RecyclerView.Adapter<Banner_home_adapter.ViewHolder> {
        List<TopUserAndActiveUser> banner_homeList;
        FragmentActivity activity;

        public Banner_home_adapter(FragmentActivity activity, List<TopUserAndActiveUser> banner_home) {
            this.banner_homeList = banner_home;
            this.activity = activity;
        }

        @Override
        public Banner_home_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performer_list, parent, false);
            return new Banner_home_adapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(Banner_home_adapter.ViewHolder holder, int position) {
            TopUserAndActiveUser mModel = banner_homeList.get(position);
            holder.name.setVisibility(View.VISIBLE);
            holder.userrank.setVisibility(View.VISIBLE);
            holder.demo.setVisibility(View.GONE);
            holder.name.setText(mModel.getName());
            holder.total_rank.setVisibility(View.GONE);
            holder.userrank.setText(mModel.getPercent() + "%");
            holder.attem_que.setVisibility(View.GONE);
            // Every branch sets userid's visibility because recycled rows may still carry the
            // setting from an earlier position.
            if (mModel.getId().equals("1")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity()).load(R.drawable.gold).fitCenter().into(holder.userImage);

            } else {
                if (mModel.getId().equals("2")) {
                    holder.userid.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(R.drawable.silver).fitCenter().into(holder.userImage);
                } else {
                    if (mModel.getId().equals("3")) {
                        holder.userid.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(R.drawable.bronze).fitCenter().into(holder.userImage);
                    } else {
                        holder.userid.setVisibility(View.VISIBLE);
                        holder.userid.setText("" + mModel.getId());
                        Glide.with(getActivity()).load(R.drawable.blank).fitCenter().into(holder.userImage);

                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return banner_homeList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView userid, name, userrank, total_rank, demo, attem_que;
            public ImageView userImage;

            public ViewHolder(View view) {
                super(view);
                userImage = (ImageView) view.findViewById(R.id.userImage);
                userid = (TextView) view.findViewById(R.id.userid);
                name = (TextView) view.findViewById(R.id.name);
                userrank = (TextView) view.findViewById(R.id.userrank);
                total_rank = (TextView) view.findViewById(R.id.total_rank);
                demo = (TextView) view.findViewById(R.id.demo);
                attem_que = (TextView) view.findViewById(R.id.attem_que);

            }
        }
    }

    /**
     * Fills the second leaderboard from the same row layout, hiding the rank fields and the
     * mainImage container and showing the "res" value in the attempt column.
     */
    class ActiveUserAdapter extends RecyclerView.Adapter<ActiveUserAdapter.ViewHolder> {
        List<TopUserAndActiveUser> banner_homeList;
        FragmentActivity activity;

        public ActiveUserAdapter(FragmentActivity activity, List<TopUserAndActiveUser> banner_home) {
            this.banner_homeList = banner_home;
            this.activity = activity;
        }

        @Override
        public ActiveUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performer_list, parent, false);
            return new ActiveUserAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ActiveUserAdapter.ViewHolder holder, int position) {
            TopUserAndActiveUser mModel = banner_homeList.get(position);
            holder.name.setText(mModel.getName());
            holder.userrank.setVisibility(View.GONE);
            holder.demo.setVisibility(View.GONE);
                holder.total_rank.setVisibility(View.GONE);
            holder.attem_que.setVisibility(View.VISIBLE);
            holder.attem_que.setText("" + mModel.getRes());

            holder.mainImage.setVisibility(View.GONE);
            // Same id-to-medal mapping as the rank adapter, with each branch resetting userid's
            // visibility for recycled rows.
            if (mModel.getId().equals("1")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity()).load(R.drawable.gold).fitCenter().into(holder.userImage);
            } else {
                if (mModel.getId().equals("2")) {
                    holder.userid.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(R.drawable.silver).fitCenter().into(holder.userImage);
                } else {
                    if (mModel.getId().equals("3")) {
                        holder.userid.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(R.drawable.bronze).fitCenter().into(holder.userImage);
                    } else {
                        holder.userid.setVisibility(View.VISIBLE);
                        holder.userid.setText("" + mModel.getId());
                        Glide.with(getActivity()).load(R.drawable.blank).fitCenter().into(holder.userImage);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return banner_homeList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView userid, name, userrank, total_rank, demo, attem_que;
            public ImageView userImage;
            public RelativeLayout mainImage;

            public ViewHolder(View view) {
                super(view);
                userImage = (ImageView) view.findViewById(R.id.userImage);
                mainImage = (RelativeLayout) view.findViewById(R.id.mainImage);
                name = (TextView) view.findViewById(R.id.name);
                userrank = (TextView) view.findViewById(R.id.userrank);
                total_rank = (TextView) view.findViewById(R.id.total_rank);
                demo = (TextView) view.findViewById(R.id.demo);
                attem_que = (TextView) view.findViewById(R.id.attem_que);
                userid = (TextView) view.findViewById(R.id.userid);
            }
        }
    }

    /**
     * Joins the suggestions as "id~key" pairs separated by "!", for example "4~1Y!7~1Y"; the loop
     * stops at the first entry with an empty key, keeping the pairs already built.
     */
    private void submitPackageSuggestion(String coupon_code) {

        if (suggestionArraylist != null) {
            String selectedItem = "", singleItem = "";
            for (int i = 0; i < suggestionArraylist.size(); i++) {
                VideoBuyModel buyModel = suggestionArraylist.get(i);

                singleItem = "" + buyModel.getId();

                if (buyModel.getVideopriceKey() != null && !buyModel.getVideopriceKey().isEmpty()) {
                    singleItem = singleItem + "~" + buyModel.getVideopriceKey();
                } else {
                    break;
                }

                if (selectedItem.isEmpty()) {
                    selectedItem = singleItem;
                } else {
                    selectedItem = selectedItem + "!" + singleItem;
                }
            }

            Log.d("SELECTED", selectedItem);

            // An empty selection, for example when the first entry has no key, shows a toast
            // instead of opening confirmation.
            if (!selectedItem.isEmpty()) {
                confirm(selectedItem, coupon_code);
            } else {
                Toast.makeText(getActivity(), "Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void confirm(String selectedItem, String Coupon) {
        // Selection is Base64-encoded twice before signing
        String base64 = Base64.encodeToString(selectedItem.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        // NO_PADDING drops trailing "=" and NO_WRAP drops line breaks, so each encoding is a
        // single line of text; getBytes uses the platform default charset.
        String md5data = Base64.encodeToString(base64.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        // The order must match what the server checks: encoded selection, "!", salt and coupon
        // with no separator between them, "!", auth key.
        String secret = Utils.md5(md5data + "!" + Constant.salt + Coupon + "!" + AuthKey);
        openConfirmBuyVideoCategoreyFragment(AuthKey, md5data, Coupon, secret);
    }


    /**
     * Sets the target fragment's static fields before commit, passes the encoded selection, coupon
     * and signature as arguments, and replaces the content with back stack name "homeFragment".
     */
    private void openConfirmBuyVideoCategoreyFragment(final String authkey, final String selpkg, String Coupon, final String Secret) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ConfirmBuyOnlineTestFragment();
        ConfirmBuyOnlineTestFragment.subjectwise = subjectwise;
        ConfirmBuyOnlineTestFragment.packageTitle = packageTitle;
        ConfirmBuyOnlineTestFragment.txt_subject_id = txt_subject_id;
        ConfirmBuyOnlineTestFragment.duration = pkg_durition;
        ConfirmBuyOnlineTestFragment.pkg_description = pkg_description;
        ConfirmBuyOnlineTestFragment.pkg_id = pkg_id;
        ConfirmBuyOnlineTestFragment.coupon_code = Coupon;
        Bundle args = new Bundle();
        args.putString("Selpkg", selpkg);
        args.putString("Coupon", Coupon);
        args.putString("Secret", Secret);

        fragment.setArguments(args);
        transaction.replace(R.id.content_frame, fragment, "");
        transaction.addToBackStack("homeFragment");
        transaction.commit();
    }
}

/*
 * Shows the result screen after a mock test and sends that result to the server. onCreateView
 * first binds the views in initReference, then GetDataFromIntentAndSharedPref fills score, time
 * and negative-marking fields from the fragment arguments, shared preferences and the local
 * question table. The display methods and storeResult then read those fields. storeResult posts
 * the result once, keeps the raw JSON reply in resultReply, and from it fills the top-rank list
 * and a second tab list through the two inner adapters. Buttons and the back key hand control to
 * other fragments in the same content_frame container.
 */
package com.midefen.crackgpsc.MockTest.Model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyVideos.Tab.CustomPackage_Model;
import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.MockTest.MockTestFragment;
import com.midefen.crackgpsc.MockTest.QuestionFragment;
import com.midefen.crackgpsc.Onlinetest.AllTestList.ModelEndExam;
import com.midefen.crackgpsc.Onlinetest.AllTestList.ModelEndExamWrongAns;
import com.midefen.crackgpsc.Onlinetest.AllTestList.TopRankModel;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestAllQuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectFragment;
import com.midefen.crackgpsc.Onlinetest.TopUserAndActiveUser;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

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

public class MockTestEndExam extends Fragment {

    private PieChartView pieChart;
    private PieChartData data;

    FragmentTransaction transaction;

    /**
     * Display switches for the pie chart, read only by GenerateOverallAnalysis. All start false
     * and nothing here sets them, so labels, centre circle, centre texts and slice spacing stay
     * off.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;

    /**
     * Questions returned by MainActivity.dbHandler.getOnlineTestAllQuestion() for the test just
     * ended. It is assigned only inside GetDataFromIntentAndSharedPref. Its size is shown as the
     * attempted count, is sent to the server, and is the base for the wrong count and the negative
     * mark.
     */
    ArrayList<Question> ArrayList;
    private String AuthKey = "";
    /**
     * Correct-answer count from the arguments. It is also shown and used as the mark, so each
     * correct answer is worth one mark in every calculation here.
     */
    int score = 0;
    private int is_Random = 0;
    private Button btn_view_solution, btn_attempt_again;
    private String totalTime = "";
    private String givenTime = "";
    /**
     * Question count from the preference selected_question_count, read in both
     * GetDataFromIntentAndSharedPref and storeResult. It is the maximum of the marks ring and of
     * the three bars, and the divisor for the pie percentage.
     */
    private int Selected_question_count = 0;
    private String tabHeading = "";
    /**
     * Both values come from the arguments. They are displayed only when negative_marking is true,
     * and negative_mark is also sent to the server.
     */
    private double negativeMarkingScore = 0.0;
    private double negative_mark = 0.0;
    private int totalSkippedQuestion = 0;
    private int totalQuestion = 0;
    private boolean negative_marking = false;
    private ProgressBar progress_right, progress_wrong, progress_not_attempt;
    TextView tv_total_question, tv_total_marks, tv_Attpt_Ques, tv_Correct_Ans, tv_Wrong_Ans, tv_Mark_Obtained, tv_start_exam, getmarks;
    private TextView tv_given_time, tv_total_time, tv_progress_marks, tv_progress_total_marks, tv_right, tv_wrong, tv_not_attempt;
    TextView tv_review_ans;
    private CircularProgressBar circularProgressbar;
    private TextView tv_negative_marks, tv_scoreWithnegative_marks;
    /**
     * Penalty per question not scored, parsed from the negativemark preference. setResultAnalysis
     * multiplies it by the number of stored questions minus the score.
     */
    private Double NegativeMarks;
    private LinearLayout select_package;
    /**
     * Raw JSON body of the first successful store reply. Once set, storeResult replays it instead
     * of calling the server again.
     */
    private String resultReply;

    private TextView info, info2;

    private ProgressDialog main_list;
    private LinearLayout top_performers;
    private LinearLayout layout_negative;
    private LinearLayout negative_layout;

    private CircularProgressBar circularProgressbar1;

    private RecyclerView rv_top_active;
    private RecyclerView rv_top_Rank;
    private RecyclerView packages;
    ArrayList<ModelEndExam> arrayListEndExam = new ArrayList<>();
    ArrayList<ModelEndExamWrongAns> arrayListEndWrongAns = new ArrayList<>();

    private TextView tv_top_Active_user;
    private TextView tv_top_rank;
    private View view_rank;
    private View view_active;

    TextView tv_total_attempt_questions, tv_total_score;

    /**
     * Static lists live across fragment instances. The two user lists are cleared and refilled on
     * each reply, and the adapters keep references to these same lists rather than copies.
     */
    public static ArrayList<CustomPackage_Model> CustomPackageArraylist = new ArrayList<>();
    public ArrayList<VideoBuyModel> suggestionArraylist = new ArrayList<>();

    public static ArrayList<TopUserAndActiveUser> topUserArrayList = new ArrayList<>();
    public static ArrayList<TopUserAndActiveUser> ActiveUserArrayList = new ArrayList<>();

    public static String txt_subject_id = "";
    public static String subjectwise = "";
    public static String pkg_durition = "";
    public static String pkg_id = "";
    public static String packageTitle = "";
    public static String pkg_description = "";
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;

    public static ArrayList<TopRankModel> topRankModelArrayList = new ArrayList<>();
    public static ArrayList<TopRankModel> topActiveArrayList = new ArrayList<>();

    /**
     * Explanation strings passed in by the caller. Both solution buttons forward them unchanged to
     * the next fragment.
     */
    ArrayList<String> explainationArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.activity_online_test_end_exam, container, false);
        // Views already in the container are removed, so this result view is the only one left in
        // it.
        if (container != null) {
            container.removeAllViews();
        }

        // The header views are static members of MainActivity. The notification icon is shown, the
        // cart is hidden and the title is set for this screen.
        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }

        if (MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.GONE);
        }
        // All reads in this class use the same private MyPrefs file. An absent authkey becomes an
        // empty string.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        AuthKey = sharedpreferences.getString("authkey", "");

        String negativemark = sharedpreferences.getString("negativemark", "");
        // The negativemark preference must hold numeric text. Double.valueOf throws
        // NumberFormatException otherwise, and this call is not inside a try block.
        NegativeMarks = Double.valueOf(negativemark);
        MainActivity.text_title.setText("Exam Result");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);

        // The order matters: views must be bound before GetDataFromIntentAndSharedPref sets the
        // pie listener, and every later step reads the fields that method fills.
        initReference(v);

        GetDataFromIntentAndSharedPref();

        displayDataInTextView();

        setResultAnalysis();

        // storeResult re-reads selected_question_count before GenerateOverallAnalysis divides by
        // it, so a count of zero there throws ArithmeticException.
        storeResult();

        GenerateOverallAnalysis(Selected_question_count);

        // Opens the review screen with the explanations. The transaction is named
        // OnlineTestEndExam on the back stack, so pressing back returns here.
        tv_review_ans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.isOnlineTestTestspage = false;

                OnlineTestAllQuestionFragment obj = new OnlineTestAllQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("explaination_array", explainationArrayList);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, obj);
                transaction.addToBackStack("OnlineTestEndExam");
                // The arguments are set after replace but before commit, which still counts as
                // before the fragment is attached, so the new fragment sees them in its own
                // lifecycle.
                obj.setArguments(bundle);
                transaction.commit();
            }
        });
        // Returns to subject selection with an unnamed back-stack entry.
        tv_start_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isOnlineTestTestspage = false;
                OnlineTestSubjectFragment ldf = new OnlineTestSubjectFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, ldf);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // The two tab headers form a toggle. The underline under the chosen tab turns black and
        // the other turns white, the chosen title becomes bold, and only the matching list and its
        // info text stay visible.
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
        // Same flow as the review link, but it opens MockTestAllQuestionFragment with the same
        // explanation list and back-stack name.
        btn_view_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.isOnlineTestTestspage = false;

                MockTestAllQuestionFragment obj = new MockTestAllQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("explaination_array", explainationArrayList);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, obj);
                transaction.addToBackStack("OnlineTestEndExam");
                obj.setArguments(bundle);
                transaction.commit();


            }
        });
        // Resets the exam so it can be taken again. Each of the two blocks swallows its own
        // exceptions, so a database failure in the first block does not stop the restart in the
        // second.
        btn_attempt_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    MainActivity.dbHandler.getOnlineTestAllQuestion();
                    // The question list is read and then ClearUpdateOnlineTestQuestion is called
                    // on the handler before the static score and time are reset.
                    MainActivity.dbHandler.ClearUpdateOnlineTestQuestion();

                    // QuestionFragment keeps score and totalTime in static fields, so they must be
                    // cleared here or the new attempt would start from the old values.
                    QuestionFragment.score = 0;
                    QuestionFragment.totalTime = "";
                } catch (Exception e) {
                    e.getMessage();
                }
                try {

                    // A running countdown from the previous attempt is stopped before a new
                    // QuestionFragment starts its own.
                    if (QuestionFragment.countDownTimer != null) {
                        QuestionFragment.countDownTimer.cancel();
                    }
                    SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", 0); // 0 - for private mode
                    SharedPreferences.Editor editor = pref.edit();
                    // Putting null through SharedPreferences.Editor removes the Question_Number
                    // key. commit writes it synchronously, before the new fragment reads
                    // preferences.
                    editor.putString("Question_Number", null);
                    editor.commit();
                    QuestionFragment ldf = new QuestionFragment();
                    // The question screen is added on top of this one, not used to replace it, and
                    // goes on the back stack.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, ldf).addToBackStack(null).commit();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event of the back key is handled and consumed. Every other key
                // or action returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // An open navigation drawer is closed first. The test list is shown only
                        // when the drawer is already closed.
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                            // A missing Total_question preference gives 0, which is passed on
                            // unchanged as Total_Questions.
                            int totalQue = sharedpreferences.getInt("Total_question", 0);

                            MockTestFragment packagelist = new MockTestFragment();
                            //Use bundle to send data
                            Bundle bundle = new Bundle();
                            bundle.putInt("Total_Questions", totalQue);
                            packagelist.setArguments(bundle);
                            // The test list is added over this fragment without a back-stack
                            // entry.
                            getFragmentManager().beginTransaction().add(R.id.content_frame, packagelist).commit();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        return v;

    }

    /**
     * Shows a blocking dialog, computes time taken and the wrong count, and either sends the
     * result or replays the stored reply. The same callback fills the score summary and both user
     * lists.
     */
    private void storeResult() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // These three reads discard their results. Only test_id and selected_question_count are
        // used below.
        sharedpreferences.getString("subject_id", null);
        sharedpreferences.getString("section_name", null);
        sharedpreferences.getString("section_id", null);
        final int test_id = sharedpreferences.getInt("test_id", 0);
        Selected_question_count = sharedpreferences.getInt("selected_question_count", 0);
        // Elapsed seconds is total minus given. For example, totalTime "30:00" (1800) and
        // givenTime "12:30" (750) give 1050.
        int finish_time = timeTosecond(totalTime) - timeTosecond(givenTime);

        // Wrong answers are the questions not correct and not skipped. For example, 20 - 12 - 3 =
        // 5.
        int wrong = Selected_question_count - score - totalSkippedQuestion;
        ExamAPI api = ApiClientBogus.getClient().create(ExamAPI.class);

        // Runs on the main thread for both the Retrofit reply and the replay below, so it can
        // update views directly.
        Callback<ResponseBody> showResult = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseData = "";
                    // The shared lists are emptied before parsing, so a repeated reply never
                    // appends duplicates.
                    topUserArrayList.clear();
                    ActiveUserArrayList.clear();

                    // The dialog is dismissed on a missing response or body, and the top-performer
                    // panel is hidden before returning.
                    if (response == null || response.body() == null) {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                    if (response == null) {
                        top_performers.setVisibility(View.GONE);
                        return;
                    }
                    if (response.body() == null) {
                        top_performers.setVisibility(View.GONE);
                        return;
                    }

                    // string() consumes the body, so the text is kept in resultReply, which is the
                    // only copy available for a later replay.
                    responseData = response.body().string();
                    resultReply = responseData;
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (responseData != null) {
                        JSONObject object = new JSONObject(responseData);
                        // getString throws JSONException when success is absent. The catch below
                        // then logs the error and dismisses the dialog.
                        String msg = object.getString("success");
                        // This local score is the server percentage text and shadows the int field
                        // only inside this block. An absent key shows just "%".
                        String score = object.has("yourpercentage") ?
                                object.getString("yourpercentage") : "";
                        String att_que = object.has("youratempque") ?
                                object.getString("youratempque") : "";

                        tv_total_score.setText(score + "%");
                        tv_total_attempt_questions.setText(att_que);

                        // Only a success value of "1" fills the lists. Any other value shows a
                        // toast and leaves the panel as the layout defines it.
                        if (msg.equals("1")) {
                            JSONArray arrayTopRank = object.has("topuser") ?
                                    object.getJSONArray("topuser") : null;
                            // When no top-user array is present, or it is empty, the rank tab
                            // title, list and underline are hidden.
                            if (arrayTopRank == null || arrayTopRank.length() == 0) {
                                rv_top_Rank.setVisibility(View.GONE);
                                tv_top_rank.setVisibility(View.GONE);
                                view_rank.setVisibility(View.GONE);
                            }

                            if (arrayTopRank != null) {
                                for (int i = 0; i < arrayTopRank.length(); i++) {
                                    // Each entry must have an id, read as a string. A missing name
                                    // or percent becomes an empty string, so the adapter still
                                    // shows "%".
                                    JSONObject jsonResult = arrayTopRank.getJSONObject(i);
                                    TopUserAndActiveUser banner_home_model = new com.midefen.crackgpsc.Onlinetest.TopUserAndActiveUser();
                                    banner_home_model.setId(jsonResult.getString("id"));
                                    if (jsonResult.has("name")) {
                                        banner_home_model.setName(jsonResult.getString("name"));
                                    } else {
                                        banner_home_model.setName("");
                                    }
                                    if (jsonResult.has("percent")) {
                                        banner_home_model.setPercent(jsonResult.getString("percent"));
                                    } else {
                                        banner_home_model.setPercent("");
                                    }

                                    topUserArrayList.add(banner_home_model);
                                }
                                // A new adapter is built on the refilled static list. The layout
                                // manager set in initReference is replaced by a new one here.
                                Banner_home_adapter banner_home_adapter = new Banner_home_adapter(getActivity(), topUserArrayList);
                                rv_top_Rank.setHasFixedSize(true);
                                rv_top_Rank.setNestedScrollingEnabled(false);
                                rv_top_Rank.setLayoutManager(new LinearLayoutManager(getContext()));
                                rv_top_Rank.setAdapter(banner_home_adapter);
                            }
                            // The second tab takes its title from tabheading, or "Recent Users"
                            // when the reply has none.
                            if (object.has("tabheading")) {
                                tabHeading = object.has("tabheading") ? object.getString("tabheading") : "";
                            } else {
                                tabHeading = "Recent Users";
                            }

                            JSONArray tabData = object.has("tabdata") ?
                                    object.getJSONArray("tabdata") : null;

                            if (tabData == null || tabData.length() == 0) {
                                rv_top_active.setVisibility(View.GONE);
                                tv_top_Active_user.setVisibility(View.GONE);
                                view_active.setVisibility(View.GONE);
                            }
                            // With no ranks but some tab data, the second tab is selected on
                            // arrival. The styling matches the tab toggle listener.
                            if ((arrayTopRank == null || arrayTopRank.length() == 0)) {
                                if ((tabData != null && tabData.length() != 0)) {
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

                            if (tabData != null) {
                                for (int i = 0; i < tabData.length(); i++) {
                                    JSONObject jsonResult = tabData.getJSONObject(i);
                                    TopUserAndActiveUser banner_home_model = new com.midefen.crackgpsc.Onlinetest.TopUserAndActiveUser();
                                    // Ids here are read with getInt and turned into text. A
                                    // non-numeric id throws, and the catch below ends the parsing.
                                    banner_home_model.setId(jsonResult.getInt("id") + "");
                                    if (jsonResult.has("name")) {
                                        banner_home_model.setName(jsonResult.getString("name"));
                                    } else {
                                        banner_home_model.setName("");
                                    }
                                    // The res field fills the second line of each row, with an
                                    // empty string when it is absent.
                                    if (jsonResult.has("res")) {
                                        banner_home_model.setRes(jsonResult.getString("res"));
                                    } else {
                                        banner_home_model.setRes("");
                                    }

                                    ActiveUserArrayList.add(banner_home_model);
                                }
                                ActiveUserAdapter banner_home_adapter = new ActiveUserAdapter(getActivity(), ActiveUserArrayList);
                                rv_top_active.setHasFixedSize(true);
                                rv_top_active.setNestedScrollingEnabled(false);
                                rv_top_active.setLayoutManager(new LinearLayoutManager(getContext()));
                                rv_top_active.setAdapter(banner_home_adapter);
                            }
                            tv_top_Active_user.setText(tabHeading);
                            // When ranks exist, the rank tab is selected. This runs after the
                            // branch above, so ranks always take priority over tab data.
                            if (arrayTopRank != null && arrayTopRank.length() != 0) {
                                tv_top_rank.setTypeface(null, Typeface.BOLD);
                                tv_top_Active_user.setTypeface(null, Typeface.NORMAL);
                                view_active.setBackgroundColor(getResources().getColor(R.color.white));
                                view_rank.setBackgroundColor(getResources().getColor(R.color.black));
                                rv_top_active.setVisibility(View.GONE);
                                rv_top_Rank.setVisibility(View.VISIBLE);
                                info.setVisibility(View.VISIBLE);
                                info2.setVisibility(View.GONE);
                            }


                            // With both arrays missing or empty, the whole top-performers panel is
                            // hidden.
                            if (((arrayTopRank == null || arrayTopRank.length() == 0)) && ((tabData == null || tabData.length() == 0))) {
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

                } catch (Exception ex) {
                    // Any parse or view error ends up here. The dialog is closed, but the views
                    // keep whatever was set before the error.
                    Log.e("JSONERROR: ", "Error:" + ex.getMessage());
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Log.e("storeAPI FAIL", "" + e.getLocalizedMessage());
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
        // The result is sent once; a view made again shows the reply that was kept.
        if (resultReply != null) {
            // The replay builds a successful Retrofit response from the stored text with no media
            // type. The callback never reads its call argument, so null is passed.
            showResult.onResponse(null, Response.success(ResponseBody.create(null, resultReply)));
        } else {
            // The server receives the auth key, test id, question count, attempted count, score,
            // elapsed seconds, negative-marking flag and mark, skipped count and wrong count, in
            // that order.
            api.mockTestStoreResult(AuthKey, test_id, Selected_question_count, ArrayList.size(), score, finish_time, negative_marking, negative_mark, totalSkippedQuestion, wrong).enqueue(showResult);
        }

    }

    /**
     * Fills the time ring, the marks ring and the negative-marking labels from the fields loaded
     * earlier.
     */
    private void setResultAnalysis() {
        int finish_time = timeTosecond(totalTime) - timeTosecond(givenTime);
        // The time ring's maximum is the total test time in seconds and its progress is the
        // elapsed seconds. For example, 1050 of 1800 fills a little over half.
        circularProgressbar.setProgressMax((float) timeTosecond(totalTime));
        circularProgressbar.setProgressBarWidth(12f);
        circularProgressbar.setBackgroundProgressBarWidth(26f);
        circularProgressbar.setColor(getActivity().getResources().getColor(R.color.dark_yellow));
        // The ring track uses the same colour at 30% of its alpha.
        circularProgressbar.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.dark_yellow), 0.3f));
        circularProgressbar.setProgress((float) finish_time);

        // The penalty counts every stored question not scored. For example, 20 stored questions, a
        // score of 12 and a negativemark of 0.25 give 8 × 0.25 = 2.0, so the result is 10.0.
        double withnegativemarks = ((double) (ArrayList.size() - score)) * NegativeMarks;
        Log.i("MockTestEndFragment", "withnegativemarks: " + withnegativemarks);
        double marks = (double) score;
        double afterMinus = marks - withnegativemarks;
        Log.i("MockTestEndFragment", "afterMinus: " + afterMinus);
        circularProgressbar1.setProgressMax((float) Selected_question_count);
        // A negative result is shown as 0 on both the ring and the text, so the ring never goes
        // below empty.
        if (afterMinus < 0) circularProgressbar1.setProgress(0);
        else circularProgressbar1.setProgress((float) afterMinus);
        circularProgressbar1.setProgressBarWidth(12f);
        circularProgressbar1.setBackgroundProgressBarWidth(26f);
        circularProgressbar1.setColor(getActivity().getResources().getColor(R.color.action_color));
        circularProgressbar1.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.action_color), 0.3f));
        tv_progress_total_marks.setText("" + Selected_question_count);
        if (afterMinus < 0)
            tv_progress_marks.setText("0");
        else
            tv_progress_marks.setText("" + afterMinus);

        // The two negative-marking layouts and their labels are shown or hidden together,
        // depending only on the negative_marking argument.
        if (negative_marking) {
            negative_layout.setVisibility(View.VISIBLE);
            layout_negative.setVisibility(View.VISIBLE);
            tv_scoreWithnegative_marks.setVisibility(View.VISIBLE);
            tv_negative_marks.setVisibility(View.VISIBLE);
            tv_negative_marks.setText("Negative Mark: " + negative_mark);
            tv_scoreWithnegative_marks.setText("Marks: " + negativeMarkingScore);
        } else {
            negative_layout.setVisibility(View.GONE);
            layout_negative.setVisibility(View.GONE);
            tv_scoreWithnegative_marks.setVisibility(View.GONE);
            tv_negative_marks.setVisibility(View.GONE);
        }


        // Elapsed seconds go back to "mm:ss" and then to "Xm Ys". For example, 1050 becomes
        // "17:30" and then "17m 30s".
        tv_given_time.setText(timeformat(secondsToString(finish_time)));
        tv_total_time.setText(timeformat(totalTime));

    }

    /**
     * Formats whole seconds as two-digit minutes and seconds. Minutes are not wrapped into hours,
     * so 3725 gives "62:05".
     */
    private String secondsToString(int pTime) {
        return String.format("%02d:%02d", pTime / 60, pTime % 60);
    }

    private String placeZeroIfNeeded(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    private String calculateDifference(int millis) {
        try {
            int hours = millis / (1000 * 60 * 60);
            String finalTime = millis * 60 + ":" + millis / 1000 % 60;
            return finalTime;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return "";
        }

    }

    /**
     * Loads the score, times and marking settings from the arguments, then the question list and
     * question count. Any exception is swallowed, leaving the remaining fields at their defaults.
     */
    private void GetDataFromIntentAndSharedPref() {

        try {

            explainationArrayList.clear();

            // getArguments() must be non-null. Otherwise the first read throws, and neither
            // ArrayList nor Selected_question_count gets assigned.
            score = getArguments().getInt("score");
            is_Random = getArguments().getInt("is_random");
            totalTime = getArguments().getString("totalTime");
            givenTime = getArguments().getString("givenTime");
            negativeMarkingScore = getArguments().getDouble("negativeMarkingScore");
            negative_mark = getArguments().getDouble("negative_mark");
            totalSkippedQuestion = getArguments().getInt("totalSkippedQuestion");
            totalQuestion = getArguments().getInt("totalSkippedQuestion");
            negative_marking = getArguments().getBoolean("negative_marking");

            // This replaces the list created at the field. getStringArrayList returns null when
            // the key is absent.
            explainationArrayList = getArguments().getStringArrayList("explaination_array");

            // The listener can be set here only because initReference has already bound pieChart.
            pieChart.setOnValueTouchListener(new ValueTouchListener());
            ArrayList = MainActivity.dbHandler.getOnlineTestAllQuestion();

            SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            sharedpreferences.getString("subject_id", null);
            sharedpreferences.getString("section_name", null);
            sharedpreferences.getString("section_id", null);
            sharedpreferences.getInt("test_id", 0);
            Selected_question_count = sharedpreferences.getInt("selected_question_count", 0);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Binds every view used by this class and prepares both user lists. It must run before any
     * method that touches a view.
     */
    private void initReference(View v) {

        tv_total_question = (TextView) v.findViewById(R.id.tv_total_question);
        tv_total_marks = (TextView) v.findViewById(R.id.tv_total_marks);
        tv_Attpt_Ques = (TextView) v.findViewById(R.id.tv_Attpt_Ques);
        tv_Correct_Ans = (TextView) v.findViewById(R.id.tv_Correct_Ans);
        tv_Wrong_Ans = (TextView) v.findViewById(R.id.tv_Wrong_Ans);
        tv_Mark_Obtained = (TextView) v.findViewById(R.id.tv_Mark_Obtained);
        tv_start_exam = (TextView) v.findViewById(R.id.tv_start_exam);
        getmarks = (TextView) v.findViewById(R.id.getmarks);

        pieChart = (PieChartView) v.findViewById(R.id.pieChart);

        progress_right = (ProgressBar) v.findViewById(R.id.right);
        progress_wrong = (ProgressBar) v.findViewById(R.id.wrong);
        progress_not_attempt = (ProgressBar) v.findViewById(R.id.not_attempt);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        tv_wrong = (TextView) v.findViewById(R.id.tv_wrong);
        tv_not_attempt = (TextView) v.findViewById(R.id.tv_not_attempt);

        btn_view_solution = (Button) v.findViewById(R.id.btn_view_solution);
        btn_attempt_again = (Button) v.findViewById(R.id.btn_attempt_again);

        tv_total_time = (TextView) v.findViewById(R.id.tv_total_time);
        tv_given_time = (TextView) v.findViewById(R.id.tv_given_time);
        circularProgressbar = (CircularProgressBar) v.findViewById(R.id.circularProgressbar);
        circularProgressbar1 = (CircularProgressBar) v.findViewById(R.id.circularProgressbar1);
        tv_progress_marks = (TextView) v.findViewById(R.id.tv_progress_marks);
        tv_scoreWithnegative_marks = (TextView) v.findViewById(R.id.tv_scoreWithnegative_marks);
        tv_negative_marks = (TextView) v.findViewById(R.id.tv_negative_marks);
        tv_progress_total_marks = (TextView) v.findViewById(R.id.tv_progress_total_marks);
        tv_review_ans = (TextView) v.findViewById(R.id.tv_review_ans);
        select_package = (LinearLayout) v.findViewById(R.id.select_package);
        info = (TextView) v.findViewById(R.id.info);
        info2 = (TextView) v.findViewById(R.id.info2);

        top_performers = (LinearLayout) v.findViewById(R.id.top_performers);
        layout_negative = (LinearLayout) v.findViewById(R.id.layout_negative);
        negative_layout = (LinearLayout) v.findViewById(R.id.negative_layout);
        rv_top_active = (RecyclerView) v.findViewById(R.id.rv_top_active);
        rv_top_Rank = (RecyclerView) v.findViewById(R.id.rv_top_Rank);

        packages = (RecyclerView) v.findViewById(R.id.packages);
        // The packages list is bound but always hidden on this screen.
        packages.setVisibility(View.GONE);

        tv_top_Active_user = (TextView) v.findViewById(R.id.tv_top_Active_user);
        tv_top_rank = (TextView) v.findViewById(R.id.tv_top_rank);
        view_rank = (View) v.findViewById(R.id.view_rank);
        view_active = (View) v.findViewById(R.id.view_active);

        tv_total_attempt_questions = (TextView) v.findViewById(R.id.tv_total_attempt_questions);
        tv_total_score = (TextView) v.findViewById(R.id.tv_total_score);

        // A RecyclerView layout manager can belong to only one list, so a second instance is made
        // for the rank list.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_top_active.setLayoutManager(mLayoutManager);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_top_Rank.setLayoutManager(mLayoutManager);

        // One vertical divider decoration is shared by both lists.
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
     * Converts "mm:ss" text to seconds. For example, "12:30" gives 750, and "1:02:03" gives 62
     * because parts after the second are ignored. Null, a missing colon or non-numeric parts leave
     * the result at 0.
     */
    public int timeTosecond(String time) {
        int timeInSecond = 0;
        try {

            String[] units = time.split(":"); //will break the string up into an array
            int minutes = Integer.parseInt(units[0]); //first element
            int seconds = Integer.parseInt(units[1]); //second element
            timeInSecond = 60 * minutes + seconds;

        } catch (Exception e) {
            e.getMessage();
        }

        return timeInSecond;
    }

    /**
     * Turns "mm:ss" into "Xm Ys" without leading zeros. For example, "05:07" becomes "5m 7s", and
     * empty text returns empty text. Unlike timeTosecond, parse errors are not caught here.
     */
    public String timeformat(String time) {
        String timeInformat = "";
        if (time.equals("")) {
            return timeInformat;
        } else {
            String[] units = time.split(":"); //will break the string up into an array
            int minutes = Integer.parseInt(units[0]); //first element
            int seconds = Integer.parseInt(units[1]); //second element
            timeInformat = minutes + "m " + seconds + "s";
            return timeInformat;
        }

    }

    /**
     * Scales only the alpha channel. For example, an opaque colour (alpha 255) with factor 0.3
     * gets round(76.5) = 77, while red, green and blue are unchanged.
     */
    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Draws the percentage pie and the right, wrong and not-attempted bars. The percentage uses
     * integer division, so 7 correct out of 20 gives 35, and a Questionsize of 0 throws
     * ArithmeticException.
     */
    private void GenerateOverallAnalysis(int Questionsize) {

        int getpercentage = (score * 100) / Questionsize;
        getmarks.setText(getpercentage + "%");
        List<SliceValue> values = new ArrayList<SliceValue>();
        int grey = Color.parseColor("#CCCBC9");
        // The grey slice holds the rest of 100 and the green slice holds the percentage. For
        // example, 65 and 35 for a score of 35%.
        values.add(new SliceValue(100 - getpercentage, grey));
        values.add(new SliceValue(getpercentage, ChartUtils.COLOR_GREEN));


        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        // These branches are skipped while the switch fields keep their false defaults.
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

        // Vertical container scroll lets the enclosing scroll view take vertical drags that start
        // on the chart.
        pieChart.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);
        pieChart.setPieChartData(data);
        // The chart is turned to -18 degrees with animation, and user rotation is then switched
        // off, so that angle stays fixed.
        pieChart.setChartRotation(-18, true);
        pieChart.setChartRotationEnabled(false);

        // All three bars share the question count as their maximum, so their lengths are
        // comparable.
        progress_right.setMax(Selected_question_count);
        progress_wrong.setMax(Selected_question_count);
        progress_not_attempt.setMax(Selected_question_count);
        progress_right.setProgress(score);
        // Same formula as the wrong count sent by storeResult. For example, 20 - 12 - 3 = 5.
        int wrongmark = Selected_question_count - score - totalSkippedQuestion;
        progress_wrong.setProgress(wrongmark);
        progress_not_attempt.setProgress(totalSkippedQuestion);
        tv_right.setText("" + score);
        tv_wrong.setText("" + wrongmark);
        tv_not_attempt.setText("" + totalSkippedQuestion);

    }

    /**
     * Fills the summary counters. The wrong count here is the stored question count minus the
     * score, so with 20 stored questions, 12 correct and 3 skipped it shows 8 here and 5 on the
     * wrong bar.
     */
    private void displayDataInTextView() {

        tv_Correct_Ans.setText("" + score);
        tv_Mark_Obtained.setText("" + score);
        int wrong = ArrayList.size() - score;
        tv_Wrong_Ans.setText("" + wrong);

        tv_total_marks.setText("" + Selected_question_count);
        tv_total_question.setText("" + Selected_question_count);
        tv_Attpt_Ques.setText("" + ArrayList.size());

    }

    /**
     * Both selection callbacks are empty, so touching a slice changes nothing on this screen.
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
     * Adapter for the top-rank list. Each row shows a name and a percentage, and the other fields
     * of the shared row layout are hidden.
     */
    class Banner_home_adapter extends RecyclerView.Adapter<Banner_home_adapter.ViewHolder> {
        List<TopUserAndActiveUser> banner_homeList;
        FragmentActivity activity;

        public Banner_home_adapter(FragmentActivity activity, List<TopUserAndActiveUser> bannerList) {
            this.banner_homeList = bannerList;
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performer_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Visibility is set on every bind because rows are recycled and may carry the state of
            // an earlier item.
            TopUserAndActiveUser jobItem = banner_homeList.get(position);
            holder.name.setVisibility(View.VISIBLE);
            holder.userrank.setVisibility(View.VISIBLE);
            holder.demo.setVisibility(View.GONE);
            holder.name.setText(jobItem.getName());
            holder.total_rank.setVisibility(View.GONE);
            holder.userrank.setText((jobItem.getPercent() + "%"));
            holder.attem_que.setVisibility(View.GONE);

            // Ids "1", "2" and "3" show the gold, silver and bronze images with the id text
            // hidden. Any other id shows its text over the blank image.
            if (jobItem.getId().equals("1")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.gold)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (jobItem.getId().equals("2")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.silver)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (jobItem.getId().equals("3")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.bronze)
                        .fitCenter()
                        .into(holder.userImage);
            } else {
                holder.userid.setVisibility(View.VISIBLE);
                holder.userid.setText("" + jobItem.getId());
                Glide.with(getActivity())
                        .load(R.drawable.blank)
                        .fitCenter()
                        .into(holder.userImage);
            }


        }

        @Override
        public int getItemCount() {

            // The count follows the static list the adapter was built with, so it changes if
            // onResponse refills that list.
            return banner_homeList.size();
        }

        /**
         * Holds the row's views, found once per inflated row so that binding avoids repeated
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView userImage;
            public TextView name;
            public TextView userrank;
            public TextView total_rank;
            public TextView demo;
            public TextView attem_que;
            public TextView userid;


            public ViewHolder(View itemView) {
                super(itemView);
                userImage = (ImageView) itemView.findViewById(R.id.userImage);
                this.name = (TextView) itemView.findViewById(R.id.name);
                this.userrank = (TextView) itemView.findViewById(R.id.userrank);
                this.total_rank = (TextView) itemView.findViewById(R.id.total_rank);
                this.demo = (TextView) itemView.findViewById(R.id.demo);
                this.attem_que = (TextView) itemView.findViewById(R.id.attem_que);
                this.userid = (TextView) itemView.findViewById(R.id.userid);
            }
        }
    }

    /**
     * Adapter for the second tab. It uses the same row layout as the rank list but shows the res
     * text instead of a percentage.
     */
    class ActiveUserAdapter extends RecyclerView.Adapter<ActiveUserAdapter.ViewHolder> {
        List<TopUserAndActiveUser> banner_homeList;
        FragmentActivity activity;

        public ActiveUserAdapter(FragmentActivity activity, List<TopUserAndActiveUser> bannerList) {
            this.banner_homeList = bannerList;
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performer_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            TopUserAndActiveUser jobItem = banner_homeList.get(position);
            holder.name.setText(jobItem.getName());
            holder.userrank.setVisibility(View.GONE);
            holder.demo.setVisibility(View.GONE);
            holder.total_rank.setVisibility(View.GONE);
            holder.attem_que.setVisibility(View.VISIBLE);
            // An empty res value, set when the key is absent, shows an empty line rather than
            // null.
            holder.attem_que.setText("" + jobItem.getRes());
            // The mainImage container is hidden for every row, although the medal or blank image
            // below is still loaded into userImage.
            holder.mainImage.setVisibility(View.GONE);
            // The same id rule as the rank adapter: "1", "2" and "3" get medal images, and other
            // ids show their number over the blank image.
            if (jobItem.getId().equals("1")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.gold)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (jobItem.getId().equals("2")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.silver)
                        .fitCenter()
                        .into(holder.userImage);
            } else if (jobItem.getId().equals("3")) {
                holder.userid.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(R.drawable.bronze)
                        .fitCenter()
                        .into(holder.userImage);
            } else {
                holder.userid.setVisibility(View.VISIBLE);
                holder.userid.setText("" + jobItem.getId());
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

        /**
         * Besides the fields the rank holder has, this holder also binds mainImage, which
         * onBindViewHolder hides.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView userImage;
            public TextView name, demo, userrank, total_rank, attem_que, userid;
            public RelativeLayout mainImage;


            public ViewHolder(View itemView) {
                super(itemView);
                userImage = (ImageView) itemView.findViewById(R.id.userImage);
                mainImage = (RelativeLayout) itemView.findViewById(R.id.mainImage);
                this.userid = (TextView) itemView.findViewById(R.id.userid);
                this.name = (TextView) itemView.findViewById(R.id.name);
                this.demo = (TextView) itemView.findViewById(R.id.demo);
                this.userrank = (TextView) itemView.findViewById(R.id.userrank);
                this.total_rank = (TextView) itemView.findViewById(R.id.total_rank);
                this.attem_que = (TextView) itemView.findViewById(R.id.attem_que);
            }
        }
    }

}

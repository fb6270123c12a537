/*
 * Runs a timed multiple-choice test screen. Questions come either from a network call or from the
 * local DBHandler, one question is shown at a time, and each chosen option is written back through
 * the handler. The field qid holds the 1-based position of the shown question, and setQuestion and
 * setQuestionView redraw the screen from questionArrayList.get(qid - 1). A CountDownTimer is kept
 * in a static field so a later instance can cancel it; it shows the remaining time and stores it
 * in seconds in OnlineTestSectionFragment.TimerMilisecond so a later instance can resume from it.
 * Timeout, the end-exam button, the last-question Save dialog and the back key all score the
 * stored answer records the same way and hand the totals to OnlineTestEndExam.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.AllTestList.AllTestMain;
import com.midefen.crackgpsc.Onlinetest.AllTestList.OnlineTestEndExam;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xml.sax.XMLReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself in onCreateView as the click listener for every option row, both navigation
 * buttons and both end buttons, so onClick dispatches on the view id.
 */
public class OnlineTestQuestionFragment extends Fragment implements View.OnClickListener {
    /**
     * Static so that a new instance of this fragment, or any path that ends the test, can cancel
     * the running timer. getTimer only overwrites this reference and never cancels the old timer,
     * so callers cancel it first where that matters.
     */
    public static CountDownTimer countDownTimer;
    String SubjectName;
    /**
     * Running count of correct answers shown in text_score. It is reset to 0 in every onCreateView
     * and re-read from the handler after each answer in checkAnswer; the final result is computed
     * separately by the scoring paths.
     */
    public static double score;
    int final_score;
    String Total_Que;
    String UserId;
    TextView text_previous, text_next;
    Typeface tf;
    String TestCategoryName, Test_Name;
    DBHandler handler;
    LinearLayout linear_option1, linear_option2, linear_option3, linear_option4, linear_option5;
    TextView text_question, text_option1, text_option2, text_option3, text_option4, text_option5, text_daily_answer, text_score, text_total_question, text_total_time, timer;
    TextView text_end_exam;
    String authkey;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    String success, status, deviceID;
    ArrayList<DailyGKConstant> questionArrayList;
    DailyGKConstant currentQ;
    public int QueScore = 0;
    /**
     * Explanations for the fetched questions, in the order the response lists them. It is cleared
     * for each non-empty response and passed to OnlineTestEndExam. Being static, it stays filled
     * for an instance that resumes from the database without fetching again.
     */
    static ArrayList<String> explainationArrayList = new ArrayList<>();
    String currentDate;
    /**
     * Copied from the fragment arguments in onCreateView; the value sent to the result screen is
     * Random, not this one.
     */
    public static int is_Random;
    /**
     * Position counter. After a question is shown it holds that question's 1-based position, so
     * the shown item is questionArrayList.get(qid - 1). Before the first question is shown it is
     * 0.
     */
    int qid = 0;
    /**
     * Number of stored questions, read after loading. Navigation stops at qid == totalcount, and
     * the timer length is derived from it.
     */
    public int totalcount;
    Activity activity;
    /**
     * Question id of the shown question, set in setQuestionView. checkAnswer uses it as the key
     * for recording the chosen option, and setQuestionView uses it to look up the stored attempt.
     */
    int Que_Id;
    /**
     * Full test length as mm:ss. It is written only when getTimer starts with firstTime set and is
     * reported as totalTime on the result screen.
     */
    public static String totalTime = "";

    private final ArrayList<Question> TestAllQuestionAnswerArrayList = new ArrayList<Question>();
    private ArrayList<Question> ScorequestionArrayList;
    private final boolean isClickedFirstTime = false;
    private ArrayList<DailyGKConstant> OnlineTestQuestionArraylist = new ArrayList<DailyGKConstant>();
    private ScrollView scrollbar1;
    TextView text_end_test;
    private TextView text_section, text_test_category, text_test_name;
    String SectionName;
    TextView answer;
    /**
     * The is_random setting read from preferences before fetching. It is passed to the question
     * request and sent to the result screen as is_random.
     */
    private static int Random = 0;
    private ArrayList<Question> Questions = new ArrayList<>();
    /**
     * Both values come from the question response and, being static, stay for the instance that
     * resumes the test from the question grid. Until it arrives, negative marking is off and
     * the mark is 0.0.
     */
    private static boolean negative_marking = false;
    private static Double negative_mark = 0.0;
    private int totalSkippedQuestion = 0;
    private String option5Value = null;
    private final boolean isOldQuestionFormat = false;

    private ImageView img_next;
    String LevelId, NextLevelID, Subject_Id;
    String lessmore;
    int Test_id;

    public OnlineTestQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * Starts a fresh countdown of Millisecond seconds that ticks once a second; the value is
     * multiplied by 1000, so callers pass seconds. With firstTime set it also records the full
     * length in totalTime. The timer starts immediately, and the text views it writes to must
     * already be bound.
     */
    public void getTimer(long Millisecond, boolean firstTime) {
        if (firstTime) {
            try {
                long storeFirstTime = Millisecond * 1000;
                // Worked example: 600 seconds gives storeFirstTime 600000 ms, sec 0 and min 10, so
                // totalTime becomes "10:00". Minutes are taken modulo 60, so only the minute and
                // second parts are kept.
                int sec = (int) (storeFirstTime / 1000) % 60;
                int min = (int) ((storeFirstTime / (1000 * 60)) % 60);
                // Single digits are padded to two places, so 5 becomes "05" and 12 stays "12".
                String min_storeFirstTime = String.valueOf(min).length() == 1 ? "0" + min : String.valueOf(min);
                String sec_storeFirstTime = String.valueOf(sec).length() == 1 ? "0" + sec : String.valueOf(sec);

                totalTime = min_storeFirstTime + ":" + sec_storeFirstTime;
                Log.e("OnlineTestQuestion", "storeFirstTime " + totalTime);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        countDownTimer = new CountDownTimer((Millisecond * 1000), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into mm:ss the same way as above. For example,
                // 125000 ms gives minutes 2 and seconds 5, shown as 02:05.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                String min = String.valueOf(minutes).length() == 1 ? "0" + minutes : String.valueOf(minutes);

                String sec = String.valueOf(seconds).length() == 1 ? "0" + seconds : String.valueOf(seconds);

                // Stores the remaining time in whole seconds. onCreateView's resume branch passes
                // this value straight back to getTimer, whose parameter is also in seconds.
                OnlineTestSectionFragment.TimerMilisecond = millisUntilFinished / 1000;
                // Both labels show the same remaining time. The timer label's text is what the
                // scoring paths later send as givenTime.
                text_total_time.setText("Time - " + min + ":" + sec);
                timer.setText("" + min + ":" + sec);
            }

            @Override
            public void onFinish() {

                QueScore = 0;
                totalSkippedQuestion = 0;
                double finalScore = 0;
                ScorequestionArrayList = new ArrayList<>();
                ScorequestionArrayList = handler.getOnlineTestAllQuestion();
                if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                    for (int i = 0; i < ScorequestionArrayList.size(); i++) {
                        Question question = ScorequestionArrayList.get(i);
                        // A record counts as correct when its stored answer key equals its stored
                        // correct key, for example "option3" against "option3".
                        if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                            QueScore++;
                        }
                        // Skipped answers are counted only under negative marking, which is also
                        // the only case in which the option 5 row is visible.
                        if (negative_marking) {
                            if (question.getANSWER().equals("option5")) {
                                totalSkippedQuestion++;
                            }
                        }
                    }
                    // Wrong answers are everything in the full question list that is neither
                    // correct nor skipped, so questions with no stored record are counted here
                    // too. Example: 10 questions, 6 correct, 2 skipped and a mark of 0.25 give
                    // nCount 2 and finalScore 6 - 0.5 = 5.5. With a mark of 0.0, finalScore equals
                    // QueScore.
                    int nCount = (int) (questionArrayList.size() - totalSkippedQuestion - QueScore);
                    finalScore = QueScore - (nCount * negative_mark);

                } else {
                    // With no stored records, both QueScore and finalScore stay 0, and that is
                    // what the result screen receives.
                    QueScore = 0;
                }


                // commit() throws IllegalStateException once the activity has saved its state,
                // which can happen when the timer finishes while the app is in the background. The
                // catch repeats the same transaction with commitAllowingStateLoss so the result
                // screen still replaces this one.
                try {
                    OnlineTestEndExam first_fragment = new OnlineTestEndExam();

                    Bundle args = new Bundle();
                    args.putInt("score", QueScore);
                    args.putInt("is_random", Random);
                    args.putString("totalTime", totalTime);
                    // givenTime is the countdown label's text at this moment, that is the
                    // remaining time as mm:ss; when the timer has finished it is the last tick's
                    // value.
                    args.putString("givenTime", timer.getText().toString());
                    args.putDouble("negativeMarkingScore", finalScore);
                    args.putInt("totalSkippedQuestion", totalSkippedQuestion);
                    args.putInt("totalQuestion", questionArrayList.size());
                    args.putBoolean("negative_marking", negative_marking);
                    args.putDouble("negative_mark", negative_mark);
                    args.putStringArrayList("explaination_array", explainationArrayList);

                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, first_fragment);
                    transaction.addToBackStack(null);
                    // Arguments are attached before the transaction is committed, while the new
                    // fragment is not yet added.
                    first_fragment.setArguments(args);
                    transaction.commit();
                } catch (Exception e) {
                    OnlineTestEndExam first_fragment = new OnlineTestEndExam();

                    Bundle args = new Bundle();
                    args.putInt("score", QueScore);
                    args.putInt("is_random", Random);
                    args.putString("totalTime", totalTime);
                    args.putString("givenTime", timer.getText().toString());
                    args.putDouble("negativeMarkingScore", finalScore);
                    args.putInt("totalSkippedQuestion", totalSkippedQuestion);
                    args.putInt("totalQuestion", questionArrayList.size());
                    args.putBoolean("negative_marking", negative_marking);
                    args.putDouble("negative_mark", negative_mark);
                    args.putStringArrayList("explaination_array", explainationArrayList);

                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, first_fragment);
                    transaction.addToBackStack(null);
                    first_fragment.setArguments(args);
                    transaction.commitAllowingStateLoss();
                }

            }

        }.start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onlinetest_question, container, false);
        // Clears whatever the container still holds so that views of the previous screen do not
        // stay under this one.
        if (container != null) {
            container.removeAllViews();
        }
        // The running score starts at 0 for every new view and is rebuilt from the handler on the
        // next answer.
        score = 0;
        // Hides header items of the main activity while a test is running. setQuestion shows the
        // notification icon again, and the back key restores both the icon and the cart.
        if (MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.GONE);
        }
        if (MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.GONE);
        }
        if (MainActivity.notification_alert.isShown()) {
            MainActivity.notification_alert.setVisibility(View.GONE);
        }

        // Fixed at 10. It is passed as Total_Que to the end-test screen and, parsed as an int, to
        // AllTestMain.
        Total_Que = "10";
        is_Random = getArguments().getInt("is_Random");
        activity = getActivity();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentDate = dateFormat.format(date);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",

                Context.MODE_PRIVATE);
        UserId = prefs.getString("id", null);
        SubjectName = prefs.getString("subject_name", null);
        SectionName = prefs.getString("section_name", null);
        Test_id = prefs.getInt("test_id", 0);
        Test_Name = prefs.getString("test_name", null);
        TestCategoryName = prefs.getString("test_category_name", null);
        // Question_Number is the saved 0-based index of the question to resume at; null or empty
        // means there is no test in progress.
        String progressnumber = prefs.getString("Question_Number", null);

        linear_option1 = (LinearLayout) view.findViewById(R.id.linear_option1);
        linear_option2 = (LinearLayout) view.findViewById(R.id.linear_option2);
        linear_option3 = (LinearLayout) view.findViewById(R.id.linear_option3);
        linear_option4 = (LinearLayout) view.findViewById(R.id.linear_option4);
        linear_option5 = (LinearLayout) view.findViewById(R.id.linear_option5);

        text_question = (TextView) view.findViewById(R.id.text_question);
        text_daily_answer = (TextView) view.findViewById(R.id.text_daily_answer);
        text_option1 = (TextView) view.findViewById(R.id.text_option1);
        text_score = (TextView) view.findViewById(R.id.text_score);
        text_total_time = (TextView) view.findViewById(R.id.text_total_time);
        timer = (TextView) view.findViewById(R.id.timer);
        text_total_question = (TextView) view.findViewById(R.id.text_total_question);
        text_option2 = (TextView) view.findViewById(R.id.text_option2);
        text_option3 = (TextView) view.findViewById(R.id.text_option3);
        text_option4 = (TextView) view.findViewById(R.id.text_option4);
        text_option5 = (TextView) view.findViewById(R.id.text_option5);
        text_end_test = (TextView) view.findViewById(R.id.text_end_test);
        text_previous = (TextView) view.findViewById(R.id.text_previous);
        text_next = (TextView) view.findViewById(R.id.text_next);
        scrollbar1 = (ScrollView) view.findViewById(R.id.scrollbar1);
        text_end_exam = (TextView) view.findViewById(R.id.text_end_exam);
        text_section = (TextView) view.findViewById(R.id.text_section);
        text_test_category = (TextView) view.findViewById(R.id.text_test_category);
        text_test_name = (TextView) view.findViewById(R.id.text_test_name);
        answer = (TextView) view.findViewById(R.id.answer);
        img_next = (ImageView) view.findViewById(R.id.img_next);


        // A section name of "0" stands for no section, so the section label and its arrow are
        // hidden.
        if (SectionName.equalsIgnoreCase("0")) {
            text_section.setVisibility(View.GONE);
            img_next.setVisibility(View.GONE);
        } else {
            text_section.setText(SectionName);
            img_next.setVisibility(View.VISIBLE);
        }
        text_test_category.setText(TestCategoryName);
        text_test_name.setText(Test_Name);

        handler = new DBHandler(getActivity());

        // No saved position: load fresh questions (online) or resume from the local DB (offline)
        if (progressnumber == null || progressnumber.isEmpty()) {

            try {

                if (AppConstant.isOnline(getActivity())) {

                    // Both removal calls run before the fetch, so the questions added in
                    // getAllQuestion's callback do not join rows left from an earlier test.
                    handler.removeItemsOnlineTests();
                    handler.removeItemsAllOnlineTests();

                    SharedPreferences prefs_ = getActivity().getSharedPreferences("MyPrefs",
                            Context.MODE_PRIVATE);
                    String SubjectId = prefs_.getString("subject_id", "");
                    String section_name = prefs_.getString("section_name", "");
                    String section_id = prefs_.getString("section_id", "");
                    String Package = prefs_.getString("test_PackageID", "");
                    // selected_question_count is the number of questions requested. getAllQuestion
                    // overwrites it with the count actually stored.
                    int totalQuestions = prefs_.getInt("selected_question_count", 0);
                    Random = prefs_.getInt("is_random", 0);
                    prefs_.getString("id", null);

                    if (handler != null) {
                        // The request runs asynchronously. No question is shown and no timer
                        // starts until its response arrives.
                        getAllQuestion(SubjectId, AppConstant.replaceSpace(section_name), section_id, totalQuestions, Package, Random);
                    } else {
                        getAllQuestion(SubjectId, AppConstant.replaceSpace(section_name), section_id, totalQuestions, Package, Random);
                    }
                } else {

                    // Offline start: uses whatever questions the handler already holds and shows
                    // the first one. If it holds none, get(0) throws and the catch below shows the
                    // no-data toast.
                    questionArrayList = handler.getOnlineTestQuestion();
                    totalcount = handler.getOnlineTestQuestionCount();
                    // qid is 0 here, so the first question is shown and the increment leaves qid
                    // at 1.
                    currentQ = questionArrayList.get(qid);
                    qid++;
                    setQuestionView();

                    // Each question gets 24 seconds. For example, 25 questions give 600 seconds,
                    // shown as 10:00.
                    int remainingTime = totalcount * 24;

                    getTimer(remainingTime, true);
                }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getActivity(), "No data available, please try again later", Toast.LENGTH_SHORT).show();
            }

        } else {

            try {
                questionArrayList = handler.getOnlineTestQuestion();
                totalcount = handler.getOnlineTestQuestionCount();
                // Resume: the saved index is 0-based, and after get(qid) the increment turns it
                // into the 1-based position the rest of the class uses. For example, "4" shows the
                // fifth question and leaves qid at 5.
                qid = Integer.parseInt(progressnumber);

                currentQ = questionArrayList.get(qid);
                qid++;
                setQuestionView();

                int remainingTime = totalcount * 24;


                // Stops the timer of the instance that was replaced, because the reference is
                // static and getTimer would only overwrite it.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // TimerMilisecond holds the seconds left at the last tick. A value of 0 means
                // there is nothing to resume, so a full-length timer starts and totalTime is
                // recomputed. Otherwise the countdown continues from that many seconds and
                // totalTime keeps its earlier value.
                if (OnlineTestSectionFragment.TimerMilisecond == 0) {
                    getTimer(remainingTime, true);

                } else {
                    getTimer(OnlineTestSectionFragment.TimerMilisecond, false);
                }
            } catch (Exception e) {
                // A non-numeric saved index or an index past the end of the list lands here, and
                // the screen stays without a question and without a timer.
                e.getMessage();
            }
        }


        // Keeps the scrollbar visible instead of fading it out, so long questions show that they
        // can scroll.
        scrollbar1.setScrollbarFadingEnabled(false);

        text_end_test.setOnClickListener(this);
        linear_option1.setOnClickListener(this);
        linear_option2.setOnClickListener(this);
        linear_option3.setOnClickListener(this);
        linear_option4.setOnClickListener(this);
        linear_option5.setOnClickListener(this);
        text_previous.setOnClickListener(this);
        text_next.setOnClickListener(this);
        text_end_exam.setOnClickListener(this);

        // The root view must be focusable in touch mode and focused to receive key events, which
        // lets the Back key reach the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled and consumed by returning true. Every other
                // key, and the key-up, return false so the default handling still runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // An open navigation drawer takes the Back press first and is only closed.
                        if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                            MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);
                        } else {
                            // The stored answer records decide the outcome. With none, the test is
                            // left at once; with any, the user must confirm ending, and confirming
                            // scores the test.
                            Questions = handler.getOnlineTestAllQuestion();
                            MainActivity.image_notification.setVisibility(View.VISIBLE);
                            if (!MainActivity.cart_layout.isShown()) {
                                MainActivity.cart_layout.setVisibility(View.VISIBLE);
                            }

                            // Nothing answered: the timer is stopped and the test list opens with
                            // Total_Questions 10 taken from Total_Que.
                            if (Questions.size() == 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }


                                AllTestMain second_fragment = new AllTestMain();
                                list_onlinetest1 list_onlinetest = new list_onlinetest1();

                                Bundle args_second = new Bundle();
                                args_second.putInt("Total_Questions", Integer.parseInt(Total_Que));
                                second_fragment.setArguments(args_second);
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, second_fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();


                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle("Please Confirm");
                                alert.setMessage("Are you sure you want to End exam?");
                                // Confirming cancels the timer, then scores the test and opens the
                                // result screen exactly as onFinish does, using a plain commit.
                                alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }

                                        QueScore = 0;
                                        totalSkippedQuestion = 0;
                                        double finalScore = 0;
                                        ScorequestionArrayList = new ArrayList<>();
                                        ScorequestionArrayList = handler.getOnlineTestAllQuestion();
                                        if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                                            for (int i = 0; i < ScorequestionArrayList.size(); i++) {
                                                Question question = ScorequestionArrayList.get(i);
                                                if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                                                    QueScore++;
                                                }
                                                if (negative_marking) {
                                                    if (question.getANSWER().equals("option5")) {
                                                        totalSkippedQuestion++;
                                                    }
                                                }
                                            }
                                            int nCount = (int) (questionArrayList.size() - totalSkippedQuestion - QueScore);
                                            finalScore = QueScore - (nCount * negative_mark);

                                        } else {
                                            QueScore = 0;
                                        }

                                        OnlineTestEndExam first_fragment = new OnlineTestEndExam();

                                        Bundle args = new Bundle();
                                        args.putInt("score", QueScore);
                                        args.putInt("is_random", Random);
                                        args.putString("totalTime", totalTime);
                                        args.putString("givenTime", timer.getText().toString());
                                        args.putDouble("negativeMarkingScore", finalScore);
                                        args.putInt("totalSkippedQuestion", totalSkippedQuestion);
                                        args.putInt("totalQuestion", questionArrayList.size());
                                        args.putBoolean("negative_marking", negative_marking);
                                        args.putDouble("negative_mark", negative_mark);
                                        args.putStringArrayList("explaination_array", explainationArrayList);

                                        transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.content_frame, first_fragment);
                                        transaction.addToBackStack(null);
                                        first_fragment.setArguments(args);
                                        transaction.commit();
                                    }
                                });
                                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alert.show();
                            }

                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        return view;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_end_test:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Leaving for OnlineEndTestFragment cancels the timer, but TimerMilisecond keeps
                // the last remaining seconds. QueID carries the 0-based index qid - 1 of the shown
                // question, the same form that onCreateView's resume branch reads from
                // Question_Number.
                OnlineEndTestFragment first_fragment = new OnlineEndTestFragment();
                Bundle args_second = new Bundle();
                args_second.putString("Total_Que", Total_Que);
                args_second.putString("QueID", (qid - 1) + "");
                first_fragment.setArguments(args_second);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, first_fragment);
                // This entry is named after the class, unlike the unnamed back-stack entries used
                // when opening the result screen.
                transaction.addToBackStack("OnlineTestQuestionFragment");
                transaction.commit();
                break;

            case R.id.text_previous:
                // qid is 1-based, so going back is allowed only from the second question on.
                if (qid > 1) {
                    qid = qid - 1;
                    Log.d("id in previous", qid + "");
                    setQuestion();
                } else {
                    Toast.makeText(getActivity(), "This is first Question", Toast.LENGTH_SHORT).show();
                }
                Log.d("ONlineTestfragment", "score: " + score + ", QueScore: " + QueScore);
                break;

            case R.id.text_next:
                // Before the last question, Next advances. On the last one, qid == totalcount and
                // the button reads Save, so it opens the finish dialog instead.
                if (qid < totalcount) {
                    qid = qid + 1;
                    Log.d("id in next", qid + "");
                    setQuestion();
                } else {
                    openInfoDialoge();
                }
                Log.d("ONlineTestfragment", "score: " + score + ", QueScore: " + QueScore);
                break;

            case R.id.linear_option1:
                // checkAnswer runs first and whitens the other four options; the chosen option is
                // highlighted afterwards. This order keeps exactly one option marked.
                checkAnswer(text_option1.getText().toString(), "1", "option1");
                text_option1.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;
            case R.id.linear_option2:
                checkAnswer(text_option2.getText().toString(), "2", "option2");
                text_option2.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;
            case R.id.linear_option3:
                checkAnswer(text_option3.getText().toString(), "3", "option3");
                text_option3.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;
            case R.id.linear_option4:
                checkAnswer(text_option4.getText().toString(), "4", "option4");
                text_option4.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;
            case R.id.linear_option5:
                // Option 5 is the skip choice counted under negative marking. Its row is visible
                // only when negative marking is on.
                checkAnswer(text_option5.getText().toString(), "5", "option5");
                text_option5.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;


            case R.id.text_end_exam:
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Please Confirm");
                alert.setMessage("Are you sure you want to end this exam?");
                // Confirming cancels the timer, then scores the test and opens the result screen
                // the same way as the other end paths.
                alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        QueScore = 0;
                        double finalScore = 0;
                        totalSkippedQuestion = 0;
                        ScorequestionArrayList = new ArrayList<>();
                        ScorequestionArrayList = handler.getOnlineTestAllQuestion();
                        if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                            for (int i = 0; i < ScorequestionArrayList.size(); i++) {
                                Question question = ScorequestionArrayList.get(i);
                                if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                                    QueScore++;
                                }
                                if (negative_marking) {
                                    if (question.getANSWER().equals("option5")) {
                                        totalSkippedQuestion++;
                                    }
                                }
                            }
                            int nCount = (int) (questionArrayList.size() - totalSkippedQuestion - QueScore);
                            finalScore = QueScore - (nCount * negative_mark);

                        } else {
                            QueScore = 0;
                        }

                        OnlineTestEndExam first_fragment = new OnlineTestEndExam();

                        Bundle args = new Bundle();
                        args.putInt("score", QueScore);
                        args.putInt("is_random", Random);
                        args.putString("totalTime", totalTime);
                        args.putString("givenTime", timer.getText().toString());
                        args.putDouble("negativeMarkingScore", finalScore);
                        args.putInt("totalSkippedQuestion", totalSkippedQuestion);
                        args.putInt("totalQuestion", questionArrayList.size());
                        args.putBoolean("negative_marking", negative_marking);
                        args.putDouble("negative_mark", negative_mark);
                        args.putStringArrayList("explaination_array", explainationArrayList);

                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, first_fragment);
                        transaction.addToBackStack(null);
                        first_fragment.setArguments(args);
                        transaction.commit();
                    }
                });
                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alert.show();
                break;

        }
    }

    /**
     * Records the chosen option for the shown question and refreshes the running score. position
     * is "1" to "5", and Add_optionposition is the matching key "option1" to "option5", which is
     * compared with currentQ's answer key. The method returns at once when no question has been
     * shown yet.
     */
    public void checkAnswer(String selectedOptions, final String position, String Add_optionposition) {
        if (currentQ == null) {
            return;
        }
        Log.d("OnlinetestFragment", "checkanswer selectedOptions: " + Add_optionposition + ", actualAnswer: " + currentQ.getAnswer());
        // The static score is only the on-screen running score, not the final result.
        if (Add_optionposition.equals(currentQ.getAnswer())) {
            final_score = 1;
        } else {
            final_score = 0;
            // For a wrong choice, the chosen option's text and any option whose text matches
            // text_daily_answer (the correct option's text, set in setQuestionView) are drawn
            // black. The match ignores case, so options with identical text are treated alike.
            if (position.equals("1")) {
                text_option1.setTextColor(Color.BLACK);
                if ((text_daily_answer.getText().toString()).equalsIgnoreCase(text_option2.getText().toString())) {

                    text_option2.setTextColor(Color.BLACK);
                }
                if ((text_daily_answer.getText().toString()).equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option4.getText().toString())) {

                    text_option4.setTextColor(getResources().getColor(R.color.black));
                }
            } else if (position.equals("2")) {
                text_option2.setTextColor(getResources().getColor(R.color.black));
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option1.getText().toString())) {

                    text_option1.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setTextColor(getResources().getColor(R.color.black));
                }

            } else if (position.equals("3")) {
                text_option3.setTextColor(getResources().getColor(R.color.black));
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option2.getText().toString())) {

                    text_option2.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option1.getText().toString())) {

                    text_option1.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option4.getText().toString())) {

                    text_option4.setTextColor(getResources().getColor(R.color.black));
                }

            } else if (position.equals("4")) {
                text_option4.setTextColor(getResources().getColor(R.color.black));
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option2.getText().toString())) {

                    text_option2.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option3.getText().toString())) {

                    text_option3.setTextColor(getResources().getColor(R.color.black));
                }
                if ( (text_daily_answer.getText().toString()).equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                Toast.makeText(getActivity(), "No Answer", Toast.LENGTH_SHORT);
            }
        }
        // Builds the attempt record from the rendered question text, the question ID, the chosen
        // key and the correct key. The answer and correct-answer pair is what every scoring path
        // later compares.
        Question questionAnswer = new Question();
        questionAnswer.setQUESTION(text_question.getText().toString());
        questionAnswer.setID(currentQ.getID());
        // Each branch stores the same key and whitens the four options that were not chosen; the
        // caller colours the chosen option after this method returns.
        if (position.equals("1")) {
            questionAnswer.setANSWER(Add_optionposition);
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position.equals("2")) {

            questionAnswer.setANSWER(Add_optionposition);
            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position.equals("3")) {

            questionAnswer.setANSWER(Add_optionposition);
            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position.equals("4")) {

            questionAnswer.setANSWER(Add_optionposition);

            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position.equals("5")) {

            questionAnswer.setANSWER(Add_optionposition);

            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
        }
        questionAnswer.setCORRECT_ANSWER(currentQ.getAnswer());
        // A record is written on every click, including a repeated click on the same question.
        handler.addOnlineTestAllQuestion_OnlineTest(questionAnswer, getActivity());

        // Also writes the chosen key against Que_Id. setQuestionView reads it back as the attempt
        // answer and re-highlights the option when the user returns to this question.
        if (position.equals("1")) {
            handler.updateOnlineTestQuestion(Que_Id, "option1");
        } else if (position.equals("2")) {
            handler.updateOnlineTestQuestion(Que_Id, "option2");
        } else if (position.equals("3")) {
            handler.updateOnlineTestQuestion(Que_Id, "option3");
        } else if (position.equals("4")) {
            handler.updateOnlineTestQuestion(Que_Id, "option4");
        }else if (position.equals("5")) {
            handler.updateOnlineTestQuestion(Que_Id, "option5");
        }
        // The running score counts stored attempts that match their answers, so a repeated or
        // changed choice is counted once.
        score = handler.getOnlineTestRightAnswerCount();
        text_score.setText("" + score);
        if (qid < totalcount) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        isAdded();
                    }
                }
            }, 1500);
        }
    }


    /**
     * Redraws the screen for the 1-based position in qid after Previous or Next changed it. Option
     * rows become clickable again, highlights and text colours are reset, and setQuestionView
     * renders questionArrayList.get(qid - 1). An out-of-range qid or a missing list is caught and
     * only logged.
     */
    public void setQuestion() {
        try {
            linear_option1.setClickable(true);
            linear_option2.setClickable(true);
            linear_option3.setClickable(true);
            linear_option4.setClickable(true);
            linear_option5.setClickable(true);

            if (!MainActivity.image_notification.isShown()) {
                MainActivity.image_notification.setVisibility(View.VISIBLE);
            }
            if (MainActivity.cart_layout.isShown()) {
                MainActivity.cart_layout.setVisibility(View.GONE);
            }
            // On the first question, Previous is greyed out and disabled. setQuestionView repeats
            // this check and re-enables the button at any other position.
            if (qid == 1) {
                text_previous.setTextColor(getActivity().getResources().getColor(R.color.box_3_light));
                text_previous.setEnabled(false);
            }
            // Backgrounds and text colours are reset here because checkAnswer may have changed
            // them for the previous question. setQuestionView then highlights the stored choice,
            // if there is one.
            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setTextColor(getResources().getColor(R.color.black));
            text_option4.setTextColor(getResources().getColor(R.color.black));
            text_option2.setTextColor(getResources().getColor(R.color.black));
            text_option3.setTextColor(getResources().getColor(R.color.black));
            text_option1.setTextColor(getResources().getColor(R.color.black));

            currentQ = questionArrayList.get(qid - 1);

            setQuestionView();

        } catch (Exception e) {
            Log.e("OnlineTestQuestion", "error: " + e.getMessage());
        }
    }


    /**
     * Final confirmation shown when Save is pressed on the last question. Back and outside touches
     * cannot dismiss the dialog; only its two buttons close it. OK stops the timer and scores the
     * test like the other end paths, while Cancel only closes the dialog and leaves the test and
     * timer running.
     */
    public void openInfoDialoge() {
        final Dialog dialoge = new Dialog(getActivity());
        dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoge.setCancelable(false);
        dialoge.setContentView(R.layout.dialoge_info_onlinetest);
        TextView ok = (TextView) dialoge.findViewById(R.id.text_ok);
        TextView cancel = (TextView) dialoge.findViewById(R.id.text_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoge.dismiss();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                QueScore = 0;
                totalSkippedQuestion = 0;
                double finalScore = 0;
                ScorequestionArrayList = new ArrayList<>();
                ScorequestionArrayList = handler.getOnlineTestAllQuestion();
                if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                    for (int i = 0; i < ScorequestionArrayList.size(); i++) {
                        Question question = ScorequestionArrayList.get(i);
                        if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                            QueScore++;
                        }
                        if (negative_marking) {
                            if (question.getANSWER().equals("option5")) {
                                totalSkippedQuestion++;
                            }
                        }
                    }
                    int nCount = (int) (questionArrayList.size() - totalSkippedQuestion - QueScore);
                    finalScore = QueScore - (nCount * negative_mark);

                } else {
                    QueScore = 0;
                }
                OnlineTestEndExam first_fragment = new OnlineTestEndExam();

                Bundle args = new Bundle();
                args.putInt("score", QueScore);
                args.putInt("is_random", Random);
                args.putString("totalTime", totalTime);
                args.putString("givenTime", timer.getText().toString());
                args.putDouble("negativeMarkingScore", finalScore);
                args.putInt("totalSkippedQuestion", totalSkippedQuestion);
                args.putInt("totalQuestion", questionArrayList.size());
                args.putBoolean("negative_marking", negative_marking);
                args.putDouble("negative_mark", negative_mark);
                args.putStringArrayList("explaination_array", explainationArrayList);

                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, first_fragment);
                transaction.addToBackStack(null);
                first_fragment.setArguments(args);
                transaction.commit();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoge.dismiss();
            }
        });
        dialoge.show();
    }

    /**
     * Requests the question set. On success it stores each question through the handler, reloads
     * the list from the handler, and shows the first question with a full-length timer. The
     * progress dialog blocks the screen until one of the two callbacks dismisses it. Both
     * callbacks run after this method has returned.
     */
    private void getAllQuestion(String SubjectId, final String SubjectName, String SectionID, int Total_Questions, String PackageID, int is_random12) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // The encoded device id and the authkey saved in preferences are sent with the request,
        // together with Test_id, which onCreateView read from preferences.
        deviceID = Utils.GetEncodedDeviceID(getActivity());

        ExamAPI apiService = ApiClientBogus.getClient().create(ExamAPI.class);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        authkey = prefs.getString("authkey", null);
        Call<OnlineTestQuestionConstant> call = apiService.getQuestionList(authkey,
                SubjectId,
                SectionID,
                Test_id,
                Total_Questions,
                is_random12,
                deviceID,
                PackageID,
                "0820",
                true
        );
        call.enqueue(new Callback<OnlineTestQuestionConstant>() {
            @Override
            public void onResponse(Call<OnlineTestQuestionConstant> call, Response<OnlineTestQuestionConstant> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The dialog is already dismissed when an empty body ends the callback, so nothing
                // is shown and no timer starts.
                if (response.body() == null) {
                    return;
                }
                String success = response.body().getSuccess();
                // The explanation list is rebuilt for each response so that its indices follow
                // this response's question order.
                explainationArrayList.clear();
                // Only a success value of "1" is treated as a usable question set; any other value
                // shows a toast and leaves the screen empty.
                if (success.equals("1")) {
                    // The negative-marking settings are stored in the static fields before any
                    // question is shown, so every later scoring pass uses them.
                    negative_marking = response.body().isNegative_marking();
                    negative_mark = response.body().getNegative_mark();
                    // Option 5 text comes once per response rather than per question, so it is
                    // rendered here, and setQuestionView never changes it.
                    if (response.body().getOption5() != null && !response.body().getOption5().isEmpty()) {
                        option5Value = response.body().getOption5();

                        CaseInsensitiveAssetFontLoader caseInsensitiveAssetFontLoader = new CaseInsensitiveAssetFontLoader(getActivity().getApplicationContext());
                        text_option5.setText(
                                CustomHtml.fromHtml(
                                        response.body().getOption5(),
                                        caseInsensitiveAssetFontLoader,
                                        new PicassoImageGetter(null, text_option5), new Html.TagHandler() {
                                            @Override
                                            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                                                // The tag handler adds list layout that the plain
                                                // HTML rendering lacks: each li starts on a new
                                                // indented line with a bullet, and each closing ul
                                                // adds a line break.
                                                if (tag.equals("ul") && !opening) {
                                                    output.append("\n");
                                                }
                                                if (tag.equals("li") && opening) {
                                                    output.append("\n\t•");
                                                }
                                            }
                                        }, text_option5), null);
                    }

                    // The fifth option row is offered only when negative marking applies.
                    if (negative_marking) {
                        linear_option5.setVisibility(View.VISIBLE);
                    } else {
                        linear_option5.setVisibility(View.GONE);
                    }

                    List<OnlineTestQuestionResponseData> responseData = response.body().getMessage();
                    for (int i = 0; i < responseData.size(); i++) {

                        String Questions_id;

                        // id_old takes priority over id when it is present and non-empty. Either
                        // value must be numeric text, because Integer.parseInt throws otherwise
                        // and the callback stops before anything is shown.
                        if (responseData.get(i).getId_old() != null && !responseData.get(i).getId_old().isEmpty()) {
                            Questions_id = responseData.get(i).getId_old();
                        } else {
                            Questions_id = responseData.get(i).getId();
                        }


                        String Questions_que = responseData.get(i).getQuestion();
                        String Questions_option1 = responseData.get(i).getOption1();
                        String Questions_option2 = responseData.get(i).getOption2();
                        String Questions_option3 = responseData.get(i).getOption3();
                        String Questions_option4 = responseData.get(i).getOption4();

                        String Questions_answer = responseData.get(i).getAnswer();
                        String Questions_explaination = responseData.get(i).getExplanation();

                        // This local currentQ shadows the field, so the loop never touches the
                        // field. Each stored row starts with an empty attempt answer and status
                        // "N".
                        DailyGKConstant currentQ = new DailyGKConstant();
                        currentQ.setQuestionId(Integer.parseInt(Questions_id));
                        currentQ.setQuestion(Questions_que);
                        currentQ.setOption1(Questions_option1);
                        currentQ.setOption2(Questions_option2);
                        currentQ.setOption3(Questions_option3);
                        currentQ.setOption4(Questions_option4);
                        currentQ.setAnswer(Questions_answer);
                        currentQ.setAttemptAnswer("");
                        currentQ.setStatus("N");
                        handler.addOnlineTestQuestion(currentQ);

                        // Each explanation goes in at the same index its question has in the
                        // response.
                        explainationArrayList.add(Questions_explaination);
                    }

                    // The list is reloaded from the handler rather than built from the response,
                    // so its order and count are whatever the handler returns. totalcount is then
                    // saved as selected_question_count.
                    questionArrayList = handler.getOnlineTestQuestion();
                    totalcount = handler.getOnlineTestQuestionCount();
                    // getActivity() is null when the response arrives after the fragment was
                    // detached, and the preference write is skipped in that case.
                    if (getActivity() != null) {
                        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("selected_question_count", totalcount);
                        editor.commit();
                    }

                    Log.d("Total Count", totalcount + "");
                    Log.d("Size", questionArrayList.size() + "");

                    // If the handler returns no rows after the inserts, a toast is shown and
                    // neither a question nor a timer is started.
                    if (questionArrayList.isEmpty()) {
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // qid is normally 0 here; an index past the end falls back to the first
                    // question. In both cases the increment leaves qid as the 1-based position.
                    if (qid >= questionArrayList.size()) {
                        qid = 0;
                        currentQ = questionArrayList.get(0);
                    } else {
                        currentQ = questionArrayList.get(qid);
                    }

                    qid++;

                    setQuestionView();

                    // Uses the same 24 seconds per question as the offline start, and any earlier
                    // timer is cancelled before the new one starts.
                    int remainingTime = totalcount * 24;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    getTimer(remainingTime, true);


                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OnlineTestQuestionConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "No data available, please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Renders currentQ and the navigation state; callers set currentQ and qid first. The question
     * and options 1 to 4 are parsed as HTML with images fetched through PicassoImageGetter. The
     * correct option's text is copied into text_daily_answer for checkAnswer's colour matching,
     * and the attempt stored for Que_Id is looked up so a previous choice is highlighted again.
     */
    private void setQuestionView() {

        tf = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");

        Que_Id = currentQ.getQuestionId();
        currentQ.getID();
        if (MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.GONE);
        }
        if (MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.GONE);
        }
        if (MainActivity.notification_alert.isShown()) {
            MainActivity.notification_alert.setVisibility(View.GONE);
        }
        // Previous is disabled only at position 1. Next is relabelled Save at the last position,
        // where onClick opens the finish dialog instead of advancing.
        if (qid == 1) {
            text_previous.setTextColor(getActivity().getResources().getColor(R.color.box_3_light));
            text_previous.setEnabled(false);
        } else {
            text_previous.setTextColor(getActivity().getResources().getColor(R.color.white));
            text_previous.setEnabled(true);

        }

        if (qid == totalcount) {
            text_next.setTextColor(getActivity().getResources().getColor(R.color.white));
            text_next.setText("Save");
        } else {
            text_next.setTextColor(getActivity().getResources().getColor(R.color.white));
            text_next.setText("Next");
            text_next.setEnabled(true);
        }

        Log.e("TestQuestion", "Que_Id: " + Que_Id + " and question: " + currentQ.getQuestion());

        String questionValue = currentQ.getQuestion();

        CaseInsensitiveAssetFontLoader caseInsensitiveAssetFontLoader = new CaseInsensitiveAssetFontLoader(getActivity().getApplicationContext());

        // Uses the same list handling as the option 5 text in getAllQuestion, so bullets in
        // question and option text look alike.
        text_question.setText(CustomHtml.fromHtml(questionValue, caseInsensitiveAssetFontLoader, new PicassoImageGetter(null, text_question), new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.equals("ul") && !opening) {
                    output.append("\n");
                }
                if (tag.equals("li") && opening) {
                    output.append("\n\t•");
                }
            }
        },text_question));

        text_option1.setText(
                CustomHtml.fromHtml(
                        currentQ.getOption1(),
                        caseInsensitiveAssetFontLoader,
                        new PicassoImageGetter(null, text_option1), new Html.TagHandler() {
                            @Override
                            public void handleTag(boolean opening, String tag, Editable output,
                                                  XMLReader xmlReader) {
                                if (tag.equals("ul") && !opening) {
                                    output.append("\n");
                                }
                                if (tag.equals("li") && opening) {
                                    output.append("\n\t•");
                                }
                            }
                        }, text_option1), null);

        text_option2.setText(
                CustomHtml.fromHtml(
                        currentQ.getOption2(),
                        caseInsensitiveAssetFontLoader,
                        new PicassoImageGetter(null, text_option2), new Html.TagHandler() {
                            @Override
                            public void handleTag(boolean opening, String tag, Editable output,
                                                  XMLReader xmlReader) {
                                if (tag.equals("ul") && !opening) {
                                    output.append("\n");
                                }
                                if (tag.equals("li") && opening) {
                                    output.append("\n\t•");
                                }
                            }
                        }, text_option2), null);

        text_option3.setText(
                CustomHtml.fromHtml(
                        currentQ.getOption3(),
                        caseInsensitiveAssetFontLoader,
                        new PicassoImageGetter(null, text_option3), new Html.TagHandler() {
                            @Override
                            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                                if (tag.equals("ul") && !opening) {
                                    output.append("\n");
                                }
                                if (tag.equals("li") && opening) {
                                    output.append("\n\t•");
                                }
                            }
                        }, text_option3), null);

        text_option4.setText(
                CustomHtml.fromHtml(
                        currentQ.getOption4(),
                        caseInsensitiveAssetFontLoader,
                        new PicassoImageGetter(null, text_option4), new Html.TagHandler() {
                            @Override
                            public void handleTag(boolean opening, String tag, Editable output,
                                                  XMLReader xmlReader) {
                                if (tag.equals("ul") && !opening) {
                                    output.append("\n");
                                }
                                if (tag.equals("li") && opening) {
                                    output.append("\n\t•");
                                }
                            }
                        }, text_option4), null);

        // The correct option is found by its key, and that option's rendered text is what
        // checkAnswer compares the other options against.
        if (currentQ.getAnswer().equalsIgnoreCase("option1")) {
            text_daily_answer.setText("" + text_option1.getText().toString());
        } else if (currentQ.getAnswer().equalsIgnoreCase("option2")) {
            text_daily_answer.setText("" + text_option2.getText().toString());
        } else if (currentQ.getAnswer().equalsIgnoreCase("option3")) {
            text_daily_answer.setText("" + text_option3.getText().toString());
        } else if (currentQ.getAnswer().equalsIgnoreCase("option4")) {
            text_daily_answer.setText("" + text_option4.getText().toString());
        }
        text_daily_answer.setTypeface(tf);
        // Shows position over total, for example 3/25 on the third of twenty-five questions.
        text_total_question.setText(qid + "/" + totalcount);

        text_score.setText("" + score);

        // Reads all stored questions again to find the row whose question id equals Que_Id and
        // copies its attempt answer, such as "option2", into the answer view.
        OnlineTestQuestionArraylist = handler.getOnlineTestQuestion();

        for (int i = 0; i < OnlineTestQuestionArraylist.size(); i++) {
            DailyGKConstant currentskillsubject = OnlineTestQuestionArraylist.get(i);
            int catId1 = currentskillsubject.getQuestionId();
            if (catId1 == Que_Id) {
                answer.setText("" + currentskillsubject.getAttemptAnswer());

            }
        }

        // Only the one option named by the stored key is highlighted; an empty attempt highlights
        // none.
        if (("option1").equals(answer.getText().toString())) {
            text_option1.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if (("option2").equals(answer.getText().toString())) {
            text_option2.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if (("option3").equals(answer.getText().toString())) {
            text_option3.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if (("option4").equals(answer.getText().toString())) {
            text_option4.setBackgroundColor(getResources().getColor(R.color.box_1));
        }else if (("option5").equals(answer.getText().toString())) {
            text_option5.setBackgroundColor(getResources().getColor(R.color.box_1));
        }
        // Scrolling waits 100 ms so the new text is laid out before the view jumps back to the
        // top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollbar1.fullScroll(View.FOCUS_UP);
            }
        }, 100);
    }

    /**
     * Image getter for Html that uses the launcher icon as a level-0 placeholder and swaps in the
     * downloaded bitmap through LoadImage. Because it waits on get(), the calling thread is
     * blocked until the download ends. If the download fails, the task returns null and that null
     * replaces d as the result.
     */
    private class DrawableImageGetter implements Html.ImageGetter {
        private TextView textV;

        public DrawableImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source) {
            Log.d("questionfragment_new", "html image: " + source);
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.drawable.ic_launcher);
            d.addLevel(0, 0, empty);
            Log.d("questionfragment_new11", "intrinsicwidth: " + empty.getIntrinsicWidth() + ": IntrinsicHeight: " + empty.getIntrinsicHeight());
            // Bounds are set from the placeholder so the span has a size before the image arrives.
            d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            try {

                d = (LevelListDrawable) (new LoadImage()).execute(source, d).get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return d;
        }
    }

    /**
     * Downloads one image in the background. params[0] is the URL string and params[1] is the
     * LevelListDrawable to fill. On success the bitmap becomes level 1 and is made current; on any
     * exception, or when the data cannot be decoded, the task returns null.
     */
    class LoadImage extends AsyncTask<Object, Void, Drawable> {

        private LevelListDrawable mDrawable;

        @Override
        protected Drawable doInBackground(Object... params) {
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            Log.d("imageload", "doInBackground " + source);
            try {
                InputStream is = new URL(source).openStream();
                Bitmap result = null;
                if (is != null)
                    result = BitmapFactory.decodeStream(is);
                if (result != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(result);
                    mDrawable.addLevel(1, 1, bitmapDrawable);
                    // The bounds take the bitmap's pixel size from a top of 5. For example, a 200
                    // by 100 bitmap gives bounds (0, 5, 200, 100).
                    mDrawable.setBounds(0, 5, result.getWidth(), result.getHeight());
                    mDrawable.setLevel(1);
                    return mDrawable;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // Only logs, because DrawableImageGetter already takes the result through get().
            Log.d("imageload", "onPostExecute drawable " + mDrawable);
            Log.d("imageload", "onPostExecute bitmap " + drawable);
        }
    }

    /**
     * Turns HTML into styled text with its images removed. Each ImageSpan covers the placeholder
     * character that fromHtml inserts for an img tag, and replacing that range with an empty
     * string deletes the character. Span positions are read from the builder at each step, so
     * earlier deletions do not leave later ranges stale. The cast relies on fromHtml returning a
     * SpannableStringBuilder.
     */
    public static Spanned removeImageSpanObjects(String htmlText) {
        final Spanned htmlString = Html.fromHtml(htmlText.trim());
        final SpannableStringBuilder strBuilder = (SpannableStringBuilder) htmlString;
        final Object spans[] = strBuilder.getSpans(0, htmlString.length(), Object.class); //Get all spans

        for (int i = 0; i < spans.length; i++) {
            if (spans[i] instanceof ImageSpan) {
                final ImageSpan span = (ImageSpan) spans[i];
                strBuilder.replace(strBuilder.getSpanStart(span), strBuilder.getSpanEnd(span), "");
            }
        }
        return strBuilder;
    }

}

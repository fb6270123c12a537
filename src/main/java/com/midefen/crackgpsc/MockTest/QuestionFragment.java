/*
 * Runs one timed multiple-choice mock test inside MainActivity's content frame, from loading the
 * questions to handing a score to MockTestEndExam. onCreateView takes one of three paths: it
 * resumes from the local DBHandler tables at a stored question index, or when online it clears
 * those tables and calls getAllQuestion, or when offline it shows whatever the tables still hold.
 * getAllQuestion's Retrofit callback saves each fetched question locally and shows the first one.
 * setQuestion and setQuestionView render the question at the 1-based position qid, checkAnswer
 * writes each tapped option to the database, and getTimer drives a one-second CountDownTimer whose
 * remaining seconds are kept in OnlineTestSectionFragment.TimerMilisecond. Four exits rebuild the
 * score from the stored answers and pass it on in a Bundle: the back key, the end-exam button, the
 * finish dialog and timer expiry.
 */
package com.midefen.crackgpsc.MockTest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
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

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Dailygk.GenerateDisplayString;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.MockTest.Model.MockTestEndExam;
import com.midefen.crackgpsc.MockTest.Model.MockTestViewAll;
import com.midefen.crackgpsc.MockTest.Model.QuestionModel.MockTestList;
import com.midefen.crackgpsc.MockTest.Model.QuestionModel.MockTestQuestions;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSectionFragment;
import com.midefen.crackgpsc.Onlinetest.Utils;
import com.midefen.crackgpsc.Onlinetest.list_onlinetest1;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.video.api.ApiClientBogus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.XMLReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks through the single onClick switch, and every option row, navigation label
 * and end button registers this fragment as its listener. Static fields carry the timer, the
 * running score and the per-test settings across fragment instances.
 */
public class QuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * Test length in seconds, read from MyPrefs key "testtime". getTimer multiplies it by 1000 to
     * get the countdown length in milliseconds.
     */
    int TestTime;
    int Test_id;
    String testName;
    private TextView text_test_category;
    String deviceID;
    Activity activity;
    /**
     * Set to "10" in onCreateView and only forwarded to MockTestViewAll under the key Total_Que.
     */
    String Total_Que;
    TextView text_total_time;
    LinearLayout linear_option1,linear_option2,linear_option3,linear_option4,linear_option5;
    TextView text_question;
    /**
     * Receives the rendered text of the correct option in setQuestionView. checkAnswer compares
     * each option's text against it, ignoring case.
     */
    TextView text_daily_answer;
    private TextView text_test_name;
    TextView text_option1;
    TextView text_option2;
    /**
     * Holds the stored attempt key ("option1" to "option5") of the shown question. setQuestionView
     * fills it from the database and then reads it back to choose which option background to
     * highlight.
     */
    TextView answer;
    TextView text_option3;
    TextView text_option4;
    TextView text_option5;
    TextView text_end_exam;
    TextView text_end_test;
    TextView text_score;
    TextView text_total_question;
    /**
     * Full test length as "mm:ss". It is set only when getTimer starts a fresh test and is passed
     * to MockTestEndExam as totalTime. Being static, a resumed instance keeps the value an earlier
     * instance stored.
     */
    public static String totalTime = "";
    private ImageView img_next;
    TextView text_previous;
    TextView text_next;
    /**
     * The timer that every exit path cancels. It is static so that a new instance of this fragment
     * can stop a countdown started by an earlier instance before starting its own.
     */
    public static CountDownTimer countDownTimer;
    /**
     * The timer this instance started. onDestroyView compares it with countDownTimer so it leaves
     * alone a countdown that a newer instance has already put in its place.
     */
    private CountDownTimer startedTimer;
    DBHandler handler;
    ProgressDialog pDialog;
    String authkey;

    /**
     * Running correct count shown in text_score. It is reset to 0 in onCreateView and reloaded
     * from the database after each tap.
     */
    public static int score;
    int final_score;
    Typeface tf;

    String currentDate;

    /**
     * The question on screen. checkAnswer returns at once while it is null, for example before the
     * fetch has answered.
     */
    DailyGKConstant currentQ;

    FragmentTransaction transaction;
    /**
     * Questions as read back from the local table, in table order. Index qid - 1 is the question
     * on screen, and the list size is the question total used in negative marking.
     */
    ArrayList<DailyGKConstant> questionArrayList;
    String LevelId,Subject_Id;
    String success, lessmore, status, NextLevelID;

    private TextView timer;
    /**
     * Row count of the local question table. It bounds Next and marks the last position, where
     * Next reads "Save".
     */
    public int totalcount;
    public int QueScore = 0;
    /**
     * qid is the 1-based position of currentQ once a question is loaded: the loaders read index
     * qid and then increment it. Que_Id is the question id of currentQ and is the key under which
     * an attempt is stored.
     */
    int qid = 0, Que_Id;
    /**
     * Answered rows, read when back is pressed. An empty list means nothing was answered, so back
     * leaves without a result screen.
     */
    private ArrayList<Question> Questions = new ArrayList<Question>();
    private ArrayList<Question> TestAllQuestionAnswerArrayList = new ArrayList<Question>();
    /**
     * Answered rows read at scoring time. Each row carries the chosen key and the correct key.
     */
    private ArrayList<Question> ScorequestionArrayList;
    /**
     * Fresh copy of the question table, read in setQuestionView only to find the stored attempt
     * for Que_Id.
     */
    private ArrayList<DailyGKConstant> OnlineTestQuestionArraylist = new ArrayList<DailyGKConstant>();
    private boolean isClickedFirstTime = false;
    /**
     * The is_random flag from MyPrefs. It is read only on the online path and passed unchanged to
     * MockTestEndExam.
     */
    private int Random = 0;
    private ScrollView scrollbar1;
    private TextView text_section;

    /**
     * Negative-marking settings from the last successful fetch. They are static so the resume path
     * can show or hide option 5 and score without fetching again, and they stay false and 0.0
     * until a fetch succeeds in this process.
     */
    private static boolean negative_marking = false;
    private static Double negative_mark = 0.0;
    /**
     * Count of stored answers equal to "option5", counted only when negative marking is on. Those
     * questions are treated as not attempted when the penalty is computed.
     */
    private int totalSkippedQuestion = 0;
    /**
     * HTML text of the fifth option from the response, shared by every question. It is null when
     * the response had none.
     */
    private static String option5Value = null;
    /**
     * Selects the GenerateDisplayString rendering path in setQuestionView instead of the
     * CustomHtml path.
     */
    private boolean isOldQuestionFormat = false;
    /**
     * Explanations in the order the response listed the questions. The list is cleared at each
     * response and passed whole to MockTestEndExam.
     */
    static ArrayList<String> explainationArrayList=new ArrayList<>();

    /**
     * Builds the view, reads the test settings from MyPrefs and then takes one of three paths:
     * resume at a stored question index, fetch fresh questions when online, or load the saved
     * local questions when offline. Listeners are attached after whichever path runs, including a
     * back-key listener on the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mocktest_question, container, false);

        // Removes whatever views the container still holds so only this fragment's layout shows.
        if (container != null) {
            container.removeAllViews();
        }

        // The running score starts at 0 on every creation, even on the resume path, and is only
        // reloaded from the database by the next tap.
        score = 0;
        if (MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.GONE);
        }
        if (MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.GONE);
        }
        if (MainActivity.notification_alert.isShown()) {
            MainActivity.notification_alert.setVisibility(View.GONE);
        }
        Total_Que = "10";

        activity = getActivity();

        //To get current date
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(date);


        // MyPrefs supplies the test id, name and length. test_name falls back to "Mock Tests" and
        // the numeric values to 0.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Test_id = prefs.getInt("test_id", 0);
        testName = prefs.getString("test_name", "Mock Tests");
        TestTime = prefs.getInt("testtime", 0);
        // A non-empty Question_Number selects the resume path. It must be a 0-based index into the
        // stored questions.
        String Que_Num = prefs.getString("Question_Number", null);


        // Gujarati font from assets for the toolbar title. This local final shadows the tf field.
        final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");


        MainActivity.text_title.setText(testName);
        MainActivity.text_title.setTypeface(tf);

        linear_option1 = (LinearLayout) rootView.findViewById(R.id.linear_option1);
        linear_option2 = (LinearLayout) rootView.findViewById(R.id.linear_option2);
        linear_option3 = (LinearLayout) rootView.findViewById(R.id.linear_option3);
        linear_option4 = (LinearLayout) rootView.findViewById(R.id.linear_option4);
        linear_option5 = (LinearLayout) rootView.findViewById(R.id.linear_option5);
        text_question = (TextView) rootView.findViewById(R.id.text_question);
        text_daily_answer = (TextView) rootView.findViewById(R.id.text_daily_answer);
        text_option1 = (TextView) rootView.findViewById(R.id.text_option1);
        text_score = (TextView) rootView.findViewById(R.id.text_score);
        text_total_time = (TextView) rootView.findViewById(R.id.text_total_time);
        timer = (TextView) rootView.findViewById(R.id.timer);
        text_total_question = (TextView) rootView.findViewById(R.id.text_total_question);
        text_option2 = (TextView) rootView.findViewById(R.id.text_option2);
        text_option3 = (TextView) rootView.findViewById(R.id.text_option3);
        text_option4 = (TextView) rootView.findViewById(R.id.text_option4);
        text_option5 = (TextView) rootView.findViewById(R.id.text_option5);
        text_end_test = (TextView) rootView.findViewById(R.id.text_end_test);
        text_previous = (TextView) rootView.findViewById(R.id.text_previous);
        text_next = (TextView) rootView.findViewById(R.id.text_next);
        scrollbar1 = (ScrollView) rootView.findViewById(R.id.scrollbar1);
        text_end_exam = (TextView) rootView.findViewById(R.id.text_end_exam);
        text_section = (TextView) rootView.findViewById(R.id.text_section);
        text_test_category = (TextView) rootView.findViewById(R.id.text_test_category);
        text_test_name = (TextView) rootView.findViewById(R.id.text_test_name);
        answer = (TextView) rootView.findViewById(R.id.answer);
        img_next = (ImageView) rootView.findViewById(R.id.img_next);

        // Initialize Database Handler
        handler = new DBHandler(getActivity());


        // Resume path: the questions are already in the local tables, so they are read from there
        // instead of being fetched.
        if (Que_Num != null && !Que_Num.isEmpty()) {

            try {
                //if already selected the answers
                questionArrayList = handler.getOnlineTestQuestion();

                totalcount = handler.getOnlineTestQuestionCount();

                // Que_Num is 0-based. After reading that entry qid is incremented, so with Que_Num
                // "3" the fourth question shows and qid becomes 4.
                qid = Integer.parseInt(Que_Num);
                currentQ = questionArrayList.get(qid);
                qid++;
                setQuestionView();
                // Option 5 visibility and text come from the static settings of the last fetch.
                linear_option5.setVisibility(negative_marking ? View.VISIBLE : View.GONE);
                if (option5Value != null) {
                    showOption5();
                }

                // Any countdown still running from an earlier instance is stopped before a new one
                // starts.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // TimerMilisecond holds the whole seconds left at the last tick. With 0 the full
                // TestTime is used and totalTime is recorded. Otherwise the countdown continues
                // from the saved seconds, so 95 restarts at 01:35.
                if (OnlineTestSectionFragment.TimerMilisecond == 0) {
                    getTimer(TestTime, true);
                } else {
                    getTimer(OnlineTestSectionFragment.TimerMilisecond, false);

                }

            } catch (Exception e) {
                // An exception here, such as an out-of-range index or an unparsable Que_Num, is
                // swallowed. The screen is then left without a question or timer.
                e.getMessage();
            }

        } else {
            /*If not attempted the questions*/
            try {
                // Fresh start online: both local tables are emptied so that answers from an
                // earlier test are not mixed with the new set before getAllQuestion refills them.
                if (AppConstant.isOnline(getActivity())) {
                    handler.removeItemsOnlineTests();
                    handler.removeItemsAllOnlineTests();
                    // Code to connect to server.
                    SharedPreferences prefs2 = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    int timer = prefs2.getInt("testtime", 0);
                    int count = prefs2.getInt("selected_question_count", 0);
                    // Random is set only on this path. The offline and resume paths leave it at 0.
                    Random = prefs2.getInt("is_random", 0);


                    if (handler != null) {
                        getAllQuestion(Test_id + "", timer, count);
                    } else {
                        getAllQuestion(Test_id + "", timer, count);
                    }

                } else {
                    // Code to connect from local database

                    questionArrayList = handler.getOnlineTestQuestion();

                    totalcount = handler.getOnlineTestQuestionCount();

                    // qid is 0 here, so the first stored question shows and qid becomes 1.
                    currentQ = questionArrayList.get(qid);
                    qid++;
                    setQuestionView();
                    getTimer(TestTime, true);


                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Stops the scrollbar from fading, so it stays visible on long questions.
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

        // The root view must hold focus to receive key events, which is how the back key reaches
        // the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN of the back key is handled and consumed. The key-up event and
                // every other key return false and go to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                        // An open navigation drawer is closed first. Only a back press with the
                        // drawer closed leaves the test.
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            MainActivity.drawerLayout.closeDrawer(GravityCompat.START);

                        } else {

                            // The answered rows decide the exit. With none, back cancels the timer
                            // and opens MockTestFragment with no result. Otherwise the user
                            // confirms and the test is scored.
                            Questions = handler.getOnlineTestAllQuestion();
                            MainActivity.image_notification.setVisibility(View.VISIBLE);
                            if (!MainActivity.cart_layout.isShown()) {
                                MainActivity.cart_layout.setVisibility(View.VISIBLE);
                            }


                            if (Questions.size() == 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }

                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                Fragment fragmentNext = new MockTestFragment();
                                list_onlinetest1 list = new list_onlinetest1();

                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, fragmentNext);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Please Confirm");
                                builder.setMessage("Are you sure you want to End exam?");
                                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }

                                        // Scoring: each stored row counts as correct when its
                                        // chosen key equals its correct key. With negative
                                        // marking, "option5" rows count as skipped, and each
                                        // remaining question in questionArrayList that is not
                                        // correct is charged negative_mark. For example, 10
                                        // questions, 2 skipped, 6 right and a mark of 0.25 give 8
                                        // attempted, 2 wrong and 6 - 0.5 = 5.5.
                                        QueScore = 0;
                                        totalSkippedQuestion=0;
                                        ScorequestionArrayList = new ArrayList<Question>();
                                        ScorequestionArrayList = handler.getOnlineTestAllQuestion();


                                        double finalScore=0.0;
                                        if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                                            for (int i = 0; i < ScorequestionArrayList.size(); i++) {

                                                Question question = ScorequestionArrayList.get(i);


                                                if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                                                    QueScore++;
                                                }
                                                if(negative_marking){
                                                    if(question.getANSWER().equals("option5")){
                                                        totalSkippedQuestion++;
                                                    }
                                                }


                                            }

                                            int totalQuestion=questionArrayList.size();
                                            int attemptedQuestion=totalQuestion-totalSkippedQuestion;
                                            int wrongAttempt = attemptedQuestion-QueScore;
                                             finalScore = QueScore-(wrongAttempt*negative_mark);

                                        } else {
                                            QueScore = 0;
                                        }

                                        MockTestEndExam fragemnt = new MockTestEndExam();
                                        Bundle bundle = new Bundle();


                                        // MockTestEndExam receives the raw correct count, the
                                        // negative-marked score, both time strings and the
                                        // explanations. givenTime is the remaining time the
                                        // countdown last drew on the timer label.
                                        bundle.putInt("score", QueScore);
                                        bundle.putInt("is_random", Random);
                                        bundle.putString("totalTime", totalTime);
                                        bundle.putString("givenTime", timer.getText().toString());
                                        bundle.putDouble("negativeMarkingScore",finalScore);
                                        bundle.putInt("totalSkippedQuestion",totalSkippedQuestion);
                                        bundle.putInt("totalQuestion",questionArrayList.size());
                                        bundle.putBoolean("negative_marking",negative_marking);
                                        bundle.putDouble("negative_mark",negative_mark);
                                        bundle.putStringArrayList("explaination_array",explainationArrayList);

                                        // The result screen replaces the test and the transaction
                                        // goes on the back stack, so popping it brings this
                                        // fragment back.
                                        transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.content_frame, fragemnt);
                                        transaction.addToBackStack(null);
                                        fragemnt.setArguments(bundle);
                                        transaction.commit();
                                    }

                                });
                                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                    }
                                });
                                builder.show();

                            }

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
     * Starts a countdown of lefttimer seconds. It redraws both time labels every second and, on
     * reaching zero, scores the test and opens MockTestEndExam. With isTakingFirstTime set it
     * first stores lefttimer as totalTime; the resume path passes false so the earlier full time
     * is kept.
     */
    public void getTimer(long lefttimer, boolean isTakingFirstTime) {

        if (isTakingFirstTime) {
            // Store the full test time when the test starts
            try {
                // lefttimer is in seconds, so the multiply and divide by 1000 cancel out. For
                // example, 125 gives 5 seconds and 2 minutes, written as "02:05".
                int seconds = (int) (lefttimer * 1000 / 1000) % 60;
                int minutes = (int) ((lefttimer * 1000 / (1000 * 60)) % 60);


                // Single-digit parts are padded with a leading zero so the label reads mm:ss, for
                // example 2 becomes "02".
                String minutesCopy = String.valueOf(minutes);
                if (minutesCopy.length() == 1) {
                    minutesCopy = "0" + String.valueOf(minutes);
                } else {
                    minutesCopy = String.valueOf(minutes);
                }

                String secondCopy = String.valueOf(seconds);
                if (secondCopy.length() == 1) {
                    secondCopy = "0" + String.valueOf(seconds);
                } else {
                    secondCopy = String.valueOf(seconds);
                }

                totalTime = minutesCopy + ":" + secondCopy;
                Log.e("OnlineTestQuestion", "storeFirstTime " + totalTime);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // The static and instance references point to the same timer, which ticks every 1000 ms.
        countDownTimer = startedTimer = new CountDownTimer(lefttimer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved in whole seconds, the milliseconds divided by 1000, so onCreateView can
                // restart the countdown from this point.
                OnlineTestSectionFragment.TimerMilisecond = millisUntilFinished / 1000;

                int seconds = (int) ((int) (millisUntilFinished / 1000) % 60);
                int minutes = (int) (((millisUntilFinished / 1000) / 60) % 60);

                String minutesCopy = String.valueOf(minutes);
                if (minutesCopy.length() == 1) {
                    minutesCopy = "0" + String.valueOf(minutes);
                } else {
                    minutesCopy = String.valueOf(minutes);
                }

                String secondCopy = String.valueOf(seconds);
                if (secondCopy.length() == 1) {
                    secondCopy = "0" + String.valueOf(seconds);
                } else {
                    secondCopy = String.valueOf(seconds);
                }

                String completeTime = minutesCopy + ":" + secondCopy;

                // text_total_time gets a "Time - " prefix. The timer label holds the bare mm:ss
                // that is later sent as givenTime.
                text_total_time.setText("Time - " + completeTime);
                timer.setText(completeTime);

            }

            @Override
            public void onFinish() {
                // Same scoring as the confirmed exits, run when time runs out.
                QueScore = 0;
                totalSkippedQuestion=0;
                ScorequestionArrayList = new ArrayList<Question>();
                ScorequestionArrayList = handler.getOnlineTestAllQuestion();
                double finalScore=0.0;
                if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                    for (int i = 0; i < ScorequestionArrayList.size(); i++) {

                        Question question = ScorequestionArrayList.get(i);

                        if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                            QueScore++;
                        }
                        if(negative_marking){
                            if(question.getANSWER().equals("option5")){
                                totalSkippedQuestion++;
                            }
                        }


                    }
                    int totalQuestion=questionArrayList.size();
                    int attemptedQuestion=totalQuestion-totalSkippedQuestion;
                    int wrongAttempt = attemptedQuestion-QueScore;
                    finalScore = QueScore-(wrongAttempt*negative_mark);

                } else {
                    QueScore = 0;
                }

                MockTestEndExam fragemnt = new MockTestEndExam();
                // commit throws IllegalStateException once the activity has saved its state, for
                // example when time runs out while the app is in the background. The catch builds
                // the same Bundle again and commits with commitAllowingStateLoss instead.
                try {

                    Bundle bundle = new Bundle();


                    bundle.putInt("score", QueScore);
                    bundle.putInt("is_random", Random);
                    bundle.putString("totalTime", totalTime);
                    bundle.putString("givenTime", timer.getText().toString());
                    bundle.putDouble("negativeMarkingScore",finalScore);
                    bundle.putInt("totalSkippedQuestion",totalSkippedQuestion);
                    bundle.putInt("totalQuestion",questionArrayList.size());
                    bundle.putBoolean("negative_marking",negative_marking);
                    bundle.putDouble("negative_mark",negative_mark);
                    bundle.putStringArrayList("explaination_array",explainationArrayList);

                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragemnt);
                    transaction.addToBackStack(null);
                    fragemnt.setArguments(bundle);
                    transaction.commit();
                } catch (Exception e) {
                    Bundle bundle = new Bundle();


                    bundle.putInt("score", QueScore);
                    bundle.putInt("is_random", Random);
                    bundle.putString("totalTime", totalTime);
                    bundle.putString("givenTime", timer.getText().toString());
                    bundle.putDouble("negativeMarkingScore",finalScore);
                    bundle.putInt("totalSkippedQuestion",totalSkippedQuestion);
                    bundle.putInt("totalQuestion",questionArrayList.size());
                    bundle.putBoolean("negative_marking",negative_marking);
                    bundle.putDouble("negative_mark",negative_mark);
                    bundle.putStringArrayList("explaination_array",explainationArrayList);

                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragemnt);
                    transaction.addToBackStack(null);
                    fragemnt.setArguments(bundle);
                    transaction.commitAllowingStateLoss();

                }


            }
        }.start();



    }

    /**
     * One switch dispatches every registered view. End-test opens the overview, the five option
     * rows record an answer, Previous and Next move qid, and end-exam confirms and then scores.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // The timer is stopped before leaving. qid - 1 is the 0-based index of the shown
            // question, the same form the Question_Number preference takes in onCreateView.
            case R.id.text_end_test:

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                Fragment fragmentEndTest = new MockTestViewAll();
                Bundle bundle = new Bundle();
                bundle.putString("Total_Que", Total_Que);
                bundle.putString("QueID", qid - 1 + "");

                fragmentEndTest.setArguments(bundle);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragmentEndTest);
                transaction.addToBackStack("OnlineTestQuestionFragment");
                transaction.commit();

                break;

            // Each option row passes its visible text, its digit and its stored key. The tapped
            // option is painted after checkAnswer, which has already whitened the other four
            // backgrounds.
            case R.id.linear_option1:
                checkAnswer(text_option1.getText().toString(), "1","option1");

                text_option1.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;

            case R.id.linear_option2:
                checkAnswer(text_option2.getText().toString(), "2","option2");

                text_option2.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;

            case R.id.linear_option3:
                checkAnswer(text_option3.getText().toString(), "3","option3");

                text_option3.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;

            case R.id.linear_option4:
                checkAnswer(text_option4.getText().toString(), "4","option4");

                text_option4.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;

            case R.id.linear_option5:
                checkAnswer(text_option5.getText().toString(), "5","option5");

                text_option5.setBackgroundColor(getResources().getColor(R.color.box_1));
                break;

            // qid is 1-based, so a value of 1 is the first question. setQuestion then loads index
            // qid - 1.
            case R.id.text_previous:
                if (qid > 1) {
                    qid = qid - 1;
                    Log.d("id in previous", "" + qid);
                    setQuestion();

                } else {

                    Toast.makeText(getActivity(), "This is first Question", Toast.LENGTH_SHORT).show();
                }

                break;

            // On the last question, where qid equals totalcount, Next opens the finish dialog
            // instead of moving on.
            case R.id.text_next:
                if (qid < totalcount) {
                    qid = qid + 1;
                    Log.d("id in next", "" + qid);
                    setQuestion();
                } else {
                    openInfoDialoge();
                }

                break;

            case R.id.text_end_exam:

                // Confirmed end: the same scoring and hand-off as the back-key path.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Please Confirm");
                builder.setMessage("Are you sure you want to end this exam?");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        QueScore = 0;
                        totalSkippedQuestion=0;
                        ScorequestionArrayList = new ArrayList<Question>();
                        ScorequestionArrayList = handler.getOnlineTestAllQuestion();


                        double finalScore=0.0;
                        if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                            for (int i = 0; i < ScorequestionArrayList.size(); i++) {

                                Question question = ScorequestionArrayList.get(i);

                                if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                                    QueScore++;
                                }
                                if(negative_marking){
                                    if(question.getANSWER().equals("option5")){
                                        totalSkippedQuestion++;
                                    }
                                }

                            }
                            int totalQuestion=questionArrayList.size();
                            int attemptedQuestion=totalQuestion-totalSkippedQuestion;
                            int wrongAttempt = attemptedQuestion-QueScore;
                            finalScore = QueScore-(wrongAttempt*negative_mark);

                        } else {
                            QueScore = 0;
                        }

                        MockTestEndExam fragemnt = new MockTestEndExam();
                        Bundle bundle = new Bundle();


                        bundle.putInt("score", QueScore);
                        bundle.putInt("is_random", Random);
                        bundle.putString("totalTime", totalTime);
                        bundle.putString("givenTime", timer.getText().toString());
                        bundle.putDouble("negativeMarkingScore",finalScore);
                        bundle.putInt("totalSkippedQuestion",totalSkippedQuestion);
                        bundle.putInt("totalQuestion",questionArrayList.size());
                        bundle.putBoolean("negative_marking",negative_marking);
                        bundle.putDouble("negative_mark",negative_mark);
                        bundle.putStringArrayList("explaination_array",explainationArrayList);

                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragemnt);
                        transaction.addToBackStack(null);
                        fragemnt.setArguments(bundle);
                        transaction.commit();

                    }

                });
                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });
                builder.show();


                break;

        }
    }


    /**
     * Records the tapped option for currentQ. It keeps one row per question with the chosen and
     * correct keys (read at scoring time; a later tap replaces it) and stores the attempt on the question row (read back to restore the
     * highlight). optionID must be "option1" to "option5".
     */
    public void checkAnswer(String Answer, String option,String optionID) { // check answer is right
        if (currentQ == null) {
            return;
        }
        // The answer counts as correct when the stored key equals the question's answer key, for
        // example optionID "option2" against an answer of "option2".
        if (optionID.equals(currentQ.getAnswer())) {
            final_score = 1;

        } else {
            // A wrong tap on options 1 to 4 recolors the tapped text and any option whose text
            // matches text_daily_answer, ignoring case. A wrong option 5 only shows a "No Answer"
            // toast.
            final_score = 0;
            if (option.equals("1")) {
                text_option1.setTextColor(Color.BLACK);


                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setTextColor(Color.BLACK);
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setTextColor(getResources().getColor(R.color.black));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setTextColor(getResources().getColor(R.color.black));
                }
            } else if (option.equals("2")) {

                text_option2.setTextColor(getResources().getColor(R.color.black));

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setTextColor(getResources().getColor(R.color.black));
                }

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setTextColor(getResources().getColor(R.color.black));
                }

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setTextColor(getResources().getColor(R.color.black));
                }

            } else if (option.equals("3")) {

                text_option3.setTextColor(getResources().getColor(R.color.black));

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setTextColor(getResources().getColor(R.color.black));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setTextColor(getResources().getColor(R.color.black));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setTextColor(getResources().getColor(R.color.black));
                }
            } else if (option.equals("4")) {
                text_option4.setTextColor(getResources().getColor(R.color.black));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setTextColor(getResources().getColor(R.color.black));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setTextColor(getResources().getColor(R.color.black));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                Toast.makeText(getActivity(), "No Answer", Toast.LENGTH_SHORT).show();
            }


        }

        // The question's row (replaced on a later tap) carries both the chosen and the correct
        // key, so scoring needs no lookup back to the question.
        Question questionObj = new Question();
        questionObj.setQUESTION(text_question.getText().toString());
        questionObj.setID(currentQ.getID());

        // The tapped digit sets the answer key and whitens the other four backgrounds. onClick
        // then paints the tapped one.
        if (option.equals("1")) {
            questionObj.setANSWER(optionID);

            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));

        } else if (option.equals("2")) {
            questionObj.setANSWER(optionID);

            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));

        } else if (option.equals("3")) {
            questionObj.setANSWER(optionID);

            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));

        } else if (option.equals("4")) {
            questionObj.setANSWER(optionID);

            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option5.setBackgroundColor(getResources().getColor(R.color.white));

        } else if (option.equals("5")) {
            questionObj.setANSWER(optionID);

            text_option1.setBackgroundColor(getResources().getColor(R.color.white));
            text_option2.setBackgroundColor(getResources().getColor(R.color.white));
            text_option3.setBackgroundColor(getResources().getColor(R.color.white));
            text_option4.setBackgroundColor(getResources().getColor(R.color.white));

        }
        // The correct key is copied from currentQ at tap time, so the stored row can be scored
        // even after another question is shown.
        questionObj.setCORRECT_ANSWER(currentQ.getAnswer());
        handler.addOnlineTestAllQuestion_OnlineTest(questionObj, getActivity());

        // The attempt is also stored against Que_Id on the question row. setQuestionView reads it
        // back to restore the highlight when the user returns to this question.
        if (option.equals("1")) {
            handler.updateOnlineTestQuestion(Que_Id, "option1");
        } else if (option.equals("2")) {
            handler.updateOnlineTestQuestion(Que_Id, "option2");
        } else if (option.equals("3")) {
            handler.updateOnlineTestQuestion(Que_Id, "option3");
        } else if (option.equals("4")) {
            handler.updateOnlineTestQuestion(Que_Id, "option4");
        } else if (option.equals("5")) {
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
     * Shows the question at position qid after Previous or Next. It makes the five rows clickable,
     * resets every option background to white and every text to black, then loads index qid - 1
     * and renders it. An error such as an out-of-range index is logged and leaves the previous
     * question's text on screen.
     */
    public void setQuestion() {

        try {
            // Simple code for display next question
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

            if (qid == 1) {
                text_previous.setTextColor(getActivity().getResources().getColor(R.color.box_3_light));
                text_previous.setEnabled(false);
            }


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

            // qid is 1-based while the list is 0-based, so position 4 reads index 3.
            currentQ = questionArrayList.get(qid - 1);

            setQuestionView();

        } catch (Exception e) {
            Log.e("OnlineTestQuestion", "error: "+e.getMessage() );
        }
    }


    /**
     * Shows the finish dialog after Next on the last question. OK stops the timer, scores the test
     * and opens MockTestEndExam. Cancel only closes the dialog, so the test and timer go on.
     */
    public void openInfoDialoge() { //open info dialoge

        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back or a tap outside it cannot close it; the user must
        // pick OK or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialoge_info_onlinetest);

        TextView text_ok = (TextView) dialog.findViewById(R.id.text_ok);
        TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Same scoring as the other exits.
                QueScore = 0;
                totalSkippedQuestion=0;
                ScorequestionArrayList = new ArrayList<Question>();
                ScorequestionArrayList = handler.getOnlineTestAllQuestion();

                double finalScore=0.0;
                if (ScorequestionArrayList != null && ScorequestionArrayList.size() != 0) {
                    for (int i = 0; i < ScorequestionArrayList.size(); i++) {

                        Question question = ScorequestionArrayList.get(i);


                        if (question.getANSWER().equals(question.getCORRECT_ANSWER())) {
                            QueScore++;
                        }
                        if(negative_marking){
                            if(question.getANSWER().equals("option5")){
                                totalSkippedQuestion++;
                            }
                        }



                    }
                    int totalQuestion=questionArrayList.size();
                    int attemptedQuestion=totalQuestion-totalSkippedQuestion;
                    int wrongAttempt = attemptedQuestion-QueScore;
                    finalScore = QueScore-(wrongAttempt*negative_mark);

                } else {
                    QueScore = 0;
                }


                MockTestEndExam fragemnt = new MockTestEndExam();


                Bundle bundle = new Bundle();


                bundle.putInt("score", QueScore);
                bundle.putInt("is_random", Random);
                bundle.putString("totalTime", totalTime);
                bundle.putString("givenTime", timer.getText().toString());
                bundle.putDouble("negativeMarkingScore",finalScore);
                bundle.putInt("totalSkippedQuestion",totalSkippedQuestion);
                bundle.putInt("totalQuestion",questionArrayList.size());
                bundle.putBoolean("negative_marking",negative_marking);
                bundle.putDouble("negative_mark",negative_mark);
                bundle.putStringArrayList("explaination_array",explainationArrayList);

                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragemnt);
                transaction.addToBackStack(null);
                fragemnt.setArguments(bundle);
                transaction.commit();
            }
        });


        text_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Fetches the questions for quiz_id with the stored authkey, saves each one in the local
     * question table and shows the first. The countdown starts only after a successful response
     * and always uses TestTime.
     */
    private void getAllQuestion(String quiz_id, int timer, int count) {

        // A non-cancelable progress dialog blocks input until the callback dismisses it, on
        // success or on failure.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        deviceID = Utils.GetEncodedDeviceID(getActivity());

        // API
        ExamAPI apiService =
                ApiClientBogus.getClient().create(ExamAPI.class);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = prefs.getString("authkey", null);
        Call<MockTestQuestions> call = apiService.getQuestions(authkey, quiz_id, true);
        call.enqueue(new Callback<MockTestQuestions>() {
            @Override
            public void onResponse(Call<MockTestQuestions> call, Response<MockTestQuestions> response) {


                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // With a null body, as Retrofit gives for an HTTP error status, success stays null
                // and the else branch shows "Data not given".
                String success = response.body() != null ? response.body().getSuccess() : null;

                //remove previous saved explaination array list
                explainationArrayList.clear();

                // Only the string "1" counts as success.
                if ("1".equals(success)) {
                    // option5Value is cleared first, so a previous test's fifth option is not kept
                    // when this response has none.
                    option5Value = null;

                    negative_marking = response.body().getNegative_marking();
                    negative_mark = response.body().getNegative_mark();

                    if (response.body().getOption5() != null && !response.body().getOption5().isEmpty()) {
                        option5Value = response.body().getOption5();
                        showOption5();
                    }


                    // The option 5 row is shown only when negative marking is on. Its text is set
                    // above whenever the response provides one.
                    if (negative_marking) {
                        linear_option5.setVisibility(View.VISIBLE);
                    } else {
                        linear_option5.setVisibility(View.GONE);
                    }

                    List<MockTestList> quesList = response.body().getMessage();

                    for (int i = 0; i < quesList.size(); i++) {
                        MockTestList item = quesList.get(i);
                        String queid;

                        // id_old is used over quesid when it is present and non-empty. The chosen
                        // id must parse as an int, or parseInt throws inside the callback.
                        if (item.getId_old() != null && !item.getId_old().isEmpty())
                            queid = item.getId_old();
                        else
                            queid = item.getQuesid();

                        String que = item.getQuestion();
                        String option1 = item.getOption1();
                        String option2 = item.getOption2();
                        String option3 = item.getOption3();
                        String option4 = item.getOption4();
                        String ans = item.getAnswer();
                        String explanation = item.getExplanation();
                        DailyGKConstant bean_question = new DailyGKConstant();
                        bean_question.setQuestionId(Integer.parseInt(queid));
                        bean_question.setQuestion(que);
                        bean_question.setOption1(option1);
                        bean_question.setOption2(option2);
                        bean_question.setOption3(option3);
                        bean_question.setOption4(option4);
                        bean_question.setAnswer(ans);
                        // New rows start with an empty attempt and status "N". checkAnswer later
                        // writes the attempt.
                        bean_question.setAttemptAnswer("");
                        bean_question.setStatus("N");

                        handler.addOnlineTestQuestion(bean_question);
                        // Explanations are appended in response order, one per question, so index
                        // i matches the i-th fetched question.
                        explainationArrayList.add(explanation);

                    }


                    // The questions are read back from the table rather than from the parsed list,
                    // so the list on screen and the stored rows come from the same source.
                    questionArrayList = handler.getOnlineTestQuestion();
                    totalcount = handler.getOnlineTestQuestionCount();
                    // getActivity() is null once the fragment is detached, so the count is saved
                    // only while it is attached. SharedPreferences.commit writes synchronously.
                    if (getActivity() != null) {
                        // Save total count of question
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        editor.putInt("selected_question_count", totalcount);
                        editor.commit();
                    }


                    Log.d("Total Count", totalcount + "");
                    Log.d("Size", questionArrayList.size() + "");

                    // On a fresh fetch qid is 0, so the first question is chosen and qid becomes
                    // 1.
                    if (qid > questionArrayList.size()) {
                        currentQ = questionArrayList.get(0);
                    } else {
                        currentQ = questionArrayList.get(qid); //possible fail step
                    }
                    qid++;
                    setQuestionView();

                    int live_sss = totalcount;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // Fresh start: the full TestTime is used and totalTime is recorded.
                    getTimer(TestTime, true);

                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MockTestQuestions> call, Throwable t) {
                // On a network failure the dialog closes and a toast shows, and no question or
                // timer is started.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load questions", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Renders currentQ at position qid. It updates the Previous and Next state, writes the
     * question and four options, and copies the correct option's text into text_daily_answer. It
     * then updates the counters and highlights any stored attempt read back from the question
     * table.
     */
    private void setQuestionView() {
        tf = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
        // Que_Id is the key for the attempt written by checkAnswer and for the lookup at the end
        // of this method.
        Que_Id = currentQ.getQuestionId();

        int id = currentQ.getID();

        if (MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.GONE);
        }

        if (MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.GONE);
        }

        if (MainActivity.notification_alert.isShown()) {
            MainActivity.notification_alert.setVisibility(View.GONE);
        }

        // The first position disables Previous. The last turns Next into "Save", which onClick
        // treats as finishing because qid then equals totalcount.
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

        String html_for_vtc = currentQ.getQuestion();

        CaseInsensitiveAssetFontLoader fontLoader = new CaseInsensitiveAssetFontLoader(getActivity().getApplicationContext());

        // The question and four options go either through GenerateDisplayString or through
        // CustomHtml with the bullet tag handler. Option 5 is set in getAllQuestion and on resume.
        if (isOldQuestionFormat) {
            text_question.setText(GenerateDisplayString.generateDisplayString(String.valueOf(html_for_vtc), getActivity()));

            text_option1.setText(GenerateDisplayString.generateDisplayString(String.valueOf(currentQ.getOption1()), getActivity()));
            text_option2.setText(GenerateDisplayString.generateDisplayString(String.valueOf(currentQ.getOption2()), getActivity()));
            text_option3.setText(GenerateDisplayString.generateDisplayString(String.valueOf(currentQ.getOption3()), getActivity()));
            text_option4.setText(GenerateDisplayString.generateDisplayString(String.valueOf(currentQ.getOption4()), getActivity()));

        } else {
            text_question.setText(CustomHtml.fromHtml(html_for_vtc, fontLoader, new PicassoImageGetter(null, text_question), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            // Bullet lists: a closing ul adds a line break, and each opening li
                            // starts a new tab-indented line with a bullet character.
                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");
                        }
                    }, text_question
            ));

            text_option1.setText(CustomHtml.fromHtml(currentQ.getOption1(), fontLoader, new PicassoImageGetter(null, text_option1), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");
                        }
                    }, text_option1
            ), null);

            text_option2.setText(CustomHtml.fromHtml(currentQ.getOption2(), fontLoader, new PicassoImageGetter(null, text_option2), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");
                        }
                    }, text_option2
            ), null);

            text_option3.setText(CustomHtml.fromHtml(currentQ.getOption3(), fontLoader, new PicassoImageGetter(null, text_option3), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");
                        }
                    }, text_option3
            ), null);

            text_option4.setText(CustomHtml.fromHtml(currentQ.getOption4(), fontLoader, new PicassoImageGetter(null, text_option4), new Html.TagHandler() {
                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");
                        }
                    }, text_option4
            ), null);
        }


        // The answer key picks which rendered option text becomes text_daily_answer. A key other
        // than option1 to option4 leaves the previous text in place.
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

        // For example, the third of ten questions shows "3/10".
        text_total_question.setText(qid + "/" + totalcount);

        text_score.setText(score + "");

        // The stored attempt is found by question id on a fresh read of the table. If several rows
        // share the id, the last one wins.
        OnlineTestQuestionArraylist = handler.getOnlineTestQuestion();
        for (int i = 0; i < OnlineTestQuestionArraylist.size(); i++) {
            DailyGKConstant dailyGKConstant = OnlineTestQuestionArraylist.get(i);
            if (dailyGKConstant.getQuestionId() == Que_Id) {
                answer.setText("" + dailyGKConstant.getAttemptAnswer());
            }
        }

        // Only the backgrounds change here. setQuestion resets them to white before each load.
        if ("option1".equals(answer.getText().toString())) {
            text_option1.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if ("option2".equals(answer.getText().toString())) {
            text_option2.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if ("option3".equals(answer.getText().toString())) {
            text_option3.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if ("option4".equals(answer.getText().toString())) {
            text_option4.setBackgroundColor(getResources().getColor(R.color.box_1));
        } else if ("option5".equals(answer.getText().toString())) {
            text_option5.setBackgroundColor(getResources().getColor(R.color.box_1));
        }

    }

    /**
     * Stops the countdown only while it is still the one this instance started. Leaving the screen
     * therefore does not let onFinish fire later, and a newer instance's timer is left running.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null && countDownTimer == startedTimer) {
            countDownTimer.cancel();
        }
    }

    /** Writes option5Value, the fifth option of the last fetch, to text_option5. */
    private void showOption5() {
        // Uses the same bullet tag handling as the four options in setQuestionView.
        CaseInsensitiveAssetFontLoader fontLoader = new CaseInsensitiveAssetFontLoader(getActivity().getApplicationContext());
        text_option5.setText(CustomHtml.fromHtml(option5Value, fontLoader, new PicassoImageGetter(null, text_option5), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening) output.append("\n");
                        if (tag.equals("li") && opening) output.append("\n\t\u2022");
                    }
                }, text_option5
        ), null);
    }

    /**
     * Parses HTML into styled text and deletes every image, leaving only the text. The cast relies
     * on Html.fromHtml returning a SpannableStringBuilder. For example, "A<img src='x'>B" parses
     * to A, an object replacement character carrying an ImageSpan, and B, and the replace leaves
     * "AB". source is trimmed before parsing, and a null source throws.
     */
    public static Spanned removeImageSpanObjects(String source) {
        SpannableStringBuilder builder = (SpannableStringBuilder) Html.fromHtml(source.trim());
        ImageSpan[] spans = builder.getSpans(0, builder.length(), ImageSpan.class);
        // All spans are collected before any edit. Each replace reads its span's current start and
        // end, which the builder has already shifted after earlier deletions.
        for (int i = 0; i < spans.length; i++) {
            ImageSpan imageSpan = spans[i];
            builder.replace(builder.getSpanStart(imageSpan), builder.getSpanEnd(imageSpan), "");
        }

        return builder;
    }
}

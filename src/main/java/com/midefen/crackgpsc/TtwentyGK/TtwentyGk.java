/*
 * Runs a timed multiple-choice quiz inside a fragment. When the device is online, it downloads
 * questions through Retrofit, stores them through DBHandler and reads them back, then shows them
 * one at a time while a four-minute countdown runs. Each option tap goes from onClick to
 * checkAnswer, which colours the options and records the attempt locally. When online, checkAnswer
 * also reports the attempt to the server, then after two seconds shows either the next question or
 * a closing dialog. The answering flag gates taps: setQuestionView clears it and checkAnswer sets
 * it again. The dialog's OK button cancels the timer, sends a pass or fail result and moves on to
 * TtwentyAllQuestion; timer expiry moves there too.
 */
package com.midefen.crackgpsc.TtwentyGK;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Dailygk.DailyGkConstant;
import com.midefen.crackgpsc.Dailygk.DailyGkResponseData;
import com.midefen.crackgpsc.Dailygk.SendScoreConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TtwentyGk extends Fragment implements View.OnClickListener {

    /**
     * text_daily_answer holds the text of the current question's correct option. setQuestionView
     * writes it and checkAnswer compares each tapped option against it.
     */
    TextView text_option1,text_option2,text_option3,text_option4,text_question,
    text_daily_answer,text_score,text_total_time,text_total_question;
    LinearLayout linear_option1,linear_option2,linear_option3,linear_option4;
    /**
     * Created only once the questions have loaded. onDestroyView and the dialog's OK button cancel
     * it.
     */
    CountDownTimer countDownTimer;

    /**
     * Filled from what DBHandler returns after the download, not from the response list itself,
     * and indexed by qid.
     */
    ArrayList<DailyGKConstant> questionArrayList;
    DailyGKConstant currentQ;
    DBHandler handler;
    /**
     * Set to 1 when the last answer was right and 0 when it was wrong; this is the per-question
     * value sent by sendAllResponse.
     */
    int final_score;
    /**
     * Number of questions as reported by DBHandler. It drives the "n/total" progress text and
     * decides when the quiz ends.
     */
    public int totalcount;
    /**
     * qid counts the questions shown so far. Because setQuestionView increments it after showing a
     * question, it is also the list index of the next question. score counts correct answers.
     */
    int qid =0,score = 0;
    /**
     * Starts true, so taps made before the first question is shown are ignored.
     */
    boolean answering = true;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    /**
     * Cached activity, used for toasts inside network callbacks and for the liveness check before
     * a delayed UI update.
     */
    Activity activity;
    /**
     * LevelId, NextLevelID and Subject_Id come from the arguments. callService derives status and
     * lessmore from the score.
     */
    String currentDate,UserId,LevelId,NextLevelID,success,status,lessmore,Subject_Id;
    Typeface tf;

    public TtwentyGk() {

    }

    /**
     * Cancelling here stops onTick and onFinish from touching views or starting a fragment
     * transaction after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Counts down 240000 ms, which is four minutes, ticking once a second. For example, 185000 ms
     * left gives 185 s, so minutes is 3 and seconds is 5.
     */
    public void getTimer(){
        countDownTimer = new CountDownTimer(240000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000) % 60 ;
                int minutes = (int) ((millisUntilFinished / (1000*60)) % 60);

                String min = String.valueOf(minutes);
                String sec= String.valueOf(seconds);

                // Single digits are padded, so the 185000 ms case shows "Time - 03:05".
                if (String.valueOf(min).length()==1) min = "0" + String.valueOf(minutes);
                if (String.valueOf(sec).length()==1)sec = "0" + String.valueOf(seconds);

                text_total_time.setText("Time - " +min+":"+sec);
            }

            // On expiry the quiz is replaced by TtwentyAllQuestion on the back stack. This path
            // does not call callService, so no pass or fail result is sent.
            @Override
            public void onFinish() {
                TtwentyAllQuestion fragment = new TtwentyAllQuestion();
                transaction =  getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame,fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }.start();

    }

    /**
     * Requires arguments containing "LevelID", "NextLevelID" and "SubjectId". Without any
     * arguments, getArguments() returns null and the first lookup throws.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ttwentygk, container, false);
        // Clears views already held by the container before this layout is attached.
        if (container!=null){
            container.removeAllViews();
        }
        LevelId = getArguments().getString("LevelID");
        NextLevelID = getArguments().getString("NextLevelID");
        Subject_Id = getArguments().getString("SubjectId");

        activity = getActivity();

        // The date is formatted as yyyy-MM-dd, e.g. "2020-01-31", and is sent with each attempt.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentDate=spf.format(date);

        // UserId is read from the "MyPrefs" preferences under "id" and is null if nothing was
        // stored there.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        UserId = sharedpreferences.getString("id", null);

        linear_option1 = (LinearLayout)view.findViewById(R.id.linear_option1);
        linear_option2 = (LinearLayout)view.findViewById(R.id.linear_option2);
        linear_option3 = (LinearLayout)view.findViewById(R.id.linear_option3);
        linear_option4 = (LinearLayout)view.findViewById(R.id.linear_option4);

        text_question = (TextView) view.findViewById(R.id.text_question);
        text_daily_answer = (TextView) view.findViewById(R.id.text_daily_answer);
        text_option1 = (TextView) view.findViewById(R.id.text_option1);
        text_score = (TextView) view.findViewById(R.id.text_score);
        text_total_time = (TextView) view.findViewById(R.id.text_total_time);
        text_total_question = (TextView) view.findViewById(R.id.text_total_question);
        text_option2 = (TextView) view.findViewById(R.id.text_option2);
        text_option3 = (TextView) view.findViewById(R.id.text_option3);
        text_option4 = (TextView) view.findViewById(R.id.text_option4);

            // Questions are fetched only when online. Offline, a notice is shown, no question
            // loads and answering stays true, so the option taps attached below do nothing.
            if (AppConstant.isOnline(getActivity())){
                handler = new DBHandler(getActivity());
                handler.removeTtwentyGKQuestion();
                if (handler!=null) {
                    Log.d("Not Null Databse","Not Null");
                    getAllTtwentyGk();
                } else {
                    Log.d("Null Databse","Null");
                    handler = new DBHandler(getActivity());
                    getAllTtwentyGk();
                }
        } else {
            AppConstant.CheckInternet(getActivity());
        }
        // All four option containers share this fragment as listener, and onClick tells them apart
        // by view id.
        linear_option1.setOnClickListener(this);
        linear_option2.setOnClickListener(this);
        linear_option3.setOnClickListener(this);
        linear_option4.setOnClickListener(this);
        // The root view must take focus so that its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back on ACTION_DOWN replaces this fragment with LevelFragment, passing SubjectId,
        // without adding to the back stack, and returns true to consume the key. Every other key
        // or action returns false. The timer is cancelled in onDestroyView when this view is
        // destroyed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction()==KeyEvent.ACTION_DOWN){
                    if (keyCode==KeyEvent.KEYCODE_BACK){
                        Fragment fragment = new LevelFragment();
                        Bundle b = new Bundle();
                        b.putString("SubjectId",Subject_Id);
                        fragment.setArguments(b);
                        // Replaces this one with LevelFragment.
                        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Maps each tapped container to its option's displayed text plus a position string from "1" to
     * "4", which checkAnswer uses to pick which view to colour.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_option1:
                checkAnswer(text_option1.getText().toString(),"1");
                break;
            case R.id.linear_option2:
                checkAnswer(text_option2.getText().toString(),"2");
                break;
            case R.id.linear_option3:
                checkAnswer(text_option3.getText().toString(),"3");
                break;
            case R.id.linear_option4:
                checkAnswer(text_option4.getText().toString(),"4");
                break;
        }
    }

    /**
     * Only one answer per question counts. After the first tap, answering stays true until
     * setQuestionView runs for the next question, so further taps return at once. The comparison
     * with the correct text ignores case.
     */
    public void checkAnswer(String answer,String ans){
        if (answering) {
            return;
        }
        answering = true;
        // A correct answer adds one to score, sets final_score to 1 and turns the chosen option
        // green.
        if (text_daily_answer.getText().toString().equalsIgnoreCase(answer)) {
            score++;
            final_score = 1;
            text_score.setText("" + score);

            if (ans.equals("1")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else if (ans.equals("2")) {
                text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else if (ans.equals("3")) {
                text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else if (ans.equals("4")) {
                text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else {
                Toast.makeText(getActivity(),"No Answer",Toast.LENGTH_SHORT);
            }

        } else {
            // On a wrong answer the chosen option turns red with white text. Each other option
            // whose text matches the correct answer, ignoring case, turns green, so the user sees
            // the right choice; if two options share that text, both turn green.
            final_score = 0;
            if (ans.equals("1")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.red));
                text_option1.setTextColor(Color.WHITE);
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option2.setTextColor(Color.WHITE);
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option3.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option4.setTextColor(getResources().getColor(R.color.white));
                }
            } else if (ans.equals("2")) {
                text_option2.setBackgroundColor(getResources().getColor(R.color.red));
                text_option2.setTextColor(getResources().getColor(R.color.white));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option1.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option3.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option4.setTextColor(getResources().getColor(R.color.white));
                }
            } else if (ans.equals("3")) {
                text_option3.setBackgroundColor(getResources().getColor(R.color.red));
                text_option3.setTextColor(getResources().getColor(R.color.white));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option2.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option1.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option4.setTextColor(getResources().getColor(R.color.white));
                }
            } else if (ans.equals("4")) {
                text_option4.setBackgroundColor(getResources().getColor(R.color.red));
                text_option4.setTextColor(getResources().getColor(R.color.white));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option2.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option3.setTextColor(getResources().getColor(R.color.white));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option1.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                Toast.makeText(getActivity(),"No Answer",Toast.LENGTH_SHORT);
            }
        }
        // Records the question text, the chosen option's text and the correct text. The record is
        // stored through handler.addTtwentyQuestion, whether the answer was right or wrong.
        Question question = new Question();
        question.setQUESTION(text_question.getText().toString());

        if (ans.equals("1")) {
            question.setANSWER(text_option1.getText().toString());
        } else if (ans.equals("2")) {
            question.setANSWER(text_option2.getText().toString());
        } else if (ans.equals("3")) {
            question.setANSWER(text_option3.getText().toString());
        } else if (ans.equals("4")) {
            question.setANSWER(text_option4.getText().toString());
        }

        question.setCORRECT_ANSWER(text_daily_answer.getText().toString());

        handler.addTtwentyQuestion(question);

        // currentQ still refers to the question just answered, because it is replaced only inside
        // the delayed runnable below. The attempt is reported only when online.
        if (AppConstant.isOnline(getActivity())){
            sendAllResponse(currentDate, UserId, currentQ.getQuestionId(), final_score);
        }

        // With totalcount 20: answering the first question leaves qid at 1, so get(1) below loads
        // the second question. Answering the twentieth leaves qid at 20, so the else branch opens
        // the dialog.
        if (qid < totalcount) {
            // The two-second delay keeps the red and green marking visible. The check on activity
            // and isAdded skips the update if the fragment has left in the meantime. Colours are
            // reset to ttwenty_new_color with white text before the next question is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && isAdded()) {
                        text_option1.setBackgroundColor(getResources().getColor(R.color.ttwenty_new_color));
                        text_option2.setBackgroundColor(getResources().getColor(R.color.ttwenty_new_color));
                        text_option3.setBackgroundColor(getResources().getColor(R.color.ttwenty_new_color));
                        text_option4.setBackgroundColor(getResources().getColor(R.color.ttwenty_new_color));
                        text_option4.setTextColor(getResources().getColor(R.color.white));
                        text_option2.setTextColor(getResources().getColor(R.color.white));
                        text_option3.setTextColor(getResources().getColor(R.color.white));
                        text_option1.setTextColor(getResources().getColor(R.color.white));
                        currentQ = questionArrayList.get(qid);
                        setQuestionView();
                    }
                }
            }, 2000);
        } else {
            // After the same two-second pause the closing dialog opens, unless the fragment is no
            // longer added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    openInfoDialoge();
                }
            }, 2000);
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK cancels the timer first so
     * that onFinish cannot start a second replacement, then sends the result and replaces this
     * fragment with TtwentyAllQuestion on the back stack.
     */
    public void openInfoDialoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialoge_info);
        TextView text_ok = (TextView)dialog.findViewById(R.id.text_ok);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countDownTimer.cancel();
                callService();
                TtwentyAllQuestion fragment = new TtwentyAllQuestion();
                transaction =  getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame,fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        dialog.show();
    }

    /**
     * The pass mark is 15 correct answers. A score of 15 sends status "1" with lessmore "M"; a
     * score of 14 sends "0" with "L". Offline, nothing is sent and a toast is shown.
     */
    public void callService() {

        if (score >= 15){
            status="1";
            lessmore="M";
        } else {
            status="0";
            lessmore="L";
        }

        if (AppConstant.isOnline(getActivity())) {
            AddScore(UserId,LevelId,lessmore,status,Subject_Id,NextLevelID);
        } else {
            Toast.makeText(getActivity(),"Internet Conection is not Available",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the level result asynchronously. The user hears back only when it fails: a network
     * failure, a null body, or a success value other than "1" each show "Score not saved". The
     * cached activity supplies the context because the callback may run after the view has
     * changed.
     */
    private void AddScore(String UserId, String LevelId, String lessmore, String status, String Subject_Id, String NextLevelID) {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        final Call<SendScoreConstant> call = apiInterface.addScore(UserId, LevelId, lessmore, status, Subject_Id, NextLevelID);

        call.enqueue(new Callback<SendScoreConstant>() {
            @Override
            public void onResponse(Call<SendScoreConstant> call, Response<SendScoreConstant> response) {
                if (response.body() == null || !"1".equals(response.body().getSuccess())) {
                    Toast.makeText(activity, "Score not saved", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SendScoreConstant> call, Throwable t) {
                Toast.makeText(activity, "Score not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then fetches asynchronously. On success
     * every downloaded record is converted and handed to handler. The list and count are then read
     * back, the counters reset, the first question shown, and only then the timer started. This
     * order matters, because setQuestionView needs currentQ and re-enables taps.
     */
    private void getAllTtwentyGk() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        final Call<DailyGkConstant> call = apiInterface.getTtwentyGk();

        call.enqueue(new Callback<DailyGkConstant>() {
            @Override
            public void onResponse(Call<DailyGkConstant> call, Response<DailyGkConstant> response) {
                // A missing body gives a null success value, which falls through to the "Data not
                // given" branch like any other value that is not "1".
                String success = response.body() != null ? response.body().getSuccess() : null;

                // The progress dialog is dismissed before either outcome is handled.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if ("1".equals(success)) {
                    List<DailyGkResponseData> getQuestion = response.body().getMessage();

                    for (int i = 0; i < getQuestion.size(); i++) {

                        String queid = getQuestion.get(i).getQueid();
                        String question = getQuestion.get(i).getQuestion();
                        String answer = getQuestion.get(i).getAnswer();
                        String option1 = getQuestion.get(i).getOption1();
                        String option2 = getQuestion.get(i).getOption2();
                        String option3 = getQuestion.get(i).getOption3();
                        String option4 = getQuestion.get(i).getOption4();

                        DailyGKConstant dailyGKConstant = new DailyGKConstant();
                        // Integer.parseInt throws NumberFormatException inside this callback if a
                        // question id is not a plain integer.
                        dailyGKConstant.setQuestionId(Integer.parseInt(queid));
                        dailyGKConstant.setQuestion(question);
                        dailyGKConstant.setAnswer(answer);
                        dailyGKConstant.setOption1(option1);
                        dailyGKConstant.setOption2(option2);
                        dailyGKConstant.setOption3(option3);
                        dailyGKConstant.setOption4(option4);
                        handler.addQuestionTtwentyGK(dailyGKConstant);
                    }

                    // The quiz runs from what handler returns, not from the response list, and
                    // totalcount comes from the handler's own count.
                    questionArrayList = handler.getAllTtwentyGKQuestion();
                    totalcount = handler.getTtwentyQuestionCount();
                    // Resetting qid and score here means the first question is shown as "1/total"
                    // with a score of 0.
                    qid = 0;
                    score = 0;
                    currentQ = questionArrayList.get(qid);
                    setQuestionView();
                    getTimer();
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DailyGkConstant> call, Throwable t) {
                // On failure the progress dialog is closed and a message is shown. No question is
                // shown and the timer does not start.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(activity, "Unable to load questions", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports one attempt as date, user, question id and 0 or 1. The call runs in the background,
     * nothing the user sees depends on its result, and a failed call is not reported.
     */
    private void sendAllResponse(String currentDate, String user_id, int question_id, int final_score) {
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        final Call<SendScoreConstant> call = apiInterface.getAttemptTtwentyQuestion(currentDate, user_id, question_id, final_score);

        call.enqueue(new Callback<SendScoreConstant>() {
            @Override
            public void onResponse(Call<SendScoreConstant> call, Response<SendScoreConstant> response) {
                if (response.body() == null) {
                    return;
                }
                response.body().getSuccess().equals("1");
            }
            @Override
            public void onFailure(Call<SendScoreConstant> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the question and four options from currentQ and applies a font loaded on every call
     * from the asset "titletwo.ttf".
     */
    private void setQuestionView() {
        tf = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");

        text_question.setText(currentQ.getQuestion());
        text_option1.setText(currentQ.getOption1());
        text_option2.setText(currentQ.getOption2());
        text_option3.setText(currentQ.getOption3());
        text_option4.setText(currentQ.getOption4());

        text_question.setTypeface(tf);
        text_option1.setTypeface(tf);
        text_option2.setTypeface(tf);
        text_option3.setTypeface(tf);
        text_option4.setTypeface(tf);

        // The stored answer names an option. "Option1", "Option2" and "Option3", in any case, pick
        // that option, and any other value, including "Option4", picks option 4. For example,
        // "option2" copies option 2's displayed text into text_daily_answer.
        if (currentQ.getAnswer().equalsIgnoreCase("Option1")){
            text_daily_answer.setText("" + text_option1.getText().toString());
        } else if (currentQ.getAnswer().equalsIgnoreCase("Option2")) {
            text_daily_answer.setText("" + text_option2.getText().toString());
        } else if (currentQ.getAnswer().equalsIgnoreCase("Option3")) {
            text_daily_answer.setText("" + text_option3.getText().toString());
        } else {
            text_daily_answer.setText("" + text_option4.getText().toString());
        }

        text_daily_answer.setTypeface(tf);
        // Incrementing after the question is shown makes the progress read "1/20" for the first of
        // 20 questions. Clearing answering last re-enables taps only once the view is fully
        // updated.
        qid++;
        text_total_question.setText(qid + "/" + totalcount);
        answering = false;
        text_score.setText("" + score);
    }

}

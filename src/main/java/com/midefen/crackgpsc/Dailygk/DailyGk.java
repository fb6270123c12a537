/*
 * Shows a daily general-knowledge quiz one question at a time. When the view is created, it
 * fetches the questions through Retrofit and writes each one to the DBHandler database. It then
 * reads the list back and shows the first question. A tap on an option goes to checkAnswer, which
 * colours the options, records the choice in the database and, two seconds later, shows the next
 * question or an info dialog that opens DailyGkAllQuestion. qid, score, answered and currentQ are
 * shared by checkAnswer and setQuestionView, and currentQ must be set before setQuestionView reads
 * it. The share and report buttons capture the question card as an image and pass it to a share
 * chooser or a mail intent.
 */
package com.midefen.crackgpsc.Dailygk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.TrueFalse.Question;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.midefen.crackgpsc.utils.MarshMallowPermission;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that also acts as the click listener for the four option rows and the share and report
 * labels, all dispatched through onClick.
 */
public class DailyGk extends Fragment  implements View.OnClickListener {
    LinearLayout linear_logo, linear_share_report;
    RelativeLayout linear_question;
    TextView text_question, text_daily_answer, text_option1, text_total_question, text_option2, text_option3, text_option4, text_share, text_report, txt_try_again;
    LinearLayout linear_option1, linear_option2, linear_option3, linear_option4;
    ProgressDialog pDialog;
    /**
     * Scratch fields that getAllDailyGk overwrites for each message before copying them into a
     * DailyGKConstant.
     */
    String success, question_id, question, answer, Option1, Option2, Option3, Option4;
    /**
     * Number of questions stored in the database after a fetch; checkAnswer compares qid with it
     * to decide whether another question follows.
     */
    public int totalcount;
    /**
     * Typeface loaded in setQuestionView and read by generateDisplayString, so it must be loaded
     * before any option text is built.
     */
    Typeface tf;
    String UserId, currentDate;
    FragmentTransaction transaction;
    Activity activity;
    /**
     * Question currently on screen; its text becomes the QUESTION of each Question row saved in
     * checkAnswer.
     */
    DailyGKConstant currentQ;
    ArrayList<DailyGKConstant> questionArrayList;
    DBHandler handler;
    /**
     * Set to 1 for a right answer and 0 for a wrong one on each call to checkAnswer.
     */
    int final_score;
    /**
     * Count of questions already shown. setQuestionView increments it before display, so after the
     * first question is shown it is 1 and also the index of the next question in
     * questionArrayList.
     */
    int qid = 0;
    int score = 0;
    /**
     * Becomes true on the first tap and is reset only in setQuestionView, so extra taps during the
     * two-second pause are ignored.
     */
    boolean answered = false;
    TextView text_score;
    ScrollView scroll_questions;

    public DailyGk() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false so the layout is not attached here; onCreateView returns it
        // and the fragment manager attaches it.
        View rootView = inflater.inflate(R.layout.fragment_dailygk, container,
                false);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Daily Gk");
        // The toolbar views are static fields on MainActivity; each one is null-checked before it
        // is hidden, except text_title, which is used directly.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }

        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        MainActivity.text_title.setText("Daily GK");
        // Clears any views still in the container so only this fragment's layout shows.
        if (container != null) {
            container.removeAllViews();
        }
        activity = getActivity();
        // Today's date as year-month-day, for example 2024-03-09; it is kept in a field together
        // with the stored user id.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Reads the id saved under "id" in MyPrefs, or null when none has been stored.
        UserId = sharedPreferences.getString("id", null);
        linear_logo = (LinearLayout) rootView.findViewById(R.id.linear_logo);
        linear_share_report = (LinearLayout) rootView.findViewById(R.id.linear_share_report);
        linear_question = (RelativeLayout) rootView.findViewById(R.id.linear_question);
        linear_option1 = (LinearLayout) rootView.findViewById(R.id.linear_option1);
        linear_option2 = (LinearLayout) rootView.findViewById(R.id.linear_option2);
        linear_option3 = (LinearLayout) rootView.findViewById(R.id.linear_option3);
        linear_option4 = (LinearLayout) rootView.findViewById(R.id.linear_option4);
        text_question = (TextView) rootView.findViewById(R.id.text_question);
        text_daily_answer = (TextView) rootView.findViewById(R.id.text_daily_answer);
        text_option1 = (TextView) rootView.findViewById(R.id.text_option1);
        text_score = (TextView) rootView.findViewById(R.id.text_score);
        text_total_question = (TextView) rootView.findViewById(R.id.text_total_question);
        text_option2 = (TextView) rootView.findViewById(R.id.text_option2);
        text_option3 = (TextView) rootView.findViewById(R.id.text_option3);
        text_option4 = (TextView) rootView.findViewById(R.id.text_option4);
        text_share = (TextView) rootView.findViewById(R.id.text_share);
        text_report = (TextView) rootView.findViewById(R.id.text_report);
        txt_try_again = (TextView) rootView.findViewById(R.id.txt_try_again);
        scroll_questions = (ScrollView) rootView.findViewById(R.id.scroll_questions);
        // The database and the fetch are set up only when AppConstant.isOnline reports a
        // connection; otherwise only CheckInternet runs and the quiz stays empty.
        if (AppConstant.isOnline(getActivity())) {
            handler = new DBHandler(getActivity());
            // removeDailyQuestion runs on the new handler before getAllDailyGk adds this fetch's
            // questions.
            handler.removeDailyQuestion();
            if (handler != null) {
                Log.d("Not Null Databse", "Not Null");
                getAllDailyGk();
            } else {
                Log.d("Null Databse", "Null");
                handler = new DBHandler(getActivity());
                getAllDailyGk();
            }
        } else {
            AppConstant.CheckInternet(getActivity());
        }

        linear_option1.setOnClickListener(this);
        linear_option2.setOnClickListener(this);
        linear_option3.setOnClickListener(this);
        linear_option4.setOnClickListener(this);
        text_share.setOnClickListener(this);
        text_report.setOnClickListener(this);
        // The root view must be focusable and hold focus, or it will not receive the back-key
        // events handled below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of the back key is handled, so the matching ACTION_UP does
                // not trigger a second replace.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // An open navigation drawer is closed first; only when it is closed does back
                    // replace this screen with HomeFragment.
                    if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        HomeFragment fragment = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    // Returning true consumes the back key, so the activity's default back
                    // handling does not also run.
                    return true;
                } else
                    return false;

            }
        });
        return rootView;
    }

    public void onDestroyView() {
        // Puts the shared toolbar title back to the app name, since onCreateView changed it to
        // "Daily GK".
        MainActivity.text_title.setText(R.string.app_name);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each option row passes its own displayed text and its number as a string; checkAnswer
        // uses both the text comparison and the number.
        switch (v.getId()) {
            case R.id.linear_option1:
                checkAnswer(text_option1.getText().toString(), "1");
                break;

            case R.id.linear_option2:
                checkAnswer(text_option2.getText().toString(), "2");
                break;

            case R.id.linear_option3:
                checkAnswer(text_option3.getText().toString(), "3");
                break;

            case R.id.linear_option4:
                checkAnswer(text_option4.getText().toString(), "4");
                break;

            case R.id.text_share:
                takeScreenshot(1);
                break;

            case R.id.text_report:
                takeScreenshot(2);
                break;
        }
    }

    // Captures the question card; from == 1 shares it, otherwise reports it by e-mail
    private void takeScreenshot(int from) {
        // The four permission requests are made before the capture starts; the capture does not
        // wait for their results.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        marshMallowPermission.requestPermissionForWriteStorage();
        marshMallowPermission.requestPermissionForReadStorage();
        marshMallowPermission.requestPermissionForInternet();
        marshMallowPermission.requestPermissionForAccessNetworkState();
        // The share and report row is hidden before capture so it does not appear in the image,
        // and it is shown again in both branches below.
        linear_share_report.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Only linear_question is drawn, using the full display width and height in pixels as the
        // size limits.
        Bitmap b = ScreenshotUtils.getScreenShot(linear_question, width, height);
        if (b != null) {
            // The image is always saved under the same name "screenshot.jpg" in the directory from
            // ScreenshotUtils, so each capture replaces the last one.
            File savedFile = ScreenshotUtils.store(b, "screenshot.jpg", ScreenshotUtils.getMainDirectoryName(getActivity()));
            if (savedFile == null)
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
            else if (from == 1)
                shareImage(savedFile);
            else
                sendEmail(savedFile);
            linear_share_report.setVisibility(View.VISIBLE);
        } else {
            linear_share_report.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    // Share Image
    private void shareImage(File file) {

        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        // The store link goes with the image as plain text; the subject is empty.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.midefen.crackgpsc&hl=en");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // createChooser lets the user pick a target; if no activity can take the intent, a
            // short toast appears instead of a crash.
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    //Send Email
    protected void sendEmail(File savedFile) {
        // Same authority and content URI scheme as shareImage, so the mail app reads the saved
        // image through the provider.
        Uri U1 = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", savedFile);
        Intent mEmailIntent = new Intent(android.content.Intent.ACTION_SEND);
        mEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily GK Correction");
        mEmailIntent.setType("image/*");
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
        mEmailIntent.putExtra(Intent.EXTRA_STREAM, U1);
        ResolveInfo best = null;
        // Lists every activity that can handle this ACTION_SEND intent, so that one can be chosen
        // directly.
        final List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(mEmailIntent, 0);
        // An entry counts as a match when its package name ends in ".gm" or its activity name
        // contains "gmail" in any case. When several match, the loop keeps the last one.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With no match the intent stays implicit and the system decides which app handles it.
        if (best != null)
            mEmailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

        startActivity(mEmailIntent);
    }

    public void checkAnswer(String ans, String optionNo) {
        // Guard against a second tap while the two-second delay before the next question is still
        // pending.
        if (answered)
            return;
        answered = true;
        // The choice is compared case-insensitively as displayed text with text_daily_answer,
        // which setQuestionView fills from the correct option, so position is not used here.
        if (text_daily_answer.getText().toString().equalsIgnoreCase(ans)) {
            // Score only goes up. For example, 3 right answers out of 5 shows "Your Score : 3".
            score = score + 1;
            final_score = 1;
            text_score.setText("Your Score : " + score);
            // On a right answer only the chosen row turns green with white text, and the other
            // three are reset to white with black_opacity text.
            if (optionNo.equals("1")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                text_option1.setTextColor(Color.WHITE);
                text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (optionNo.equals("2")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                text_option2.setTextColor(Color.WHITE);
                text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (optionNo.equals("3")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                text_option3.setTextColor(Color.WHITE);
                text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option4.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (optionNo.equals("4")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                text_option4.setTextColor(Color.WHITE);
                text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else {
                Toast.makeText(getActivity(), "No Answer", Toast.LENGTH_SHORT);
            }

        } else {
            final_score = 0;
            // On a wrong answer the chosen row turns red. Each other row is then checked against
            // the answer text and turns green if it matches, so every row with the same text as
            // the answer is marked.
            if (optionNo.equals("1")) {
                text_option1.setBackgroundColor(getResources().getColor(R.color.red));
                text_option1.setTextColor(Color.WHITE);

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option2.setTextColor(Color.WHITE);
                } else {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                }

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option3.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                }

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option4.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                }
            } else if (optionNo.equals("2")) {
                text_option2.setBackgroundColor(getResources().getColor(R.color.red));
                text_option2.setTextColor(getResources().getColor(R.color.white));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option3.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option4.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                }
            } else if (optionNo.equals("3")) {
                text_option3.setBackgroundColor(getResources().getColor(R.color.red));
                text_option3.setTextColor(getResources().getColor(R.color.white));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option4.getText().toString())) {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option4.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option4.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                }

            } else if (optionNo.equals("4")) {
                text_option4.setBackgroundColor(getResources().getColor(R.color.red));
                text_option4.setTextColor(getResources().getColor(R.color.white));
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option2.getText().toString())) {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                }
                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option3.getText().toString())) {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option3.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                }

                if (text_daily_answer.getText().toString().equalsIgnoreCase(text_option1.getText().toString())) {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.true_green));
                    text_option1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                    text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                }

            } else {
                Toast.makeText(getActivity(), "No Answer", Toast.LENGTH_SHORT);
            }
        }
        // Each answered question is saved as a row holding the question, the chosen text and the
        // correct text, whether it was right or wrong.
        Question question = new Question();
        question.setQUESTION(currentQ.getQuestion());

        if (optionNo.equals("1")) {
            // The chosen answer is stored as displayed (markers removed by generateDisplayString),
            // like the correct answer, so the review compares like with like.
            question.setANSWER(text_option1.getText().toString());

        } else if (optionNo.equals("2")) {
            question.setANSWER(text_option2.getText().toString());

        } else if (optionNo.equals("3")) {
            question.setANSWER(text_option3.getText().toString());

        } else if (optionNo.equals("4")) {
            question.setANSWER(text_option4.getText().toString());
        }
        // Uses the same case as the displayed answer, so a case-sensitive comparison by a reader
        // of these rows sees what the user saw.
        question.setCORRECT_ANSWER(text_daily_answer.getText().toString());
        handler.addDailyGkAllQuestion(question);
        // qid was already advanced when this question was shown. With totalcount 3, answering the
        // first question (qid 1) and the second (qid 2) loads another question, while the third
        // (qid 3) opens the dialog.
        if (qid < totalcount) {
            // The two-second delay keeps the green and red marks visible before they are reset.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The fragment can be detached during the delay; without these checks
                        // getResources would fail on a fragment that is no longer added.
                        if (activity == null)
                            return;
                        if (!isAdded()) {
                            return;
                        }
                        // All four rows go back to white with black_opacity text before the next
                        // question, clearing the colours from the last answer.
                        text_option1.setBackgroundColor(getResources().getColor(R.color.white));
                        text_option2.setBackgroundColor(getResources().getColor(R.color.white));
                        text_option3.setBackgroundColor(getResources().getColor(R.color.white));
                        text_option4.setBackgroundColor(getResources().getColor(R.color.white));
                        text_option4.setTextColor(getResources().getColor(R.color.black_opacity));
                        text_option2.setTextColor(getResources().getColor(R.color.black_opacity));
                        text_option3.setTextColor(getResources().getColor(R.color.black_opacity));
                        text_option1.setTextColor(getResources().getColor(R.color.black_opacity));
                        // qid is used before setQuestionView increments it, so it points at the
                        // question after the one just answered.
                        currentQ = questionArrayList.get(qid);
                        setQuestionView();
                    } catch (Exception e) {
                        // Any exception here is swallowed, so a failure while loading the next
                        // question leaves the last one on screen.
                        e.getMessage();
                    }
                }

            }, 2000);

        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The same check on attachment as above, because the dialog needs the activity
                    // from getActivity.
                    if (activity == null || !isAdded())
                        return;
                    openInfoDialoge();
                }

            }, 2000);
        }

    }

    /**
     * Non-cancelable dialog with no title, so the user can only leave by tapping its OK label.
     */
    public void openInfoDialoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialoge_info);
        TextView text_ok = (TextView) dialog.findViewById(R.id.text_ok);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the replace so it does not stay over the
                // DailyGkAllQuestion screen, which is added to the back stack.
                dialog.dismiss();
                DailyGkAllQuestion question = new DailyGkAllQuestion();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, question);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        dialog.show();
    }

    private void getAllDailyGk() {
        // The progress dialog cannot be cancelled and stays up until CloseDialog runs in
        // onResponse or onFailure.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Retrofit retrofit = ApiClient.getClient();
        APIInterface apiYourOrderInter = retrofit.create(APIInterface.class);
        Call<DailyGkConstant> registerCall = apiYourOrderInter.getDailyGk();
        // enqueue runs the request off the main thread and delivers both callbacks back on the
        // main thread, where the views are updated.
        registerCall.enqueue(new Callback<DailyGkConstant>() {
            @Override
            public void onResponse(Call<DailyGkConstant> call, final Response<DailyGkConstant> response) {
                // A null body, for example on an HTTP error, gives a null success value and falls
                // through to the "Data not given" branch.
                String success = response.body() != null ? response.body().getSuccess() : null;
                CloseDialog();
                if ("1".equals(success)) {
                    // A success value other than "1" goes to the else branch, so the loop runs
                    // only on a body whose success is "1".
                    List<DailyGkResponseData> messages = response.body().getMessage();
                    for (int i = 0; i < messages.size(); i++) {
                        question_id = messages.get(i).getQueid();
                        question = messages.get(i).getQuestion();
                        answer = messages.get(i).getAnswer();
                        Option1 = messages.get(i).getOption1();
                        Option2 = messages.get(i).getOption2();
                        Option3 = messages.get(i).getOption3();
                        Option4 = messages.get(i).getOption4();
                        DailyGKConstant qe = new DailyGKConstant();
                        // The question id comes as a string and is parsed to an int; a value that
                        // is not a number throws NumberFormatException inside the callback.
                        qe.setQuestionId(Integer.parseInt(question_id));
                        qe.setQuestion(question);
                        qe.setAnswer(answer);
                        qe.setOption1(Option1);
                        qe.setOption2(Option2);
                        qe.setOption3(Option3);
                        qe.setOption4(Option4);
                        // Inserting Quetion in database
                        handler.addQuestionDailyGK(qe);
                    }
                    // The list and count are read back from the database rather than from the
                    // response, so what is shown is whatever the handler stored.
                    questionArrayList = handler.getAllDailyQuestion();
                    totalcount = handler.getDailyQuestionCount();
                    // The quiz starts at index qid, which is still 0 here. An empty list shows the
                    // try-again text instead.
                    if (!questionArrayList.isEmpty()) {
                        currentQ = questionArrayList.get(qid);
                        setQuestionView();
                    } else {
                        scroll_questions.setVisibility(View.GONE);
                        txt_try_again.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    scroll_questions.setVisibility(View.GONE);
                    txt_try_again.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<DailyGkConstant> call, Throwable t) {
                // A network or parse failure hides the questions and shows the try-again text,
                // with no toast.
                scroll_questions.setVisibility(View.GONE);
                txt_try_again.setVisibility(View.VISIBLE);
                CloseDialog();
            }
        });
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it can be called from the callbacks
     * and from onDestroy in any order.
     */
    private void CloseDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed before the fragment is destroyed so it does not outlive
        // the screen that showed it.
        CloseDialog();
        super.onDestroy();
    }

    /*Removes the <<< and >>> markers and sets the custom typeface on the text outside them*/
    private SpannableStringBuilder generateDisplayString(String source) {

        // Records the start@end of each run outside the markers in the original string, then
        // removes all markers. Each offset is then moved back by 6 for each marked section before
        // the run, since every section loses three characters from <<< and three from >>>.
        int len = source.length();
        // Each entry is "start@end" for one run of text outside the markers, sized for any number
        // of marked sections.
        String[] output = new String[len + 2];
        int count = 0;
        int sequenceStart = -1;
        int sequenceEnd = -1;
        // For "ab<<<cd>>>ef" (length 12) the first pass finds <<< at 2 and records "0@2", then
        // finds >>> at 7. The second pass finds no further <<< and breaks.
        for (; sequenceStart <= len; ) {
            sequenceStart++;
            sequenceStart = source.indexOf("<<<", sequenceStart);
            // A first <<< with no earlier >>> closes the leading run, from 0 to the marker.
            if (sequenceStart != -1 && sequenceEnd == -1) {
                output[count] = String.valueOf(sequenceEnd + 1) + "@" + sequenceStart;
                count++;
            }
            // No <<< at all records the whole string as one run, for example "abc" gives "0@3",
            // and the loop then breaks.
            if (sequenceStart == -1 && sequenceEnd == -1) {
                output[count] = String.valueOf(sequenceEnd + 1) + "@" + len;
                count++;
            }
            if (sequenceStart == -1) break;
            // When a >>> was already found, the run from just after it up to the next <<< is
            // recorded; the +3 skips the three characters of >>>.
            if (sequenceEnd != -1) {
                output[count] = String.valueOf(sequenceEnd + 3) + "@" + sequenceStart;
                count++;
            }
            // The search for >>> starts after the current <<<. If none is found, sequenceEnd
            // becomes -1 and later runs are taken to start at 0.
            sequenceEnd = source.indexOf(">>>", sequenceStart + 1);

        }
        // Records the trailing run after the last >>>; in the example this is "10@12".
        if (sequenceEnd != -1) {
            output[count] = String.valueOf(sequenceEnd + 3) + "@" + len;
        }
        String modifiedSource = source.replaceAll("<<<", "");
        modifiedSource = modifiedSource.replaceAll(">>>", "");
        SpannableStringBuilder ssb = new SpannableStringBuilder(modifiedSource);

        // The loop stops at the first empty slot, so only the runs recorded above are used.
        for (int start, end, sqncCntr = 0; sqncCntr < output.length; sqncCntr++) {
            if (output[sqncCntr] == null) break;
            if (output[sqncCntr].equals("")) break;
            String tmp[] = output[sqncCntr].split("@");
            start = Integer.parseInt(tmp[0]);
            // In the example the run "10@12" at index 1 becomes 4 to 6 in "abcdef", which is the
            // "ef" part, while "0@2" stays 0 to 2.
            start = (start - sqncCntr * 3 * 2);
            end = Integer.parseInt(tmp[1]) - sqncCntr * 3 * 2;

        /*
         * Shift by the marker characters removed before this segment and apply the typeface
         */

            ssb.setSpan(new CustomTypefaceSpan("", tf), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ssb;
    }

    /**
     * Advances qid and then shows currentQ. It runs once when the list is loaded and once after
     * each answer except the last.
     */
    private void setQuestionView() {
        // Clears the tap guard so the newly shown question accepts one answer.
        answered = false;
        // Incremented before display, so the counter shows "1/total" for the first question.
        qid++;
        try {
            // The typeface is loaded before the option text is built, because
            // generateDisplayString reads the tf field.
            tf = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
            // The question text uses the GenerateDisplayString class with the activity, while the
            // four options use the private method of this class.
            text_question.setText(GenerateDisplayString.generateDisplayString(String.valueOf(currentQ.getQuestion()), getActivity()));
            text_option1.setText(generateDisplayString(String.valueOf(currentQ.getOption1())));
            text_option2.setText(generateDisplayString(String.valueOf(currentQ.getOption2())));
            text_option3.setText(generateDisplayString(String.valueOf(currentQ.getOption3())));
            text_option4.setText(generateDisplayString(String.valueOf(currentQ.getOption4())));
            // The stored answer names an option (Option1 to Option4, in any case), and the text of
            // that option becomes the expected answer for checkAnswer.
            if (currentQ.getAnswer().equalsIgnoreCase("Option1")) {
                text_daily_answer.setText("" + text_option1.getText().toString());
            } else if (currentQ.getAnswer().equalsIgnoreCase("Option2")) {
                text_daily_answer.setText("" + text_option2.getText().toString());
            } else if (currentQ.getAnswer().equalsIgnoreCase("Option3")) {
                text_daily_answer.setText("" + text_option3.getText().toString());
            } else {
                // Any answer value other than Option1, Option2 or Option3 is treated as option 4.
                text_daily_answer.setText("" + text_option4.getText().toString());
            }
            text_daily_answer.setTypeface(tf);
            text_total_question.setText(qid + "/" + totalcount);
            text_score.setText("Your Score : " + score);
        } catch (Exception e) {
            // Any failure while filling the views is logged and the screen keeps what it already
            // shows. The answered flag and qid have already changed by this point.
            Log.e("DailyGk", "setQuestionView", e);
        }

    }
}

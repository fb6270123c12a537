/*
 * Runs one round of the true/false quiz on questions already stored in the database. storeQuestion
 * loads every stored question and the count from TrueFalseOptionFragment's static handler, then
 * shows the first one through setQuestionView. Each pick on the radio group opens the answer
 * dialog, adds to the score when the pick matches the stored answer, and moves to the next
 * question. When qid reaches the count, SingleResultFragment is added with the score. The fields
 * qid, score and currentQ carry the round's state between these calls, and setQuestionView must
 * run only after currentQ is set because it also advances qid.
 */
package com.midefen.crackgpsc.TrueFalse;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.R;

import java.util.ArrayList;

public class Option1FragmentAnother extends Fragment {

    Question currentQ;
    TextView text_question1, text_question2, text_score, text_total_question;
    RadioButton radio_true, radio_false;
    RadioGroup rgb;
    String value;
    /**
     * Index of the next question to load; setQuestionView increments it after drawing, so while a
     * question is on screen it is one past currentQ's index.
     */
    int qid = 0;
    /**
     * Number of picks that matched the stored answer; handed to the result screen as Score.
     */
    int score = 0;
    int totalcount;
    ArrayList<Question> questionArrayList;
    FragmentTransaction transaction;

    public Option1FragmentAnother() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_option1_another, container, false);

        // Clears any views already in the host container so the previous screen's layout is not
        // left under this one.
        if (container != null) container.removeAllViews();

        text_question1 = (TextView) view.findViewById(R.id.text_question1);
        text_question2 = (TextView) view.findViewById(R.id.text_question2);
        text_total_question = (TextView) view
                .findViewById(R.id.text_total_question);

        radio_true = (RadioButton) view.findViewById(R.id.radio_true);
        radio_false = (RadioButton) view.findViewById(R.id.radio_false);

        text_score = (TextView) view.findViewById(R.id.text_score);
        rgb = (RadioGroup) view.findViewById(R.id.radioGroup1);

        // Must come after the view lookups above, since it draws the first question and attaches
        // the radio group listener to rgb.
        storeQuestion();

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Catches the hardware back key while this view has focus and swaps in
        // TrueFalseOptionFragment instead of the default pop; returning true consumes the key.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Fragment fragment = new TrueFalseOptionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    private void setQuestionView() {

        // The font is loaded from assets on every call and applied to both statement views.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "noto_sans_gujarati.ttf");
        text_question1.setText(Html.fromHtml(currentQ.getQUESTION()));
        text_question2.setText(Html.fromHtml(currentQ.getCORRECT_ANSWER()));
        text_question1.setTypeface(typeface);
        text_question2.setTypeface(typeface);
        // Drawn before qid is incremented, so with 10 questions the first reads 0/10 and the last
        // reads 9/10.
        text_total_question.setText(qid + "/" + totalcount);
        text_score.setText("Your Score : " + score);
        qid++;
        // Clears both buttons so the previous pick is not left showing on the new question.
        radio_true.setChecked(false);
        radio_false.setChecked(false);

    }

    //Diloge for showing answer
    public void openDialoge(String userselected) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_true_false);

        TextView text_dialoge_question = (TextView) dialog.findViewById(R.id.text_dialoge_question);
        TextView text_right_lable = (TextView) dialog.findViewById(R.id.text_right_lable);
        TextView text_answer = (TextView) dialog.findViewById(R.id.text_answer);
        TextView text_continue = (TextView) dialog.findViewById(R.id.text_continue);

        TextView text_dialoge_answer = (TextView) dialog.findViewById(R.id.text_dialoge_answer);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "noto_sans_gujarati.ttf");

        text_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Correct pick: a single statement is shown, QUESTION when the stored answer is True and
        // CORRECT_ANSWER otherwise, with a green TRUE label and the second label hidden.
        if (currentQ.getANSWER().equalsIgnoreCase(userselected)) {

            if (currentQ.getANSWER().equalsIgnoreCase("True")) {

                text_dialoge_question.setText(currentQ.getQUESTION());
                text_dialoge_question.setTypeface(typeface);
            } else {

                text_dialoge_question.setText(currentQ.getCORRECT_ANSWER());
                text_dialoge_question.setTypeface(typeface);
            }
            text_answer.setText("TRUE");
            text_right_lable.setVisibility(View.GONE);

            text_answer.setBackgroundColor(getResources().getColor(R.color.true_green));

        } else {

            // Wrong pick: both texts are shown, with their roles swapped by the stored answer, and
            // the label stays visible under FALSE.
            if (currentQ.getANSWER().equalsIgnoreCase("True")) {
                text_dialoge_question.setText(currentQ.getCORRECT_ANSWER());
                text_dialoge_answer.setText(currentQ.getQUESTION());

                text_dialoge_question.setTypeface(typeface);
                text_dialoge_answer.setTypeface(typeface);
            } else {

                text_dialoge_question.setText(currentQ.getQUESTION());
                text_dialoge_answer.setText(currentQ.getCORRECT_ANSWER());

                text_dialoge_question.setTypeface(typeface);
                text_dialoge_answer.setTypeface(typeface);
            }
            text_answer.setText("FALSE");
            text_right_lable.setVisibility(View.VISIBLE);
        }

        dialog.show();

    }

    public void storeQuestion() {

        // Reads the static handler held by TrueFalseOptionFragment, so it must be set before this
        // fragment is created; an empty list makes get(0) throw.
        questionArrayList = TrueFalseOptionFragment.handler.getAllQuestion();
        totalcount = TrueFalseOptionFragment.handler.getquestionCount();

        currentQ = questionArrayList.get(qid);
        setQuestionView();

        // The dialog is built first, while currentQ still holds the answered question, and only
        // then is the score checked and currentQ replaced; in the other order the dialog would
        // show the next question.
        rgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup colorgroup, int checkedId) {

                switch (checkedId) {
                    case R.id.radio_true:
                        value = "True";
                        openDialoge(value);
                        break;
                    case R.id.radio_false:
                        value = "False";
                        openDialoge(value);
                        break;
                }

                // Case-insensitive comparison against the True or False text stored for the
                // question.
                if (currentQ.getANSWER().equalsIgnoreCase(value)) {
                    score++;
                }
                // qid was already advanced by setQuestionView, so with totalcount 10 the tenth
                // answer leaves qid at 10 and goes to the result screen.
                if (qid < totalcount) {
                    currentQ = questionArrayList.get(qid);
                    setQuestionView();

                } else {
                    // The result screen gets Score and Option 1 and is added over content_frame
                    // rather than replacing what is there.
                    Fragment fragment = new SingleResultFragment();
                    Bundle b = new Bundle();
                    b.putInt("Score", score);
                    b.putInt("Option", 1);
                    fragment.setArguments(b);
                    getFragmentManager().beginTransaction().add(R.id.content_frame, fragment)
                            .commit();
                }
            }
        });

    }
}

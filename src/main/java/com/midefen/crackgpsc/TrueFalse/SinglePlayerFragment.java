/*
 * Runs a single-player true/false quiz over the questions stored in PlayerOptionFragment.handler.
 * storeQuestion loads the list and its count, shows the first question and installs the
 * radio-group listener. Each answer opens a feedback dialog for the current question and adds a
 * point on a match. It then shows the next question or, once qid reaches the count, adds a
 * SingleResultFragment carrying the score and option 2. qid is the state that drives this loop;
 * the back key leaves for TrueFalseOptionFragment, and the shared toolbar title is set on entry
 * and reset on exit.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;

import java.util.ArrayList;

public class SinglePlayerFragment extends Fragment {
    TextView text_question, text_total_question, text_score;
    RadioButton radio_true, radio_false;

    int totalcount;
    /**
     * Index of the next question to load; setQuestionView advances it, so while a question is on
     * screen qid is one past that question's index.
     */
    int qid = 0;
    int score = 0;
    /**
     * Last choice, "True" or "False", kept after the dialog opens and compared case-insensitively
     * with the question's answer.
     */
    String value;

    RadioGroup rgb;

    ArrayList<Question> questionArrayList;
    FragmentTransaction transaction;
    Question currentQ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_true_false, container, false);
        MainActivity.text_title.setText("True/False");
        if (container!=null){
            container.removeAllViews();
        }
        text_question = (TextView)view.findViewById(R.id.text_question);
        text_total_question = (TextView)view.findViewById(R.id.text_total_question);
        radio_true = (RadioButton)view.findViewById(R.id.radio_true);
        radio_false = (RadioButton)view.findViewById(R.id.radio_false);
        text_score = (TextView)view.findViewById(R.id.text_score);
        rgb = (RadioGroup) view.findViewById(R.id.radioGroup1);

        // Must run after the views are bound, because it writes to the text views and installs the
        // listener on rgb.
        storeQuestion();

        // The root view has to be focusable and focused, or its key listener never sees the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        TrueFalseOptionFragment fragmentobj = new TrueFalseOptionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragmentobj);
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

    @Override
    public void onDestroyView() {
        // Restores the shared title that onCreateView set to "True/False".
        MainActivity.text_title.setText(R.string.app_name);
        super.onDestroyView();
    }

    /**
     * Shows currentQ and the counter, then advances qid. The counter is printed before the
     * increment, so with 10 questions the first shows "0/10" and the last "9/10".
     */
    private void setQuestionView() {

        text_question.setText(Html.fromHtml(currentQ.getQUESTION()));
        radio_true.setText("TRUE");
        radio_false.setText("FALSE");

        // The question text is parsed as HTML and drawn in the Gujarati font, loaded from assets
        // on every call.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");
        text_question.setTypeface(tf);
        text_total_question.setText(qid + "/" + totalcount);
        text_score.setText("Your Score : " + score);
        qid++;
        // Both buttons are cleared so the next question starts with no choice marked.
        radio_true.setChecked(false);
        radio_false.setChecked(false);
    }

    /**
     * Builds a feedback dialog for currentQ and the chosen answer s. It reads currentQ while it
     * runs, so it must be called before the listener moves currentQ on. The dialog then stays over
     * the next question until Continue dismisses it.
     */
    public void openDialoge(String s) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_true_false);
        TextView Dialoge_Question = dialog.findViewById(R.id.text_dialoge_question);
        TextView textRightLable = (TextView) dialog.findViewById(R.id.text_right_lable);
        TextView textAnswer = (TextView) dialog.findViewById(R.id.text_answer);
        TextView textContinue = (TextView) dialog.findViewById(R.id.text_continue);
        TextView Dialoge_Answer = (TextView) dialog.findViewById(R.id.text_dialoge_answer);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");
        textContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Correct choice: one text is shown, the question itself when the answer is True and the
        // getCORRECT_ANSWER text otherwise. A green TRUE badge appears, the right-answer label is
        // hidden, and Dialoge_Answer keeps its layout content.
        if (currentQ.getANSWER().equalsIgnoreCase(s)) {

            if (currentQ.getANSWER().equalsIgnoreCase("True")) {
                Dialoge_Question.setText(currentQ.getQUESTION());
                Dialoge_Question.setTypeface(tf);

            } else {
                Dialoge_Question.setText(currentQ.getCORRECT_ANSWER());
                Dialoge_Question.setTypeface(tf);

            }

            textAnswer.setText("TRUE");
            textRightLable.setVisibility(View.GONE);
            textAnswer.setBackgroundColor(getResources().getColor(R.color.true_green));

        } else {
            // Wrong choice: both texts are shown. When the answer is True, Dialoge_Question gets
            // the getCORRECT_ANSWER text and Dialoge_Answer the question; when it is False, the
            // two are swapped. The right-answer label is shown.
            if (currentQ.getANSWER().equalsIgnoreCase("True")) {
                Dialoge_Question.setText(currentQ.getCORRECT_ANSWER());
                Dialoge_Answer.setText(currentQ.getQUESTION());
                Dialoge_Question.setTypeface(tf);
                Dialoge_Answer.setTypeface(tf);
            } else {
                Dialoge_Question.setText(currentQ.getQUESTION());
                Dialoge_Answer.setText(currentQ.getCORRECT_ANSWER());
                Dialoge_Question.setTypeface(tf);
                Dialoge_Answer.setTypeface(tf);

            }
            textAnswer.setText("FALSE");
            textRightLable.setVisibility(View.VISIBLE);
        }

        dialog.show();

    }

    /**
     * Loads the questions and count, shows the question at index 0 and wires the answer listener;
     * get(0) needs at least one stored question.
     */
    public void storeQuestion() {

        questionArrayList = PlayerOptionFragment.handler.getAllQuestion();
        totalcount = PlayerOptionFragment.handler.getquestionCount();
        currentQ = questionArrayList.get(qid);
        setQuestionView();

        rgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each selection records the choice and opens the dialog first, while currentQ is
                // still the question being answered.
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

                if (currentQ.getANSWER().equalsIgnoreCase(value)) {
                    score++;
                }
                // qid already points at the next question here. With a count of 10, answering the
                // question at index 9 leaves qid at 10, so the result screen follows.
                if (qid < totalcount) {
                    currentQ = questionArrayList.get(qid);
                    setQuestionView();
                } else {

                    // Option 2 makes the result screen's restart open PlayerOptionFragment. The
                    // result is added over this fragment rather than replacing it, and no
                    // back-stack entry is made.
                    SingleResultFragment fragment = new SingleResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Score", score);
                    bundle.putInt("Option", 2);
                    fragment.setArguments(bundle);

                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, fragment)
                            .commit();
                }

            }
        });
    }
}

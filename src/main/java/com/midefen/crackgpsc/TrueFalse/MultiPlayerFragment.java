/*
 * Runs a two-player true/false race on one screen. Both players see the same question, and the
 * first answer picked in either player's radio group decides that round. storeQuestion loads the
 * question list and count through PlayerOptionFragment's static handler, shows the first question
 * and wires both groups. Each answer scores the round, calls openDialoge to show who took the
 * point, then either loads the next question through setQuestionView or hands a score to
 * MultiplayerResultFragment. The fields qid, currentQ and the two scores are shared by all these
 * calls, and qid advances only inside setQuestionView.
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

public class MultiPlayerFragment extends Fragment {

    TextView text_first_question, text_second_question, text_first_total_question, text_second_total_question, text_first_score, text_second_score;
    RadioGroup first_radioGroup, second_radioGroup;
    RadioButton first_radio_true, second_radio_true, first_radio_false, second_radio_false;
    /**
     * qid is the index of the next question to load, because setQuestionView increments it after
     * showing currentQ. Each answered round adds exactly one to first_score or to second_score.
     */
    int qid = 0, totalcount, first_score = 0, second_score = 0;
    Question currentQ;
    ArrayList<Question> questionArrayList;
    /**
     * Holds each player's last choice as "True" or "False", which is compared case-insensitively
     * with the stored answer.
     */
    public String first_value, second_value;
    FragmentTransaction transaction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiplayer, container, false);
        // Removes any views an earlier fragment left in the container, so only this layout stays
        // visible.
        if (container != null) {
            container.removeAllViews();
        }
        text_first_question = (TextView) view.findViewById(R.id.text_first_question);
        text_second_question = (TextView) view.findViewById(R.id.text_second_question);
        first_radioGroup = (RadioGroup) view.findViewById(R.id.first_radioGroup);
        second_radioGroup = (RadioGroup) view.findViewById(R.id.second_radioGroup);
        first_radio_true = (RadioButton) view.findViewById(R.id.first_radio_true);
        second_radio_true = (RadioButton) view.findViewById(R.id.second_radio_true);
        first_radio_false = (RadioButton) view.findViewById(R.id.first_radio_false);
        second_radio_false = (RadioButton) view.findViewById(R.id.second_radio_false);
        text_first_total_question = (TextView) view.findViewById(R.id.text_first_total_question);
        text_second_total_question = (TextView) view.findViewById(R.id.text_second_total_question);
        text_first_score = (TextView) view.findViewById(R.id.text_first_score);
        text_second_score = (TextView) view.findViewById(R.id.text_second_score);

        // This must run after the views above are found, because it fills them and attaches
        // listeners to both radio groups.
        storeQuestion();
        // The root view takes focus so that its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:


                            // Back opens TrueFalseOptionFragment and consumes the event by
                            // returning true. Other keys and key-up events fall through and return
                            // false.
                            TrueFalseOptionFragment fragment = new TrueFalseOptionFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            }
        });
        return view;
    }

    private void setQuestionView() {

        // The font is loaded from assets on every call and applied to both question texts, so both
        // players' halves render alike.
        Typeface sans = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");


        // The question is parsed as HTML, so any markup in it shows as styling. Both halves get
        // the same text.
        text_first_question.setText(Html.fromHtml(currentQ.getQUESTION()));
        text_second_question.setText(Html.fromHtml(currentQ.getQUESTION()));
        text_first_question.setTypeface(sans);
        text_second_question.setTypeface(sans);
        first_radio_true.setText("TRUE");
        first_radio_false.setText("FALSE");
        second_radio_true.setText("TRUE");
        second_radio_false.setText("FALSE");
        // Progress shows qid before it is incremented, so it counts the questions shown earlier.
        // With 10 questions, the first shows 0/10 and the last shows 9/10.
        text_first_total_question.setText(qid + "/" + totalcount);
        text_second_total_question.setText(qid + "/" + totalcount);
        text_first_score.setText("Your Score : " + first_score);
        text_second_score.setText("Your Score : " + second_score);
        // After this, qid already points at the following question when a player answers. The
        // answer handlers use it both to load that question and to detect the end of the game.
        qid++;
        // All four buttons are cleared so that both groups start the new round with no choice
        // shown.
        first_radio_true.setChecked(false);
        first_radio_false.setChecked(false);
        second_radio_true.setChecked(false);
        second_radio_false.setChecked(false);
    }

    /**
     * selected is the answering player's choice, and value says who answered: "1" for the first
     * player, "2" for the second. It must be called while currentQ is still the answered question,
     * because it reads that question's correct answer.
     */
    public void openDialoge(String selected, final String value) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_multiple_true_false);


        TextView text_first_question_answer = (TextView) dialog.findViewById(R.id.text_first_question_answer);
        TextView text_second_question_answer = (TextView) dialog.findViewById(R.id.text_second_question_answer);
        TextView text_first_answer = (TextView) dialog.findViewById(R.id.text_first_answer);
        TextView text_second_answer = (TextView) dialog.findViewById(R.id.text_second_answer);


        Typeface sans = Typeface.createFromAsset(getActivity().getAssets(), "noto_sans_gujarati.ttf");


        // Both halves show the correct-answer text of the question just answered.
        text_first_question_answer.setText(currentQ.getCORRECT_ANSWER());


        text_second_question_answer.setText(currentQ.getCORRECT_ANSWER());
        text_first_question_answer.setTypeface(sans);
        text_second_question_answer.setTypeface(sans);


        // Tapping either verdict label closes the dialog.
        text_second_answer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_first_answer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The labels say who took the point. When player one answers right, the first label reads
        // TRUE in green. When player one answers wrong, the second label reads TRUE in green,
        // because the point went to player two. Player two's branch mirrors this.
        if (value.equals("1")) {
            if (currentQ.getANSWER().equalsIgnoreCase(selected)) {
                text_first_answer.setText("TRUE");
                text_second_answer.setText("FALSE");
                text_first_answer.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else {
                text_first_answer.setText("FALSE");
                text_second_answer.setText("TRUE");
                text_second_answer.setBackgroundColor(getResources().getColor(R.color.true_green));
            }
        } else {

            if (currentQ.getANSWER().equalsIgnoreCase(selected)) {
                text_first_answer.setText("FALSE");
                text_second_answer.setText("TRUE");
                text_second_answer.setBackgroundColor(getResources().getColor(R.color.true_green));
            } else {
                text_first_answer.setText("TRUE");
                text_second_answer.setText("FALSE");
                text_first_answer.setBackgroundColor(getResources().getColor(R.color.true_green));
            }

        }


        dialog.show();
    }

    /**
     * Requires PlayerOptionFragment.handler to be set and its list to be non-empty, since index 0
     * is read at once. The list is indexed up to totalcount - 1, so it must hold at least
     * totalcount entries.
     */
    public void storeQuestion() {
        questionArrayList = PlayerOptionFragment.handler.getAllQuestion();
        totalcount = PlayerOptionFragment.handler.getquestionCount();
        currentQ = (Question) questionArrayList.get(qid);
        setQuestionView();

        // In player one's group, a right answer scores for player one and a wrong one scores for
        // player two.
        first_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.first_radio_false:
                        first_value = "False";
                        break;
                    case R.id.first_radio_true:
                        first_value = "True";
                        break;
                }

                if (currentQ.getANSWER().equalsIgnoreCase(first_value)) {
                    first_score++;
                    openDialoge(first_value, "1");
                } else {
                    second_score++;
                    openDialoge(first_value, "1");
                }



                // openDialoge has already read currentQ, so the dialog shows the answered question
                // while the next one loads underneath. With totalcount 10, the answer to the tenth
                // question leaves qid at 10 and ends the game.
                if (qid < totalcount) {
                    currentQ = (Question) questionArrayList.get(qid);
                    setQuestionView();

                } else {

                    // When player one answers last, only FirstScore is sent.
                    // MultiplayerResultFragment derives player two's score as TotalQue minus
                    // FirstScore, which holds because each round gives exactly one point. The
                    // result screen is added on top of this fragment rather than replacing it.
                    MultiplayerResultFragment fragment = new MultiplayerResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("TotalQue", totalcount);
                    bundle.putInt("FirstScore", first_score);
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                }

            }
        });

        // This mirrors player one's handler: a right answer scores for player two and a wrong one
        // scores for player one.
        second_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.second_radio_false:
                        second_value = "False";
                        break;
                    case R.id.second_radio_true:
                        second_value = "True";
                        break;
                }
                if (currentQ.getANSWER().equalsIgnoreCase(second_value)) {
                    second_score++;
                    openDialoge(second_value, "2");
                } else {
                    first_score++;
                    openDialoge(second_value, "2");
                }
                if (qid < totalcount) {

                    currentQ = (Question) questionArrayList.get(qid);
                    setQuestionView();

                } else {

                    // Ending on player two's answer sends only SecondScore, and the result screen
                    // derives player one's score from it.
                    MultiplayerResultFragment fragment = new MultiplayerResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("TotalQue", totalcount);
                    bundle.putInt("SecondScore", second_score);
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                }
            }
        });
    }

}

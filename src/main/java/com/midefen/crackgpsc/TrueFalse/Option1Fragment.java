/*
 * Lists every true/false question in a scrolling list for one player and keeps a running score as
 * answers are picked. On finish it passes that score to SingleResultFragment. onCreateView opens a
 * DBHandler, copies each Question into a QuestionModel and gives the list to QuestionAdapter. Each
 * row's radio buttons call onOptionSelected with the row and the choice, which updates that model
 * and the score, then rebinds the list. The fragment and the adapter share one model list, so the
 * selection state lives in the models and not in the row views.
 */
package com.midefen.crackgpsc.TrueFalse;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.Constants.OnOptionSelected;
import com.midefen.crackgpsc.Constants.QuestionModel;
import com.midefen.crackgpsc.R;

import java.util.ArrayList;
import java.util.List;

public class Option1Fragment extends Fragment implements OnOptionSelected, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private QuestionAdapter questionAdapter;
    private List<QuestionModel> questionModels;
    /**
     * This field is static, so the handler opened in onCreateView can be reached from other
     * classes. It is replaced each time the view is created.
     */
    public static DBHandler handler;
    ArrayList<Question> questionArrayList;
    /**
     * score counts the rows whose current choice matches the stored answer, and only
     * onOptionSelected changes it.
     */
    int qid = 0, totalcount, score = 0;
    TextView text_finish, text_total_question;
    String value;
    Question currentQ;
    FragmentTransaction transaction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option1, container, false);
        if (container != null) {
            container.removeAllViews();
        }
        handler = new DBHandler(getActivity());
        text_finish = (TextView) view.findViewById(R.id.text_finish);
        text_total_question = (TextView) view.findViewById(R.id.text_total_question);
        text_finish = (TextView) view.findViewById(R.id.text_finish);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewAppList);
        mRecyclerView.setHasFixedSize(true);
        questionModels = new ArrayList<>();


        questionArrayList = handler.getAllQuestion();
        totalcount = handler.getquestionCount();
        // The first question is read at once, so the database must hold at least one question.
        currentQ = (Question) questionArrayList.get(qid);
        // Each model gets the question text as questionOne and its correct-answer text as
        // questionTwo. Both ids are set to the question's id, which the row shows as its number.
        for (int i = 0; i < questionArrayList.size(); i++) {
            QuestionModel model1 = new QuestionModel();
            model1.setAnswer(questionArrayList.get(i).getANSWER());
            model1.setIdOne(questionArrayList.get(i).getID());
            model1.setIdTwo(questionArrayList.get(i).getID());
            model1.setQuestionOne(questionArrayList.get(i).getQUESTION());
            model1.setQuestionTwo(questionArrayList.get(i).getCORRECT_ANSWER());
            questionModels.add(model1);
        }

        questionAdapter = new QuestionAdapter();
        // The fragment is the adapter's callback, so row taps arrive in onOptionSelected.
        questionAdapter.setOnOptionSelected(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionAdapter.setQuestionModels(questionModels);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(questionAdapter);
        text_total_question.setText("Total Question : " + totalcount);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back opens TrueFalseOptionFragment and consumes the event. Other keys return false.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:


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

        text_finish.setOnClickListener(this);
        return view;
    }

    @Override
    public void onOptionSelected(int pos, int op) {
        QuestionModel prev = questionModels.get(pos);
        if ((prev.isOp1Sel() && prev.getAnswer().equalsIgnoreCase("True"))
                || (prev.isOp2Sel() && prev.getAnswer().equalsIgnoreCase("False"))) {
            score--;
        }
        questionModels.get(pos).setSeleectedAnswerPosition(op);
        switch (op) {
            case 1:
                value = "True";
                if (questionModels.get(pos).getAnswer().equalsIgnoreCase(value)) {
                    // A point from an earlier choice on this question is removed above before this.
                    score++;
                }
                // The two flags are kept opposite, so a row holds at most one choice, and the
                // take-back test on the next call sees it.
                questionModels.get(pos).setOp1Sel(true);
                questionModels.get(pos).setOp2Sel(false);
                break;
            case 2:
                value = "False";
                if (questionModels.get(pos).getAnswer().equalsIgnoreCase(value)) {
                    score++;
                }
                questionModels.get(pos).setOp2Sel(true);
                questionModels.get(pos).setOp1Sel(false);
                break;

        }


        // Rebinding every row makes the radio buttons match the flags, including recycled rows
        // that would otherwise keep another question's checks.
        questionAdapter.setQuestionModels(questionModels);

        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one row per QuestionModel and forwards taps to the OnOptionSelected set on it. It
     * keeps no selection state of its own.
     */
    public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
        private List<QuestionModel> questionModels;

        private com.midefen.crackgpsc.Constants.OnOptionSelected onOptionSelected;

        public void setOnOptionSelected(com.midefen.crackgpsc.Constants.OnOptionSelected onOptionSelected) {
            this.onOptionSelected = onOptionSelected;
        }

        public List<QuestionModel> getQuestionModels() {
            return questionModels;
        }

        /**
         * Stores the given list itself, so changes the fragment makes to those models appear after
         * a notify call.
         */
        public void setQuestionModels(List<QuestionModel> questionModels) {
            this.questionModels = questionModels;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView question_one, question_two, text_question_number;
            RadioButton radio_true, radio_false;

            ViewHolder(View view) {
                super(view);
                question_one = (TextView) view.findViewById(R.id.text_question1);
                question_two = (TextView) view.findViewById(R.id.text_question2);
                radio_true = (RadioButton) view.findViewById(R.id.radio_true);
                text_question_number = (TextView) view.findViewById(R.id.text_question_number);
                radio_false = (RadioButton) view.findViewById(R.id.radio_false);
                radio_true.setOnClickListener(this);
                radio_false.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.radio_true:
                        onOptionSelected.onOptionSelected(getAdapterPosition(), 1);
                        break;
                    case R.id.radio_false:
                        onOptionSelected.onOptionSelected(getAdapterPosition(), 2);
                        break;
                }
            }
        }

        @Override
        public QuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.text_option1, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // String concatenation turns each value into text, so setText always receives a
            // CharSequence whatever the value's type.
            holder.text_question_number.setText("" + questionModels.get(position).getIdOne());
            holder.question_one.setText("" + questionModels.get(position).getQuestionOne());
            holder.question_two.setText("" + questionModels.get(position).getQuestionTwo());
            // Check state is set from the model on every bind, which overwrites whatever a
            // recycled view showed before.
            holder.radio_true.setChecked(questionModels.get(position).isOp1Sel());
            holder.radio_false.setChecked(questionModels.get(position).isOp2Sel());

        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setQuestionModels has been called.
            if (questionModels != null) {
                return questionModels.size();
            } else {
                return 0;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_finish:

                SingleResultFragment fragment = new SingleResultFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Score", score);
                bundle.putInt("Option", 1);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();

                break;
            default:
                break;
        }
    }
}

/*
 * Shows a scrollable review of every stored test question, one row per question, with the correct
 * answer, the stored attempt when it differs, and an explanation if one was passed in.
 * onCreateView reads the explanation list from the fragment arguments, loads the question rows
 * from MainActivity.dbHandler and hands them to the inner ReviewQuestionAdapter. The adapter
 * renders question and option text either through GenerateDisplayString or through CustomHtml,
 * which uses a Picasso image getter and a tag handler for list markup; isOldQuestionFormat picks
 * which one. Rows are matched to explanations by position, so both lists must be in the same
 * order.
 */
package com.midefen.crackgpsc.MockTest.Model;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Dailygk.GenerateDisplayString;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.Question;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class MockTestAllQuestionFragment extends Fragment {

    /**
     * Drives the row count and every bound value. Each DailyGKConstant supplies the question, four
     * options, the answer key and the attempt key.
     */
    ArrayList<DailyGKConstant> ArrayList_With_no_attempted;
    ArrayList<Question> ArrayList;
    FragmentTransaction transaction;
    RecyclerView list_all_question;
    String attemtAns = "";
    ArrayList<String> explainationArrayList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * When true, question, option and answer text is rendered by GenerateDisplayString; when
     * false, by CustomHtml. Explanations always go through CustomHtml.
     */
    private boolean isOldQuestionFormat = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_ttwentyallquestion, container, false);

        // Clears any views already in the parent container so earlier content placed there is not
        // left behind this fragment's layout.
        if (container != null) {
            container.removeAllViews();
        }

        list_all_question = (RecyclerView) v.findViewById(R.id.list_all_question);

        // Without arguments the field keeps its empty list. With arguments but no
        // explaination_array key, getStringArrayList returns null, and the adapter checks for null
        // before use.
        if (getArguments() != null) {
            explainationArrayList = getArguments().getStringArrayList("explaination_array");
        }

        ArrayList_With_no_attempted = MainActivity.dbHandler.getOnlineTestQuestion();
        ArrayList = MainActivity.dbHandler.getOnlineTestAllQuestion();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_all_question.setLayoutManager(mLayoutManager);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                getActivity(),
                DividerItemDecoration.VERTICAL
        );

        list_all_question.addItemDecoration(mDividerItemDecoration);
        // The adapter keeps references to these lists, not copies, so later changes to them need a
        // notify call on the adapter before they show.
        ReviewQuestionAdapter adapter = new ReviewQuestionAdapter(getActivity(), ArrayList, ArrayList_With_no_attempted, explainationArrayList);
        // Tells the RecyclerView that adapter content changes do not change its own size, which
        // lets it skip a full relayout when items change.
        list_all_question.setHasFixedSize(true);
        // Replaces the manager set above, so the list ends up using a vertical LinearLayoutManager
        // built on getContext().
        list_all_question.setLayoutManager(new LinearLayoutManager(getContext()));
        list_all_question.setAdapter(adapter);

        // Lets the root view take focus in touch mode so key events are delivered to it.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        return v;
    }

    /**
     * Binds one row per DailyGKConstant. When the explanation list is non-empty it is read at the
     * same position, so it must have at least as many entries as the question list.
     */
    public class ReviewQuestionAdapter extends RecyclerView.Adapter<ReviewQuestionAdapter.ViewHolder> {

        ArrayList<DailyGKConstant> arrayList_With_no_attempted;
        ArrayList<Question> arrayList;
        ArrayList<String> explainationArrayList;
        Context context;

        public ReviewQuestionAdapter(Context context, ArrayList<Question> arrayList, ArrayList<DailyGKConstant> arrayList_With_no_attempted, ArrayList<String> explainationArrayList) {
            this.context = context;
            this.arrayList = arrayList;
            this.arrayList_With_no_attempted = arrayList_With_no_attempted;
            this.explainationArrayList = explainationArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows inflate text_ttwenty_allquestion against the parent for layout params but are
            // not attached; RecyclerView adds them itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_ttwenty_allquestion, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            DailyGKConstant dailyGKConstant = arrayList_With_no_attempted.get(position);

            String explaination = "";
            if (explainationArrayList != null && !explainationArrayList.isEmpty()) {
                // get(position) has no bounds check, so a shorter non-empty explanation list
                // throws IndexOutOfBoundsException for the later rows.
                explaination = explainationArrayList.get(position);
            }

            // The number shown is the stored ID followed by ')', not the adapter position, so gaps
            // or odd ordering in IDs appear as they are.
            holder.text_question_number.setText(dailyGKConstant.getID() + ")");

            String questionData = dailyGKConstant.getQuestion();

            // A new font loader is built on every bind and shared by all CustomHtml calls in this
            // row.
            CaseInsensitiveAssetFontLoader insensitiveAssetFontLoader = new CaseInsensitiveAssetFontLoader(context);

            if (isOldQuestionFormat)
                holder.text_question.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getQuestion(), MockTestAllQuestionFragment.this.getActivity()));
            else
                holder.text_question.setText(CustomHtml.fromHtml(questionData, insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_question), new Html.TagHandler() {

                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                        // A closing ul adds a line break, and each opening li starts a new line
                        // with a tab and a bullet, so '<ul><li>A</li><li>B</li></ul>' renders as
                        // newline, tab, bullet, A, newline, tab, bullet, B, newline.
                        if (tag.equals("ul") && !opening) output.append("\n");
                        if (tag.equals("li") && opening) output.append("\n\t\u2022");

                    }
                }, holder.text_question));

            // Stays empty when the answer key is none of option1 to option4. In that case
            // text_correct_answer is not updated for this row, and any non-empty attempt counts as
            // wrong.
            String correctAns = "";

            // getAnswer() must be non-null. Each branch both renders the chosen option and copies
            // its raw text into correctAns for the comparison below.
            if (dailyGKConstant.getAnswer().equals("option1")) {

                if (isOldQuestionFormat)
                    holder.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption1(), MockTestAllQuestionFragment.this.getActivity()));
                else
                    holder.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption1(), insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_correct_answer), new Html.TagHandler() {

                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, holder.text_correct_answer));

                // correctAns holds the unrendered option string, markup included, so the
                // comparison works on source text rather than on displayed text.
                correctAns = dailyGKConstant.getOption1();
            } else if (dailyGKConstant.getAnswer().equals("option2")) {

                if (isOldQuestionFormat)
                    holder.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption2(), MockTestAllQuestionFragment.this.getActivity()));
                else
                    holder.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption2(), insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_correct_answer), new Html.TagHandler() {

                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, holder.text_correct_answer));

                correctAns = dailyGKConstant.getOption2();
            } else if (dailyGKConstant.getAnswer().equals("option3")) {

                if (isOldQuestionFormat)
                    holder.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption3(), MockTestAllQuestionFragment.this.getActivity()));
                else
                    holder.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption3(), insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_correct_answer), new Html.TagHandler() {

                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, holder.text_correct_answer));

                correctAns = dailyGKConstant.getOption3();
            } else if (dailyGKConstant.getAnswer().equals("option4")) {

                if (isOldQuestionFormat)
                    holder.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(dailyGKConstant.getOption4(), MockTestAllQuestionFragment.this.getActivity()));
                else
                    holder.text_correct_answer.setText(CustomHtml.fromHtml(dailyGKConstant.getOption4(), insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_correct_answer), new Html.TagHandler() {

                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                            if (tag.equals("ul") && !opening) output.append("\n");
                            if (tag.equals("li") && opening) output.append("\n\t\u2022");

                        }
                    }, holder.text_correct_answer));

                correctAns = dailyGKConstant.getOption4();
            }

            // get question attempt answer
            String attempAnswer = "";
            // The stored attempt is a key such as 'option2'. It is swapped for that option's text
            // so it can be compared with correctAns; 'option5' becomes the literal 'Not
            // Attempted', and any other value is kept as it is. getAttemptAnswer() must be
            // non-null here.
            attempAnswer = dailyGKConstant.getAttemptAnswer();
            if (attempAnswer.equals("option1")) {
                attempAnswer = dailyGKConstant.getOption1();
            } else if (attempAnswer.equals("option2")) {
                attempAnswer = dailyGKConstant.getOption2();
            } else if (attempAnswer.equals("option3")) {
                attempAnswer = dailyGKConstant.getOption3();
            } else if (attempAnswer.equals("option4")) {
                attempAnswer = dailyGKConstant.getOption4();
            } else if (attempAnswer.equals("option5")) {
                attempAnswer = "Not Attempted";
            }

            // A null or empty attempt skips grading and goes to the else branch, which shows the
            // placeholder text_temp_answer instead of an answer.
            if (attempAnswer != null && !attempAnswer.isEmpty()) {

                Log.d("AnsAttempted: ", attempAnswer);
                Log.d("AnsCorrect: ", correctAns);

                // The <<< and >>> markers are stripped from correctAns and from the compared
                // attempt, before comparing. In
                // this branch a wrong answer is shown as plain text, without HTML rendering.
                if (correctAns.contains("<<<") && correctAns.contains(">>>")) {
                    // Example: correctAns '<<<x>>>' becomes 'x', and an attempt of either 'x' or
                    // '<<<x>>>' also reduces to 'x', so both count as correct.
                    correctAns = correctAns.replace("<<<", "").replace(">>>", "");
                    if (correctAns.equals(attempAnswer.replace("<<<", "").replace(">>>", ""))) {
                        //correct answer
                        holder.linear_answer.setVisibility(View.GONE);
                        holder.text_temp_answer.setVisibility(View.GONE);
                    } else {
                        //Incorrect Answer
                        holder.linear_answer.setVisibility(View.VISIBLE);
                        holder.text_answer.setVisibility(View.VISIBLE);
                        holder.text_temp_answer.setVisibility(View.GONE);
                        // The attempt set here still holds its <<< and >>> markers, since only a
                        // stripped copy was compared.
                        holder.text_answer.setText(attempAnswer);
                    }
                } else {

                    // Exact, case-sensitive match of the raw option text. A mismatch shows the
                    // attempt rendered in the same format as the question.
                    if (correctAns.equals(attempAnswer)) {
                        //correct answer
                        holder.linear_answer.setVisibility(View.GONE);
                        holder.text_temp_answer.setVisibility(View.GONE);
                    } else {
                        //Incorrect Answer
                        holder.linear_answer.setVisibility(View.VISIBLE);
                        holder.text_answer.setVisibility(View.VISIBLE);
                        holder.text_temp_answer.setVisibility(View.GONE);
                        if (isOldQuestionFormat) {
                            holder.text_answer.setText(GenerateDisplayString.generateDisplayString(attempAnswer, MockTestAllQuestionFragment.this.getActivity()));
                        } else {
                            holder.text_answer.setText(CustomHtml.fromHtml(attempAnswer, insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_answer), new Html.TagHandler() {

                                @Override
                                public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

                                    if (tag.equals("ul") && !opening) output.append("\n");
                                    if (tag.equals("li") && opening) output.append("\n\t\u2022");

                                }
                            }, holder.text_answer));
                        }
                    }
                }

                holder.text_answer.getText().toString();
                holder.text_correct_answer.getText().toString();
            } else {
                // With no attempt, the answer area stays visible but shows text_temp_answer in
                // place of text_answer.
                holder.linear_answer.setVisibility(View.VISIBLE);
                holder.text_answer.setVisibility(View.GONE);
                holder.text_temp_answer.setVisibility(View.VISIBLE);
            }

            // The explanation row shows only when this position has a non-empty string.
            // Explanations are always rendered with CustomHtml, whatever isOldQuestionFormat says.
            if (explainationArrayList != null && !explainationArrayList.isEmpty() && explaination != null && !explaination.isEmpty()) {
                holder.linear_explaination.setVisibility(View.VISIBLE);
                holder.text_explaination.setText(CustomHtml.fromHtml(explaination, insensitiveAssetFontLoader, new PicassoImageGetter(null, holder.text_explaination), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        if (tag.equals("ul") && !opening) output.append("\n");
                        if (tag.equals("li") && opening) output.append("\n\t\u2022");
                    }
                }, holder.text_explaination));
            } else {
                holder.linear_explaination.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from arrayList_With_no_attempted alone, so explainationArrayList
            // is indexed from 0 up to size() - 1 of this list.
            return arrayList_With_no_attempted.size();
        }

        /**
         * Looks up each row view once, so onBindViewHolder can set text and visibility without
         * repeating findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView text_question, text_answer, text_correct_answer, text_question_number, text_temp_answer, text_explaination;
            public LinearLayout linear_answer, linear_explaination;

            public ViewHolder(View itemView) {
                super(itemView);

                text_question = (TextView) itemView.findViewById(R.id.text_question);
                text_answer = (TextView) itemView.findViewById(R.id.text_answer);
                text_correct_answer = (TextView) itemView.findViewById(R.id.text_correct_answer);
                text_question_number = (TextView) itemView.findViewById(R.id.text_question_number);
                text_temp_answer = (TextView) itemView.findViewById(R.id.text_temp_answer);
                linear_answer = (LinearLayout) itemView.findViewById(R.id.linear_answer);
                text_explaination = (TextView) itemView.findViewById(R.id.text_explaination);
                linear_explaination = (LinearLayout) itemView.findViewById(R.id.linear_explaination);
            }
        }
    }

}

/*
 * Shows the stored daily GK questions as a list. On creation it reads the question list and, in a
 * separate query, a count from MainActivity.dbHandler, and it attaches an AllQuestionAdapter only
 * when that count is above zero. Each row shows the question ID and its text, styled through
 * GenerateDisplayString. The row then compares the stored answer with the correct answer to pick
 * one of two layouts. The root view takes focus so that its key listener can turn the Back key
 * into finishing the host activity and starting MainActivity.
 */
package com.midefen.crackgpsc.Dailygk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.Question;

import java.util.ArrayList;

public class DailyGkAllQuestion extends Fragment {
    ListView list_all_question;
    AllQuestionAdapter allQuestionAdapter;
    ArrayList<Question> questionArrayList;
    FragmentTransaction transaction;
    int totalcount;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_dailygkallquestion, container, false);
        // Removes every child already in the container before this view is returned, so earlier
        // content there does not stay beside it.
        if (container != null) {
            container.removeAllViews();
        }
        list_all_question = view.findViewById(R.id.list_all_question);

        questionArrayList = MainActivity.dbHandler.getAllDailyGkAllQuestion();
        totalcount = MainActivity.dbHandler.getDailyGkAllquestionCount();

        // The list and the count come from two separate queries. With a count of zero no adapter
        // is set and the ListView stays empty.
        if (totalcount > 0)
        {
            allQuestionAdapter = new AllQuestionAdapter(getActivity(),questionArrayList);
            list_all_question.setAdapter(allQuestionAdapter);
        }

        // The root view must be focusable and focused for its OnKeyListener to receive key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event of Back is consumed. Key-up events and all other keys
                // return false and pass on.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK){

                        // handle back button's click listener
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }
    public class AllQuestionAdapter extends BaseAdapter {
        Context context;
        ArrayList<Question> arrayList;

        public AllQuestionAdapter(Context context, ArrayList<Question> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        /**
         * indexOf returns the first element equal to this item, so the ID equals position unless
         * an earlier element is equal.
         */
        @Override
        public long getItemId(int position) {
            return arrayList.indexOf(getItem(position));
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.text_dailygk_allquestion, null);
                holder = new ViewHolder();
                holder.text_question = (TextView) convertView.findViewById(R.id.text_question);
                holder.text_answer = (TextView) convertView.findViewById(R.id.text_answer);
                holder.text_correct_answer = (TextView) convertView.findViewById(R.id.text_correct_answer);
                holder.text_question_number= (TextView) convertView.findViewById(R.id.text_question_number);
                holder.linear_answer= (LinearLayout) convertView.findViewById(R.id.linear_answer);
                holder.linear_correct_answer= (LinearLayout) convertView.findViewById(R.id.linear_correct_answer);
                // Captured once when the row is inflated, before any green background is set. It
                // is the layout's own background, which the mismatch branch restores on recycled
                // rows.
                holder.default_correct_bg = holder.linear_correct_answer.getBackground();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both strings must be non-null: equalsIgnoreCase is called on answer, and both are
            // passed to generateDisplayString, which reads their length.
            String answer =arrayList.get(position).getANSWER();
            String correctAnswer= arrayList.get(position).getCORRECT_ANSWER();
            holder.text_question_number.setText(arrayList.get(position).getID()+")");
            holder.text_question.setText(GenerateDisplayString.generateDisplayString(arrayList.get(position).getQUESTION(),context));
            // A match that ignores case hides the answer row and shows the correct answer
            // left-aligned on a green background. Any difference shows both, with the correct
            // answer right-aligned on its default background. Each branch sets visibility, gravity
            // and background, because a recycled row may still hold the other branch's settings.
            if(answer.equalsIgnoreCase(correctAnswer)) {
                holder.linear_answer.setVisibility(View.GONE);
                holder.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(correctAnswer,context));
                holder.text_correct_answer.setGravity(Gravity.LEFT);
                holder.linear_correct_answer.setBackgroundResource(R.drawable.green_left_bg);

            }else{
                holder.linear_answer.setVisibility(View.VISIBLE);
                holder.text_answer.setText(GenerateDisplayString.generateDisplayString(answer,context));
                holder.text_correct_answer.setGravity(Gravity.RIGHT);
                holder.linear_correct_answer.setBackground(holder.default_correct_bg);
                holder.text_correct_answer.setText(GenerateDisplayString.generateDisplayString(correctAnswer,context));
            }
            return convertView;
        }

        /**
         * Caches the row's views and its original correct-answer background, so reused rows skip
         * findViewById.
         */
        private class ViewHolder {
            TextView text_question,text_answer, text_correct_answer,text_question_number;
            LinearLayout linear_answer,linear_correct_answer;
            Drawable default_correct_bg;

        }

    }
}

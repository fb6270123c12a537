/*
 * Shows every stored question of this quiz type with the answer given and the correct answer, read
 * from the local database through MainActivity.dbHandler rather than from the network.
 * onCreateView loads the list and a separate count, and binds AllQuestionAdapter only when the
 * count is positive. It also wires the back key to finish the activity and start MainActivity.
 */
package com.midefen.crackgpsc.TtwentyGK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class TtwentyAllQuestion extends Fragment {

    ListView list_all_question;

    AllQuestionAdapter allQuestionAdapter;
    FragmentTransaction transaction;

    ArrayList<Question> questionArrayList;
    int totalcount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_dailygkallquestion,container, false);

        if (container != null) {
            container.removeAllViews();
        }

        list_all_question = (ListView) rootview.findViewById(R.id.list_all_question);

        questionArrayList = MainActivity.dbHandler.getAllTtwentyQuestion();

        // The count comes from its own query; when it is 0, no adapter is set and the list view
        // stays empty.
        totalcount = MainActivity.dbHandler.getTtwentyAllquestionCount();

        if (totalcount > 0)
        {
            allQuestionAdapter = new AllQuestionAdapter(getActivity(), questionArrayList);
            list_all_question.setAdapter(allQuestionAdapter);

        }

        // Focus is needed for the key listener below to see the back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();

        // go back click
        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        startActivity(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return rootview;
    }

    /**
     * Binds each Question to a row, showing the given answer only when it differs from the correct
     * one.
     */
    public class AllQuestionAdapter extends BaseAdapter {

        Context context;
        ArrayList<Question> arrayList;


        public AllQuestionAdapter(Context applicationContext, ArrayList<Question> arraylist) {
            context=applicationContext;
            arrayList=arraylist;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // indexOf returns the first index whose element equals this one, so it equals position
            // unless an earlier element is equal to it.
            return arrayList.indexOf(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built once and their child views cached in a ViewHolder tag, so a recycled
            // row skips the findViewById calls.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AllQuestionAdapter.ViewHolder holder;
            if(convertView==null)
            {
                convertView= inflater.inflate(R.layout.text_ttwenty_allquestion, null);

                holder=new AllQuestionAdapter.ViewHolder();
                holder.text_question = (TextView) convertView.findViewById(R.id.text_question);
                holder.text_answer = (TextView) convertView.findViewById(R.id.text_answer);
                holder.text_correct_answer = (TextView) convertView.findViewById(R.id.text_correct_answer);
                holder.text_question_number = (TextView) convertView.findViewById(R.id.text_question_number);

                holder.linear_answer = (LinearLayout) convertView.findViewById(R.id.linear_answer);
                holder.linear_correct_answer = (LinearLayout) convertView.findViewById(R.id.linear_correct_answer);


                convertView.setTag(holder);


            }
            else {
                holder = (AllQuestionAdapter.ViewHolder) convertView.getTag();
            }
            String answer = arrayList.get(position).getANSWER();
            String correct_answer = arrayList.get(position).getCORRECT_ANSWER();

            // The number label is the stored ID plus a parenthesis, for example ID 7 shows "7)",
            // not the list position.
            holder.text_question_number.setText(arrayList.get(position).getID()+")");
            holder.text_question.setText(arrayList.get(position).getQUESTION());

            // The comparison ignores case: answer "true" with correct answer "True" counts as a
            // match, which hides the given-answer row and shows only the correct answer; otherwise
            // both are shown.
            if(answer.equalsIgnoreCase(correct_answer)) {
                holder.linear_answer.setVisibility(View.GONE);
                holder.text_correct_answer.setText(""+correct_answer);
            }

            else {

                // Made visible again because a recycled row may have hidden it for a matching
                // question.
                holder.linear_answer.setVisibility(View.VISIBLE);

                holder.text_answer.setText("" + answer);
                holder.text_correct_answer.setText("" + correct_answer);

            }


            // The font is loaded from the "titletwo.ttf" asset on every getView call and applied
            // to the question and both answer texts, but not to the number.
            Typeface font= Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");


            holder.text_question.setTypeface(font);
            holder.text_answer.setTypeface(font);
            holder.text_correct_answer.setTypeface(font);



            return convertView;

        }


        /**
         * Caches the row's views found at inflation.
         */
        private  class  ViewHolder
        {
            TextView text_question,text_answer,text_correct_answer,text_question_number ;
            LinearLayout linear_answer,linear_correct_answer;
        }
    }

}

/*
 * Shows one numbered grid cell per stored test question and sends the user back to
 * QuestionFragment, either at a tapped question or, on Back, at the question it was opened from.
 * onCreateView reads Total_Que and QueID from the arguments, loads the questions from
 * MainActivity.dbHandler into EndTestAdapter, and registers itself as the grid's click listener.
 * Both exits write the target question to the MyPrefs Question_Number preference before building
 * QuestionFragment, and pass only Total_Que as an argument, so the question index travels through
 * shared preferences.
 */
package com.midefen.crackgpsc.MockTest.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.MockTest.QuestionFragment;
import com.midefen.crackgpsc.Onlinetest.OnlineTestQuestionFragment;
import com.midefen.crackgpsc.R;

import java.util.ArrayList;

/**
 * Grid of question numbers for the test. Tapping a cell opens QuestionFragment at that question,
 * and Back returns to QuestionFragment.
 */
public class MockTestViewAll extends Fragment implements AdapterView.OnItemClickListener {

    GridView grid_finish_question;
    ArrayList<DailyGKConstant> dailyGKConstantArrayList;
    EndTestAdapter allLevelAdapter;
    String Total_Que, QuestionID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_online_endtest, container, false);

        if (container != null) {
            container.removeAllViews();
        }

        // getArguments() must be non-null, because both keys are read without a check; a missing
        // key leaves its field null.
        Total_Que = this.getArguments().getString("Total_Que");
        QuestionID = this.getArguments().getString("QueID");

        grid_finish_question = (GridView) v.findViewById(R.id.grid_finish_question);

        // This is the same getOnlineTestQuestion list that the review screen binds, so cell order
        // matches question order there.
        dailyGKConstantArrayList = MainActivity.dbHandler.getOnlineTestQuestion();
        allLevelAdapter = new EndTestAdapter(getActivity(), dailyGKConstantArrayList);
        grid_finish_question.setAdapter(allLevelAdapter);
        grid_finish_question.setOnItemClickListener(this);

        /** Handle the Back Button on Fragment **/
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN of Back is acted on, so one press runs the handler once.
                // Returning true consumes the press, and every other key returns false and passes
                // through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so
                        // Question_Number is stored before the fragment transaction below begins.
                        // A null QueID is stored as the text 'null' by String.valueOf.
                        final SharedPreferences settings = getActivity().getSharedPreferences("MyPrefs", 0);
                        SharedPreferences.Editor endtest = settings.edit();
                        endtest.putString("Question_Number", String.valueOf(QuestionID));
                        endtest.commit();

                        QuestionFragment onlineTestQuestionFragment = new QuestionFragment();
                        Bundle args = new Bundle();
                        args.putString("Total_Que", Total_Que);
                        onlineTestQuestionFragment.setArguments(args);
                        // This path adds QuestionFragment over content_frame, while onItemClick
                        // replaces, so here the current fragment stays in the manager.
                        getFragmentManager().beginTransaction()
                                .add(R.id.content_frame, onlineTestQuestionFragment).commit();
                        return true;
                    }
                }
                return false;
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class EndTestAdapter
            extends BaseAdapter {

        public Context context;
        ArrayList<DailyGKConstant> array_list;

        public EndTestAdapter(Context context, ArrayList<DailyGKConstant> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself and getItemId always returns 0; the click
            // handler relies only on position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only a null convertView is inflated; recycled cells are reused and fully rebound
            // below.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);

                new View(context);
                convertView = inflater.inflate(R.layout.text_level, null);
            }

            RelativeLayout relative_back = (RelativeLayout) convertView.findViewById(R.id.relative_back);

            // A status of 'N' picks online_circle_thumb and any other status picks circle_thumb.
            // getStatus() must be non-null.
            if (array_list.get(position).getStatus().equals("N")) {
                relative_back.setBackgroundResource(R.drawable.online_circle_thumb);
            } else {
                relative_back.setBackgroundResource(R.drawable.circle_thumb);
            }

            TextView text_level = (TextView) convertView.findViewById(R.id.text_level);
            // Labels are 1-based: position 0 shows '1'.
            text_level.setText((position + 1) + "");

            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Stores the zero-based position, so tapping the cell labelled '3' writes '2' to
        // Question_Number.
        final SharedPreferences settings = getActivity().getSharedPreferences("MyPrefs", 0);
        SharedPreferences.Editor endtest = settings.edit();
        endtest.putString("Question_Number", String.valueOf(position));
        endtest.commit();

        QuestionFragment questionFragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putString("Total_Que", Total_Que);
        questionFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, questionFragment).commit();
    }
}

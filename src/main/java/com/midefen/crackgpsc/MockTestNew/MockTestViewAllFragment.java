/*
 * Shows every question of the current online test as a numbered grid cell, with a background
 * chosen by each question's status, so the user can jump to a question. It reads "Total_Que" and
 * "QueID" from its arguments and loads the questions from MainActivity.dbHandler. Tapping a cell
 * or pressing back writes a "Question_Number" preference and adds a MockTestQuestionFragment
 * carrying "Total_Que". A tap stores the zero-based cell position, while back stores the "QueID"
 * this screen was opened with.
 */
package com.midefen.crackgpsc.MockTestNew;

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
import com.midefen.crackgpsc.R;

import java.util.ArrayList;

public class MockTestViewAllFragment extends Fragment implements AdapterView.OnItemClickListener {

    GridView grid_finish_question;
    EndTestAdapter adapter;

    String QuestionID;
    String Total_Que;
    ArrayList<DailyGKConstant> dailyGKConstantArrayList;

    public MockTestViewAllFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_endtest, container, false);
        // Clears views already in the container so this screen does not draw over the one it
        // follows.
        if (container != null) {
            container.removeAllViews();
        }

        // Arguments are required; without a bundle the next line throws.
        Bundle bundle = this.getArguments();
        Total_Que = bundle.getString("Total_Que");
        QuestionID = bundle.getString("QueID");


        grid_finish_question = (GridView) rootView.findViewById(R.id.grid_finish_question);

        // The list drives both the cell count and each cell's status color.
        dailyGKConstantArrayList = MainActivity.dbHandler.getOnlineTestQuestion();

        adapter = new EndTestAdapter(getActivity(), dailyGKConstantArrayList);
        grid_finish_question.setAdapter(adapter);
        grid_finish_question.setOnItemClickListener(this);


        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        SharedPreferences Pass = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editPass = Pass.edit();

                        // String.valueOf on a null QueID stores the text "null".
                        editPass.putString("Question_Number", String.valueOf(QuestionID));
                        editPass.commit();

                        MockTestQuestionFragment objEndTest = new MockTestQuestionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("Total_Que", Total_Que);

                        objEndTest.setArguments(bundle);

                        // The question screen is added on top of this one without a back-stack
                        // entry, rather than replacing it.
                        getFragmentManager().beginTransaction()
                                .add(R.id.content_frame, objEndTest).commit();

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        SharedPreferences Pass = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editPass = Pass.edit();
        // Positions are zero-based, so tapping the cell labelled 3 stores "2"; commit writes the
        // value synchronously.
        editPass.putString("Question_Number", String.valueOf(position));
        editPass.commit();

        MockTestQuestionFragment objEndTest = new MockTestQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Total_Que", Total_Que);
        objEndTest.setArguments(bundle);

        // As with the back key, the question screen is added on top without a back-stack entry.
        getFragmentManager().beginTransaction()
                .add(R.id.content_frame, objEndTest)
                .commit();

    }

    /**
     * Builds the grid cells, reusing a recycled view when one is passed in.
     */
    public class EndTestAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = new View(context);
                view = inflater.inflate(R.layout.text_level, null);
            }

            RelativeLayout relative_back = (RelativeLayout) view.findViewById(R.id.relative_back);


            // Status "N" gets online_circle_thumb; any other status gets circle_thumb.
            if (array_list.get(position).getStatus().equals("N")) {
                relative_back.setBackgroundResource(R.drawable.online_circle_thumb);
            } else {
                relative_back.setBackgroundResource(R.drawable.circle_thumb);
            }

            TextView text = (TextView) view.findViewById(R.id.text_level);
            // Labels are one-based, so position 0 shows "1".
            text.setText("" + (position + 1));

            return view;
        }
    }

}

/*
 * Shows a question-overview grid at the end of an online test, with one numbered circle per
 * question loaded from MainActivity.dbHandler.getOnlineTestQuestion(). A question whose status is
 * "N" gets a different circle background. Tapping a circle stores its zero-based index under
 * "Question_Number" in the "MyPrefs" SharedPreferences, then adds a new OnlineTestQuestionFragment
 * carrying the Total_Que argument. Pressing back does the same with the QueID argument this
 * fragment was opened with. The fragment needs arguments holding "Total_Que" and "QueID".
 */
package com.midefen.crackgpsc.Onlinetest;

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
import androidx.fragment.app.FragmentManager;

import com.midefen.crackgpsc.Constants.DailyGKConstant;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;

import java.util.ArrayList;

public class OnlineEndTestFragment extends Fragment implements AdapterView.OnItemClickListener {

    GridView grid_finish_question;
    OnlineEndTestFragment.EndTestAdapter allLevelAdapter;
    ArrayList<DailyGKConstant> dailyGKConstantArrayList;
    /**
     * Both values come from this fragment's arguments and are passed back unchanged when returning
     * to the question screen.
     */
    String Total_Que, QuestionID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_endtest, container, false);

        // Clears any views still in the container so this screen is not drawn over the previous
        // one.
        if (container != null) {
            container.removeAllViews();
        }

        // getArguments() must not be null here. A missing key yields null, which is then forwarded
        // as Total_Que.
        Total_Que = getArguments().getString("Total_Que");
        QuestionID = getArguments().getString("QueID");



        grid_finish_question = (GridView) rootView.findViewById(R.id.grid_finish_question);

        // The list order fixes the grid order, so grid position n is question n+1.
        dailyGKConstantArrayList = MainActivity.dbHandler.getOnlineTestQuestion();
        allLevelAdapter = new OnlineEndTestFragment.EndTestAdapter(getActivity(), dailyGKConstantArrayList);
        grid_finish_question.setAdapter(allLevelAdapter);
        grid_finish_question.setOnItemClickListener(this);


        // The root view must be focusable and focused to receive the back key through its key
        // listener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Back key returns to the question screen at the current question
        rootView.setOnKeyListener(new View.OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event){
                if( keyCode == KeyEvent.KEYCODE_BACK ){
                    // Only the key-down event navigates and consumes the key. Key-up and all other
                    // keys return false and pass through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN){

                        SharedPreferences.Editor editor_q = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        // String.valueOf on a null QuestionID stores the text "null".
                        editor_q.putString("Question_Number", String.valueOf(QuestionID));
                        editor_q.commit();

                        Fragment fragment = new OnlineTestQuestionFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("Total_Que", Total_Que);
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        // The question fragment is added on top of content_frame, without replace
                        // and without a back-stack entry.
                        fragmentManager.beginTransaction()
                                .add(R.id.content_frame, fragment)
                                .commit();

                        return true;
                    }
                }
                return false;
            }
        });

        return rootView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long arg3) {
        SharedPreferences.Editor editor_q = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        editor_q.putString("Question_Number", String.valueOf(position));
        editor_q.commit();

        Fragment fragment = new OnlineTestQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Total_Que", Total_Que);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.content_frame, fragment)
                .commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter over the question list that renders one numbered circle per entry.
     */
    public class EndTestAdapter extends BaseAdapter {
        public Context context;
        ArrayList<DailyGKConstant> array_list;

        public EndTestAdapter(Context con, ArrayList<DailyGKConstant> array_list) {
            this.context = con;
            this.array_list = array_list;
        }
        @Override
        public int getCount() {
            return array_list.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the question object, and getItemId reports 0
            // for every cell.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates text_level only when no recycled view is supplied; otherwise the old view
            // is rebound.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = new View(context);
                convertView = inflater.inflate(R.layout.text_level, null);

            }

            RelativeLayout relative_back = (RelativeLayout)convertView.findViewById(R.id.relative_back);

            // The comparison is case-sensitive and calls getStatus() directly, so a null status
            // throws NullPointerException.
            if(array_list.get(position).getStatus().equals("N")){
                relative_back.setBackgroundResource(R.drawable.online_circle_thumb);
            }else{
                relative_back.setBackgroundResource(R.drawable.circle_thumb);
            }

            TextView text_level = (TextView) convertView.findViewById(R.id.text_level);
            // Concatenating with "" turns the int into text. Without it, setText(int) would treat
            // the number as a string resource id.
            text_level.setText("" + (position+1));

            return convertView;
        }
    }

}

/*
 * Shows a grid of fixed question counts, from 10 to 100 in steps of 10, and starts an online test
 * with the count the user taps. onCreateView inflates the grid and reads the chosen subject and
 * section ids from the MyPrefs SharedPreferences. It then wires up the inner AllLevelAdapter and
 * the item click handler, and takes focus so that a back press returns to
 * OnlineTestSectionFragment. onItemClick removes the saved Question_Number and calls DBHandler's
 * two online-test removal methods. Only then does it open OnlineTestQuestionFragment with the
 * tapped count as an argument.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;

public class OnlineTestTotalQueFragment extends Fragment implements AdapterView.OnItemClickListener {

    GridView grid_onlinetest_totalque;
    FragmentTransaction transaction;
    String subject_id,section_id;
    AllLevelAdapter allLevelAdapter;
    /**
     * The labels double as the question count handed to the question screen, so a grid position
     * maps straight to a count: position 0 is "10" and position 9 is "100".
     */
    String[] array_level={"10","20","30","40","50","60","70","80","90","100"};

    public OnlineTestTotalQueFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onlinetest_level, container, false);
        // Empties the host container of any views already in it before this fragment's view is
        // attached there.
        if (container != null)
            container.removeAllViews();



        grid_onlinetest_totalque = view.findViewById(R.id.grid_onlinetest_level);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        subject_id = sharedPreferences.getString("subject_id", null);
        section_id = sharedPreferences.getString("section_id", null);

        MainActivity.text_title.setText("Crack GPSC");

        allLevelAdapter= new AllLevelAdapter(getActivity(),array_level);
        grid_onlinetest_totalque.setAdapter(allLevelAdapter);
        grid_onlinetest_totalque.setOnItemClickListener(this);

        // The key listener only receives the back key while this view holds focus, which is why
        // focus is requested here. If a child takes focus later, the handler stops firing.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN means a single back press runs the fragment
                // replacement once, not again on the key release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        OnlineTestSectionFragment fragment = new OnlineTestSectionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        // Replacing swaps this screen out for the section list, and addToBackStack
                        // records the step so it can be reversed.
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return true;
                    } else {
                        return false;
                    }

                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // The saved position and the DBHandler removals both run before the question fragment is
        // created, so it starts without a leftover Question_Number from an earlier attempt.
        editor.remove("Question_Number");
        editor.apply();

        DBHandler dbHandler = new DBHandler(getActivity());
        dbHandler.removeOnlineTestQuestion();
        dbHandler.removeOnlineTestAllQuestion();

        OnlineTestQuestionFragment onlineTestQuestionFragment = new OnlineTestQuestionFragment();
        Bundle bundle=new Bundle();
        // Passes the count as a String under Total_Que; for example, tapping position 3 sends
        // "40". The receiver must parse it if it needs a number.
        bundle.putString("Total_Que",array_level[i]);
        onlineTestQuestionFragment.setArguments(bundle);
        // The question fragment is added on top of the current content without a back-stack entry,
        // so this grid fragment stays attached beneath it.
        getFragmentManager().beginTransaction().add(R.id.content_frame, onlineTestQuestionFragment).commit();

    }

    public class AllLevelAdapter extends BaseAdapter {
        public Context context;
        String[] array_list;

        public AllLevelAdapter(Context context, String[] array_list) {
            this.context = context;
            this.array_list=array_list;
        }

        public int getCount() {
            return array_list.length;
        }

        /**
         * Returns the position itself rather than the label, and getItemId always returns 0. Click
         * handling therefore has to index array_level by position, as onItemClick does.
         */
        public Object getItem(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the grid has no recycled view to offer. A recycled view
            // just has its text replaced for the new position.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View gridView = new View(context);
                gridView = inflater.inflate(R.layout.text_onlinetest_level, null);
                convertView = gridView;
            }
            TextView textView = convertView.findViewById(R.id.text_level);
            textView.setText(array_list[position]);
            return convertView;
        }

        public long getItemId(int position) {
            return 0;
        }
    }
}

/*
 * Shows a numbered list of tests for the current subject and section, taken from the arguments or
 * defaulting to 10 tests. Tapping a test stores its id and name in the "MyPrefs" preferences, then
 * adds OnlineTestQuestionFragment to the content frame. The back key finishes the activity and
 * starts MainActivity again.
 */
package com.midefen.crackgpsc.Onlinetest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;

import java.util.ArrayList;
import java.util.List;

public class list_onlinetest1 extends Fragment implements AdapterView.OnItemClickListener {


    private ListView list_onlinetest1;
    ArrayList<OnlineTestSection1> array_test1 = new ArrayList<>();
    AllTestAdapter allTestAdapter;
    int Total_Question;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    String subject_id, section_id;
    /**
     * Read from the arguments in onCreateView.
     */
    int isSubscribed = 0, isFree = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_list_onlinetest1, container, false);
        // Existing views in the container are removed so that this layout is the only one shown.
        if (container != null) {
            container.removeAllViews();
        }
        // getArguments() must be non-null here; the keys "is_subscribed" and "is_free" default to
        // 0 when they are absent.
        isSubscribed = getArguments().getInt("is_subscribed");
        isFree = getArguments().getInt("is_free");
        MainActivity.text_title.setText("Crack GPSC");
        list_onlinetest1 = (ListView) v.findViewById(R.id.list_onlinetest1);
        SharedPreferences sharedPreferences2 = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE);
        subject_id = sharedPreferences2.getString("subject_id", null);
        section_id = sharedPreferences2.getString("section_id", null);
        // This preference value is overwritten in getNumberOfQuestion by the "Total_Questions"
        // argument.
        Total_Question = sharedPreferences2.getInt("Total_question", 0);

        getNumberOfQuestion();

        list_onlinetest1.setOnItemClickListener(this);

        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Finishes the current activity and starts a fresh MainActivity,
                            // instead of popping a fragment.
                            getActivity().finish();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            return true;
                        default:
                            break;
                    }
                }

                return false;
            }

        });


        return v;
    }

    private void getNumberOfQuestion() {
        try {
            // A missing "Total_Questions" argument reads as 0, which leads to the default of 10
            // tests.
            Total_Question = getArguments().getInt("Total_Questions");
            if (Total_Question == 0) {
                Total_Question = 10;
            }
            if (Total_Question != 0) {
                for (int i = 0; i < Total_Question; i++) {
                    OnlineTestSection1 res = new OnlineTestSection1();
                    res.setTotalQue(Total_Question);
                    res.setTestname("Test " + (i + 1));
                    // Test ids are zero-based positions as strings, so onItemClick can parse them
                    // back to ints.
                    res.setTest_ID(i + "");
                    if (i == 0) {
                        res.setSelectedTotalQuestion("1");
                    } else {
                        // The string concatenation gives "1" for i=0, "11" for i=1, and "21" for
                        // i=2.
                        res.setSelectedTotalQuestion(i + "1");
                    }
                    array_test1.add(res);
                }
            }

            allTestAdapter = new AllTestAdapter(getActivity(), array_test1);
            list_onlinetest1.setAdapter(allTestAdapter);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        String testid = "";
        String test_name = "";

        // array_test1 is in the same order as the adapter's rows, so the position maps directly to
        // a test.
        testid = array_test1.get(position).getTest_ID();
        test_name = array_test1.get(position).getTestname();

        SharedPreferences shared = getActivity().getSharedPreferences("MyPrefs", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor1 = shared.edit();
        // OnlineTestQuestionFragment reads the chosen test from these preferences.
        editor1.putInt("test_id", Integer.parseInt(testid));
        editor1.putString("test_name", test_name);
        editor1.commit();

        OnlineTestSectionFragment showContentFragment = new OnlineTestSectionFragment();
        OnlineTestQuestionFragment testQuestionarray = new OnlineTestQuestionFragment();

        Bundle bundle = new Bundle();
        Bundle bundle1 = new Bundle();

        showContentFragment.setArguments(bundle);
        testQuestionarray.setArguments(bundle1);

        // add stacks the question fragment over the current view without a back stack entry. Its
        // arguments bundle is empty; the test comes from the preferences above.
        getFragmentManager().beginTransaction().add(R.id.content_frame, testQuestionarray).commit();

    }

    public class AllTestAdapter extends BaseAdapter {
        public Context context;
        List<OnlineTestSection1> Arraylist_test1;

        public AllTestAdapter(Context context, List<OnlineTestSection1> Arraylist_test1) {
            super();
            this.context = context;
            this.Arraylist_test1 = Arraylist_test1;
        }

        @Override
        public int getCount() {
            return Arraylist_test1.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // An existing row view is reused; only its text is reset, which is enough because
            // nothing else on the row changes.
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                new View(context);
                view = layoutInflater.inflate(R.layout.text_onlinetest1, null);
            }
            TextView text_test1 = (TextView) view.findViewById(R.id.text_test1);
            text_test1.setText(""+Arraylist_test1.get(i).getTestname());
            return view;
        }
    }

}

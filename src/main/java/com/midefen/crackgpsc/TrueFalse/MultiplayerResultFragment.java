/*
 * Shows the final scores of both players in the true/false race and lets either player restart or
 * leave. onCreateView reads the arguments set by MultiPlayerFragment and works out both scores
 * from the single score that was sent. It wires the four buttons to onClick and sends the back key
 * to TrueFalseOptionFragment. Every navigation replaces this fragment in content_frame and is
 * added to the back stack.
 */
package com.midefen.crackgpsc.TrueFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MultiplayerResultFragment extends Fragment implements View.OnClickListener {
    TextView text_first_result, text_second_result, text_first_exit, text_second_exit, text_first_restart, text_second_restart;
    HomeFragment homeFragment;
    FragmentTransaction transaction;
    int total_question, first_final_score, second_final_score;
    String url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiplayer_result, container, false);
        // This fragment is added over the game screen, so the container's existing views are
        // removed to leave only this layout showing.
        if (container != null) {
            container.removeAllViews();
        }


        text_first_result = (TextView) view.findViewById(R.id.text_first_result);
        text_second_result = (TextView) view.findViewById(R.id.text_second_result);
        text_first_exit = (TextView) view.findViewById(R.id.text_first_exit);
        text_second_exit = (TextView) view.findViewById(R.id.text_second_exit);
        text_first_restart = (TextView) view.findViewById(R.id.text_first_restart);
        text_second_restart = (TextView) view.findViewById(R.id.text_second_restart);

        // getArguments must not be null. A key that was not sent reads as 0, so only one of the
        // two score fields holds a real value, and containsKey below tells which one.
        Bundle bundle = getArguments();
        second_final_score = bundle.getInt("SecondScore");
        first_final_score = bundle.getInt("FirstScore");
        total_question = bundle.getInt("TotalQue");

        // No SecondScore means player one finished, and player two's score is total minus player
        // one's. For example, TotalQue 10 and FirstScore 6 show 6 and 4.
        if (!bundle.containsKey("SecondScore")) {
            text_second_result.setText("Your Score is = " + (total_question - first_final_score));
            text_first_result.setText("Your Score is = " + first_final_score);
        } else {
            text_second_result.setText("Your Score is = " + second_final_score);
            text_first_result.setText("Your Score is = " + (total_question - second_final_score));
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String restoredText = prefs.getString("Username", null);

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String date = df.format(Calendar.getInstance().getTime());

        url = "http://quizapp.example/api/secure/questionbankscore?userid=" + restoredText + "&score=" + second_final_score + "&date=" + date + "&lang=1";

        // All four buttons share onClick, which tells them apart by view id.
        text_first_exit.setOnClickListener(this);
        text_first_restart.setOnClickListener(this);
        text_second_exit.setOnClickListener(this);
        text_second_restart.setOnClickListener(this);
        // Focus on the root view lets its key listener catch back. Back opens
        // TrueFalseOptionFragment and returns true to consume the event. Other keys return false.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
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


        return view;
    }

    @Override
    public void onClick(View v) {
        // The buttons on the two halves act alike. Either restart opens PlayerOptionFragment and
        // either exit opens HomeFragment, each through a replace that is added to the back stack.
        switch (v.getId()) {
            case R.id.text_second_restart:
                PlayerOptionFragment playerOptionFragment = new PlayerOptionFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, playerOptionFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.text_second_exit:
                homeFragment = new HomeFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, homeFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.text_first_restart:
                PlayerOptionFragment playerOptionFragmentone = new PlayerOptionFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, playerOptionFragmentone);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.text_first_exit:
                homeFragment = new HomeFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, homeFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }
}

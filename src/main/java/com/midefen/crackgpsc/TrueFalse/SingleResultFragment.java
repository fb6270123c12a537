/*
 * Shows the final score of a true/false round and reports it to the server. onCreateView reads
 * Score and Option from the arguments and displays the score. It then sends the user id, score,
 * today's date and the value "1" in one asynchronous request whose reply does not change the
 * screen. Exit goes to HomeFragment, restart goes to a setup screen chosen by Option, and the back
 * key returns to TrueFalseOptionFragment.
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

import com.midefen.crackgpsc.Dailygk.SendScoreConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleResultFragment extends Fragment implements View.OnClickListener{

    TextView text_result, text_exit, text_restart;

    FragmentTransaction transaction;
    /**
     * Both come from the arguments. final_score is shown and sent; option_value picks the restart
     * screen, 1 for TrueFalseOptionFragment and anything else for PlayerOptionFragment.
     */
    int final_score,option_value;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_result, container, false);

        if (container!=null){
            container.removeAllViews();
        }
        text_result = (TextView)view.findViewById(R.id.text_result);
        text_exit = (TextView)view.findViewById(R.id.text_exit);
        text_restart = (TextView)view.findViewById(R.id.text_restart);

        // The fragment must be created with an arguments bundle, as SinglePlayerFragment does; a
        // missing key reads as 0.
        Bundle b = getArguments();
        final_score = b.getInt("Score");
        option_value = b.getInt("Option");

        text_result.setText("Your Score is = "+final_score);

        // Reads the private "MyPrefs" store. With no saved "id", username is null and is sent as
        // null.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The signed-in user's id (saved as "id" at sign-in), which the score is stored under.
        String username = sharedPreferences.getString("id", null);

        // The date is formatted as day, short month name and four-digit year in the device's
        // default locale, the form sent with the score.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar calendar = Calendar.getInstance();
        String currentDate = dateFormat.format(calendar.getTime());

        // Runs on every view creation, so a recreated view posts the same score again.
        sendAllResponse(username,final_score,currentDate,"1");

        text_exit.setOnClickListener(this);
        text_restart.setOnClickListener(this);

        // Focus is needed so the key listener below receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        TrueFalseOptionFragment fragmentobj = new TrueFalseOptionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragmentobj);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.text_exit:

                HomeFragment fragment = new HomeFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case R.id.text_restart:

                // SinglePlayerFragment passes 2, so its rounds restart at PlayerOptionFragment;
                // only 1 leads back to the true/false setup screen.
                if (option_value ==1){
                    TrueFalseOptionFragment optionFragment = new TrueFalseOptionFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, optionFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }else {
                    PlayerOptionFragment playerOptionFragment = new PlayerOptionFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, playerOptionFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

                break;

        }

    }

    /**
     * Posts the score through the secure API client's getQuestionBankScore, with value as the last
     * field. The call is queued asynchronously, and a null body just ends the callback.
     */
    private void sendAllResponse(String uname,int score,String date,String value){

        APIInterface apiInterface = ApiClient.getSecureClient().create(APIInterface.class);
        Call<SendScoreConstant> call = apiInterface.getQuestionBankScore(uname,score,date,value);

        call.enqueue(new Callback<SendScoreConstant>() {
            @Override
            public void onResponse(Call<SendScoreConstant> call, Response<SendScoreConstant> response) {
                if (response.body() == null) {
                    return;
                }
                String success = response.body().getSuccess();
                success.equals("1");

            }

            @Override
            public void onFailure(Call<SendScoreConstant> call, Throwable t) {

            }
        });

    }
}

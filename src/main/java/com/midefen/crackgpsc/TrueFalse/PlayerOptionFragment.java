/*
 * Lets the player choose single or multi mode and then a question count, downloads that many
 * true/false questions, stores them in the local database and opens the matching game screen.
 * onClick records the mode in player_option and opens the count dialog. The dialog's submit
 * handler resets the database through the static handler and calls getAllQuestionBank. That
 * method's Retrofit callback writes each question and then navigates. player_option is read only
 * inside that callback, so it has to be set before the request completes.
 */
package com.midefen.crackgpsc.TrueFalse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerOptionFragment extends Fragment implements View.OnClickListener {

    FragmentTransaction transaction;
    TextView text_single_player, text_multi_player;

    /**
     * Static, so the database helper can be reached without an instance; a new DBHandler replaces
     * it on every submit that passes the count check.
     */
    public static DBHandler handler;
    /**
     * 1 for single player and 2 for multi player; the download callback reads it to pick the next
     * screen.
     */
    public int player_option;
    ArrayList<Question> questionArrayList;
    ArrayAdapter<String> arrayAdapter;
    List<String> list_total_question;
    /**
     * No_Que holds the spinner text sent as the requested count, and stays null until the spinner
     * reports a selection.
     */
    String No_Que, message;
    String success;
    ProgressDialog pDialog;

    public PlayerOptionFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_player_option, container, false);

        // Clears views left in the container so the previous screen does not remain underneath.
        if (container != null) container.removeAllViews();

        list_total_question = new ArrayList<String>();

        // Position 0 is a hint, not a count: the adapter greys it out and disables it, and submit
        // rejects it by its text.
        list_total_question.add("Please Select Total Question");
        list_total_question.add("10");
        list_total_question.add("20");
        list_total_question.add("30");
        list_total_question.add("40");
        list_total_question.add("50");


        text_single_player = (TextView) view.findViewById(R.id.text_single_player);
        text_multi_player = (TextView) view.findViewById(R.id.text_multi_player);

        text_single_player.setOnClickListener(this);
        text_multi_player.setOnClickListener(this);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back key handling replaces this screen with TrueFalseOptionFragment and consumes the
        // key.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Fragment fragment = new TrueFalseOptionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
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

        // Both buttons share this listener; the view id sets the mode before the same count dialog
        // opens.
        switch (v.getId()) {
            case R.id.text_single_player:

                player_option = 1;
                showChangeLangDialog();
                break;
            case R.id.text_multi_player:

                player_option = 2;
                showChangeLangDialog();
                break;

            default:
                break;
        }
    }

    //Dialoge for Get Question
    public void showChangeLangDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_question);
        // Not cancelable, so the dialog closes only through cancel or a submit made while online.
        dialog.setCancelable(false);

        final Spinner sp_no_question = (Spinner) dialog.findViewById(R.id.sp_no_question);

        TextView text_submit = (TextView) dialog.findViewById(R.id.text_submit);
        TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);

        dialog.show();

        // Creating adapter for spinner
        arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_total_question) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == 0) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(getResources().getColorStateList(R.color.box_border_color));
                }
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

        };

        // Drop down layout style - list view with radio button
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sp_no_question.setAdapter(arrayAdapter);

        sp_no_question.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item text, not the index, so the hint string itself lands here if
                // position 0 is reported.
                No_Que = list_total_question.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects each case where no count was chosen: no selection reported, empty text,
                // or the hint string.
                if (No_Que == null || No_Que.isEmpty() || No_Que.equalsIgnoreCase("Please Select Total Question")) {
                    Toast.makeText(getActivity(), "Please Enter No Question", Toast.LENGTH_SHORT).show();
                } else {
                    // The new helper is created before the connectivity check, so an offline
                    // submit also replaces the static handler.
                    handler = new DBHandler(getActivity());

                    if (AppConstant.isOnline(getActivity())) {

                        // Stored questions are removed before the download so the table ends up
                        // holding only this batch; offline, nothing is removed and the dialog
                        // stays open.
                        handler.removeQuestion();

                        getAllQuestionBank(No_Que);

                        dialog.dismiss();
                    } else {
                        AppConstant.CheckInternet(getActivity());
                    }
                }
            }
        });

    }

    //fetch the question bank and store it in the local database
    private void getAllQuestionBank(String No_Que) {

        // The progress dialog can't be cancelled, and both callbacks dismiss it, so the screen
        // stays blocked until the request ends.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);

        // The first argument is always the string "1"; the count is passed as text, for example
        // "20".
        retrofit2.Call<PlayerOptionConstant> singleQuestionCall = apiInterface.getQuestionBank("1", No_Que);

        singleQuestionCall.enqueue(new Callback<PlayerOptionConstant>() {
            @Override
            public void onResponse(retrofit2.Call<PlayerOptionConstant> call, Response<PlayerOptionConstant> response) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // A missing body ends here with a message and no navigation.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mSuccess = response.body().getSuccess();

                message = response.body().getMessage();
                int mTotalquestion = response.body().getTotalquestion();
                // Only a success value of "1" stores questions; any other value shows Data not
                // given.
                if (mSuccess.equals("1")) {

                    List<PlayerOptionResponseData> mResponseData = response.body().getResponseData();

                    for (int i = 0; i < mResponseData.size(); i++) {
                        String question = mResponseData.get(i).getQuestion();
                        String mcorrectans = mResponseData.get(i).getCorrectans();
                        String mcorrect_ans = mResponseData.get(i).getCorrectanswer();

                        Question mQue = new Question();
                        mQue.setQUESTION(question);//Question

                        // A correctans of option1 is stored as the answer True, and any other
                        // value as False, so option2 yields False.
                        if (mcorrectans.equals("option1")) {
                            mQue.setANSWER("True");
                        } else {
                            mQue.setANSWER("False");
                        }
                        // correctanswer becomes the second statement text that the quiz shows
                        // alongside the question.
                        mQue.setCORRECT_ANSWER(mcorrect_ans);//Answer

                        handler.addQuestion(mQue);
                    }

                    // Navigation runs only after the loop has stored every row, so the next screen
                    // finds the full set; any player_option other than 1 or 2 only shows the
                    // server message.
                    if (player_option == 1) {
                        Fragment fragment = new SinglePlayerFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else if (player_option == 2) {
                        Fragment fragment = new MultiPlayerFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<PlayerOptionConstant> call, Throwable t) {

                // A failed request only removes the progress dialog; the count dialog was
                // dismissed right after the call, so no retry prompt is shown.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }

        });
    }


}

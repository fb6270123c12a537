/*
 * Entry screen of the true/false section, offering two paths. The first opens a question-count
 * dialog. On a valid choice while online, it creates the shared DBHandler in handler, clears its
 * questions and downloads that many new ones. Each question is stored with its answer mapped to
 * "True" or "False" before moving on to Option1FragmentAnother. The second path opens
 * PlayerOptionFragment, the back key goes to HomeFragment, and entry logs an app event and sets
 * the shared title that onDestroyView resets.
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
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrueFalseOptionFragment extends Fragment implements View.OnClickListener{
    TextView text_option1, text_option2;
    ArrayAdapter<String> arrayAdapter;
    FragmentTransaction transaction;
    List<String> list_total_question;
    ProgressDialog pDialog;

    /**
     * No_Que holds the text of the spinner's selected row and keeps its value between openings of
     * the dialog.
     */
    String message,success,No_Que;
    /**
     * Static so other screens can reach the database filled here. It is null until the first valid
     * submit and is replaced with a new DBHandler on each one.
     */
    public static DBHandler handler;
    ArrayList<Question> questionArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_true_flase_option, container, false);

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: True False page");
        MainActivity.text_title.setText("True/False");
        if (container!=null){
            container.removeAllViews();
        }
        text_option1 = (TextView)view.findViewById(R.id.text_option1);
        text_option2 = (TextView)view.findViewById(R.id.text_option2);

        /*Add Total Number in List*/
        list_total_question = new ArrayList<>();
        // Row 0 is a hint, not a count. The adapter greys it and disables it, and submit rejects
        // it by this exact text.
        list_total_question.add("Please Select Total Question");
        list_total_question.add("10");
        list_total_question.add("20");
        list_total_question.add("30");
        list_total_question.add("40");
        list_total_question.add("50");

        text_option1.setOnClickListener(this);
        text_option2.setOnClickListener(this);

        // The root view must hold focus for the back-key listener to fire.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        HomeFragment fragmentobj = new HomeFragment();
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
    public void onDestroyView() {
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.text_option1:

                showChangeLangDialog();
                break;

            case R.id.text_option2:

                PlayerOptionFragment fragmentobj = new PlayerOptionFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragmentobj);
                transaction.addToBackStack(null);
                transaction.commit();

                break;
        }

    }

    /**
     * Shows the question-count dialog, which cannot be cancelled. Only Cancel or an accepted
     * online Submit closes it, so an offline or invalid submit leaves it open.
     */
    public void showChangeLangDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_question);
        dialog.setCancelable(false);

        Spinner sp_no_que = (Spinner)dialog.findViewById(R.id.sp_no_question);
        TextView textSubmit = (TextView)dialog.findViewById(R.id.text_submit);

        TextView textCancel = (TextView)dialog.findViewById(R.id.text_cancel);

        dialog.show();

        arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list_total_question)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);
                // In the closed spinner only the hint row is recoloured, using box_border_color.
                if (position==0)
                {
                    TextView tv = (TextView) v;
                    tv.setTextColor(getResources().getColorStateList(R.color.box_border_color));
                }
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // In the drop-down list the hint row is grey and every count row is black.
                if (position == 0)
                    mTextView.setTextColor(Color.GRAY);
                else
                    mTextView.setTextColor(Color.BLACK);
                return mView;
            }

            @Override
            public boolean isEnabled(int position)
            {
                // Disabling position 0 stops the hint from being picked from the list.
                return position != 0 ;
            }

        };

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_no_que.setAdapter(arrayAdapter);
        sp_no_que.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the selected row's text, for example "20". If row 0 is selected, the hint
                // text is stored, and submit then rejects it.
                No_Que = list_total_question.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepts only a real count; null, empty or the hint text gives a toast. For "30",
                // a new DBHandler is made and, if online, the table is emptied and 30 questions
                // are requested.
                if (No_Que!=null && !No_Que.isEmpty() && !No_Que.equalsIgnoreCase("Please Select Total Question")){

                    handler = new DBHandler(getActivity());

                    // Offline, nothing is cleared and the dialog stays open behind the connection
                    // notice.
                    if (AppConstant.isOnline(getActivity())){

                        // Clearing comes before the request, so the stored set holds only this
                        // round's questions.
                        handler.removeQuestion();
                        getAllQuestionBank(No_Que);
                        dialog.dismiss();

                    }else {
                        AppConstant.CheckInternet(getActivity());
                    }

                }else {
                    Toast.makeText(getActivity(), "Please Enter No Question", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*Storing Question In Database*/

    private void getAllQuestionBank(String questionValue){

        // Shows a blocking progress dialog, then requests questionValue questions with "1" as the
        // first argument; both callbacks dismiss the dialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<PlayerOptionConstant> call = apiInterface.getQuestionBank("1",questionValue);

        call.enqueue(new Callback<PlayerOptionConstant>() {
            @Override
            public void onResponse(Call<PlayerOptionConstant> call, Response<PlayerOptionConstant> response) {
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }

                // A null body, as Retrofit gives for an error status, shows the HTTP status
                // message and leaves the table empty.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), response.message()+"", Toast.LENGTH_SHORT).show();
                    return;
                }

                String success = response.body().getSuccess();

                message = response.body().getMessage();
                int Total_Question = response.body().getTotalquestion();

                // Only success "1" stores questions; any other value shows the server's message
                // instead.
                if (success.equals("1")){
                    String question ="",Answer = "",Correct_Answer="";

                    List<PlayerOptionResponseData> alldata = response.body().getResponseData();
                    for (int i =0;i<alldata.size();i++){
                        question = alldata.get(i).getQuestion();
                        Answer = alldata.get(i).getCorrectans();
                        Correct_Answer = alldata.get(i).getCorrectanswer();

                        Question add_que = new Question();

                        add_que.setQUESTION(question);

                        // The server marks a true statement with correctans "option1"; every other
                        // value is stored as "False". These are the strings the quiz compares
                        // case-insensitively with the player's choice.
                        if (Answer.equals("option1")){
                            add_que.setANSWER("True");
                        }else {
                            add_que.setANSWER("False");
                        }
                        // The corrected statement is kept with the question for the feedback
                        // dialog.
                        add_que.setCORRECT_ANSWER(Correct_Answer);

                        // Each row goes through the handler created at submit, which the clear
                        // above emptied.
                        handler.addQuestion(add_que);

                    }

                    // Navigation happens only after the loop has added every row, so the next
                    // screen starts with the full set.
                    Option1FragmentAnother tab_fragment = new Option1FragmentAnother();

                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, tab_fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }else {
                    Toast.makeText(getActivity(), message+"", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PlayerOptionConstant> call, Throwable t) {
                // On failure the progress dialog closes and a message is shown. The
                // question table stays cleared.
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Unable to load questions. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

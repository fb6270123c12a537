/*
 * Shows a set of practice questions one at a time, with arrows to step through them and a control
 * that reveals each answer. onCreateView reads the "Uploadid" argument and calls geneItems.
 * Online, geneItems fetches that set over Retrofit and writes it through DBHandler; offline, it
 * reads what DBHandler already holds. Both paths end by loading questionArrayList and totalcount
 * from DBHandler and calling setQuestionView, which renders the entry at qid. Clicks move qid
 * within 0..totalcount-1 and re-render, and the back key swaps in a new PracticeGKMainFragment.
 */
package com.midefen.crackgpsc.practicegk;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Currentaffairs.PracticeDetailsConstant;
import com.midefen.crackgpsc.Currentaffairs.PracticeDetailsResponseData;
import com.midefen.crackgpsc.Currentaffairs.PracticeGKConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PracticeGKDetailsFragment extends Fragment implements View.OnClickListener {
    TextView text_question,text_total_question,text_answer,text_view_answer;
    ImageView image_left,image_right;
    ArrayList<PracticeGKConstant> questionArrayList;
    public DBHandler handler;
    /**
     * qid is the zero-based index of the shown question, and totalcount is the row count from
     * DBHandler. The arrows use both to stay in range, and the label shows them as qid+1 over
     * totalcount.
     */
    int qid = 0,totalcount;
    /**
     * Set only by setQuestionView, and null until a non-empty list has been rendered; the View
     * Answer click reads it.
     */
    PracticeGKConstant currentQ;
    ProgressDialog pDialog;
    String success;

    FragmentTransaction transaction;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_practice_gk_details,container,false);
        // Removes any views still in the container, so this layout is not drawn together with the
        // previous screen's. PracticeGKMainFragment adds this fragment rather than replacing
        // itself.
        if (container != null) {
            container.removeAllViews();
        }
        handler = new DBHandler(getActivity());

        // Expects arguments holding "Uploadid", as PracticeGKMainFragment.onItemClick supplies;
        // getArguments() returns null when none were set.
        String Uploadid = getArguments().getString("Uploadid");

        text_question = view.findViewById(R.id.text_question);
        text_total_question = view.findViewById(R.id.text_total_question);
        image_right = view.findViewById(R.id.image_right);
        image_left = view.findViewById(R.id.image_left);
        text_answer = view.findViewById(R.id.text_answer);
        text_view_answer = view.findViewById(R.id.text_view_answer);

        // On the online path the data arrives later, in the Retrofit callback, so the views keep
        // their layout text until then.
        geneItems(Uploadid);

        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);
        text_answer.setOnClickListener(this);
        text_view_answer.setOnClickListener(this);

        // The root view must be focusable and focused to receive key events. A back press on
        // ACTION_DOWN is consumed by returning true, so the default back handling does not also
        // run.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PracticeGKMainFragment currentAffairsMainFragment = new PracticeGKMainFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, currentAffairsMainFragment);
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

    private void geneItems(String Uploadid) {
        // When online, the questions are refetched, and the stored ones are replaced once new ones
        // arrive. When offline, whatever the last fetch saved is shown instead.
        if(AppConstant.isOnline(getActivity())){
            getAllCurrentAffairsPracticeDetails(Uploadid);
        }else {
            questionArrayList = handler.getPracticeGKQuestion();
            totalcount = handler.getPracticeGKCount();
            setQuestionView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_right:
                // Stops at the last question. With totalcount 5, qid 4 gives 4+1 == 5 and nothing
                // happens, and qid >= totalcount also blocks moving when totalcount is 0.
                if((qid+1 == totalcount) || (qid >= totalcount)){

                } else{
                    // A new question starts with its answer hidden behind the View Answer control.
                    text_view_answer.setVisibility(View.VISIBLE);
                    text_answer.setVisibility(View.GONE);
                    qid ++;
                    setQuestionView();
                }
                break;

            case R.id.image_left:
                if(qid > 0){
                    // Moving back shows the answer text and hides the View Answer control, the
                    // reverse of moving forward.
                    text_view_answer.setVisibility(View.GONE);
                    text_answer.setVisibility(View.VISIBLE);
                    qid --;
                    setQuestionView();
                }
                break;

            case R.id.text_view_answer:
                text_view_answer.setVisibility(View.GONE);
                text_answer.setVisibility(View.VISIBLE);
                // Relies on currentQ from the last setQuestionView call.
                text_answer.setText(currentQ.getANSWER());
                break;

        }
    }

    private void getAllCurrentAffairsPracticeDetails(String Uploadid) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // The user cannot dismiss the dialog; each callback path below closes it.
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface ApiService = ApiClient.getClient().create(APIInterface.class);

        Call<PracticeDetailsConstant> call = ApiService.getPracticeGKDetails(Uploadid);
        call.enqueue(new Callback<PracticeDetailsConstant>() {
            @Override
            public void onResponse(Call<PracticeDetailsConstant> call, Response<PracticeDetailsConstant> response) {
                // Only a body whose success value is the string "1" replaces the stored questions.
                // Otherwise the stored ones stay and a toast is shown.
                if(response.body() != null && response.body().getSuccess().equals("1")) {
                    handler.ClearPracticeGKQuestion();
                    handler.removePracticeGKQuestion();
                    List<PracticeDetailsResponseData> responseData = response.body().getMessage();
                    for (int i = 0; i < responseData.size(); i++) {

                        // Only the question and answer are copied from each response entry into
                        // the rows given to DBHandler.
                        String question = responseData.get(i).getQuestion();
                        String answer = responseData.get(i).getAnswer();

                        PracticeGKConstant constant = new PracticeGKConstant();
                        constant.setQUESTION(question);
                        constant.setANSWER(answer);

                        handler.addPracticeGKQuestion(constant);
                    }

                    // The list is read back from DBHandler rather than built from responseData.
                    // The screen therefore shows what the database returns, the same source the
                    // offline path uses.
                    questionArrayList = handler.getPracticeGKQuestion();
                    totalcount = handler.getPracticeGKCount();
                    setQuestionView();

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PracticeDetailsConstant> call, Throwable t) {
                // On failure the dialog is closed and the stored questions are kept.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Does nothing when questionArrayList is empty; otherwise requires qid to be a valid index into
     * questionArrayList. The font stays null while detached
     * from an activity, and setTypeface(null) then falls back to the default typeface.
     */
    private void setQuestionView(){
        if (questionArrayList == null || questionArrayList.isEmpty()) {
            return;
        }
        currentQ = questionArrayList.get(qid);
        Typeface custom_font = null;
        if(getActivity() != null){
            custom_font = Typeface.createFromAsset(getActivity().getAssets(), "HindVadodara-Regular.ttf");
        }
        text_question.setText(currentQ.getQUESTION());
        text_question.setTypeface(custom_font);
        text_view_answer.setText("View Answer");
        text_answer.setText(currentQ.getANSWER());
        text_answer.setTypeface(custom_font);
        // With qid 0 and 12 stored questions, the label reads 1/12.
        text_total_question.setText((qid+1)+"/"+totalcount);
    }
}

/*
 * Steps through the questions of one practice set one at a time, with left and right arrows and a
 * control that reveals the answer. The set comes in as the "Uploadid" argument. When online, the
 * fetched questions are written into DBHandler's practice table and read back. When offline, that
 * table is read as it stands. Either way, questionArrayList and totalcount come from the handler.
 * qid is the index into questionArrayList, and setQuestionView draws the question at qid along
 * with its position counter. The back key replaces this screen with a fresh list screen.
 */
package com.midefen.crackgpsc.Currentaffairs;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrrentAffairs_PracticeDetails extends Fragment implements View.OnClickListener {
    TextView text_question, text_total_question, text_answer, text_view_answer;
    ArrayList<PracticeGKConstant> questionArrayList;
    ImageView image_left, image_right;
    /**
     * Holds the question last drawn by setQuestionView, which the View Answer click reads.
     */
    PracticeGKConstant currentQ;
    /**
     * qid is a zero-based index into questionArrayList, and totalcount is the row count the
     * handler reports.
     */
    int qid = 0, totalcount;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    public DBHandler handler;
    String success;

    public CurrrentAffairs_PracticeDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currentaffairs_practice_details, container, false);
        if (container != null) {
            container.removeAllViews();
        }
        handler = new DBHandler(getActivity());
        // The fragment must be created with arguments carrying this key, as the list screen's
        // onItemClick does.
        String uploadid = getArguments().getString("Uploadid");
        text_question = (TextView) view.findViewById(R.id.text_question);
        text_total_question = (TextView) view.findViewById(R.id.text_total_question);
        image_right = (ImageView) view.findViewById(R.id.image_right);
        image_left = (ImageView) view.findViewById(R.id.image_left);
        text_answer = (TextView) view.findViewById(R.id.text_answer);
        text_view_answer = (TextView) view.findViewById(R.id.text_view_answer);
        geneItems(uploadid);
        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);
        text_answer.setOnClickListener(this);
        text_view_answer.setOnClickListener(this);
        // Focus is required for the key listener below to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The new list fragment fetches its sets again, because its onCreateView
                    // always calls geneItems.
                    CurrrentAffairs_Practice currrentAffairs_practice = new CurrrentAffairs_Practice();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, currrentAffairs_practice);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * When online, the set is fetched and replaces the stored one once it arrives. When offline,
     * whatever DBHandler already holds is shown without a request.
     */
    private void geneItems(String uploadid) {
        boolean status = AppConstant.isOnline(getActivity());
        if (status == true) {
            getAllCurrentAffairsPracticeDetails(uploadid);
        } else {
            questionArrayList = handler.getPracticeGKQuestion();
            totalcount = handler.getPracticeGKCount();
            setQuestionView();
        }
    }

    @Override
    public void onClick(View v) {
        // text_answer also routes here but has no case, so tapping it changes nothing.
        switch (v.getId()) {
            case R.id.image_left:
                // Stepping back stops at index 0 and shows the earlier question with its answer
                // already visible.
                if (qid > 0) {
                    text_view_answer.setVisibility(View.GONE);
                    text_answer.setVisibility(View.VISIBLE);
                    qid--;
                    setQuestionView();
                }
                break;
            case R.id.image_right:
                // On the last question the right arrow does nothing. For example, with totalcount
                // 5 and qid 4, 5 == 5 stops; with qid 3 it moves to 4 and hides the answer behind
                // View Answer.
                if ((qid + 1) == totalcount) {

                } else {
                    // With an empty set (totalcount 0, qid 0), both tests fail and nothing moves.
                    if (qid < totalcount) {
                        text_view_answer.setVisibility(View.VISIBLE);
                        text_answer.setVisibility(View.GONE);
                        qid++;
                        setQuestionView();
                    }
                }
                break;
            case R.id.text_view_answer:
                text_view_answer.setVisibility(View.GONE);
                text_answer.setVisibility(View.VISIBLE);
                // The answer comes from currentQ, the question setQuestionView drew last.
                text_answer.setText(currentQ.getANSWER());
                break;
        }
    }

    private void getAllCurrentAffairsPracticeDetails(String uploadid) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<PracticeDetailsConstant> call = apiInterface.getCurrentAffairsPracticeDetails(uploadid);
        call.enqueue(new Callback<PracticeDetailsConstant>() {
            @Override
            public void onResponse(Call<PracticeDetailsConstant> call, Response<PracticeDetailsConstant> response) {
                String getSuccess = response.body() != null ? response.body().getSuccess() : null;
                if ("1".equals(getSuccess)) {
                    // Both handler calls run before the inserts, so the read-back below returns
                    // only this set's questions.
                    handler.ClearPracticeGKQuestion();
                    handler.removePracticeGKQuestion();
                    List<PracticeDetailsResponseData> movieList = response.body().getMessage();
                    for (int i = 0; i < movieList.size(); i++) {
                        String question = movieList.get(i).getQuestion();
                        String answer = movieList.get(i).getAnswer();
                        PracticeGKConstant practiceGKConstant = new PracticeGKConstant();
                        practiceGKConstant.setQUESTION(question);
                        practiceGKConstant.setANSWER(answer);
                        handler.addPracticeGKQuestion(practiceGKConstant);
                    }
                    // The list is re-read from the handler rather than taken from movieList, so
                    // online display matches what the offline path reads.
                    questionArrayList = handler.getPracticeGKQuestion();
                    totalcount = handler.getPracticeGKCount();
                    setQuestionView();
                    // The dialog closes only after the first question is drawn.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PracticeDetailsConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setQuestionView() {
        // With nothing loaded, no view is touched and currentQ keeps its previous value.
        if (questionArrayList.isEmpty()) {
            return;
        }
        currentQ = questionArrayList.get(qid);
        Typeface typeface = null;
        if (getActivity() != null) {
            // The font is loaded from assets on each call. If the fragment has no activity, the
            // typeface stays null for both setTypeface calls.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "HindVadodara-Regular.ttf");
        }
        text_question.setText(currentQ.getQUESTION());
        text_question.setTypeface(typeface);
        // The answer text is set in advance, so showing text_answer is all that revealing it
        // takes.
        text_view_answer.setText("View Answer");
        text_answer.setText(currentQ.getANSWER());
        text_answer.setTypeface(typeface);
        // The counter is one-based, for example qid 0 of 10 shows "1/10".
        text_total_question.setText((qid + 1) + "/" + totalcount);
    }

}

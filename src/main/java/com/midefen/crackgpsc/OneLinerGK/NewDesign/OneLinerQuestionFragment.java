/*
 * Shows the facts of one one-liner topic. The section and topic chosen on earlier screens are read
 * from the "onelinergk" preferences; OnelinerFragment.onItemClick writes the topic keys just
 * before opening this screen. It sets the header and the title fonts, then asynchronously fetches
 * the facts with the "MyPrefs" auth key and fills the list through CustomAdapterForGK. The back
 * key returns to the topic list. When the view is destroyed, the shared MainActivity header and
 * OneLineFragment's static names are reset.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Questions.QuestionsConstant;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Questions.QuestionsResponseData;
import com.midefen.crackgpsc.OneLinerGK.OneLineFragment;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneLinerQuestionFragment extends Fragment {
    ListView oneLinerList;
    String[] gkList = new String[]{"Test Answer 1", "Test Answer 2", "test Answer 3", "Test Answer 4", "Test Answer 5",
            "Test Answer 6", "Test Answer 7", "Test Answer 8", "Test Answer 9", "Test Answer 10"};
    String SectionImageUrl = "", authkey;
    LinearLayout asa;
    /**
     * Topic id and fact count come from preferences and are both passed to the question request.
     */
    private int OnelinerId, facts;
    private String SectionName, OnelinerName;
    TextView directoryName, subCategoryName;
    private List<QuestionsResponseData> array_Questions;
    String SectionID;
    FragmentTransaction transaction;
    Typeface tf_noto, tf_titletwo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onelinegk, container, false);
        // This default title is overwritten just below once the section name has been read.
        MainActivity.text_title.setText("One liner GK");
        // Removes whatever child views the container already holds, so that this screen's layout
        // is the only content shown.
        if (container != null) {
            container.removeAllViews();
        }

        // The "oneliner", "oneliner_facts", "oneliner_name" and "oneliner_name_font" keys are
        // stored by OnelinerFragment when a topic row is tapped.
        SharedPreferences sectionOneliner = getActivity().getSharedPreferences("onelinergk", Context.MODE_PRIVATE);
        SectionID = sectionOneliner.getString("onelinersection", null);
        OnelinerId = sectionOneliner.getInt("oneliner", 0);
        String SectionFont = sectionOneliner.getString("onelinersection_font", null);
        String OnelinerNF = sectionOneliner.getString("oneliner_name_font", null);
        SectionName = sectionOneliner.getString("onelinersection_name", null);
        OnelinerName = sectionOneliner.getString("oneliner_name", null);

        // The section name key must be present: a missing key returns null, and the equals call
        // would then throw.
        if (!SectionName.equals("")) {
            MainActivity.text_title.setText(SectionName);
        } else {
            MainActivity.text_title.setText("One liner GK");
        }

        facts = sectionOneliner.getInt("oneliner_facts", 0);

        // The empty default means the section icon is only shown when a URL was stored and the
        // shared header icon view exists.
        SectionImageUrl = sectionOneliner.getString("onelinersection_image", "");
        if (!SectionImageUrl.equals("") && MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(SectionImageUrl).into(MainActivity.image_icon);
        }

        // Both typefaces are created before fillList runs, because its callback hands them to the
        // adapter.
        tf_noto = Typeface.createFromAsset(getActivity().getAssets(),"noto_sans_gujarati.ttf");
        tf_titletwo = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
        array_Questions = new ArrayList<QuestionsResponseData>();
        oneLinerList = (ListView) rootView.findViewById(R.id.ListView);
        directoryName = (TextView) rootView.findViewById(R.id.directoryName);
        subCategoryName = (TextView) rootView.findViewById(R.id.categoryName);

        directoryName.setText(SectionName);
        subCategoryName.setText(OnelinerName);
        // fillList only starts the request; the list is filled later, in the response callback.
        fillList();

        try {
            // The topic title uses TitleTwo if the section font is "t2", otherwise if the topic
            // font is "t2", and otherwise the default face. For example, section "x" with topic
            // "T2" gives TitleTwo.
            if (SectionFont != null || OnelinerNF != null) {
                if (SectionFont != null && SectionFont.equalsIgnoreCase("t2")) {
                    Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                    subCategoryName.setTypeface(customFont);
                } else if (OnelinerNF != null && OnelinerNF.equalsIgnoreCase("t2")) {
                    Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                    subCategoryName.setTypeface(customFont);
                } else {
                    subCategoryName.setTypeface(null);
                }

            } else {
                subCategoryName.setTypeface(null);
            }

            // The section title follows only the section font and ignores the topic font.
            if (SectionFont != null) {
                if (SectionFont != null && SectionFont.equalsIgnoreCase("t2")) {
                    Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "titletwo.ttf");
                    directoryName.setTypeface(customFont);
                } else {
                    directoryName.setTypeface(null);
                }

            } else {
                directoryName.setTypeface(null);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The root view must be focusable in touch mode and hold focus so that its key listener
        // receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so one back press opens one transaction rather
                // than two. Returning true consumes the key, so the activity's default back
                // handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment fragment = null;
                        fragment = new OnelinerFragment();
                        // The topic list replaces this screen in content_frame and is added to the
                        // back stack.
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

        return rootView;
    }

    private void fillList() {

        // A non-cancellable dialog covers the screen until either callback dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        ExamAPI Iapi = ApiClientBogus.getClient().create(ExamAPI.class);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = sharedPreferences.getString("authkey", null);

        // The request sends the auth key, section id, topic id and fact count read earlier.
        Call<QuestionsConstant> call = Iapi.getQuestionForOneLinerGK(authkey, SectionID, OnelinerId, facts);
        call.enqueue(new Callback<QuestionsConstant>() {
            @Override
            public void onResponse(Call<QuestionsConstant> call, Response<QuestionsConstant> response) {
                // The dialog is dismissed before the checks below, so it closes even when the body
                // is missing or the fragment has detached.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A null activity means the fragment is no longer attached, so no toast or adapter
                // is created with a null context.
                if (response.body() == null || getActivity() == null) {
                    return;
                }
                String status_Code = response.body().getSuccess();
                if (status_Code.equals("1")) {
                    List<QuestionsResponseData> questionsDataList = response.body().getMessage();
                    // Copies each record's id, fact and font into new objects, appended to
                    // array_Questions. That list was created fresh in onCreateView, so it starts
                    // empty for each view.
                    for (int i = 0; i < questionsDataList.size(); i++) {
                        String Id = questionsDataList.get(i).getId();
                        String Fact = questionsDataList.get(i).getFact();
                        String factFont = questionsDataList.get(i).getFactFont();

                        QuestionsResponseData GetData = new QuestionsResponseData();

                        GetData.setId(Id);
                        GetData.setFact(Fact);
                        GetData.setFactFont(factFont);

                        array_Questions.add(GetData);
                    }

                    // The adapter is built once, after the loop, over the full list.
                    CustomAdapterForGK adapter = new CustomAdapterForGK(getActivity(), array_Questions,tf_noto,tf_titletwo);
                    oneLinerList.setAdapter(adapter);
                } else {
                    // Any success value other than "1" shows a toast and leaves the list empty.
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuestionsConstant> call, Throwable t) {
                // On failure only the dialog is closed, and the list stays empty.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {

        // The header views are static and shared across screens, so they are reset to the app
        // title with the icon hidden before the next screen shows.
        MainActivity.text_title.setText("Crack GPSC");
        OneLineFragment.categoryName="";
        OneLineFragment.direcName="";
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
            // The title typeface is reset only when the buy-now view exists.
            MainActivity.text_title.setTypeface(null);
        }
        super.onDestroyView();
    }
}

/*
 * Loads the exam list each time the view is created and shows the titles in a ListView with
 * rotating row colours. A tapped row's id goes to the details page through shared preferences.
 * array_exams is the single list behind both the adapter and the click handler, and both index it
 * by the same position. A non-cancelable progress dialog covers the network call and is dismissed
 * in both callbacks.
 */
package com.midefen.crackgpsc.IBPS;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Papers.PaperConstant;
import com.midefen.crackgpsc.Papers.PaperResponseData;
import com.midefen.crackgpsc.Papers.PapersDetailsFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * IBPS exams (drawer 8): the twin of Papers.PapersFragment on the ibpsexam list. A row stores its
 * id as MyPrefs "Paper_Id" and opens PapersDetailsFragment (ibpsexampdf).
 */
public class IBPSExamFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView list_ibps;
    ProgressDialog pDialog;
    /**
     * Filled only in onResponse, and the list gets its adapter only then, so no row can be clicked
     * before the data is present.
     */
    List<PaperResponseData> array_exams = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_ibpsexam, container, false);
        MainActivity.text_title.setText("IBPS Exam");
        list_ibps = (ListView) view.findViewById(R.id.list_ibps);
        list_ibps.setOnItemClickListener(this);
        // When offline, only the connectivity prompt shows and the list stays without rows.
        if (AppConstant.isOnline(getActivity())) {
            getAllIbpsExam();
        } else {
            AppConstant.CheckInternet(getActivity());
        }
        // Back closes an open drawer, otherwise goes to Home (as on Papers).
        view.setFocusableInTouchMode(true);
        // Focus lets this root view receive key events; without it the listener below never sees
        // Back.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the DOWN event of Back, so the matching UP does not act a second
                // time; other keys pass through unhandled.
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                    MainActivity.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Pushed on the back stack, so popping it brings this fragment back.
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment())
                            .addToBackStack(null).commit();
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        // The position indexes array_exams directly, because the adapter serves that list in the
        // same order.
        editor.putString("Paper_Id", array_exams.get(position).getId());
        // commit() writes at once rather than in the background, before the details page is
        // opened.
        editor.commit();
        // Uses add rather than replace, so this list stays in the container under the details
        // page.
        getFragmentManager().beginTransaction().add(R.id.content_frame, new PapersDetailsFragment()).commit();
    }

    private void getAllIbpsExam() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        apiService.getAllIbpsExam().enqueue(new Callback<PaperConstant>() {
            @Override
            public void onResponse(Call<PaperConstant> call, Response<PaperConstant> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A null body or any success other than "1" falls through to the toast; comparing
                // constant-first means a null success is not dereferenced.
                if (response.body() != null && "1".equals(response.body().getSuccess())) {
                    // Cleared first, so a load after the view is recreated replaces the rows
                    // instead of appending to them.
                    array_exams.clear();
                    array_exams.addAll(response.body().getMessage());
                    // The new adapter reads array_exams live through getCount and getView.
                    list_ibps.setAdapter(new ExamAdapter());
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaperConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Unable to load exams, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class ExamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return array_exams.size();
        }

        @Override
        public Object getItem(int position) {
            return array_exams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because rows carry no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates only when none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.text_ibps, parent, false);
            }
            LinearLayout row = (LinearLayout) convertView.findViewById(R.id.linear_ibps_exam);
            // Colour cycles by position: multiples of 3 get download, other even positions get
            // box_4, and the rest get box_2. So 0 is download, 1 box_2, 2 box_4, 3 download, 4
            // box_4, 5 box_2.
            int color = position % 3 == 0 ? R.color.download : position % 2 == 0 ? R.color.box_4 : R.color.box_2;
            row.setBackgroundColor(getResources().getColor(color));
            ((TextView) convertView.findViewById(R.id.text_ibps_exam_name)).setText(array_exams.get(position).getTitle());
            return convertView;
        }
    }
}

/*
 * Lists all available papers and hands a chosen paper's id to PapersDetailsFragment. onCreateView
 * logs an app event, hides toolbar icons and sets the title on MainActivity's static views. When
 * the device is online, getAllPapers fetches the list asynchronously, copies it into array_papers
 * and binds it to IBPSAdapter. A row tap writes that row's id to the "MyPrefs" preferences under
 * "Paper_Id" before adding the details fragment, which reads the key back; the Bundle it passes
 * stays empty. The back key closes the start drawer if it is open, and otherwise goes to
 * HomeFragment.
 */
package com.midefen.crackgpsc.Papers;

import android.annotation.SuppressLint;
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

public class PapersFragment extends Fragment implements AdapterView.OnItemClickListener{
    FragmentTransaction transaction;
    ListView list_ibps;
    IBPSAdapter ibpsAdapter;
    String success;
    ProgressDialog pDialog;
    /**
     * Backing list for both the adapter and the click handling; it stays empty until a reply with
     * success "1" is copied in.
     */
    List<PaperResponseData> array_papers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.subject_ibpsexam, container, false);

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Papers fragment");

        // Each static toolbar view is touched only if MainActivity has set it, and passing null to
        // setTypeface resets the title to the default typeface.
        if (MainActivity.image_icon !=null){
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }

        if (MainActivity.image_buy_now !=null){
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }

        if (MainActivity.image_refresh !=null){
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        MainActivity.text_title.setText("Papers");
        // A new empty list is made each time the view is created, so repeated visits do not append
        // to earlier results.
        array_papers=new ArrayList<>();
        list_ibps=(ListView)view.findViewById(R.id.list_ibps);

        // Offline, no request is made and the list stays empty.
        if (AppConstant.isOnline(getActivity())) {
            getAllPapers();
        } else {
            AppConstant.CheckInternet(getActivity());
        }

        // Focus on the root lets its key listener receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // An open navigation drawer is closed first, and back leaves this
                            // screen only when the drawer is closed.
                            if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                                MainActivity.drawerLayout.closeDrawer(Gravity.START);
                            } else if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                                MainActivity.drawerLayout.closeDrawer(Gravity.START);
                            } else {
                                HomeFragment homeFragment = new HomeFragment();
                                transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.content_frame, homeFragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                            // Returning true consumes the back key in every case, so the default
                            // back handling does not also run.
                            return true;
                    }

                }
                return false;
            }
        });
        list_ibps.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter draws, so the saved id belongs to the
        // tapped row.
        String paper_id = array_papers.get(position).getId();

        FragmentTransaction transaction;
        PapersDetailsFragment fragment2 = new PapersDetailsFragment();
        Bundle arguments = new Bundle();

        SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                "MyPrefs", Context.MODE_PRIVATE).edit();

        // commit writes synchronously and runs before the transaction, so the details fragment can
        // read the id when its view is created.
        editor.putString("Paper_Id", paper_id);
        editor.commit();

        fragment2.setArguments(arguments);
        transaction = getFragmentManager().beginTransaction();
        // add places the details view over this one in content_frame without a back stack entry.
        transaction.add(R.id.content_frame, fragment2).commit();

    }

    private void getAllPapers() {

        // The dialog cannot be cancelled, so the list stays blocked until a callback dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<PaperConstant> call = apiService.getAllPapers();
        call.enqueue(new Callback<PaperConstant>() {

            @Override
            public void onResponse(Call<PaperConstant> call, Response<PaperConstant> response) {
                // A missing body gives a null success, and the dialog is dismissed on every reply
                // before the result is checked.
                String success = response.body() != null ? response.body().getSuccess() : null;

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if ("1".equals(success)) {

                    List<PaperResponseData> StudyNotes = response.body().getMessage();

                    // Each entry is copied into a new object with only id, title and file, and
                    // appended in the order of the reply.
                    for (int i = 0; i < StudyNotes.size(); i++) {
                        String id = StudyNotes.get(i).getId();
                        String title = StudyNotes.get(i).getTitle();
                        String paper = StudyNotes.get(i).getFile();
                        PaperResponseData model = new PaperResponseData();

                        model.setId(id);
                        model.setTitle(title);
                        model.setFile(paper);

                        array_papers.add(model);
                    }

                    ibpsAdapter = new IBPSAdapter(getActivity(), array_papers);
                    list_ibps.setAdapter(ibpsAdapter);

                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaperConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load papers, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public class IBPSAdapter extends BaseAdapter {
        public Context context;
        List<PaperResponseData> array_list;

        public IBPSAdapter(Context context, List<PaperResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }
        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater linflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated for every position and convertView is not reused, which
            // matches the suppressed ViewHolder lint warning.
            convertView = linflate.inflate(R.layout.text_ibps, null);
            TextView text_ibps_exam_name=(TextView)convertView.findViewById(R.id.text_ibps_exam_name);
            LinearLayout linear_ibps_exam=(LinearLayout)convertView.findViewById(R.id.linear_ibps_exam);

            // Backgrounds cycle by position: multiples of 3 get download, other even positions get
            // box_4 and the rest get box_2, so positions 0 to 6 give download, box_2, box_4,
            // download, box_4, box_2, download.
            if (position%3==0){
                linear_ibps_exam.setBackgroundColor(getResources().getColor(R.color.download));
            }else if (position%2==0){
                linear_ibps_exam.setBackgroundColor(getResources().getColor(R.color.box_4));
            }else {
                linear_ibps_exam.setBackgroundColor(getResources().getColor(R.color.box_2));
            }
            text_ibps_exam_name.setText(array_list.get(position).getTitle());
            return convertView;
        }
    }
}

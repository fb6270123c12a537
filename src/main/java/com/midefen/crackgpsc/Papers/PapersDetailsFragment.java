/*
 * Shows the papers stored under one paper id and opens a chosen file as a PDF. onCreateView reads
 * the id that PapersFragment saved in the "MyPrefs" preferences. When the device is online,
 * getAllPaperDetails fetches the entries asynchronously, copies them into array_papers and binds
 * them to IBPSDetailsAdapter. A tap on a row builds the file's URL from array_papers at the same
 * position, so clicks depend on the list order the adapter shows. The back key swaps in a new
 * PapersFragment.
 */
package com.midefen.crackgpsc.Papers;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.GujaratiEnglish.PDFFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PapersDetailsFragment extends Fragment implements AdapterView.OnItemClickListener{
    FragmentTransaction transaction;
    ListView list_ibps_pdf;
    IBPSDetailsAdapter ibpsDetailsAdapter;
    /**
     * Filled only by the network callback, so it stays empty and no rows exist until a reply with
     * success "1" arrives.
     */
    List<PaperResponseData> array_papers;
    String success;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.gujrati_grammer, container, false);
        array_papers=new ArrayList<>();
        list_ibps_pdf = (ListView) view.findViewById(R.id.list_grammer);

        // Offline, no request is sent and the list stays empty.
        if (AppConstant.isOnline(getActivity())) {
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "MyPrefs", Context.MODE_PRIVATE);

            //Getting a value using the keys
            String Paper_Id = prefs.getString("Paper_Id", null);
            // The id is null if no paper was ever selected, because null is the default given to
            // getString, and it is sent to the API as is.
            getAllPaperDetails(Paper_Id);
        } else {
            AppConstant.CheckInternet(getActivity());
        }

        // The root must be focusable and focused to receive key events through the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back replaces this screen with a new list of papers and returns
                            // true, so the activity does not also handle the key.
                            PapersFragment homeFragment=new PapersFragment();
                            transaction=getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame,homeFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            return true;
                    }

                }
                return false;
            }
        });

        list_ibps_pdf.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes array_papers, which is the same list the adapter shows, so the row
        // and the file match; a file "a.pdf" yields the base path followed by "a.pdf".
        String Pdf_url = "https://www.exam-app.example/assets/papers/" + array_papers.get(position).getFile();

        FragmentTransaction transaction;
        PDFFragment fragment2 = new PDFFragment();
        Bundle arguments = new Bundle();
        arguments.putString("PDF_Url", Pdf_url);
        arguments.putString("Code", "4");
        fragment2.setArguments(arguments);
        transaction = getFragmentManager().beginTransaction();
        // add, not replace, puts the PDF view on top of this fragment in the same container, and
        // no back stack entry is recorded.
        transaction.add(R.id.content_frame, fragment2).commit();
    }

    private void getAllPaperDetails(String Paper_Id) {

        // The dialog cannot be cancelled, so the screen stays blocked until onResponse or
        // onFailure dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<PaperConstant> call = apiService.getAllPapersDetails(Paper_Id);
        call.enqueue(new Callback<PaperConstant>() {

            @Override
            public void onResponse(Call<PaperConstant> call, Response<PaperConstant> response) {
                // The response is read before the dialog is dismissed, and the dialog is dismissed
                // on every reply, whatever the success value or status.
                String success = response.body() != null ? response.body().getSuccess() : null;

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Comparing from the literal side sends a null success, which includes a missing
                // body, to the toast branch.
                if ("1".equals(success)) {

                    List<PaperResponseData> StudyNotes = response.body().getMessage();

                    // Each entry is copied into a new object that holds only id, title and file,
                    // then appended; three entries give three rows.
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

                    // Each successful reply sets a new adapter over the shared list.
                    ibpsDetailsAdapter = new IBPSDetailsAdapter(getActivity(), array_papers);
                    list_ibps_pdf.setAdapter(ibpsDetailsAdapter);

                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaperConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The callback may run after the fragment is detached, so the toast is shown only
                // while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load papers", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public class IBPSDetailsAdapter extends BaseAdapter {
        public Context context;
        List<PaperResponseData> array_list;

        public IBPSDetailsAdapter(Context context, List<PaperResponseData> array_list) {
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
            // A new row is inflated on every call and convertView is not reused, which matches the
            // suppressed ViewHolder lint warning.
            LayoutInflater linflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = linflate.inflate(R.layout.text_gujrati_grammer, null);
            TextView text_pdf_title = (TextView) convertView.findViewById(R.id.text_pdf_title);
            text_pdf_title.setText(array_list.get(position).getTitle());
            return convertView;
        }
    }
}

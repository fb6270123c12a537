/*
 * Shows a list of current-affairs practice sets, one row per set labelled with its year and month,
 * and opens the questions of the set a user taps. onCreateView starts the fetch through geneItems.
 * The Retrofit callback copies each returned entry into practiceResponseDataList and then attaches
 * an ImageAdaper over that same list. Because the adapter draws that list, onItemClick can use the
 * row position directly as an index into it. A non-cancelable progress dialog covers the screen
 * until the callback arrives, and the back key swaps this screen for CurrrentAffairFragment.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrrentAffairs_Practice extends Fragment implements AdapterView.OnItemClickListener {

    ImageAdaper imageAdaper;
    ProgressDialog pDialog;
    /**
     * Filled by the network callback, drawn by the adapter and read by position in onItemClick; it
     * stays empty until a successful response arrives.
     */
    List<PracticeResponseData> practiceResponseDataList;
    FragmentTransaction transaction;
    ListView list_practice;

    public CurrrentAffairs_Practice() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currentaffairs_practice, container, false);
        MainActivity.text_title.setText("Current Affairs");
        // Clears any views already in the container before this fragment's view is attached.
        if (container != null) {
            container.removeAllViews();
        }
        practiceResponseDataList = new ArrayList<PracticeResponseData>();
        list_practice = (ListView) view.findViewById(R.id.list_practice);
        geneItems();
        list_practice.setOnItemClickListener(this);
        // The key listener only receives keys while this view holds focus, so focus is requested
        // before the listener is set.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN makes one back press navigate once rather than on both
                // down and up. Returning true consumes the event, so the default back handling
                // does not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    CurrrentAffairFragment currrentAffairFragment = new CurrrentAffairFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, currrentAffairFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void geneItems() {
        // Clearing first means a repeated call does not append a second copy of the sets to
        // entries already present.
        practiceResponseDataList.clear();
        getAllCurrentAffairsPractice();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list, in the same order, that the adapter draws.
        String uploadid = practiceResponseDataList.get(position).getUploadid();

        CurrrentAffairs_PracticeDetails currrentAffairs_practiceDetails = new CurrrentAffairs_PracticeDetails();
        Bundle bundle = new Bundle();
        bundle.putString("Uploadid", uploadid);
        currrentAffairs_practiceDetails.setArguments(bundle);
        // The transaction uses add, not replace, and has no back-stack entry. Returning from the
        // details screen is handled by its own key listener.
        getFragmentManager().beginTransaction().add(R.id.content_frame, currrentAffairs_practiceDetails).commit();
    }

    public class ImageAdaper extends BaseAdapter {

        List<PracticeResponseData> array_list;
        private Context context;

        public ImageAdaper(Context c, List<PracticeResponseData> array_list) {
            context = c;

            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            // The row count follows the live list, so it is 0 until the response fills it.
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // onItemClick reads the list directly, so these item and id values are never consulted
            // there.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when no recycled row is offered. A reused row gets
            // every field overwritten below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = new View(context);
                convertView = inflater.inflate(R.layout.text_affairs_practice, null);
            }
            TextView text_year = (TextView) convertView.findViewById(R.id.text_year);
            TextView text_month = (TextView) convertView.findViewById(R.id.text_month);
            // Rows alternate the year background, for example rows 0, 2 and 4 use option1 and rows
            // 1 and 3 use option2.
            if (position % 2 == 0) {
                text_year.setBackgroundColor(getResources().getColor(R.color.option1));
            } else {
                text_year.setBackgroundColor(getResources().getColor(R.color.option2));
            }
            String year = array_list.get(position).getYear();
            String month = array_list.get(position).getMonth();

            // A null or empty value still sets empty text, so a recycled row never keeps the
            // previous row's year.
            if (year != null && !year.isEmpty()) {
                text_year.setText("" + year);
            } else {
                text_year.setText("");
            }

            if (month != null && !month.isEmpty()) {
                text_month.setText("" + month);
            } else {
                text_month.setText("");
            }
            return convertView;
        }
    }

    private void getAllCurrentAffairsPractice() {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // The dialog can't be cancelled, so only the callback's dismiss closes it.
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<PracticeConstant> call = apiInterface.getCurrentAffairsPractice();
        // enqueue sends the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread.
        call.enqueue(new Callback<PracticeConstant>() {
            @Override
            public void onResponse(Call<PracticeConstant> call, Response<PracticeConstant> response) {
                // A null body gives a null success value, which falls through to the toast branch
                // below.
                String getSuccess = response.body() != null ? response.body().getSuccess() : null;

                // The dialog is dismissed before the detach check, so it closes even when the
                // fragment has left its activity.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A detached fragment has no activity to use as the adapter's context or to show a
                // toast.
                if (getActivity() == null) {
                    return;
                }

                if ("1".equals(getSuccess)) {
                    List<PracticeResponseData> movieList = response.body().getMessage();
                    for (int i = 0; i < movieList.size(); i++) {
                        String uploadid = movieList.get(i).getUploadid();
                        String month = movieList.get(i).getMonth();
                        String year = movieList.get(i).getYear();

                        // Only uploadid, month and year are copied into new objects.
                        PracticeResponseData practiceResponseData = new PracticeResponseData();
                        practiceResponseData.setUploadid(uploadid);
                        practiceResponseData.setMonth(month);
                        practiceResponseData.setYear(year);

                        practiceResponseDataList.add(practiceResponseData);
                    }

                    imageAdaper = new ImageAdaper(getActivity(), practiceResponseDataList);
                    list_practice.setAdapter(imageAdaper);
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PracticeConstant> call, Throwable t) {
                // A failed request only closes the dialog, so the list stays empty and no message
                // is shown.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }
}

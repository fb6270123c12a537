/*
 * Lists English grammar PDFs fetched from the server and opens the tapped one in PDFFragment.
 * onCreateView clears the container, sets the shared title bar and, if online, calls
 * getEnglishGrammer. It then wires the item click and back-key handlers. The callback of
 * getEnglishGrammer copies each entry into arr_pdf and only then sets EnglishGrammerAdapter on the
 * list. A list position is therefore a direct index into arr_pdf, both for rendering and for
 * building the PDF address.
 */
package com.midefen.crackgpsc.GujaratiEnglish;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class EnglishGrammer extends Fragment {

    /**
     * Empty until a successful response; the adapter holds this same list, so it and the click
     * handler see identical positions.
     */
    List<EnglishResponseData> arr_pdf;
    ListView list_grammer;
    ProgressDialog pDialog;
    EnglishGrammerAdapter englishGrammerAdapter;
    String url, success;
    FragmentTransaction transaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gujrati_grammer, container, false);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: English Grammer");

        // These static MainActivity widgets are shared by every screen, so each screen sets their
        // visibility and the title itself.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        MainActivity.text_title.setText("English");

        // Views already in the container are removed before this fragment's view is added to it.
        if (container != null) {
            container.removeAllViews();
        }

        arr_pdf = new ArrayList<>();
        list_grammer = (ListView) view.findViewById(R.id.list_grammer);

        // Offline, no request runs and the list gets no adapter; only AppConstant.CheckInternet is
        // called.
        if (AppConstant.isOnline(getActivity())) {
            getEnglishGrammer();
        } else {
            AppConstant.CheckInternet(getActivity());
        }

        list_grammer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The full address is a fixed grammar folder plus the file name the server sent
                // for that row.
                String url = "https://www.studyportal.example/assets/english-grammer/" + arr_pdf.get(position).getFile();
                PDFFragment fragment = new PDFFragment();
                Bundle bundle = new Bundle();
                bundle.putString("PDF_Url", url);
                // "2" is the Code this screen hands to PDFFragment together with the URL.
                bundle.putString("Code", "2");
                fragment.setArguments(bundle);
                // Added over this fragment rather than replacing it, and without a back stack
                // entry.
                getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
            }
        });

        // Focus on the root view is what lets its key listener see the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key-down only, so one back press triggers once; any other event returns
                // false and is left to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    // An open drawer takes priority: back closes it. Otherwise HomeFragment
                    // replaces this screen, with the step recorded on the back stack.
                    if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        MainActivity.drawerLayout.closeDrawer(Gravity.START);
                    } else {

                        HomeFragment fragment = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }

    private void getEnglishGrammer() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Made non-cancelable so the user waits until either callback dismisses it.
        pDialog.show();

        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<EnglishConstant> call = apiService.getEnglishGrammer();
        call.enqueue(new Callback<EnglishConstant>() {
            @Override
            public void onResponse(Call<EnglishConstant> call, Response<EnglishConstant> response) {
                // With no body, such as on an HTTP error status, the status is null and the toast
                // branch runs.
                String status = response.body() != null ? response.body().getSuccess() : null;

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Only the string "1" counts as success, and a null status simply fails the check.
                if ("1".equals(status)) {
                    List<EnglishResponseData> responseDataList = response.body().getMessage();

                    // Copies id, title and file of each entry into a new object appended to
                    // arr_pdf, keeping server order.
                    for (int i = 0; i < responseDataList.size(); i++) {
                        String id = responseDataList.get(i).getId();
                        String title = responseDataList.get(i).getTitle();
                        String file = responseDataList.get(i).getFile();

                        EnglishResponseData data = new EnglishResponseData();
                        data.setId(id);
                        data.setTitle(title);
                        data.setFile(file);
                        arr_pdf.add(data);
                    }

                    // The adapter is set once, after every entry is in arr_pdf.
                    englishGrammerAdapter = new EnglishGrammerAdapter(getActivity(), arr_pdf);
                    list_grammer.setAdapter(englishGrammerAdapter);
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EnglishConstant> call, Throwable t) {
                // A failed call just closes the dialog; the list stays without an adapter and
                // nothing is shown.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Adapter that shows one title row per grammar entry; it only reads the list it is given.
     */
    public class EnglishGrammerAdapter extends BaseAdapter {

        List<EnglishResponseData> array_list;
        public Context context;

        public EnglishGrammerAdapter(Context cont, List<EnglishResponseData> arr) {
            context = cont;
            array_list = arr;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on each call, and its title comes from the adapter's own
            // list at that position.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.text_gujrati_grammer, null);

            TextView title = (TextView) rowView.findViewById(R.id.text_pdf_title);
            title.setText(array_list.get(position).getTitle());

            return rowView;
        }
    }
}

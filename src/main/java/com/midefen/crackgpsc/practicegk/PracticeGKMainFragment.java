/*
 * Fetches the list of practice question sets over Retrofit, shows each set's title in a ListView,
 * and opens PracticeGKDetailsFragment for the tapped row. onCreateView sets the toolbar title and
 * calls geneItems, which clears practiceResponseDataList and starts the request. The callback
 * copies each entry into that list, then attaches an ImageAdaper over it. Because the adapter and
 * onItemClick share the same list, row position i is the index of the entry whose Uploadid is
 * passed on. Any failure or empty result shows the try_again view instead, and the back key swaps
 * in a new HomeFragment.
 */
package com.midefen.crackgpsc.practicegk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Currentaffairs.PracticeConstant;
import com.midefen.crackgpsc.Currentaffairs.PracticeResponseData;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PracticeGKMainFragment extends Fragment implements AdapterView.OnItemClickListener{
    ListView list_practice;
    ImageAdaper imageAdaper;
    ProgressDialog pDialog;
    List<PracticeResponseData> practiceResponseDataList;
    FragmentTransaction transaction;
    private LinearLayout try_again;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view =  inflater.inflate(R.layout.fragment_practice_gk,container,false);
        // The title is written to MainActivity's static text_title 100 ms after view creation, on
        // a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.text_title.setText("Practice GK");
            }
        }, 100);

        // Clears views left in the container so only this layout shows.
        if (container != null) {
            container.removeAllViews();
        }

        // A fresh list is made each time the view is created, so rows from an earlier view are not
        // carried over.
        practiceResponseDataList = new ArrayList<>();
        list_practice = view.findViewById(R.id.list_practice);
        try_again = view.findViewById(R.id.try_again);
        geneItems();
        list_practice.setOnItemClickListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        HomeFragment homeFragment = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, homeFragment);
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

    private void geneItems() {
        // Clearing before the request keeps a repeated call from appending the same sets twice.
        practiceResponseDataList.clear();
        getAllCurrentAffairsPractice();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes practiceResponseDataList directly, which holds only because the
        // adapter was built on that same list.
        String Uploadid = practiceResponseDataList.get(i).getUploadid();

        PracticeGKDetailsFragment practiceDetailsFragment = new PracticeGKDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Uploadid",Uploadid);
        practiceDetailsFragment.setArguments(bundle);
        // The details fragment is added on top without a back stack entry. It removes the
        // container's existing views itself, and its back key replaces it with a new
        // PracticeGKMainFragment.
        getFragmentManager().beginTransaction().add(R.id.content_frame, practiceDetailsFragment).commit();
    }

    private void getAllCurrentAffairsPractice() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface ApiService = ApiClient.getClient().create(APIInterface.class);

        Call<PracticeConstant> call = ApiService.getPracticeGKCategory();
        call.enqueue(new Callback<PracticeConstant>() {
            @Override
            public void onResponse(Call<PracticeConstant> call, Response<PracticeConstant> response) {
                // The dialog is closed first, so every response path, including the try-again
                // ones, leaves it dismissed.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The try-again view is shown when there is no usable data: no body, a failed
                // call, an empty list, or a null list.
                if ((response.body() == null) || (!response.isSuccessful())) {
                    try_again.setVisibility(View.VISIBLE);
                } else if ((response.body().getMessage()) != null) {
                    if (((response.body().getMessage()).isEmpty())){
                        try_again.setVisibility(View.VISIBLE);
                    } else {
                        List<PracticeResponseData> responseData = response.body().getMessage();
                        PracticeResponseData data;
                        // Each entry's upload id, month, year and title are copied into a new
                        // object, so the list holds only those four values.
                        for (int i = 0; i < responseData.size(); i++) {
                            String Uploadid = responseData.get(i).getUploadid();
                            String month = responseData.get(i).getMonth();
                            String year = responseData.get(i).getYear();
                            String title = responseData.get(i).getTitle();

                            data = new PracticeResponseData();
                            data.setUploadid(Uploadid);
                            data.setMonth(month);
                            data.setTitle(title);
                            data.setYear(year);

                            practiceResponseDataList.add(data);
                        }
                        try_again.setVisibility(View.GONE);
                        // The adapter keeps a reference to practiceResponseDataList rather than a
                        // copy, so onItemClick and the rows read the same entries.
                        imageAdaper = new ImageAdaper(getActivity(), practiceResponseDataList);
                        list_practice.setAdapter(imageAdaper);
                    }
                } else {
                    try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PracticeConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    public class ImageAdaper extends BaseAdapter{
        private Context context;
        List<PracticeResponseData> array_list;

        public ImageAdaper(Context c, List<PracticeResponseData> practiceResponseData) {
            context = c;
            this.array_list = practiceResponseData;
        }


        @Override
        public int getCount() { return array_list.size(); }

        /**
         * Returns the position itself, not the entry. onItemClick reads the list directly, so
         * nothing here depends on this.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Every row reports id 0, and onItemClick ignores its id argument.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; a row is inflated only when the ListView has
            // none to offer.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                new View(context);
                convertView = inflater.inflate(R.layout.item_practice_gk, null);
            }
            TextView text_month = (TextView) convertView.findViewById(R.id.text_month);
            String title = array_list.get(position).getTitle();
            // A null or empty title sets "" explicitly, so a recycled row does not keep the
            // previous row's title.
            if( title != null && !title.isEmpty()){
                text_month.setText(title);
            }else{
                text_month.setText("");
            }

            return convertView;
        }
    }
}

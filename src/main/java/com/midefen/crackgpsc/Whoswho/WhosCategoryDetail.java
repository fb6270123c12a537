/*
 * Shows the entries of one "Whos who" category as a list of rows, each with a state and a name.
 * onCreateView reads the category id from its arguments and, when online, requests that category's
 * entries. The callback copies each entry's state and name into array_list and binds a
 * CategoryAdapter over that list to the ListView. Both callbacks check for a missing activity
 * before using a context.
 */
package com.midefen.crackgpsc.Whoswho;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhosCategoryDetail extends Fragment {

    List<WhosCategoryDetailsResponseData> array_list;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    String success, category_id;
    ListView list_whos;
    CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whoscategory_details, container, false);
        // The fragment must be created with arguments holding "Category_Id", as
        // WhosCategory.setData does; otherwise getArguments() would be null here.
        category_id = this.getArguments().getString("Category_Id");

        array_list = new ArrayList<>();
        list_whos = view.findViewById(R.id.list_whos);
        // When offline, no request is sent and the list stays empty.
        boolean isInternetPresent = AppConstant.isOnline(getActivity());
        if (isInternetPresent) {
            array_list.clear();
            getAllWhosCategory(category_id);
        } else {
            AppConstant.CheckInternet(getActivity());
        }
        return view;
    }

    /**
     * Requests the entries for the given category id, showing a non-cancellable progress dialog
     * until a callback dismisses it.
     */
    private void getAllWhosCategory(String category_id) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<WhosCategoryDetailsConstant> callback = apiInterface.getAllWhosCategoryDetails(category_id);
        callback.enqueue(new Callback<WhosCategoryDetailsConstant>() {
            @Override
            public void onResponse(@NonNull Call<WhosCategoryDetailsConstant> call, @NonNull Response<WhosCategoryDetailsConstant> response) {
                String success = response.body() != null ? response.body().getSuccess() : null;
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The reply can arrive after the fragment has been detached. With no activity
                // there is no context for the adapter or a toast, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A null body or any status other than "1" leads to the "Data not given" toast.
                if ("1".equals(success)) {
                    List<WhosCategoryDetailsResponseData> list = response.body().getResponseData();
                    for (int j = 0; j < list.size(); j++) {
                        String state = list.get(j).getState();
                        String name = list.get(j).getName();
                        WhosCategoryDetailsResponseData source = new WhosCategoryDetailsResponseData();
                        source.setState(state);
                        source.setName(name);
                        array_list.add(source);
                    }
                    // The adapter shares the array_list instance rather than a copy.
                    categoryAdapter = new CategoryAdapter(getActivity(), array_list);
                    list_whos.setAdapter(categoryAdapter);
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<WhosCategoryDetailsConstant> call, @NonNull Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapts the entry list to rows with one state TextView and one name TextView; the row count
     * is the list size.
     */
    public class CategoryAdapter extends BaseAdapter {

        public Context context;
        List<WhosCategoryDetailsResponseData> array_list;

        public CategoryAdapter(Context context, List<WhosCategoryDetailsResponseData> array_list) {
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

        /**
         * A fresh row is inflated on every call. A null or empty state or name is shown as "No
         * Data", so an entry with state "" and name "X" shows "No Data" and "X".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.text_category_details, null);
            TextView text_state = convertView.findViewById(R.id.text_state);
            TextView text_name = convertView.findViewById(R.id.text_name);

            String state = array_list.get(position).getState();
            if (state == null || state.isEmpty()) {
                text_state.setText("No Data");
            } else {
                text_state.setText("" + state);
            }

            String name = array_list.get(position).getName();
            if (name == null || name.isEmpty()) {
                text_name.setText("No Data");
            } else {
                text_name.setText("" + name);
            }
            return convertView;
        }


    }
}

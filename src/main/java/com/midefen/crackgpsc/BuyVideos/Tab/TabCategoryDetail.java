/*
 * Fragment that shows detail rows for one category, whose id it reads from the "Category_Id"
 * argument. onCreateView inflates the layout, creates an empty list and finds the ListView; when
 * the device is online it calls getAllWhosCategory, which shows a progress dialog, and when
 * offline it hands off to AppConstant.CheckInternet. The inner CategoryAdapter turns each
 * WhosCategoryDetailsResponseData into a text_category_details row with a state and a name, and
 * falls back to "No Data" for either field when it is null or empty.
 */
package com.midefen.crackgpsc.BuyVideos.Tab;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Whoswho.WhosCategoryDetailsResponseData;

import java.util.ArrayList;
import java.util.List;

public class TabCategoryDetail extends Fragment {
    CategoryAdapter categoryAdapter;
    List<WhosCategoryDetailsResponseData> array_list;
    String success, category_id;
    ListView list_whos;
    FragmentTransaction transaction;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whoscategory_details, container, false);
        // getArguments must be non-null and hold "Category_Id"; a fragment created without
        // arguments throws NullPointerException here.
        category_id = getArguments().getString("Category_Id");
        array_list = new ArrayList<WhosCategoryDetailsResponseData>();
        list_whos = (ListView) view.findViewById(R.id.list_whos);


        if (AppConstant.isOnline(getActivity())) {
            array_list.clear();
            getAllWhosCategory(category_id);
        } else {

            // On this path the list stays empty and getAllWhosCategory is never called.
            AppConstant.CheckInternet(getActivity());

        }


        return view;

    }

    /*shows a blocking progress dialog*/
    private void getAllWhosCategory(String category_id) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // A non-cancelable dialog cannot be dismissed by the back key or by touching outside it,
        // so it stays up until code calls dismiss.
        pDialog.setCancelable(false);
        pDialog.show();


    }

    /**
     * Inner (non-static) adapter, so each instance holds a reference to its enclosing fragment as
     * well as the context passed in.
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
            // Every row reports id 0, so the position is the only value that tells rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is replaced by a fresh inflation on every call, so no row is recycled
            // and each one starts from the layout defaults.
            convertView = inflater.inflate(R.layout.text_category_details, null);


            TextView text_state = (TextView) convertView.findViewById(R.id.text_state);
            TextView text_name = (TextView) convertView.findViewById(R.id.text_name);


            String state = array_list.get(position).getState();
            // Both null and empty give "No Data"; for example a state of "" shows "No Data", while
            // a non-empty state is shown as it is.
            if (state != null && !state.isEmpty()) {
                text_state.setText("" + state);

            } else {
                text_state.setText("No Data");
            }

            String name = array_list.get(position).getName();
            // Same fallback as the state, applied to the name.
            if (name != null && !name.isEmpty()) {
                text_name.setText("" + name);

            } else {
                text_name.setText("No Data");
            }
            return convertView;
        }

    }
}

/*
 * Shows news categories as swipeable tabs, each page a NewsFragment for one category. When
 * AppConstant.isOnline returns true, onCreateView builds the category URL and starts getCategory,
 * which fetches and parses the list off the main thread into array_list. Its onPostExecute then
 * calls setData(0) to build one tab and one page per category. The shared MainActivity title is
 * set on entry and reset in onDestroyView, and the back key swaps in HomeFragment.
 */
package com.midefen.crackgpsc.Currentaffairs.BuyCategory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.AllTestList.TabsPagerAdapter;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentAffair_category extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Category list shared by the background parser and setData. It is filled in doInBackground
     * and read on the main thread only after onPostExecute.
     */
    List<WhosCategoryResponseData> array_list;
    TabsPagerAdapter tabsPagerAdapter;
    String category_url_eng;
    String success;
    ProgressDialog pDialog;
    FragmentTransaction transaction;

    @Override
    public void onDestroyView() {
        // Restores the shared toolbar title that onCreateView changed to "Category-wise".
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.current_affair_buy_category, container, false);
        MainActivity.text_title.setText("Category-wise");
        // Logs an app event through the Facebook AppEventsLogger each time the view is built.
        AppEventsLogger.newLogger(getActivity()).logEvent("Started: Whos who");
        // Clears whatever views the container holds before this fragment's view is attached.
        if (container != null) {
            container.removeAllViews();
        }
        array_list = new ArrayList<>();
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        if (AppConstant.isOnline(getActivity())) {
            array_list.clear();
            // Language is fixed to 1, so the request is the base URL followed by
            // "getcategories?&lang=1".
            category_url_eng = AppConst.TAG_BaseUrl + AppConst.TAG_Method_Categories + AppConst.TAG_Method_Categories_Language + 1;
            new getCategory().execute();
        }else {
            // No request is started here, so array_list stays empty and no tabs are built.
            AppConstant.CheckInternet(getActivity());
        }

        // The view must be focusable and hold focus to receive key events; without this the back
        // handling below never runs.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only on key-down, so one press triggers once. Back puts a new HomeFragment
                // in content_frame on the back stack and returns true, so the activity does not
                // also handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            Fragment fragment_add = new HomeFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment_add);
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

    /**
     * Mode 1 builds only the pages; any other mode, such as the 0 passed after loading, also adds
     * a tab per category. Tabs and pages come from the same loop, so tab i always matches page i.
     * Each page gets the category's id, name and large image in its arguments, which NewsFragment
     * reads when it is created.
     */
    public void setData(int mode) {
        ArrayList<Fragment> arrayList = new ArrayList<Fragment>();
        switch (mode) {
            default:
                for (int i = 0; i < array_list.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText("" + array_list.get(i).getCategoryname()));
                    NewsFragment newsFragment = new NewsFragment();
                    arrayList.add(newsFragment);

                    Bundle bundle = new Bundle();
                    bundle.putString("Category_Id", array_list.get(i).getCategoryid());
                    bundle.putString("Category_Name", array_list.get(i).getCategoryname());
                    bundle.putString("Category_Image", array_list.get(i).getCategoryimage());
                    newsFragment.setArguments(bundle);
                }
                break;
            case 1:
                for (int i = 0; i < array_list.size(); i++) {
                    NewsFragment newsFragment = new NewsFragment();
                    arrayList.add(newsFragment);

                    Bundle bundle = new Bundle();
                    bundle.putString("Category_Id", array_list.get(i).getCategoryid());
                    bundle.putString("Category_Name", array_list.get(i).getCategoryname());
                    bundle.putString("Category_Image", array_list.get(i).getCategoryimage());
                    newsFragment.setArguments(bundle);
                }
                break;
        }
        // The child fragment manager is used because the pages live inside this fragment.
        tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), arrayList);
        viewPager.setAdapter(tabsPagerAdapter);
        // ViewPager raises any limit below 1 to 1, so the page next to the visible one is still
        // created.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Together with the tab listener below, this keeps tabs and pages in step both ways: a
        // swipe selects the tab, and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    private void getAllWhosCategory() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = ApiClient.getClient2().create(APIInterface.class);
        Call<WhosCategoryConstant> call = apiInterface.getAllCurrentCategory();
        call.enqueue(new Callback<WhosCategoryConstant>() {
            @Override
            public void onResponse(Call<WhosCategoryConstant> call, Response<WhosCategoryConstant> response) {

                String success = response.body().getSuccess();
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
                if (success.equals("1")) {
                    List<WhosCategoryResponseData> response_data = response.body().getResponseData();
                    for (int i = 0; i < response_data.size(); i++) {
                        String category_id = response_data.get(i).getCategoryid();
                        String category_name = response_data.get(i).getCategoryname();

                        WhosCategoryResponseData model = new WhosCategoryResponseData();
                        model.setCategoryid(category_id);
                        model.setCategoryname(category_name);
                        array_list.add(model);
                    }
                    setData(0);
                }else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WhosCategoryConstant> call, Throwable t) {
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }
        });
    }
    /**
     * Runs the category request in three steps. First a progress dialog that cannot be cancelled
     * is shown on the main thread. Then the fetch and parse run in the background. Finally the
     * dialog is closed and the tabs are built.
     */
    private class getCategory extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(category_url_eng);
            {
                // A null result skips parsing, so array_list keeps what it held and setData builds
                // from that.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        JSONArray category_array = jsonObj.getJSONArray("response_data");
                        // Cleared before refilling so that a repeated run does not add each
                        // category twice.
                        array_list.clear();
                        for (int i = 0; i < category_array.length(); i++) {

                            JSONObject object = category_array.getJSONObject(i);
                            // getString throws on a missing key, and the catch below then ends the
                            // loop, keeping the categories already added.
                            String category_id = object.getString(AppConst.TAG_GetCategory_CategoryID);
                            String category_name = object.getString(AppConst.TAG_GetCategory_CategoryName);
                            String category_small_image = object.getString(AppConst.TAG_GetCategory_CategorySmallImage);
                            String category_large_image = object.getString(AppConst.TAG_GetCategory_CategoryLargeImage);

                            WhosCategoryResponseData model = new WhosCategoryResponseData();
                            model.setCategoryid(category_id);
                            model.setCategoryname(category_name);
                            model.setImage(category_small_image);
                            model.setCategoryimage(category_large_image);

                            array_list.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before the isAdded check so it never stays up over a screen
            // that was left.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A screen left or made again during the request gets no tabs.
            if (!isAdded()) {
                return;
            }
            setData(0);
        }
    }
}

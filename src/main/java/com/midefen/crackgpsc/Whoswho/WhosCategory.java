/*
 * Loads the list of "Whos who" categories from the server and shows each category as a tab backed
 * by its own WhosCategoryDetail page. onCreateView sets the title, logs a start event and, when
 * online, calls getAllWhosCategory. That request's callback copies each entry's id and name into
 * array_list, then calls setData(0), which builds the tabs, the child fragments and the pager
 * adapter. Tabs and pager are kept in step in both directions. The back key replaces the content
 * with HomeFragment.
 */
package com.midefen.crackgpsc.Whoswho;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhosCategory extends Fragment {

    /**
     * Filled only by the category callback. setData reads it, so the list must be populated before
     * setData runs.
     */
    List<WhosCategoryResponseData> array_list;
    ProgressDialog pDialog;

    FragmentTransaction transaction;
    TabLayout tabLayout;
    ViewPager viewPager;
    TabsPagerAdapter tabsPagerAdapter;
    String success;

    @Override
    public void onDestroyView() {
        // Puts back the title that onCreateView replaced.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whoscategory, container, false);
        MainActivity.text_title.setText("Whos who");
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Whos who");
        // Removes any views the container already holds before this fragment's view is attached to
        // it.
        if (container != null) {
            container.removeAllViews();
        }
        array_list = new ArrayList<>();
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // When offline, no request is made, so the tabs and pager stay empty.
        boolean isInternetPresent = AppConstant.isOnline(getActivity());
        if (isInternetPresent) {
            array_list.clear();
            getAllWhosCategory();
        } else {
            AppConstant.CheckInternet(getActivity());
        }
        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below is never called.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back is handled on key-down only and is consumed by returning true, so the
                    // activity does not also process it. The home fragment is added to the back
                    // stack.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment home = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, home);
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
     * Each category gets one WhosCategoryDetail whose arguments carry its id and name, in
     * array_list order, so tab i and page i refer to the same category. An id of 1 builds only the
     * pages; any other value also adds one tab per category. With three categories, setData(0)
     * gives three tabs and three pages.
     */
    public void setData(int id) {
        ArrayList<Fragment> list = new ArrayList<>();
        if (id == 1) {

            for (int i = 0; i < array_list.size(); i++) {
                WhosCategoryDetail tab1 = new WhosCategoryDetail();
                list.add(tab1);
                Bundle bundle = new Bundle();
                bundle.putString("Category_Id", array_list.get(i).getId());
                bundle.putString("Category_Name", array_list.get(i).getName());
                tab1.setArguments(bundle);
            }
        } else {
            for (int i = 0; i < array_list.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText("" + array_list.get(i).getName()));
                WhosCategoryDetail tab1 = new WhosCategoryDetail();
                list.add(tab1);
                Bundle bundle = new Bundle();
                bundle.putString("Category_Id", array_list.get(i).getId());
                bundle.putString("Category_Name", array_list.get(i).getName());
                tab1.setArguments(bundle);
            }
        }

        tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(tabsPagerAdapter);
        viewPager.setOffscreenPageLimit(0);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Swiping the pager moves the tab selection, and the tab listener below moves the pager
        // when a tab is tapped, so the two stay in step.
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
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows a non-cancellable progress dialog, which both callbacks dismiss.
     */
    private void getAllWhosCategory() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<WhosCategoryConstant> callback = apiInterface.getAllWhosCategory();
        callback.enqueue(new Callback<WhosCategoryConstant>() {
            @Override
            public void onResponse(@NonNull Call<WhosCategoryConstant> call, @NonNull Response<WhosCategoryConstant> response) {
                // A null body, which Retrofit returns for non-2xx replies, gives a null status and
                // leads to the "Data not given" toast.
                String success = response.body() != null ? response.body().getSuccess() : null;
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if ("1".equals(success)) {
                    List<WhosCategoryResponseData> list = response.body().getResponseData();
                    for (int j = 0; j < list.size(); j++) {
                        String id = list.get(j).getId();
                        String name = list.get(j).getName();
                        // Only the id and name are copied, into fresh objects appended to
                        // array_list.
                        WhosCategoryResponseData source = new WhosCategoryResponseData();
                        source.setId(id);
                        source.setName(name);
                        array_list.add(source);
                    }
                    setData(0);
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<WhosCategoryConstant> call, @NonNull Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
            }
        });


    }
}

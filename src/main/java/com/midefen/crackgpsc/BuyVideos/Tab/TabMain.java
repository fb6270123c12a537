/*
 * Fragment for the "Buy Video" screen: it sets the shared toolbar title, logs a start event, and
 * builds a tabbed ViewPager with one BuyVideoCategoryFragment page per category. When online,
 * getAllWhosCategory fills a fixed list of two categories and calls setData(0), which adds one tab
 * and one page per category in the same order, passes each page its id and name, installs the
 * pages through TabsPagerAdapter, and links tab selection and page swipes in both directions. A
 * key listener on the root view turns the back key into a switch to HomeFragment, and
 * onDestroyView puts the title back.
 */
package com.midefen.crackgpsc.BuyVideos.Tab;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.midefen.crackgpsc.BuyVideos.BuyVideoCategoryFragment;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.AllTestList.TabsPagerAdapter;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Whoswho.WhosCategoryResponseData;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabMain extends Fragment {
    TabsPagerAdapter tabsPagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    List<WhosCategoryResponseData> array_list;
    String success;
    FragmentTransaction transaction;
    ProgressDialog pDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_layout_purchasevideo, container, false);
        // text_title is a static view on MainActivity shared by all screens; onDestroyView sets it
        // back to "Crack GPSC".
        MainActivity.text_title.setText("Buy Video");
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Buy Video");
        if (container != null) {
            // The layout was inflated without attaching, so this clears views still left in the
            // container before the fragment's view is added.
            container.removeAllViews();
        }

        array_list = new ArrayList<WhosCategoryResponseData>();
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // When offline, setData is never reached, so the pager gets no adapter and no tabs appear.
        if (AppConstant.isOnline(getActivity())) {
            array_list.clear();
            getAllWhosCategory();
        } else {
            AppConstant.CheckInternet(getActivity());
        }
        // Set the View to get Focus
        view.setFocusableInTouchMode(true);
        // The view must be focusable in touch mode, as set just above, and hold focus for the key
        // listener to receive the back key.
        view.requestFocus();

// Back button opens the home fragment
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on; the matching ACTION_UP falls through to return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes the back key, so the activity does not also
                        // handle it; content_frame is replaced by a new HomeFragment.
                        HomeFragment fragment2 = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment2);
                        // Adding the transaction to the back stack lets a later pop restore this
                        // fragment.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Restores the shared title before the view is torn down.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();

    }

    /*set data for viewpager*/
    public void setData(int flag) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        // Flag 1 builds only the pages and adds no tabs; any other value also adds one tab per
        // category, in the same order as the pages, so tab i matches page i.
        if (flag == 1) {

            for (int i = 0; i < array_list.size(); i++) {

                BuyVideoCategoryFragment buyVideoCategoryFragment = new BuyVideoCategoryFragment();
                fragments.add(buyVideoCategoryFragment);

                Bundle bundle = new Bundle();
                // Each page gets its category's id and name; with the fixed list, page 0 receives
                // "1" and "Regular", and page 1 receives "2" and "Offers".
                bundle.putString("Category_Id", array_list.get(i).getId());
                bundle.putString("Category_Name", array_list.get(i).getName());
                buyVideoCategoryFragment.setArguments(bundle);


            }
        } else {
            for (int i = 0; i < array_list.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText("" + array_list.get(i).getName()));

                BuyVideoCategoryFragment buyVideoCategoryFragment = new BuyVideoCategoryFragment();
                fragments.add(buyVideoCategoryFragment);

                Bundle bundle = new Bundle();
                bundle.putString("Category_Id", array_list.get(i).getId());
                bundle.putString("Category_Name", array_list.get(i).getName());
                buyVideoCategoryFragment.setArguments(bundle);
            }
        }
        // Child fragment manager, because the pages are nested inside this fragment.
        tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabsPagerAdapter);
        // ViewPager raises any limit below 1 up to 1, so the pages next to the current one are
        // still created and kept.
        viewPager.setOffscreenPageLimit(0);

        /*position*/
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });
        /*change tab*/
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the TabLayoutOnPageChangeListener added on the line above, this keeps tabs
        // and pages in sync: a swipe selects the tab and a tab tap moves the pager.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match page indices because both were added in the same loop order.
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


    /*build the fixed category list for the tabs*/
    private void getAllWhosCategory() {
        // The two categories are built locally and not fetched, and their insertion order sets the
        // tab order.
        WhosCategoryResponseData whosCategoryResponseData = new WhosCategoryResponseData();
        whosCategoryResponseData.setId("1");
        whosCategoryResponseData.setName("Regular");
        array_list.add(whosCategoryResponseData);
        WhosCategoryResponseData whosCategoryResponseData1 = new WhosCategoryResponseData();
        whosCategoryResponseData1.setId("2");
        whosCategoryResponseData1.setName("Offers");
        array_list.add(whosCategoryResponseData1);
        // Runs only after both entries are added, because setData reads array_list to create the
        // tabs and pages.
        setData(0);
        int tab_size = array_list.size();

    }
}

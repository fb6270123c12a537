/*
 * Shows the test groups of one subject as swipeable tabs. onCreateView loads the saved package and
 * subject choice from two preference files, hides MainActivity's toolbar icons and, when online,
 * calls getAllWhosCategory. That method sends getTestList and parses the raw JSON into
 * ArrayListGRP: an optional practice entry first, then one entry per "testgps" item. setData turns
 * each entry into an AllTestDetail page with an arguments bundle, adds one tab per page and links
 * the TabLayout and ViewPager both ways, after which the saved tab is selected. The back key opens
 * OnlineTestSectionFragment, and onDestroyView restores the fixed title.
 */
package com.midefen.crackgpsc.Onlinetest.AllTestList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSectionFragment;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTestMain extends Fragment  {

    ViewPager viewPager;
    TabLayout tabLayout;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    TabsPagerAdapter tabsPagerAdapter;
    /**
     * These public values are loaded from the "OnlineTestNative" preferences in onCreateView and
     * written back by Utils.SaveOnlineTestData when the pages are built. Each one is empty, or 0
     * for the position, when it was never saved.
     */
    public String subjectwise = "";
    public String packageTitle = "";
    public String txt_subject_id = "";
    public String duration = "";
    public String pkg_id = "";
    public String pkg_description = "";
    public String coupon_code = "";
    public String selectedSubjectID = "";
    public int selectedSubjectPosition = 0;
    List<AllTestResponseData> array_list;
    String authkey;
    /**
     * Order matters: index i becomes tab i and page i. The list is replaced by a fresh one on
     * every reply.
     */
    ArrayList<AllTestGRPModel> ArrayListGRP = new ArrayList<>();
    String deviceID = "";
    private String subject_name = "";
    String success;
    String section_id;
    String subject_id;
    /**
     * Read from "Tab_selection" in MyPrefs. It is used only after the reply arrives and the tabs
     * exist.
     */
    public int TabPosition = 0;

    @Override
    public void onDestroyView() {
        // onCreateView set the title to the subject name, so it is reset here when the view goes
        // away.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_all_test, container, false);
        // Removes any views left in the container so this layout is not shown on top of an earlier
        // one.
        if (container != null) {
            container.removeAllViews();
        }

        // Each toolbar view of MainActivity is hidden only if currently shown; nothing here makes
        // them visible again.
        if (MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.GONE);
        }
        if (MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.GONE);
        }
        if (MainActivity.notification_alert.isShown()) {
            MainActivity.notification_alert.setVisibility(View.GONE);
        }

        SharedPreferences sp_subjectwise = getActivity().getSharedPreferences("OnlineTestNative", Context.MODE_PRIVATE);
        subjectwise = sp_subjectwise.getString("subject_wise", "");
        packageTitle = sp_subjectwise.getString("pkg_title", "");
        txt_subject_id = sp_subjectwise.getString("selectedTestID", "");
        pkg_id = sp_subjectwise.getString("pkg_id", "");
        coupon_code = sp_subjectwise.getString("couponcode", "");
        pkg_description = sp_subjectwise.getString("pkg_description", "");
        duration = sp_subjectwise.getString("pkg_duration", "");
        selectedSubjectID = sp_subjectwise.getString("selectedSubjectID", "");
        selectedSubjectPosition = sp_subjectwise.getInt("selectedSubjectPosition", 0);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing key yields null, which is passed to the request unchanged.
        authkey = sharedPreferences.getString("authkey", null);
        subject_name = sharedPreferences.getString("subject_name", null);
        TabPosition = sharedPreferences.getInt("Tab_selection", 0);
        // If subject_name was never saved it is null, and a TextView treats null text as empty, so
        // the title is blank.
        MainActivity.text_title.setText(subject_name);
        array_list = new ArrayList<AllTestResponseData>();
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // When offline only the connection message is shown, and the pager stays empty because no
        // request is made.
        if (AppConstant.isOnline(getActivity())) {
            array_list.clear();

                // The request is asynchronous, so the view is returned before any tabs exist; the
                // tabs are added later in the response callback.
                getAllWhosCategory();

        } else {
            AppConstant.CheckInternet(getActivity());
        }


        // The root view must be focusable and hold focus to receive the key events used by the
        // back handler below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching ACTION_UP falls through and returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // An open drawer takes priority: the first back press only closes it.
                        if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START))
                            MainActivity.drawerLayout.closeDrawer(Gravity.START);
                        else {
                            // Otherwise the section list replaces this screen and the transaction
                            // goes on the back stack. Returning true consumes the key, so the
                            // default back behaviour does not run as well.
                            MainActivity.isOnlineTestTestspage = false;
                            Fragment allTestTestspage = new OnlineTestSectionFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, allTestTestspage);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        return true;
                    }
                }
                return false;
            }

        });


        return view;
    }

    /**
     * Builds one AllTestDetail per entry in ArrayListGRP. With type 1 no tabs are added, so tabs
     * must already exist; any other value, as passed by the response handler (0), adds a tab for
     * each entry. Each page's bundle carries the entry's id, name, practice URL, instruction and
     * is_random value under the keys AllTestDetail reads.
     */
    public void setData(int type) {

        ArrayList<Fragment> fragments = new ArrayList<>();
        if (type == 1) {
            for (int i = 0; i < ArrayListGRP.size(); i++) {
                AllTestDetail allTestDetail = new AllTestDetail();
                Utils.SaveOnlineTestData(getActivity(), subjectwise, packageTitle, txt_subject_id, pkg_id, coupon_code, pkg_description, duration, selectedSubjectID, selectedSubjectPosition);
                fragments.add(allTestDetail);
                Bundle bundle = new Bundle();
                bundle.putInt("Category_Id", ArrayListGRP.get(i).getId());
                bundle.putString("Category_Name", ArrayListGRP.get(i).getName());
                bundle.putString("practicetesturl", ArrayListGRP.get(i).getPracticeTestURL());
                bundle.putString("testinstruction", ArrayListGRP.get(i).getTestinstruction());
                bundle.putInt("is_Random", ArrayListGRP.get(i).getIs_random());
                allTestDetail.setArguments(bundle);
            }
        } else {
            for (int i = 0; i < ArrayListGRP.size(); i++) {
                // The tab is added in the same pass as its page, so tab index and page index stay
                // equal.
                tabLayout.addTab(tabLayout.newTab().setText("" + ArrayListGRP.get(i).getName()));
                AllTestDetail allTestDetail = new AllTestDetail();
                Utils.SaveOnlineTestData(getActivity(), subjectwise, packageTitle, txt_subject_id, pkg_id, coupon_code, pkg_description, duration, selectedSubjectID, selectedSubjectPosition);
                fragments.add(allTestDetail);
                Bundle bundle = new Bundle();
                bundle.putInt("Category_Id", ArrayListGRP.get(i).getId());
                bundle.putString("Category_Name", ArrayListGRP.get(i).getName());
                bundle.putString("practicetesturl", ArrayListGRP.get(i).getPracticeTestURL());
                bundle.putString("testinstruction", ArrayListGRP.get(i).getTestinstruction());
                bundle.putInt("is_Random", ArrayListGRP.get(i).getIs_random());
                allTestDetail.setArguments(bundle);
            }
        }

        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabsPagerAdapter);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created ahead
        // of time.
        viewPager.setOffscreenPageLimit(0);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Pager swipes update the selected tab here, and the tab listener below moves the pager on
        // taps, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // called when tab selected
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // called when a tab unselected
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // called once a tab is re-selected
            }
        });
    }

    /**
     * Shows a progress dialog that the user cannot cancel; both onResponse and onFailure dismiss
     * it. The request uses the encoded device id, the subject and section ids from MyPrefs (null
     * if never saved), a fresh read of authkey, and pkg_id.
     */
    private void getAllWhosCategory() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        deviceID = com.midefen.crackgpsc.Onlinetest.Utils.GetEncodedDeviceID(getActivity());
        SharedPreferences sharedPreferenceSubject = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        subject_id = sharedPreferenceSubject.getString("subject_id", null);
        section_id = sharedPreferenceSubject.getString("section_id", null);
        ExamAPI apiService = ApiClientBogus.getClient().create(ExamAPI.class);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = sharedPreferences.getString("authkey", null);

        boolean pkt_req = true;
        Call<ResponseBody> call = apiService.getTestList(authkey, subject_id, section_id, deviceID, pkg_id, pkt_req);
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // A new list per reply prevents a repeated request from adding duplicate tabs.
                    ArrayListGRP = new ArrayList<>();
                    // body() is null on an unsuccessful HTTP status. The resulting exception is
                    // caught below and reported with a toast.
                    String responseData = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseData);
                    // "success" is compared as the string "1". If the key is missing, getString
                    // throws a JSONException, which the catch below turns into the "Data not
                    // given" toast.
                    if (jsonObject.getString("success").equals("1")) {
                        String PRact, Pname, PracticeTestURL, Tinstruc;
                        // The top-level practice keys are optional: the first three default to
                        // empty strings, and a missing instruction falls back to the fixed text
                        // below.
                        if (jsonObject.has("practicetest")) {
                            PRact = jsonObject.getString("practicetest");
                        } else {
                            PRact = "";
                        }
                        if (jsonObject.has("practicename")) {
                            Pname = jsonObject.getString("practicename");
                        } else {
                            Pname = "";
                        }
                        if (jsonObject.has("practicetesturl")) {
                            PracticeTestURL = jsonObject.getString("practicetesturl");
                        } else {
                            PracticeTestURL = "";
                        }
                        if (jsonObject.has("testinstruction")) {
                            Tinstruc = jsonObject.getString("testinstruction");
                        } else {
                            Tinstruc = "This is test instruction";
                        }

                        // The practice entry is added only when "practicetest" is exactly "1". It
                        // goes in first, so it is always tab 0, with id 1 and is_random 3.
                        if (PRact.equals("1")) {
                            AllTestGRPModel practiceTestGRPModel = new AllTestGRPModel();
                            practiceTestGRPModel.setId(1);
                            practiceTestGRPModel.setName(Pname);
                            practiceTestGRPModel.setPracticeTestURL(PracticeTestURL);
                            practiceTestGRPModel.setTestinstruction(Tinstruc);
                            practiceTestGRPModel.setIs_random(3);
                            ArrayListGRP.add(practiceTestGRPModel);
                        }
                        // getJSONArray throws if "testgps" is missing. Control then jumps to the
                        // catch before setData, so no tabs appear even when a practice entry was
                        // built.
                        JSONArray jsonArray = jsonObject.getJSONArray("testgps");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectRP = jsonArray.getJSONObject(i);
                            // optInt returns 0 for a missing or non-numeric value. The id is
                            // stored plus one, so a server id of 5 reaches AllTestDetail as
                            // Category_Id 6.
                            int id = jsonObjectRP.optInt("id");
                            String name = jsonObjectRP.optString("name");
                            int isRandom = jsonObjectRP.optInt("is_random");

                            AllTestGRPModel practiceTestGRPModel = new AllTestGRPModel();
                            practiceTestGRPModel.setId(id + 1);
                            practiceTestGRPModel.setName(name);
                            practiceTestGRPModel.setPracticeTestURL("");
                            // Every group shares the top-level instruction, which is the default
                            // text when the reply has none.
                            practiceTestGRPModel.setTestinstruction(Tinstruc);
                            practiceTestGRPModel.setIs_random(isRandom);
                            ArrayListGRP.add(practiceTestGRPModel);
                        }
                        setData(0);

                        try {
                            // getTabAt returns null when the saved position is past the last tab,
                            // and the resulting exception is caught here. For example, a saved
                            // position of 3 with two tabs leads to an error toast, and the first
                            // tab stays selected.
                            tabLayout.getTabAt(TabPosition).select();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Reached when "success" exists but is not "1".
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // getActivity is null once the fragment is detached, for example if the user
                    // left before the reply came back, so the toast is skipped in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network failure only closes the dialog; no message is shown and the pager
                // stays empty.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });
    }
}

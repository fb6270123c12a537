/*
 * Shows the list of mock tests fetched from the exam API and, on a tap, stores the chosen test's
 * settings in the "MyPrefs" preferences before opening a QuestionFragment over the list.
 * onCreateView resets the host activity's shared toolbar views and starts fillList only when the
 * device is online. fillList's network callback replaces the categories field and binds it to
 * MockTestListAdapter. onItemClick reads that same list by position, so rows and categories stay
 * aligned only because the adapter is built from that exact list.
 */
package com.midefen.crackgpsc.MockTest;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.BuyVideos.VideoBuyModel;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.MockTest.Model.ListData;
import com.midefen.crackgpsc.MockTest.Model.MockTestList;
import com.midefen.crackgpsc.Onlinetest.DataNotGiven;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.OnlineTestSubjectResponseData;
import com.midefen.crackgpsc.Onlinetest.Utils;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockTestFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    /**
     * Field is assigned in onCreateView and also hidden by the onFailure callback.
     */
    ListView list_onlinetest_subject;
    List<OnlineTestSubjectResponseData> array_subject;
    ImageView img_oops;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    TextView BuyNowButton;
    String deviceID = "";
    /**
     * Field is set here but not read anywhere in this class.
     */
    private ArrayList<VideoBuyModel> confirmBuyArraylist = new ArrayList<VideoBuyModel>();
    TextView redeemcode;
    private String AuthKey = "";
    private int is_subscribed = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework;
        // the container is then emptied of any views it already held.
        View view = inflater.inflate(R.layout.fragment_mocktest, container,
                false);

        // Logs a Facebook app event each time the view is created, not once per session.
        AppEventsLogger logger = AppEventsLogger.newLogger(this.getActivity());
        logger.logEvent("Started: Mock test");
        if(container!=null)
            container.removeAllViews();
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
        // The notification icon and cart layout are made visible only when not already shown,
        // since another screen may have hidden them in MainActivity's shared toolbar.
        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }
        if (!MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }
        // The commit is synchronous, so the Question_Number entry is gone before any later screen
        // reads the preferences.
        SharedPreferences.Editor pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        pref.remove("Question_Number");
        pref.commit();
        MainActivity.text_title.setText("Mock Tests");
        MainActivity.text_title.setTypeface(null);
        MainActivity.image_icon.setVisibility(View.GONE);
        array_subject = new ArrayList<OnlineTestSubjectResponseData>();
        // Initialised empty before the request, so onItemClick can read it safely until the
        // response arrives, because the list has no rows before then.
        categories = new ArrayList<>();
        list_onlinetest_subject = view.findViewById(R.id.list_onlinetest_subject);
        BuyNowButton = view.findViewById(R.id.BuyNowButton);
        redeemcode = view.findViewById(R.id.redeemcode);
        list_onlinetest_subject.setVisibility(View.VISIBLE);
        img_oops = view.findViewById(R.id.img_oops);
        img_oops.setVisibility(View.GONE);
        // Offline, nothing is requested and the list stays empty; CheckInternet handles the user
        // message.
        if (AppConstant.isOnline(getActivity())) {
            array_subject.clear();
            categories.clear();
            fillList();

        } else {
            AppConstant.CheckInternet(getActivity());
        }
        list_onlinetest_subject.setOnItemClickListener(this);

        // Handles back only on ACTION_DOWN and returns true there, so the matching ACTION_UP falls
        // through as unhandled (false).
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    // An open drawer takes priority: the first back press only closes it, and a
                    // second press navigates home.
                    if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        MainActivity.drawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        try {
                            // Replacing the content with HomeFragment and pushing it on the back
                            // stack means pressing back from home can return here.
                            Fragment videoNew = new HomeFragment();
                            //Adding the previous fragment to a stack for backward navigation on back pressed
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, videoNew);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } catch (Exception e) {
                            // Any failure of the transaction, such as a missing fragment manager,
                            // is swallowed and the back key is still consumed.
                            e.getMessage();
                        }

                    }
                    return true;


                }
                return false;
            }
        });

        // The root view must be focusable and hold focus, otherwise the key listener above never
        // receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        final int testID = Integer
                .parseInt(categories.get(i).getTestid());
        final String testTitle = categories.get(i).getTitle();
        final int testTotalQuestions = Integer
                .parseInt(categories.get(i).getTotalques());
        final int testTime = categories.get(i).getTesttime();

        // Only tests whose expired flag is exactly 0 can start; any other value shows a toast and
        // does nothing else.
        if (categories.get(i).getExpired() == 0) {
            // When instructions exist the user must confirm them first; the dialog cannot be
            // dismissed by back or outside touches, only by OK or Cancel.
            if (categories.get(i).getTestinstruction() != null && !categories.get(i).getTestinstruction().isEmpty()) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialoge_test_instruction);
                TextView ok_text = (TextView)dialog.findViewById(R.id.text_ok);
                TextView mTestInstruction = (TextView)dialog.findViewById(R.id.test_instruction);
                mTestInstruction.setText(categories.get(i).getTestinstruction());
                TextView cancel_text = (TextView)dialog.findViewById(R.id.text_cancel);
                ok_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // These keys hand the test settings to QuestionFragment through shared
                        // preferences. They must be committed before the transaction so the next
                        // screen sees them.
                        SharedPreferences.Editor editor = getActivity()
                                .getSharedPreferences("MyPrefs",
                                        Context.MODE_PRIVATE).edit();
                        editor.putInt("selected_question_count",
                                testTotalQuestions);
                        editor.putString("test_name", testTitle);
                        editor.putInt("test_id", testID);
                        editor.putInt("testtime", testTime);
                        // Concatenating with an empty string stores the negative mark as text
                        // whatever its numeric type.
                        editor.putString("negativemark",categories.get(i).getNegativeMark()+"");
                        editor.commit();
                        QuestionFragment questionFragment =
                                new QuestionFragment();
                        //Adding the previous fragment to a stack for backward navigation on back pressed
                        transaction = getFragmentManager().beginTransaction();
                        // add, not replace, keeps this list fragment alive underneath, and the
                        // named back-stack entry lets back return to it.
                        transaction.add(R.id.content_frame, questionFragment);
                        transaction.addToBackStack("MockTestFragment");
                        transaction.commit();

                    }
                });
                cancel_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // Same settings and navigation as the OK branch above, used when the test has no
                // instructions.
                SharedPreferences.Editor editor = getActivity()
                        .getSharedPreferences("MyPrefs",
                                Context.MODE_PRIVATE).edit();
                editor.putInt("selected_question_count",
                        testTotalQuestions);
                editor.putString("test_name", testTitle);
                editor.putInt("test_id", testID);
                editor.putInt("testtime", testTime);
                editor.putString("negativemark",categories.get(i).getNegativeMark()+"");
                editor.commit();
                QuestionFragment questionFragment =
                        new QuestionFragment();
                //Adding the previous fragment to a stack for backward navigation on back pressed
                transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, questionFragment);
                transaction.addToBackStack("MockTestFragment");
                transaction.commit();
            }
        } else {
            Toast.makeText(getActivity(), "Mock Test Expired", Toast.LENGTH_SHORT).show();
        }

    }

    private List<ListData> categories;
    String authkey, final_result;
    /**
     * Shows a blocking progress dialog, then queues the request on a background thread; Retrofit
     * delivers onResponse and onFailure on the main thread, where views can be touched.
     */
    private void fillList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        deviceID = Utils.GetEncodedDeviceID(getActivity());

        ExamAPI examAPI = ApiClientBogus.getClient().create(ExamAPI.class);
        // The stored authkey is sent as is and may be null if it was never saved.
        authkey = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("authkey", null);
        Call<MockTestList> call = examAPI.getMockTestList(authkey);
        call.enqueue(new Callback<MockTestList>() {
            @Override
            public void onResponse(Call<MockTestList> call, Response<MockTestList> response) {
                // The dialog is dismissed first in both callbacks so it never stays on screen
                // after the request ends.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A null response or body shows the error image but leaves the list visible with
                // no rows.
                if (response == null) {
                    img_oops.setVisibility(View.VISIBLE);
                    return;
                } else if (response.body() == null) {
                    img_oops.setVisibility(View.VISIBLE);
                    return;
                }
                String success = response.body().getSuccess();
                // An empty data list is treated like a missing body before success is checked.
                if (response.body().getData().size() == 0){
                    img_oops.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    if (success.equals("1")) {
                        // Replaces the empty list from onCreateView, so later clicks index this
                        // server list.
                        categories = response.body().getData();

                        if (categories.size() == 0) {
                            throw new DataNotGiven();
                        }

                        // The fragment may have been detached while the request ran; then no
                        // adapter is set.
                        if (getActivity() != null) {
                            MockTestListAdapter adapter = new MockTestListAdapter(getActivity(), categories);
                            list_onlinetest_subject.setAdapter(adapter);
                        }
                    } else {
                        // Any success value other than "1" hides the list and shows the error
                        // image.
                        list_onlinetest_subject.setVisibility(View.GONE);
                        img_oops.setVisibility(View.VISIBLE);
                    }
                } catch (DataNotGiven dataNotGiven) {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MockTestList> call, Throwable t) {
                // On a network or parse failure the list, buy button and redeem link are all
                // hidden, leaving only the error image.
                list_onlinetest_subject.setVisibility(View.GONE);
                BuyNowButton.setVisibility(View.GONE);
                redeemcode.setVisibility(View.GONE);
                img_oops.setVisibility(View.VISIBLE);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {

        // Restores the shared toolbar title that onCreateView changed.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    /**
     * Formats seconds as hours, minutes and seconds, dropping parts that are zero and zero-padding
     * minutes and seconds when a larger unit is shown. Example: 3725 gives hrs 1, min 2, sec 5, so
     * "1 h 02 min 05 sec". 3720 gives sec 0, so minutes lose their " min" suffix and seconds are
     * dropped, giving "1 h 02 " with a trailing space. 45 gives "45 sec", and 0 gives "0 sec".
     */
    String convertSeconds(int seconds){

        int hrs = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;

        String sHr = hrs > 0 ? String.valueOf(hrs ) + " h" : "";
        // The " min" suffix is left off only when hours are shown and seconds are zero.
        String sMin = (min < 10 && min > 0 && hrs > 0 ? "0" : "") + ( min > 0 ? ((hrs  > 0 && sec == 0) ? String.valueOf(min) : String.valueOf(min) + " min") : "");
        // Seconds are omitted only when they are zero and a larger unit exists, so an input of 0
        // still prints "0 sec".
        String sSec = (sec == 0 && (hrs  > 0 || min > 0)) ? "" : (sec < 10 && (hrs  > 0 || min > 0) ? "0" : "") + String.valueOf(sec ) + " sec";

        return sHr + (hrs  > 0 ? " " : "") + sMin + (min > 0 ? " " : "") + sSec;
    }

    public void openInfoDialoge(String details) {
    }


    /**
     * The Class MockTestListAdapter is the adapter class for the list of mock tests.
     */
    public class MockTestListAdapter extends BaseAdapter {

        /**
         * Context is used for inflating rows, loading the font asset and reading colours.
         */
        public Context context;
        /**
         * Holds the same list object as the fragment's categories field, so row positions match
         * onItemClick's indexes.
         */
        List<ListData> array_list;

        public MockTestListAdapter(Context context, List<ListData> list) {
            this.context = context;
            this.array_list = list;

        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the ListData at it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A recycled row is reused as is; only a null convertView triggers inflation. Every
            // field below is reset on each call so no stale data survives reuse.
            if (convertView == null) {

                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = new View(context);
                // Inflating with a null parent means the root's layout parameters from the XML are
                // not applied.
                convertView = layoutInflater.inflate(R.layout.mocktest_list,
                        null);
            }
            TextView subjectName = convertView
                    .findViewById(R.id.text_subject_name);
            TextView testCount = convertView
                    .findViewById(R.id.test_count);
            TextView MarkHours = convertView
                    .findViewById(R.id.test_marks_minutes);


            ImageView list_image = convertView.findViewById(R.id.list_image);

            ListData obj = array_list.get(position);
            // testtime is in seconds. Example: 50 questions and 3725 seconds show "50 Marks | 1 h
            // 02 min 05 sec".
            MarkHours.setText(obj.getTotalques() + " Marks | " + convertSeconds(obj.getTesttime()));
            // The expiry date shows in the test_count view and is hidden when null or empty, so
            // recycled rows never show another test's date.
            if (obj.getExpiryDate() != null && !obj.getExpiryDate().equals("")) {
                testCount.setText(obj.getExpiryDate());
                testCount.setVisibility(View.VISIBLE);
            } else {
                testCount.setVisibility(View.GONE);
            }

            // Every row gets the same bundled book image; Picasso loads it into the view
            // asynchronously.
            Picasso.with(context)
                    .load(R.drawable.small_book)
                    .into(list_image);
            subjectName.setText("" + array_list.get(position).getTitle());
            // The Gujarati font is loaded from assets on every bind, not cached.
            subjectName.setTypeface(Typeface.createFromAsset(
                    context.getAssets(), "noto_sans_gujarati.ttf"),
                    Typeface.NORMAL);

            subjectName.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
            return convertView;
        }
    }

}

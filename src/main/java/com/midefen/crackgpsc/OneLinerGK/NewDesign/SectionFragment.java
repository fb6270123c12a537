/*
 * Shows the list of one-liner GK sections and leads to a chosen section. onCreateView adjusts
 * MainActivity's static toolbar views and, when online, calls fillList. fillList fetches the
 * sections asynchronously with the stored auth key, fills the shared categories field and binds it
 * to the ListView through AllSubjectAdapter. A tap saves that row's values to the "onelinergk"
 * preferences and adds OnelinerFragment. Back replaces the screen with HomeFragment. The same
 * categories list backs both the adapter and the click handler, so a row position always maps to
 * the same section.
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Section.OnelinerSectionConstant;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Section.OnelinerSectionResponseData;
import com.midefen.crackgpsc.Onlinetest.DataNotGiven;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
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

public class SectionFragment extends Fragment implements AdapterView.OnItemClickListener
{
    ListView list_onlinetest_subject;
    String authkey,deviceID="";
    ImageView img_oops;
    FragmentTransaction transaction;
    /**
     * Starts as an empty list in onCreateView and is replaced by the server list on success.
     * onItemClick indexes it by row position, which matches only because the adapter is given this
     * same list instance.
     */
    private List<OnelinerSectionResponseData> categories;
    public SectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.oneliner_gk_new_section, container, false);
        // MainActivity exposes its toolbar views as static fields, so this fragment changes them
        // directly; onDestroyView sets the title back.
        MainActivity.text_title.setText("One Liner GK");
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Oneliner Gk");

        if (container != null)
        {
            // Removes any views already in the content container before this layout is attached to
            // it.
            container.removeAllViews();
        }

        if (MainActivity.image_icon != null)

        {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }

        if (MainActivity.image_buy_now != null)
        {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }

        if (MainActivity.image_refresh != null)
        {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        // For this screen the notification and cart controls are forced visible, while the icon,
        // buy-now and refresh controls above are hidden.
        if (!MainActivity.image_notification.isShown())

        {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }

        if (!MainActivity.cart_layout.isShown())
        {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }

        list_onlinetest_subject = rootView.findViewById(R.id.list_onlinetest_subject);
        list_onlinetest_subject.setVisibility(View.VISIBLE);

        img_oops=rootView.findViewById(R.id.img_oops);
        img_oops.setVisibility(View.GONE);
        categories = new ArrayList<>();

        // Without a connection no request is made, the list stays empty, and CheckInternet is
        // called instead.
        if (AppConstant.isOnline(getActivity()))
        {
            fillList();
        }
        else
        {
            AppConstant.CheckInternet(getActivity());
        }
        list_onlinetest_subject.setOnItemClickListener(this);

        // The root view must be focusable and hold focus to receive key events; otherwise the
        // back-key listener below is never called.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN)  {
                    // On key-down, back replaces this screen with HomeFragment. It returns true so
                    // the default back handling does not also run; key-up and other keys return
                    // false.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        Fragment fragment = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;

                    }

                    return false;
                }
                return false;
            }
        });
        return rootView;
    }

    private void fillList()
    {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        // Cannot be dismissed by the user; each of the two callbacks dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();


        deviceID = Utils.GetEncodedDeviceID(getActivity());

        //creating api object
        ExamAPI api = ApiClientBogus.getClient().create(ExamAPI.class);

        //fetching authkey from shared preference
        SharedPreferences shared = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when no key has been stored; the value is passed to the request as is.
        authkey = (shared.getString("authkey", null));

        String pkg = null;
        try {
            pkg = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }




        //defining the call
        Call<OnelinerSectionConstant> call = api.getOnelinerSectionList(authkey);
        //calling the api
        call.enqueue(new Callback<OnelinerSectionConstant>() {
            @Override
            public void onResponse(Call<OnelinerSectionConstant> call, Response<OnelinerSectionConstant> response) {

                    //hide progress dialog
                    if (pDialog.isShowing())
                        pDialog.dismiss();

                    // Retrofit gives a null body for non-2xx responses or an empty payload. That
                    // case hides the list and shows the oops image.
                    if (response.body() == null)
                    {
                        list_onlinetest_subject.setVisibility(View.GONE);
                        img_oops.setVisibility(View.VISIBLE);
                        return;
                    }
                    String success=response.body().getSuccess();

                    // An empty section list shows the oops image but leaves the ListView visible,
                    // while the other error paths hide it.
                    if (response.body().getSectionCategories().size()==0)
                    {
                        img_oops.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Only the exact string "1" counts as success; any other value hides the list
                    // and shows the oops image.
                    try {
                        //if success is 1
                        if (success.equals("1"))
                        {

                            // The field is replaced rather than appended to, so the rows and click
                            // positions always come from the latest response.
                            categories = response.body().getSectionCategories();
                            if (categories.size() == 0) {

                                throw new DataNotGiven();
                            }


                            // The response can arrive after the fragment has detached, when
                            // getActivity() is null; the adapter is built only while an activity
                            // is attached.
                            if (getActivity() != null) {
                                AllSubjectAdapter adapter = new AllSubjectAdapter(getActivity(), categories);
                                list_onlinetest_subject.setAdapter(adapter);
                            }

                        }

                        //if success is not then show Error msg to the user
                        else {
                            list_onlinetest_subject.setVisibility(View.GONE);
                            img_oops.setVisibility(View.VISIBLE);
                        }
                    } catch (DataNotGiven e) {
                        img_oops.setVisibility(View.VISIBLE);
                    }





            }

            @Override
            public void onFailure(Call<OnelinerSectionConstant> call, Throwable t) {
                // Network or parsing failure: the list is swapped for the oops image, and the
                // dialog is closed so the screen is not left blocked.
                list_onlinetest_subject.setVisibility(View.GONE);
                img_oops.setVisibility(View.VISIBLE);

                //hide progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Restores the app title that onCreateView replaced, before the view is torn down.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped section's id, name, sf and icon URL in the "onelinergk" preferences.
        // commit writes synchronously, so the values are saved before OnelinerFragment is added.
        SharedPreferences prefs = getActivity().getSharedPreferences("onelinergk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("onelinersection", categories.get(position).getSectionId());
        editor.putString("onelinersection_name", categories.get(position).getSectionName());
        editor.putString("onelinersection_font", categories.get(position).getSf());
        editor.putString("onelinersection_image", categories.get(position).getIconUrl());
        editor.commit();
        OnelinerFragment fragment2 = new OnelinerFragment();
        FragmentManager fm1 = getFragmentManager();
        FragmentTransaction transaction1 = fm1.beginTransaction();
        // Uses add rather than replace, so this fragment stays under the new one in content_frame,
        // and nothing is pushed on the back stack.
        transaction1.add(R.id.content_frame, fragment2).commit();
    }

    /**
     * Binds one list row per section, reading directly from the list it was given, so getCount
     * follows that list's size.
     */
    public class AllSubjectAdapter extends BaseAdapter {

        public Context context;
        List<OnelinerSectionResponseData> array_list;

        public AllSubjectAdapter(Context context, List<OnelinerSectionResponseData> array_list)
        {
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Inflates a row only when no recycled view is offered. The tag saves the layout's
            // original text colours so a reused row can be reset to them.
            if(convertView==null)
            {
                LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                new View(context);
                convertView = inflator.inflate(R.layout.list_onelinergk_section_list, null);
                convertView.setTag(((TextView) convertView.findViewById(R.id.text_subject_name)).getTextColors());
            }
            final OnelinerSectionResponseData stateResponseData=array_list.get(position);

            TextView text_subject_name = (TextView) convertView.findViewById(R.id.text_subject_name);
            ImageView list_image = convertView.findViewById(R.id.list_image);
            // The icon is hidden when its URL is null or empty; otherwise Picasso loads it into
            // the row's image view.
            if (stateResponseData.getIconUrl() != null && !stateResponseData.getIconUrl().isEmpty()) {
                list_image.setVisibility(View.VISIBLE);
                Picasso.with(context).load(stateResponseData.getIconUrl()).into(list_image);
            } else {
                list_image.setVisibility(View.GONE);
            }
            text_subject_name.setText(array_list.get(position).getSectionName() + "");
            // Rows whose sf contains "t2" get the titletwo.ttf asset font and a fixed light-black
            // colour. Other rows reset to the default typeface and the colours saved in the tag.
            // Example: a view first bound to a "t2" row and then reused for a plain row gets its
            // original colour back from the tag instead of keeping the light black.
            if (stateResponseData.getSf().contains("t2")) {
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");
                text_subject_name.setTypeface(myTypeface, 0);
                text_subject_name.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
            } else {
                text_subject_name.setTypeface(null);
                text_subject_name.setTextColor((ColorStateList) convertView.getTag());
            }

            return convertView;
        }

    }
}

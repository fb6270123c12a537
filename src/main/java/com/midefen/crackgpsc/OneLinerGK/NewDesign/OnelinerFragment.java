/*
 * Lists the one-liner topics of the section chosen earlier. The section id, name, image and font
 * are read from the "onelinergk" preferences, and the shared MainActivity header is adjusted for
 * this screen. When the device is online, the topics are fetched with the "MyPrefs" auth key and
 * copied into array_Oneliner, which the inner OneLinerListAdapter displays. Tapping a row stores
 * that topic's id, fact count, name and font under the same preferences, then opens
 * OneLinerQuestionFragment, which reads them back. The back key opens SectionFragment. img_oops
 * appears when the request fails, returns no body, returns no topics or returns a status other
 * than "1".
 */
package com.midefen.crackgpsc.OneLinerGK.NewDesign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Oneliner.OnelinerConstant;
import com.midefen.crackgpsc.OneLinerGK.NewDesign.ModelClasses.Oneliner.OnelinerResponseData;
import com.midefen.crackgpsc.Onlinetest.ExamAPI;
import com.midefen.crackgpsc.Onlinetest.Utils;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnelinerFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView list_oneliner_gk;
    /**
     * Backing list for both the adapter and onItemClick, so a clicked row's position indexes
     * straight into it.
     */
    private List<OnelinerResponseData> array_Oneliner;
    ImageView img_oops;
    String SectionID, authkey, SectionName, SectionFont;
    String deviceID = "";
    String SectionImageUrl = "";
    FragmentTransaction transaction;
    String SectionSF = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oneliner_gk_new_oneliner, container, false);

        if (container != null) {
            container.removeAllViews();
        }

        SharedPreferences section = getActivity().getSharedPreferences("onelinergk", Context.MODE_PRIVATE);

        SectionID = section.getString("onelinersection", null);
        SectionSF = section.getString("onelinersection_font", null);

        SectionImageUrl = section.getString("onelinersection_image", "");
        SectionName = section.getString("onelinersection_name", null);

        // The section name key must be present: a missing key returns null, and equals would then
        // throw.
        if (!SectionName.equals("")) {
            MainActivity.text_title.setText(SectionName);
        } else {
            MainActivity.text_title.setText("One liner GK");
        }

        // The section icon is shown only when a URL was stored and the shared header icon view
        // exists.
        if (!SectionImageUrl.equals("") && MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(SectionImageUrl).into(MainActivity.image_icon);
        }

        // This screen hides buy-now and refresh in the shared header. Notification and cart are
        // set visible only when isShown reports them as not visible on screen.
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }

        if (MainActivity.image_refresh != null)
            MainActivity.image_refresh.setVisibility(View.GONE);

        if (!MainActivity.image_notification.isShown()) {
            MainActivity.image_notification.setVisibility(View.VISIBLE);
        }

        if (!MainActivity.cart_layout.isShown()) {
            MainActivity.cart_layout.setVisibility(View.VISIBLE);
        }

        list_oneliner_gk = (ListView) view.findViewById(R.id.list_oneliner_gk);
        list_oneliner_gk.setVisibility(View.VISIBLE);

        img_oops = (ImageView) view.findViewById(R.id.img_oops);
        // The oops image starts hidden; only the response and failure callbacks reveal it.
        img_oops.setVisibility(View.GONE);
        array_Oneliner = new ArrayList<OnelinerResponseData>();

        // The request is made only when AppConstant.isOnline reports a connection. Otherwise
        // AppConstant.CheckInternet is called and the list stays empty.
        if (AppConstant.isOnline(getActivity())) {
            fillList();
        } else {
            AppConstant.CheckInternet(getActivity());
        }

        // The fragment itself handles row taps through onItemClick.
        list_oneliner_gk.setOnItemClickListener(this);

        // Focus is needed so the key listener receives the back key. Returning true on ACTION_DOWN
        // of back consumes the press and opens SectionFragment instead of the default back
        // behaviour.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment fragment = null;
                        fragment = new SectionFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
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

    private void fillList() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        deviceID = Utils.GetEncodedDeviceID(getActivity());
        ExamAPI Iapi = ApiClientBogus.getClient().create(ExamAPI.class);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        authkey = sharedPreferences.getString("authkey", null);
        // Topics are requested with the auth key and the stored section id.
        Call<OnelinerConstant> call = Iapi.getOnelinerList(authkey, SectionID);
        call.enqueue(new Callback<OnelinerConstant>() {
            @Override
            public void onResponse(Call<OnelinerConstant> call, Response<OnelinerConstant> response) {
                // A null body dismisses the dialog and shows the oops image instead of a list.
                if (response.body() == null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    img_oops.setVisibility(View.VISIBLE);
                    return;
                }
                String status_Code = response.body().getSuccess();
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // An empty topic list is checked before the status code, so it shows the oops
                // image whatever the status is.
                if (response.body().getOneliners().size() == 0) {
                    img_oops.setVisibility(View.VISIBLE);

                } else {
                    if (status_Code.equals("1")) {
                        List<OnelinerResponseData> ONELIST = response.body().getOneliners();
                        for (int i = 0; i < ONELIST.size(); i++) {
                            int Id = ONELIST.get(i).getId();
                            String Name = ONELIST.get(i).getName();
                            String SF = ONELIST.get(i).getNf();
                            OnelinerResponseData GetData = new OnelinerResponseData();

                            GetData.setId(Id);
                            GetData.setName(Name);
                            GetData.setNf(SF);
                            // The fact count is copied as well, because onItemClick passes it on
                            // to the question screen.
                            GetData.setFacts(ONELIST.get(i).getFacts());
                            array_Oneliner.add(GetData);
                        }
                        // The adapter wraps array_Oneliner itself, which keeps row positions in
                        // step with the indexes used by onItemClick.
                        OneLinerListAdapter adapter = new OneLinerListAdapter(getActivity(), array_Oneliner);
                        list_oneliner_gk.setAdapter(adapter);
                    } else {
                        img_oops.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OnelinerConstant> call, Throwable t) {
                // A failed request shows the oops image and closes the dialog.
                img_oops.setVisibility(View.VISIBLE);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {

        // Resets the static shared header on leaving. Unlike the question screen,
        // OneLineFragment's static names are left untouched here.
        MainActivity.text_title.setText("Crack GPSC");
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        super.onDestroyView();
    }

    /**
     * Binds topic names into rows and reuses recycled row views. Each row's tag holds the text
     * colours its layout had when it was inflated.
     */
    public class OneLinerListAdapter extends BaseAdapter {
        public Context context;
        List<OnelinerResponseData> array_list;

        public OneLinerListAdapter(Context context, List<OnelinerResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself instead of a record; callers here read array_Oneliner
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Only new rows are inflated. The tag stores the layout's original ColorStateList, so
            // a recycled row that a "t2" topic recoloured can be restored when it later shows a
            // plain topic.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                new View(context);
                view = inflater.inflate(R.layout.list_onelinergk_onelinerlist, null);
                view.setTag(((TextView) view.findViewById(R.id.text_subject_name)).getTextColors());
            }
            View v = view;
            OnelinerResponseData moduleTrackerVariable = array_list.get(position);
            TextView CatNam = (TextView) v.findViewById(R.id.text_subject_name);
            ImageView img = (ImageView) v.findViewById(R.id.list_image);

            // Concatenating with the empty string turns a null name into the text "null" instead
            // of failing.
            CatNam.setText("" + array_list.get(position).getName());
            // This is a case-sensitive substring match, unlike the equalsIgnoreCase checks in the
            // other screens. This branch sets the text colour; the else branch restores the
            // layout's colour kept in the row tag.
            if (moduleTrackerVariable.getNf().contains("t2")) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");
                CatNam.setTypeface(typeface, Typeface.NORMAL);
                CatNam.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
            } else {
                CatNam.setTypeface(null);
                CatNam.setTextColor((ColorStateList) v.getTag());
            }

            return v;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // These keys are the ones OneLinerQuestionFragment reads in onCreateView. commit writes
        // them synchronously, so they are stored before the next screen is created.
        SharedPreferences idSection = getActivity().getSharedPreferences("onelinergk",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = idSection.edit();
        // The position indexes array_Oneliner, the same list the adapter displays.
        editor.putInt("oneliner", array_Oneliner.get(position).getId());
        editor.putInt("oneliner_facts", array_Oneliner.get(position).getFacts());
        editor.putString("oneliner_name", array_Oneliner.get(position).getName());
        editor.putString("oneliner_name_font", array_Oneliner.get(position).getNf());
        editor.commit();

        // The question screen replaces this one in content_frame and is added to the back stack.
        Fragment fragment = new OneLinerQuestionFragment();
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

/*
 * Shows the GK section as a grid of icon tiles fetched from the server, and opens a tile's PDF
 * when it is tapped. onCreateView prepares the shared title bar and, if online, calls
 * getAllGkSection. It then attaches the click and back-key handlers. The callback of
 * getAllGkSection fills array_gk and only then attaches GKAdapter, so the grid stays empty until a
 * successful response. The adapter and onItemClick both index array_gk by grid position.
 */
package com.midefen.crackgpsc.GkSection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.GujaratiEnglish.PDFFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GkSectionFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Filled only by the network callback, in server order; a grid position is used directly as an
     * index into this list.
     */
    List<GkConstantResponseData> array_gk;
    GridView grid_gk;
    FragmentTransaction transaction;
    ProgressDialog pDialog;
    GKAdapter gkAdapter;
    String final_result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gksection, container, false);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Started: Gk Section");

        // The title bar widgets are static fields on MainActivity, so this screen has to hide the
        // images other screens may have shown and reset the title typeface itself.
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

        MainActivity.text_title.setText("GK");

        array_gk = new ArrayList<>();
        grid_gk = (GridView) view.findViewById(R.id.grid_gk);

        // When offline no request is made, the grid never gets an adapter, and only
        // AppConstant.CheckInternet is called.
        if (AppConstant.isOnline(getActivity())) {
            getAllGkSection();
        } else {
            AppConstant.CheckInternet(getActivity());
        }

        grid_gk.setOnItemClickListener(this);

        // The root view must be focusable and hold focus, or its key listener would not receive
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of back is handled, so one press acts once; key-up and
                // all other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    // An open drawer is closed first, and the next back press then leads to
                    // HomeFragment, which replaces this screen and is recorded on the back stack.
                    if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        MainActivity.drawerLayout.closeDrawer(Gravity.START);
                    } else {

                        HomeFragment fragment = new HomeFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Puts the app title back, because the shared title bar outlives this fragment's view.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The server entry holds only a file name; the PDF address is a fixed base path plus that
        // name.
        String url = "https://www.studyportal.example/assets/pocketgk/" + array_gk.get(position).getFile();
        PDFFragment fragment = new PDFFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PDF_Url", url);
        // Each section passes its own "Code" with the URL: GK uses "5", and the grammar screens
        // use "1" and "2".
        bundle.putString("Code", "5");
        fragment.setArguments(bundle);
        // The PDF screen is added on top of this one instead of replacing it, and no back stack
        // entry is made.
        getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
    }

    public class GKAdapter extends BaseAdapter {

        public Context context;
        List<GkConstantResponseData> array_list;
        TextView text_gk_title;
        FontAwesome text_gk_icon;

        public GKAdapter(Context cont, List<GkConstantResponseData> arr) {
            context = cont;
            array_list = arr;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            View listRowView = convertView;
            // A row offered by the grid for reuse is kept; a new one is inflated only when none is
            // offered.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listRowView = new View(context);
                listRowView = vi.inflate(R.layout.text_gk, null);
            }
            // Look the child views up on the row actually being bound, also when it is recycled
            text_gk_title = listRowView.findViewById(R.id.text_gk_title);
            text_gk_icon = listRowView.findViewById(R.id.text_gk_icon);

            // The colour depends only on position, and the first test that matches wins. For
            // example, 0 gets download, 3 and 6 get box_2 because the multiple-of-3 test comes
            // before the even test, 2 and 4 get box_4, and 1 and 5 get box_7.
            if (position == 0) {
                text_gk_icon.setTextColor(getResources().getColor(R.color.download));
            } else if (position % 3 == 0) {
                text_gk_icon.setTextColor(getResources().getColor(R.color.box_2));
            } else if (position % 2 == 0) {
                text_gk_icon.setTextColor(getResources().getColor(R.color.box_4));
            } else if (position % 4 == 0) {
                text_gk_icon.setTextColor(getResources().getColor(R.color.box_5));
            } else {
                text_gk_icon.setTextColor(getResources().getColor(R.color.box_7));
            }

            // Reads from the fragment's array_gk, which is the same list this adapter was built
            // with.
            String title = array_gk.get(position).getTitle();
            text_gk_title.setText("" + title);

            String icon = array_gk.get(position).getIcon();
            // The icon text goes through Html.fromHtml, so any markup or entities in it are
            // rendered rather than shown literally.
            text_gk_icon.setText(Html.fromHtml(icon));

            return listRowView;
        }
    }

    private void getAllGkSection() {
        // The dialog cannot be cancelled, which blocks the screen until the callback dismisses it
        // on success or failure.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<GkSectionConstant> call = apiService.getAllGkSection();
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so views can be touched there.
        call.enqueue(new Callback<GkSectionConstant>() {
            @Override
            public void onResponse(Call<GkSectionConstant> call, Response<GkSectionConstant> response) {
                // A missing body, as with an HTTP error status, gives a null status and leads to
                // the toast below.
                String status = response.body() != null ? response.body().getSuccess() : null;

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids building the adapter or toast without a context.
                if (getActivity() == null) {
                    return;
                }
                // Success is the string "1"; calling equals on the literal keeps a null status
                // from throwing.
                if ("1".equals(status)) {
                    List<GkConstantResponseData> responseDataList = response.body().getMessage();

                    for (int i = 0; i < responseDataList.size(); i++) {
                        String id = responseDataList.get(i).getId();
                        String title = responseDataList.get(i).getTitle();
                        String file = responseDataList.get(i).getFile();
                        String icon = responseDataList.get(i).getIcon();

                        GkConstantResponseData data = new GkConstantResponseData();
                        data.setId(id);
                        data.setTitle(title);
                        data.setFile(file);
                        data.setIcon(icon);
                        array_gk.add(data);
                    }

                    gkAdapter = new GKAdapter(getActivity(), array_gk);
                    grid_gk.setAdapter(gkAdapter);
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GkSectionConstant> call, Throwable t) {
                // On a network failure only the dialog is closed: no message is shown and the grid
                // keeps no adapter.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }
}

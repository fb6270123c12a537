/*
 * Loads a list of material sections from the API and shows each section's name in a ListView.
 * onCreateView starts the request through getPrevousPapers. Its callback swaps in the response
 * list and binds it to PreviousPaperSectionsAdapter, or shows the try-again layout on an error or
 * an empty body. Tapping a row copies the loaded list into the static SelectedSectionsArrayList
 * and opens MaterialsSubject with the tapped index. That fragment then reads its section from the
 * static list by that index.
 */
package com.midefen.crackgpsc.Material;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Material.Model.Datum;
import com.midefen.crackgpsc.Material.Model.MaterialsModel;
import com.midefen.crackgpsc.Material.Model.Section;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Materials extends Fragment {

    /**
     * The API callback replaces this list rather than filling it, and the adapter bound there
     * holds the same list object.
     */
    private List<Section> sectionsArrayList = new ArrayList<>();
    private ListView lv_previouspaper;
    ProgressDialog pDialog;
    /**
     * Static so MaterialsSubject can read the tapped section by index; it must be filled before
     * that fragment's view is created.
     */
    public static List<Section> SelectedSectionsArrayList = new ArrayList<>();
    FragmentTransaction transaction;

    private List<Datum> subjectsArrayList = new ArrayList<>();
    private LinearLayout try_again;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previouspapers, container, false);
        // Sets the shared toolbar title, which MainActivity holds in a static field.
        MainActivity.text_title.setText("Material");
        try_again = view.findViewById(R.id.try_again);
        lv_previouspaper = (ListView) view.findViewById(R.id.lv_previouspaper);

        // Removes any views already in the host container before this fragment's view is attached.
        if (container != null) {
            container.removeAllViews();
        }
        getPrevousPapers();
        lv_previouspaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Empties the previous static list object, so any code still holding that old
                // reference sees it empty.
                SelectedSectionsArrayList.clear();
                // Copies the shown list in the same order, so the index put in the arguments below
                // points at the same Section.
                SelectedSectionsArrayList = new ArrayList<>(sectionsArrayList);
                Log.i("PreviousPapers", "subject list size: "+SelectedSectionsArrayList.size());
                MaterialsSubject material_subject = new MaterialsSubject();
                Bundle args = new Bundle();
                // MaterialsSubject uses this index on SelectedSectionsArrayList, which is why the
                // copy above must keep the same order.
                args.putInt("position", position);
                args.putString("title", sectionsArrayList.get(position).getName());


                material_subject.setArguments(args);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, material_subject);
                // Putting the transaction on the back stack lets the back button return to this
                // section list.
                transaction.addToBackStack("previouspapers");
                transaction.commit();
            }
        });
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }


    /**
     * This Method Used for call API.
     */
    private void getPrevousPapers() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog stays until one of the callbacks dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apii = ApiClient.getClient().create(APIInterface.class);
        // Empties the current list before the request; a successful response then replaces it with
        // the response's own list.
        sectionsArrayList.clear();
        Call<MaterialsModel> call_getAddvideofoldername = apii.getMaterialspdf();
        call_getAddvideofoldername.enqueue(new Callback<MaterialsModel>() {
            @Override
            public void onResponse(Call<MaterialsModel> call, Response<MaterialsModel> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Retrofit gives a null body for non-2xx responses, so HTTP errors go to the
                // try-again layout as well.
                if (response.body() != null && response.isSuccessful()) {
                    lv_previouspaper.setVisibility(View.VISIBLE);
                    try_again.setVisibility(View.GONE);
                    // A new adapter is built for each response rather than notifying an existing
                    // one.
                    sectionsArrayList = response.body().getSections();
                    PreviousPaperSectionsAdapter customadapter = new PreviousPaperSectionsAdapter(getActivity(), sectionsArrayList);
                    lv_previouspaper.setAdapter(customadapter);
                } else {
                    lv_previouspaper.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MaterialsModel> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A network or parsing failure shows the same try-again layout as an HTTP error.
                lv_previouspaper.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Draws one row per Section, showing its name in a font loaded from the app's assets.
     */
    public static class PreviousPaperSectionsAdapter extends BaseAdapter {
        public Context context;
        List<Section> array_list;

        public PreviousPaperSectionsAdapter(Context context, List<Section> array_list) {
            this.context = context;
            this.array_list = array_list;
        }
        @Override
        public int getCount() {
            return array_list.size();
        }

        /**
         * Returns the boxed index as the item, not the Section; the click handler reads
         * sectionsArrayList directly instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Every row reports id 0, so rows cannot be told apart by id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused as it is; only a new row is inflated, with no parent,
            // from the section row layout.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View gridView;
                gridView = new View(context);
                gridView = inflater.inflate(R.layout.list_previouspapers_section, null);
                view = gridView;
            }
            Section mylist = array_list.get(position);
            TextView text_subject = view.findViewById(R.id.text_subject_name);
            ImageView img_listicon = (ImageView) view.findViewById(R.id.list_image);
            text_subject.setText(mylist.getName());
            // The typeface is loaded from assets again each time a row is bound.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "noto_sans_gujarati.ttf");
            text_subject.setTypeface(typeface, Typeface.NORMAL);
            text_subject.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
            return view;
        }

    }


}

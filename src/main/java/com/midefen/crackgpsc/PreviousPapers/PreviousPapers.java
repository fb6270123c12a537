/*
 * Fragment that fetches the previous-paper sections with Retrofit when its view is created and
 * shows their names in a list, swapping in a try-again layout when the call fails or the reply has
 * no sections. The progress dialog blocks the screen from the request until its callback dismisses
 * it. A tap publishes the loaded list through the static SelectedSectionsArrayList and replaces
 * the content frame with PreviousPapersSubject, adding the move to the back stack so Back returns
 * here.
 */
package com.midefen.crackgpsc.PreviousPapers;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.PreviousPapers.Model.PreviousPapersModel;
import com.midefen.crackgpsc.PreviousPapers.Model.Section;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the previous-paper sections returned by the API (the twin of Material/Materials). Tapping
 * a section opens PreviousPapersSubject for it, which reads its PDFs back from
 * SelectedSectionsArrayList at the "position" argument.
 */
public class PreviousPapers extends Fragment {

    /**
     * Static so the next fragment can read it without being handed the list; it holds whatever
     * list was current at the last tap, not a copy.
     */
    public static List<Section> SelectedSectionsArrayList = new ArrayList<>();
    private List<Section> sectionsArrayList = new ArrayList<>();
    private ListView lv_previouspaper;
    private LinearLayout try_again;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previouspapers, container, false);
        MainActivity.text_title.setText("Previous Papers");
        try_again = view.findViewById(R.id.try_again);
        lv_previouspaper = (ListView) view.findViewById(R.id.lv_previouspaper);
        // Clears any views already in the container before this fragment's view is added.
        if (container != null) {
            container.removeAllViews();
        }
        getPreviousPapers();
        lv_previouspaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assigned on each tap, so the static list matches the rows the user sees even
                // after a reload replaced sectionsArrayList.
                SelectedSectionsArrayList = sectionsArrayList;
                PreviousPapersSubject subject = new PreviousPapersSubject();
                Bundle args = new Bundle();
                args.putInt("position", position);
                // Passed separately as the title for the next screen.
                args.putString("title", sectionsArrayList.get(position).getName());
                subject.setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, subject);
                // Named entry on the back stack, so Back pops PreviousPapersSubject and shows this
                // list again.
                transaction.addToBackStack("previouspapers");
                transaction.commit();
            }
        });
        // Requests focus for the root view so it can receive key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    private void getPreviousPapers() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user waits for the reply or the failure, each of which dismisses
        // it.
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apii = ApiClient.getClient().create(APIInterface.class);
        apii.getPreviouspaperspdf().enqueue(new Callback<PreviousPapersModel>() {
            @Override
            public void onResponse(Call<PreviousPapersModel> call, Response<PreviousPapersModel> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A null body or null sections shows try again; an empty sections list still takes
                // this branch and shows an empty list.
                if (response.body() != null && response.body().getSections() != null) {
                    lv_previouspaper.setVisibility(View.VISIBLE);
                    try_again.setVisibility(View.GONE);
                    // Replaced by the reply's list, so later taps index into the rows now shown.
                    sectionsArrayList = response.body().getSections();
                    lv_previouspaper.setAdapter(new SectionsAdapter(getActivity(), sectionsArrayList));
                } else {
                    lv_previouspaper.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PreviousPapersModel> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                lv_previouspaper.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One row per section: its name in the Gujarati font.
     */
    static class SectionsAdapter extends BaseAdapter {
        Context context;
        List<Section> array_list;

        SectionsAdapter(Context context, List<Section> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            return array_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; sections have no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates only when no recycled row is offered; a reused row just gets its text, font
            // and colour set again.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_previouspapers_section, parent, false);
            }
            TextView text_subject = view.findViewById(R.id.text_subject_name);
            text_subject.setText(array_list.get(position).getName());
            text_subject.setTypeface(Typeface.createFromAsset(context.getAssets(), "noto_sans_gujarati.ttf"));
            text_subject.setTextColor(context.getResources().getColor(R.color.text_color_light_black));
            return view;
        }
    }
}

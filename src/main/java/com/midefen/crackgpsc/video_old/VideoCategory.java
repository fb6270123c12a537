/*
 * Fragment that shows video categories in a grid. onCreateView sets the shared title, starts one
 * network fetch when online, and wires item clicks and the back key. The fetch callback copies
 * each category's id and name into array_list and only then builds the adapter, so the grid stays
 * empty until the response arrives. A tapped category's id is passed as the VideoId argument to a
 * new VideoList fragment, and back replaces this screen with HomeFragment. The title set here is
 * reset in onDestroyView.
 */
package com.midefen.crackgpsc.video_old;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCategory extends Fragment implements AdapterView.OnItemClickListener{

    /**
     * Created only after a successful response, so it is null until then.
     */
    public VideoAdapter videoAdapter;
    GridView grid_video;
    /**
     * Holds the copies built in the fetch callback; the adapter reads this same list, and
     * onItemClick indexes into it by grid position.
     */
    List<VideoCategoryResponseData> array_list;
    String success, video_url;
    ProgressDialog pDialog;
    FragmentTransaction transaction;

    public VideoCategory(){ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videolist, container, false);

        // text_title is a static view that other screens also write, which is why onDestroyView
        // puts the default title back.
        MainActivity.text_title.setText("Videos");
        if (MainActivity.image_refresh != null){
            MainActivity.image_refresh.setVisibility(View.GONE);
        }

        grid_video = view.findViewById(R.id.grid_video);
        // Recreated on every onCreateView, so a fragment whose view is rebuilt starts from an
        // empty list instead of appending a second copy of the categories.
        array_list = new ArrayList<>();

        // When offline no request is made and the grid stays empty; only AppConstant.CheckInternet
        // is called.
        if (AppConstant.isOnline(getActivity()) == true) {

            getAllVideoCategory();

        } else {
            AppConstant.CheckInternet(getActivity());
        }

        grid_video.setOnItemClickListener(this);

        // The root view must be focusable and hold focus for its key listener to receive the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is handled, so one press swaps fragments once rather than
                // again on key up; returning true consumes the event.
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    HomeFragment homeFragment = new HomeFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, homeFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches array_list order because the adapter serves this same list.
        String string = ((VideoCategoryResponseData) this.array_list.get(position)).getId();

        VideoList videoList = new VideoList();
        Bundle bundle = new Bundle();
        bundle.putString("VideoId", string);
        videoList.setArguments(bundle);
        // Uses add rather than replace and records no back-stack entry, so this fragment stays in
        // content_frame beneath the new VideoList.
        getFragmentManager().beginTransaction().add(R.id.content_frame, videoList).commit();
    }

    private void getAllVideoCategory() {
        // The non-cancelable dialog blocks input until one of the two callbacks dismisses it.
        this.pDialog = new ProgressDialog(getActivity());
        this.pDialog.setMessage("Please wait...");
        this.pDialog.setCancelable(false);
        this.pDialog.show();

        // Retrofit's enqueue runs the request off the main thread and on Android delivers these
        // callbacks on the main thread, which lets them update views directly.
        ApiClient.getClient().create(APIInterface.class).getAllVideoCategory().enqueue(new Callback<VideoCategoryConstant>() {
            public void onResponse(Call<VideoCategoryConstant> call, Response<VideoCategoryConstant> response) {

                if (VideoCategory.this.pDialog.isShowing()) {
                    VideoCategory.this.pDialog.dismiss();
                }

                // A non-2xx response only closes the dialog; nothing else is shown.
                if (response.isSuccessful()) {

                    String success = ((VideoCategoryConstant) response.body()).getSuccess();

                    if (VideoCategory.this.pDialog.isShowing()) {
                        VideoCategory.this.pDialog.dismiss();
                    }
                    // The server signals success with the string "1"; any other value leads to the
                    // toast.
                    if (success.equals("1")) {
                        List<VideoCategoryResponseData> list = ((VideoCategoryConstant) response.body()).getResponseData();

                        // Only id and categoryname are carried over, each into a fresh object
                        // appended in response order.
                        for (int i = 0; i < list.size(); i++) {
                            String id = list.get(i).getId();
                            String categoryname = list.get(i).getCategoryname();

                            VideoCategoryResponseData videoCategoryData = new VideoCategoryResponseData();
                            videoCategoryData.setId(id);
                            videoCategoryData.setCategoryname(categoryname);

                            VideoCategory.this.array_list.add(videoCategoryData);
                        }

                        // The adapter is built once, after every item has been added, so the grid
                        // shows the full list at once without a later change notification.
                        VideoCategory.this.videoAdapter = new VideoCategory.VideoAdapter(VideoCategory.this.getActivity(), VideoCategory.this.array_list);
                        VideoCategory.this.grid_video.setAdapter(VideoCategory.this.videoAdapter);
                    } else {
                        Toast.makeText(VideoCategory.this.getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onFailure(Call<VideoCategoryConstant> call, Throwable throwable) {
                if (VideoCategory.this.pDialog.isShowing()) {
                    VideoCategory.this.pDialog.dismiss();
                }
                Toast.makeText(VideoCategory.this.getActivity(), "Unable to load videos", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public class VideoAdapter extends BaseAdapter {

        List<VideoCategoryResponseData> array_list;
        public Context context;

        public VideoAdapter(Context context, List<VideoCategoryResponseData> list) {
            this.context = context;
            this.array_list = list;
        }

        public int getCount() {
            return this.array_list.size();
        }

        /**
         * getItem returns the boxed position and getItemId returns 0; onItemClick reads the data
         * from array_list by position instead of through these.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.text_video_category, null);
            TextView view2 = view.findViewById(R.id.text_video_title);

            LinearLayout linear_video_category = view.findViewById(R.id.linear_video_category);

            // Rows alternate backgrounds: positions 0, 2, 4 get box_5 and positions 1, 3 get
            // box_4. getResources here belongs to the enclosing fragment.
            if (position % 2 == 0) {
                linear_video_category.setBackgroundColor(getResources().getColor(R.color.box_5));
            } else {
                linear_video_category.setBackgroundColor(getResources().getColor(R.color.box_4));
            }

            // Concatenating with "" turns a null category name into the text "null".
            view2.setText("" + ((VideoCategoryResponseData) this.array_list.get(position)).getCategoryname());

            return view;
        }
    }
}

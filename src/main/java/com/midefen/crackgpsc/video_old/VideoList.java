/*
 * Fragment that lists the videos of one category as a grid of YouTube thumbnails. onCreateView
 * reads the category id from the VideoId argument and, when online, fetches that category's
 * videos; the callback copies each title and video id into array_list and then attaches the
 * adapter. Each row loads its thumbnail with Picasso, keeping a progress bar visible until the
 * image arrives. A tap opens YouTubePlayerActivity with the row's video id and the player settings
 * that the adapter stores in this fragment's fields. The back key replaces this screen with a
 * fresh VideoCategory.
 */
package com.midefen.crackgpsc.video_old;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.thefinestartist.ytpa.enums.Quality;
import com.thefinestartist.ytpa.utils.YouTubeThumbnail;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoList extends Fragment {

    public VideoAdapter videoAdapter;
    GridView grid_video;
    /**
     * Filled only by the fetch callback and shared with the adapter, which indexes it by grid
     * position.
     */
    List<VideoDetailsResponseData> array_list;
    String success, video_url;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    /**
     * These four player settings are assigned in the adapter's getView and read by the click
     * listener when it builds the player intent.
     */
    Orientation orientation;
    boolean showAudioUi, showFadeAnim;
    YouTubePlayer.PlayerStyle playerStyle;

    public VideoList(){ }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videolist, container, false);

        Bundle bundle = getArguments();
        // The key must match the one VideoCategory.onItemClick writes; getArguments returns null
        // when the fragment is created without arguments.
        final String VideoCategory_id = bundle.getString("VideoId");

        grid_video = view.findViewById(R.id.grid_video);
        array_list = new ArrayList<>();

        if (AppConstant.isOnline(getActivity()) == true) {

            getAllVideoDetails(VideoCategory_id);

        } else {
            AppConstant.CheckInternet(getActivity());
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back builds a new VideoCategory and replaces the container with it.
                // VideoCategory added this fragment without a back-stack entry, so there is no
                // entry to pop.
                if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    VideoCategory list = new VideoCategory();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, list);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    private void getAllVideoDetails(String VideoCategory_id) {
        this.pDialog = new ProgressDialog(getActivity());
        this.pDialog.setMessage("Please wait...");
        this.pDialog.setCancelable(false);
        this.pDialog.show();

        ApiClient.getClient().create(APIInterface.class).getAllVideoDetails(VideoCategory_id).enqueue(new Callback<VideoDetailsConstant>() {
            public void onResponse(Call<VideoDetailsConstant> call, Response<VideoDetailsConstant> response) {
                VideoDetailsConstant body = (VideoDetailsConstant) response.body();
                // Retrofit gives a null body for a non-2xx response. That leaves success null,
                // which fails the "1" check below and leads to the toast.
                String success = body != null ? body.getSuccess() : null;
                // The dialog is closed before the activity check, so it is dismissed even after
                // the fragment has detached.
                if (VideoList.this.pDialog.isShowing()) {
                    VideoList.this.pDialog.dismiss();
                }
                // getActivity is null once the fragment is detached, and returning here stops a
                // toast or adapter from being built without a context.
                if (VideoList.this.getActivity() == null) {
                    return;
                }
                // Calling equals on the constant keeps a null success from throwing.
                if ("1".equals(success)) {
                    List<VideoDetailsResponseData> list = ((VideoDetailsConstant) response.body()).getResponseData();

                    // Only title and video are carried over. video holds the YouTube video id that
                    // both the thumbnail and the player use.
                    for (int i = 0; i < list.size(); i++) {
                        String title = ((VideoDetailsResponseData) list.get(i)).getTitle();
                        String video = ((VideoDetailsResponseData) list.get(i)).getVideo();

                        VideoDetailsResponseData videoData = new VideoDetailsResponseData();
                        videoData.setTitle(title);
                        videoData.setVideo(video);

                        VideoList.this.array_list.add(videoData);
                    }

                    VideoList.this.videoAdapter = new VideoList.VideoAdapter(VideoList.this.getActivity(), VideoList.this.array_list);
                    VideoList.this.grid_video.setAdapter(VideoList.this.videoAdapter);
                } else {
                    Toast.makeText(VideoList.this.getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            // Network and parse failures show the same message as an unsuccessful status.
            public void onFailure(Call<VideoDetailsConstant> call, Throwable throwable) {
                if (VideoList.this.pDialog.isShowing()) {
                    VideoList.this.pDialog.dismiss();
                }
                if (VideoList.this.getActivity() == null) {
                    return;
                }
                Toast.makeText(VideoList.this.getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class VideoAdapter extends BaseAdapter {
        public Context context;
        List<VideoDetailsResponseData> array_list;

        public VideoAdapter(Context context, List<VideoDetailsResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        public int getCount() {
            return this.array_list.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return 0L;
        }

        /**
         * The position is final so that the click listener can still read it after getView
         * returns.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.text_gridview, null);
            final ImageView image_video = (ImageView) view.findViewById(R.id.image_video);
            final String video_url = ((VideoDetailsResponseData) this.array_list.get(position)).getVideo();

            // These are reassigned on every row with the same values. Because showFadeAnim is only
            // ever set true, a click always takes the fade_in and fade_out branch.
            playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
            orientation = Orientation.AUTO;
            showAudioUi = true;
            showFadeAnim = true;

            ProgressBar progressBar = null;
            if (view != null) {
                progressBar = view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            // YouTubeThumbnail turns the stored video id into a thumbnail URL, and fit with
            // centerCrop scales the image to fill image_video.
            Picasso.with(VideoList.this.getActivity())
                    .load(YouTubeThumbnail.getUrlFromVideoId(video_url, Quality.FIRST))
                    .fit()
                    .centerCrop()
                    .into(image_video, new ImageLoadedCallback(progressBar) {
                        // This subclass hides the bar on success. onError keeps the empty base
                        // method, so a failed load leaves the bar visible.
                        public void onSuccess() {
                            if (this.progressBar != null)
                                this.progressBar.setVisibility(View.GONE);
                        }
                    });

            image_video.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    // The id is read again from array_list at click time, using the captured
                    // position.
                    String videoId = ((VideoDetailsResponseData) array_list.get(position)).getVideo();

                    Intent intent = new Intent(VideoList.this.getActivity(), YouTubePlayerActivity.class);
                    intent.putExtra("video_id", videoId);
                    intent.putExtra("player_style", playerStyle);
                    intent.putExtra("orientation", orientation);
                    intent.putExtra("show_audio_ui", showAudioUi);
                    intent.putExtra("handle_error", true);

                    if (VideoList.this.showFadeAnim) {
                        intent.putExtra("anim_enter", R.anim.fade_in);
                        intent.putExtra("anim_exit", R.anim.fade_out);
                    } else {
                        intent.putExtra("anim_enter", R.anim.modal_close_enter);
                        intent.putExtra("anim_exit", R.anim.modal_close_exit);
                    }
                    // Starts the player with request code 1.
                    VideoList.this.startActivityForResult(intent, 1);
                }
            });

            return view;
        }
    }

    /**
     * Picasso callback that keeps the row's progress bar so that a subclass can change it once
     * loading ends; the base methods do nothing.
     */
    public class ImageLoadedCallback implements com.squareup.picasso.Callback {

        ProgressBar progressBar;

        public ImageLoadedCallback(ProgressBar progBar) {
            progressBar = progBar;
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {

        }
    }
}

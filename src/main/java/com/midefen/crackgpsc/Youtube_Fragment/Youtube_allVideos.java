/*
 * Lists the titles of the videos that HomeFragment already holds and opens the YouTube player
 * activity for the tapped one. The adapter shows only names, and the click handler maps the row
 * back to the video object by position.
 */
package com.midefen.crackgpsc.Youtube_Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.thefinestartist.ytpa.YouTubePlayerActivity;

import java.util.ArrayList;
import java.util.List;

/** "See all" of the Home popular-videos strip: every video of randomvideo; a tap plays it. */
public class Youtube_allVideos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_all_videos, container, false);
        MainActivity.text_title.setText("Videos");
        // This takes HomeFragment's static list as it is at view creation. Names are added in the
        // same order, so a row's position is its index into videos.
        final List<Youtube_Model> videos = HomeFragment.Youtube_Videos_array;
        List<String> names = new ArrayList<>();
        for (Youtube_Model video : videos) {
            names.add(video.getVideoname());
        }
        ListView list = view.findViewById(R.id.list_youtube);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                // The player activity reads the id from the "video_id" extra.
                intent.putExtra("video_id", videos.get(position).getVideoid());
                startActivity(intent);
            }
        });
        return view;
    }
}

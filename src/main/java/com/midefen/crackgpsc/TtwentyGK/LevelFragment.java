/*
 * Shows the levels of one subject as a grid and opens a level's questions when it is unlocked.
 * onCreateView reads the subject id from the arguments and the user id from the "MyPrefs"
 * preferences. Every onResume then requests the level list, and getAllLevelName copies the reply
 * into array_level. That same list backs GridAdapter and is read by onItemClick, so grid positions
 * and click positions line up. The back key swaps this screen for SubjectFragment.
 */
package com.midefen.crackgpsc.TtwentyGK;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LevelFragment extends Fragment implements AdapterView.OnItemClickListener {

    GridView grid_level;
    GridAdapter gridAdapter;
    FragmentTransaction transaction;

    List<LevelResponseData> array_level;
    ProgressDialog pDialog;
    String success,Subject_Id,Userid,Subjectid,nextlevelid;

    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_ttwentylevel,container, false);

        if (container != null) {
            container.removeAllViews();
        }
        // The arguments must carry "SubjectId", as SubjectFragment.onItemClick supplies; this
        // value, not the stored subject_id below, is what the level request sends.
        Subject_Id = getArguments().getString("SubjectId");

        grid_level =(GridView)rootview.findViewById(R.id.grid_level);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when no "id" has been stored; it is passed to the request as is.
        Userid = sharedPreferences.getString("id",null);
        Subjectid = sharedPreferences.getString("subject_id",null);

        array_level = new ArrayList<>();
        grid_level.setOnItemClickListener(this);


        // The root view must be focusable and focused for the key listener below to receive the
        // back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();

        //go back click

        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {

                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        // Replaces whatever sits in content_frame with a fresh subject list and
                        // records the step on the back stack; returning true stops the default
                        // back handling.
                        SubjectFragment fragment =new SubjectFragment();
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



        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a level refetches the statuses; offline, the
        // grid keeps its current items and AppConstant.CheckInternet is called instead.
        if (AppConstant.isOnline(getActivity()))
        {
            array_level.clear();
            getAllLevelName(Userid, Subject_Id);
        }
        else
        {
            AppConstant.CheckInternet(getActivity());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String levelid=array_level.get(position).getLevelid();
        String status=array_level.get(position).getStatus();

        // Example with five levels: tapping position 2 sends index 3's id as the next level;
        // tapping position 4 gives nextlevel 5, which equals the size, so the level's own id is
        // sent.
        int nextlevel=position+1;

        if (nextlevel != array_level.size())
        {
            nextlevelid=array_level.get(nextlevel).getLevelid();
        }
        else
        {
            nextlevelid=array_level.get(position).getLevelid();
        }

        // Only status "1" opens the level; other statuses only show the toast, even when the grid
        // shows their name.
        if (status.equals("1"))
        {
            TtwentyGk gK =new TtwentyGk();
            Bundle b1 =new Bundle();
            b1.putString("LevelID",levelid);
            b1.putString("NextLevelID",nextlevelid);
            b1.putString("SubjectId", Subject_Id);
            gK.setArguments(b1);
            // Uses add, not replace, and no back stack entry, so the question fragment is layered
            // over this one in content_frame.
            getFragmentManager().beginTransaction().add(R.id.content_frame, gK).commit();
        }
        else
        {
            Toast.makeText(getActivity(),"Please Complete Previous Level First",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a non-cancelable progress dialog, then enqueues the request so the reply arrives later
     * in the callback; both the reply and the failure path dismiss the dialog.
     */
    private void getAllLevelName(String Userid, String subjectid) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        final APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<LevelConstant> call = apiService.getAllLevelName(Userid,subjectid);
        call.enqueue(new Callback<LevelConstant>() {
            @Override
            public void onResponse(Call<LevelConstant> call, Response<LevelConstant> response)
            {
                // A missing body, as with a non-2xx reply, leaves success null, which falls into
                // the toast branch.
                String success = response.body() != null ? response.body().getSuccess() : null;

                // The dialog is dismissed before the activity check so it never stays up; without
                // an activity, the toast and adapter below have no context, so the callback
                // returns.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                if (getActivity() == null)
                    return;

                if ("1".equals(success))
                {
                    List<LevelResponseData> levelResponseDataArrayList = response.body().getResponseData();
                    // Cleared again because two resumes can each enqueue a request, and each reply
                    // should leave only its own levels.
                    array_level.clear();

                    // Copies status, level id and name into fresh objects; no other field of the
                    // reply is kept.
                    for (int x = 0; x < levelResponseDataArrayList.size(); x++)
                    {
                        String Status = levelResponseDataArrayList.get(x).getStatus();
                        String levelid=levelResponseDataArrayList.get(x).getLevelid();
                        String name=levelResponseDataArrayList.get(x).getName();

                        LevelResponseData data = new LevelResponseData();
                        data.setStatus(Status);
                        data.setLevelid(levelid);
                        data.setName(name);
                        array_level.add(data);
                    }

                    // The adapter receives array_level itself, which is why onItemClick can index
                    // array_level by grid position.
                    gridAdapter = new GridAdapter(getActivity(), array_level);
                    grid_level.setAdapter(gridAdapter);

                }
                else
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<LevelConstant> call, Throwable t)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public class GridAdapter extends BaseAdapter {
        private Context context;
        List<LevelResponseData> arrayList;


        public GridAdapter(Context applicationContext,List<LevelResponseData> arraylist) {
            this.context = applicationContext;
            this.arrayList = arraylist;

        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, and getItemId returns 0; the click handler reads array_level
            // directly and uses neither.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TextView text_level;
            ImageView image_lock;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = new View(context);
                view = inflater.inflate(R.layout.text_level, null);

            }

            text_level = (TextView) view.findViewById(R.id.text_level);
            image_lock = (ImageView) view.findViewById(R.id.image_lock);
            String status=arrayList.get(position).getStatus();
            String name=arrayList.get(position).getName();


            // Reset first because a recycled row may have had the name hidden for a locked level.
            text_level.setVisibility(View.VISIBLE);
            // Status "1" shows the name; status "0" shows it only when the name is "1"; anything
            // else hides the name and shows the lock. Example: status "0" with name "3" shows the
            // lock.
            if(status.equals("0") && name.equals("1"))
            {
                text_level.setText(""+name);
                image_lock.setVisibility(View.GONE);
            }
            else if(status.equals("1"))
            {
                text_level.setText(""+name);
                image_lock.setVisibility(View.GONE);
            }
            else
            {
                text_level.setVisibility(View.GONE);
                image_lock.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }


}

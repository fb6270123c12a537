/*
 * Lists the subjects fetched from the server and opens the level grid for the one tapped.
 * onCreateView starts the fetch at once through getAllSubject, which clears array_list and calls
 * getAllSubjectCategory. The reply fills array_list, which SubjectAdapter shows and onItemClick
 * indexes. The back key finishes the activity and starts MainActivity.
 */
package com.midefen.crackgpsc.TtwentyGK;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectFragment extends Fragment implements AdapterView.OnItemClickListener {

    ListView list_subject;
    SubjectAdapter subjectAdapter;

    List<SubjectResponseData> array_list;
    ProgressDialog pDialog;
    String success;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_ttwentysubject,container, false);

        if (container != null) {
            container.removeAllViews();
        }

        list_subject =(ListView)rootview.findViewById(R.id.list_subject);

        array_list = new ArrayList<>();
        // The fetch is started from view creation rather than from onResume as in LevelFragment.
        getAllSubject();
        list_subject.setOnItemClickListener(this);


        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();

        //go back click

        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the down event of the back key is handled; the activity is finished and
                // MainActivity is started in its place.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {

                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        getActivity().finish();
                        Intent i = new Intent(getActivity(),MainActivity.class);
                        startActivity(i);
                        return true;
                    }
                }

                return false;
            }
        });


        return rootview;
    }

    /**
     * Clearing before the request matters because the callback only appends; offline, a toast is
     * shown and nothing is requested.
     */
    public void getAllSubject()
    {
        if (AppConstant.isOnline(getActivity()))
        {
            array_list.clear();
            getAllSubjectCategory();

        }
        else
        {
            Toast.makeText(getActivity(),"Internet Connection is not Available",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // array_list is the list the adapter shows, so the position maps straight to the tapped
        // subject.
        String subjectId=array_list.get(position).getId();

        LevelFragment levelFragment =new LevelFragment();
        Bundle b1 =new Bundle();
        b1.putString("SubjectId",subjectId);
        levelFragment.setArguments(b1);
        // LevelFragment reads this "SubjectId" key; add layers it over this list in content_frame
        // without a back stack entry.
        getFragmentManager().beginTransaction().add(R.id.content_frame, levelFragment).commit();
    }

    /**
     * Shows a non-cancelable progress dialog and enqueues the request; the callback dismisses the
     * dialog first on both the reply and the failure path.
     */
    private void getAllSubjectCategory() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        final APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<SubjectConstant> call = apiService.getAllSubject();
        call.enqueue(new Callback<SubjectConstant>() {
            @Override
            public void onResponse(Call<SubjectConstant> call, Response<SubjectConstant> response)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // A null body yields a null flag, so only a body whose success is "1" reaches the
                // loop.
                String success = response.body() != null ? response.body().getSuccess() : null;

                if ("1".equals(success))
                {
                    List<SubjectResponseData> subjectResponseDataArrayList = response.body().getResponseData();

                    // Appends each subject's id and name as new objects; no other field of the
                    // reply is kept.
                    for (int x = 0; x < subjectResponseDataArrayList.size(); x++)
                    {
                        String ID = subjectResponseDataArrayList.get(x).getId();
                        String NAME=subjectResponseDataArrayList.get(x).getName();

                        SubjectResponseData data = new SubjectResponseData();
                        data.setId(ID);
                        data.setName(NAME);
                        array_list.add(data);
                    }
                    // The adapter gets array_list itself, keeping list rows and onItemClick
                    // positions in step.
                    subjectAdapter = new SubjectAdapter(getActivity(), array_list);
                    list_subject.setAdapter(subjectAdapter);

                }
                else
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<SubjectConstant> call, Throwable t)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public class SubjectAdapter extends BaseAdapter {
        private Context context;
        List<SubjectResponseData> arrayList;



        public SubjectAdapter(Context applicationContext,List<SubjectResponseData> arraylist) {
            this.context = applicationContext;
            this.arrayList = arraylist;

        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, and getItemId returns 0; onItemClick reads array_list directly
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
           TextView text_subject_name;

            // Inflates a row only when the list offers no recycled one.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = new View(context);
                view = inflater.inflate(R.layout.text_onlinetest_subject, null);

            }

            text_subject_name = (TextView) view.findViewById(R.id.text_subject_name);

            // String concatenation turns a null name into the text "null" instead of throwing.
            text_subject_name.setText(""+arrayList.get(position).getName());

            return view;
        }
    }

}

/*
 * Shows the items of one material section in a RecyclerView and opens each item's PDF, downloading
 * it first when no local copy exists. onCreateView reads the section index and title from the
 * arguments and takes the item list from Materials.SelectedSectionsArrayList, so Materials must
 * have filled that list first. A tap on a row or on its download icon stores the item's URL and
 * derived file name in the pdf_url and fileName fields. showPdf and downloadPDFFile read those
 * fields when they run, so the last tap decides which file they use. Local copies live in a folder
 * under the app's internal files directory, and downloadPDFFile calls showPdf once the copy is
 * written.
 */
package com.midefen.crackgpsc.Material;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.Downloader;
import com.midefen.crackgpsc.Currentaffairs.ArticalsModels.Article;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.Material.Model.Datum;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.utils.MarshMallowPermission;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.FacebookSdk;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MaterialsSubject extends Fragment {

    private List<Article> articleArrayList = new ArrayList<>();
    private RecyclerView rv_artical;
    private LinearLayout try_again;
    /**
     * Set by the row click handlers just before a download starts; downloadPDFFile and
     * FileDownloading read it.
     */
    private String pdf_url = "";
    /**
     * Name of the local PDF, built from the tapped item's title; showPdf and both download paths
     * use it to locate the file.
     */
    private String fileName = "";
    ProgressDialog mProgressDialog;
    ProgressDialog pDialog;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Datum> sectionsArrayList = new ArrayList<>();
    /**
     * Stays 0 when no arguments are passed, which selects the first section.
     */
    private int position = 0;
    private String title = "";
    FragmentTransaction transaction;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_affairs_articles, container, false);
        Bundle args = getArguments();
        if(args != null){
            // getInt returns 0 when the key is missing.
            position = getArguments().getInt("position");
            title = getArguments().getString("title");
        }
        // A missing title key gives null here, so the default title is shown instead.
        if (title != null) {
            MainActivity.text_title.setText(title);
        } else {
            MainActivity.text_title.setText("Material");
        }
        // Throws if the static list has no entry at this index, as when it was never filled or has
        // been cleared; getData may still return null, which setPapersPDF handles.
        sectionsArrayList = Materials.SelectedSectionsArrayList.get(position).getData();
        Log.i("PreviousPapers", "subject list size: " + Materials.SelectedSectionsArrayList.size());
        try_again = (LinearLayout) view.findViewById(R.id.try_again);

        rv_artical = (RecyclerView) view.findViewById(R.id.rv_artical);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_artical.setLayoutManager(mLayoutManager);

        // As on the section list, the host container is emptied before this view is added.
        if (container != null) {
            container.removeAllViews();
        }
        setPapersPDF();
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    private void setPapersPDF() {
        // A null item list shows the try-again layout; an empty list shows an empty RecyclerView
        // instead.
        if (sectionsArrayList != null) {
            rv_artical.setVisibility(View.VISIBLE);
            try_again.setVisibility(View.GONE);
            ArticalAdapter customadapter = new ArticalAdapter(getActivity(), sectionsArrayList);
            rv_artical.setHasFixedSize(true);
            // This layout manager replaces the one set in onCreateView.
            rv_artical.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_artical.setAdapter(customadapter);
        } else {
            rv_artical.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds each Datum to a row with its title, a fixed icon and two click targets that both lead
     * to the item's PDF.
     */
    class ArticalAdapter extends RecyclerView.Adapter<ArticalAdapter.ViewHolder> {

        List<Datum> subjectList;
        FragmentActivity activity;

        //getting the context and item list with constructor
        public ArticalAdapter(FragmentActivity activity, List<Datum> subjectList) {
            this.subjectList = subjectList;
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //inflating and returning our view holder
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_previous_papers_subject, parent, false);
            return new ViewHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            //getting the item at the specified position
            final Datum myListData = subjectList.get(position);

            //binding the data with the viewholder views
            holder.title.setText(myListData.getTitle());
            // The icon is the same drawable for every row.
            Glide.with(getActivity())
                    .load(R.drawable.checklist_icon)
                    .fitCenter()
                    .into(holder.icon);
            // The font is loaded from assets again on each bind, as on the section list.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "noto_sans_gujarati.ttf");
            holder.title.setTypeface(typeface, Typeface.NORMAL);
            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item with a null or empty URL only shows a toast; the shared fields keep
                    // their previous values.
                    if(myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()){
                        pdf_url = myListData.getPdfurl();

                        String root =  Environment.getExternalStorageDirectory().toString(); //get root path
                        // The folder sits inside the app's internal files directory; mkdir creates
                        // only this last level.
                        File myNewFolder=  new File(requireActivity().getFilesDir(), "Crackgpsc.com");//create a new file reference
                        if (!myNewFolder.exists()) //check if folder already exists
                        {   //if not, create it
                            myNewFolder.mkdir();
                        }

                        // Slashes are stripped so the title cannot add path segments: the title
                        // "Polity/Part 1" gives the file name "PolityPart 1.pdf".
                        fileName = myListData.getTitle()+".pdf";
                        if(myListData.getTitle().contains("/")){
                            String title = myListData.getTitle().replace("/","");
                            fileName = title+".pdf";
                        }

                        File myfile = new File(myNewFolder,fileName);

                        // An existing file is opened directly, so a file already saved is not
                        // downloaded again.
                        if (myfile.exists()){
                            showPdf();
                        }else {
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet();
                            marshMallowPermission.requestPermissionForAccessNetworkState();
                            // Passing true only changes the progress message to the downloading
                            // text.
                            downloadPDFFile(true);
                        }
                    }else {
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();
                    }

                }
            });

            // The whole row does the same as the download icon, except that the progress message
            // asks the user to wait.
            holder.full_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()){
                        pdf_url = myListData.getPdfurl();
                        String root =  Environment.getExternalStorageDirectory().toString();//get root path
                        File myNewFolder=  new File(requireActivity().getFilesDir(), "Crackgpsc.com");   //create a new file reference
                        if (!myNewFolder.exists())
                        {      //if not, create it
                            myNewFolder.mkdir();
                        }

                        fileName = myListData.getTitle()+".pdf";
                        if(myListData.getTitle().contains("/")){
                            String title = myListData.getTitle().replace("/","");
                            fileName = title+".pdf";
                        }

                        File myfile = new File(myNewFolder,fileName);
                        if (myfile.exists()){
                            showPdf();
                        }else {
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet();
                            marshMallowPermission.requestPermissionForAccessNetworkState();
                            downloadPDFFile(false);
                        }
                    }else {
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return subjectList.size();
        }


        /**
         * Looks up the row's views once, so binding does not search for them again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_download;
            public ImageView icon;
            public TextView title;
            public RelativeLayout full_click;


            public ViewHolder(View itemView) {
                super(itemView);

                this.iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
                this.icon = (ImageView) itemView.findViewById(R.id.icon);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.full_click = (RelativeLayout) itemView.findViewById(R.id.full_click);
            }
        }

    }

    /**
     * Opens the PDF named by fileName in another app through a content URI from FileProvider.
     */
    public void showPdf() {
        try {
            File myNewFolder=  new File(requireActivity().getFilesDir(), "Crackgpsc.com");   //create a new file reference
            if (!myNewFolder.exists())
            {      //if not, create it
                myNewFolder.mkdirs();
            }
            File file = new File(myNewFolder,fileName);
            PackageManager packageManager ;
            // getActivity is null once the fragment is detached; requireContext then throws as
            // well, and the catch below absorbs it.
            if(getActivity() == null){
                packageManager  = requireContext().getPackageManager();
            }else {
                packageManager  = requireActivity().getPackageManager();
            }
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Intent target = new Intent();
            target.setAction(android.content.Intent.ACTION_VIEW);

            // The authority must match a FileProvider declared for the app, and the file must lie
            // in one of its configured paths; otherwise this throws into the catch below.
            Uri uri = FileProvider.getUriForFile(requireActivity(), "com.midefen.crackgpsc.provider", file);
            target.setDataAndType(uri, "application/pdf");
            // Lets the viewing app read the content URI, which points into this app's private
            // folder.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(target);
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * This Method Used for call API.
     * */
    private void downloadPDFFile(boolean isDownload) {
        // Fetches pdf_url as a raw body, writes it to fileName in the private folder and then
        // opens it; isDownload selects only the progress message.
        mProgressDialog = new ProgressDialog(getActivity());
        if(isDownload){
            mProgressDialog.setMessage("Downloading file..");
        }else {
            mProgressDialog.setMessage("Please wait..");
        }
        mProgressDialog.show();
        // Builds the service from the ApiClientBogus Retrofit client; downloadPDF takes the URL
        // string as its argument.
        Retrofit retrofit = ApiClientBogus.getClient();
        BuyVideoStore apii = retrofit.create(BuyVideoStore.class);
        Call<ResponseBody> call_getBuyPlans = apii.downloadPDF(pdf_url);
        call_getBuyPlans.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Returning when detached keeps requireActivity below from throwing after the user
                // has left the screen.
                if (getActivity() == null) {
                    return;
                }
                // Retrofit gives a null body for non-2xx responses, so HTTP errors end here with a
                // toast.
                if (response.body() == null) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    String root =  Environment.getExternalStorageDirectory().toString();//get root path
                    File myNewFolder=  new File(requireActivity().getFilesDir(), "Crackgpsc.com");   //create a new file reference
                    if (!myNewFolder.exists())
                    {      //if not, create it
                        myNewFolder.mkdir();
                    }
                    File myfile = new File(myNewFolder,fileName);

                    try {
                        if (!myfile.exists()) {
                            // createNewFile makes an empty file; an existing file is left for
                            // FileOutputStream to overwrite.
                            myfile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ResponseBody body = response.body();
                    try {
                        // Copies at most 1024 bytes per read until read returns -1; for example, a
                        // 2500-byte body is written in chunks such as 1024, 1024 and 452.
                        InputStream input  = new BufferedInputStream(body.byteStream(), 8192);
                        OutputStream output = new FileOutputStream(myfile);

                        byte[] data = new byte[1024];
                        int count;

                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        input.close();
                        output.close();
                    } catch (IOException e) {
                        // A copy that fails is deleted, so the next tap downloads it again.
                        myfile.delete();
                        // Rethrown so that the outer catch shows the message in a toast and
                        // showPdf is skipped.
                        throw e;
                    }
                    // Runs only after the whole body has been written.
                    showPdf();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Toast.makeText(FacebookSdk.getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Creates the folder and the file, downloads pdf_url through Downloader.DownloadFile on a
     * background thread, then reports and opens the file on the main thread.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {
        boolean isDownload;

        public FileDownloading(boolean isDownload){
            this.isDownload = isDownload;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the dialog can be created and shown here.
            mProgressDialog = new ProgressDialog(getActivity());
            if(isDownload){
                mProgressDialog.setMessage("Downloading file..");
            }else {
                mProgressDialog.setMessage("Please wait..");
            }
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String root =  Environment.getExternalStorageDirectory().toString();//get root path
            File myNewFolder=  new File(requireActivity().getFilesDir(), "Crackgpsc.com");//create a new file reference
            // mkdir returns false without error when the folder already exists.
            myNewFolder.mkdir();

            File myfile = new File(myNewFolder,fileName);
            try {
                myfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Concatenating with an empty string turns a null pdf_url into the text "null".
            Downloader.DownloadFile(""+pdf_url, myfile);
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            // doInBackground returns null in every case, so the toast and showPdf run however the
            // download ended.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Download Completed and save into sdcard Storage/Crackgpsc.com/"+fileName, Toast.LENGTH_LONG).show();
            showPdf();
        }
    }


}

/*
 * A fragment that lists the papers of one previous-papers section and opens a chosen paper as a
 * PDF. It takes the section index and a title from its arguments. The rows come from the static
 * PreviousPapers.SelectedSectionsArrayList, and ArticalAdapter shows them in a RecyclerView.
 * Tapping a row or its download icon stores that row's URL and a file name in the shared pdf_url
 * and fileName fields. If the file is already in the app's internal "Crackgpsc.com" folder,
 * showPdf opens it at once. Otherwise downloadPDFFile fetches it through Retrofit, writes it
 * there, and then calls showPdf.
 */
package com.midefen.crackgpsc.PreviousPapers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.midefen.crackgpsc.PreviousPapers.Model.Datum;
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

public class PreviousPapersSubject extends Fragment {
    /**
     * The code replaces mProgressDialog with a new dialog at the start of each download. The
     * response callbacks and FileDownloading dismiss whatever dialog the field holds when they
     * run.
     */
    ProgressDialog pDialog, mProgressDialog;
    FragmentTransaction transaction;

    private List<Article> articleArrayList = new ArrayList<Article>();
    private RecyclerView rv_artical;
    private LinearLayout try_again;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * pdf_url and fileName hold the values of the row tapped last. The click handlers set both
     * before downloadPDFFile or showPdf read them, so those methods rely on a row having been
     * tapped first.
     */
    private String pdf_url = "";
    private String fileName = "";

    /**
     * These are the rows of the section picked by position. If the list is null, setPapersPDF
     * shows the try-again view instead of the list.
     */
    private List<Datum> sectionsArrayList = new ArrayList<Datum>();
    /**
     * These defaults stay in place when no arguments bundle is passed: section 0 and an empty
     * title.
     */
    private int position = 0;
    private String title = "";

    public PreviousPapersSubject() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_current_affairs_articles, container, false);


        // getInt returns 0 for a missing key and getString returns null. A missing title therefore
        // falls through to the "Previous Papers" heading below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            title = bundle.getString("title");
        }

        if (title != null)
            MainActivity.text_title.setText(title);
        else
            MainActivity.text_title.setText("Previous Papers");

        // PreviousPapers.SelectedSectionsArrayList must already be filled, and position must be a
        // valid index into it. Otherwise get throws before any view is set up.
        sectionsArrayList = PreviousPapers.SelectedSectionsArrayList.get(position).getData();
        Log.i("PreviousPapers", "subject list size: " + PreviousPapers.SelectedSectionsArrayList.size());
        //        Init
        try_again = (LinearLayout) view.findViewById(R.id.try_again);
        rv_artical = (RecyclerView) view.findViewById(R.id.rv_artical);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_artical.setLayoutManager(mLayoutManager);


        // The view was inflated with attachToRoot false, so clearing the container removes views
        // left by an earlier fragment before this view is added.
        if (container != null) {
            container.removeAllViews();
        }


        // This has to run after rv_artical and try_again are bound, because setPapersPDF toggles
        // both of them.
        setPapersPDF();

        // Making the root focusable in touch mode and requesting focus lets it receive key events
        // once it is shown.
        view.setFocusableInTouchMode(true);
        view.requestFocus();


        return view;
    }

    private void setPapersPDF() {

        // Only null takes the else branch. An empty list still shows the RecyclerView, with zero
        // rows.
        if (sectionsArrayList != null) {

            rv_artical.setVisibility(View.VISIBLE);
            try_again.setVisibility(View.GONE);

            ArticalAdapter subjectAdapter = new ArticalAdapter(getActivity(), sectionsArrayList);
            rv_artical.setHasFixedSize(true);
            // This replaces the layout manager set in onCreateView with a new vertical
            // LinearLayoutManager.
            rv_artical.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_artical.setAdapter(subjectAdapter);

        } else {

            rv_artical.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }
    }

    public void showPdf() {
        try {
            // The folder and name match those the click handlers and downloadPDFFile use, so a
            // file saved by a download is the one opened here.
            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            PackageManager packageManager = requireActivity().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // FileProvider turns the private file into a content URI, and the read-grant flag lets
            // the outside PDF viewer open it. The authority string must match the provider
            // declared for the app.
            intent.setDataAndType(FileProvider.getUriForFile(requireActivity(), "com.midefen.crackgpsc.provider", file), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * isDownload only chooses the dialog text: "Downloading file.." for the download icon and
     * "Please wait.." for a tap on the row.
     */
    private void downloadPDFFile(boolean isDownload) {
        mProgressDialog = new ProgressDialog(getActivity());
        if (isDownload)
            mProgressDialog.setMessage("Downloading file..");
        else
            mProgressDialog.setMessage("Please wait..");
        mProgressDialog.show();

        Retrofit retrofit = ApiClientBogus.getClient();
        BuyVideoStore buyVideoStore = retrofit.create(BuyVideoStore.class);
        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread. That is why the callbacks can touch the dialog and
        // show toasts.
        Call<ResponseBody> call = buyVideoStore.downloadPDF(pdf_url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The dialog is dismissed before this check so it never stays on screen. Once the
                // fragment is detached, requireActivity below would throw, so the method returns
                // early.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() == null) {
                    // The application context from FacebookSdk is used here, so this toast does
                    // not depend on the fragment's activity.
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    File folder = new File(Environment.getExternalStorageDirectory().toString(), "Crackgpsc.com");
                    File pdfFile = null;
                    try {
                        // This reassignment means only the internal files folder is used. The
                        // external path built on the line above is discarded.
                        folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        pdfFile = new File(folder, fileName);

                        if (!pdfFile.exists()) {
                            pdfFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The body is copied in reads of at most 1024 bytes. For example, a
                        // 2500-byte body could arrive as 1024, 1024 and 452 bytes, after which
                        // read returns -1 and the loop stops.
                        InputStream in = new BufferedInputStream(response.body().byteStream(), 1024 * 8);
                        OutputStream out = new FileOutputStream(pdfFile);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        // A copy that fails is deleted, so the next tap downloads it again.
                        pdfFile.delete();
                        throw e;
                    }

                    // showPdf rebuilds the same folder and fileName path, so it opens the file
                    // just written.
                    showPdf();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FacebookSdk.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On a network failure, only the dialog is closed. No file is written, so the next
                // tap finds no file and requests the download again.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        });
    }

    /**
     * This AsyncTask does the same job as downloadPDFFile. It creates the target file on a
     * background thread, hands the URL and file to Downloader.DownloadFile, then closes the
     * dialog, shows a toast and opens the PDF on the main thread.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {
        boolean isDownload = true;

        public FileDownloading(boolean isDownload) {
            this.isDownload = isDownload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            if (isDownload)
                mProgressDialog.setMessage("Downloading file..");
            else
                mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File folder = new File(Environment.getExternalStorageDirectory().toString(), "Crackgpsc.com");
            // Only the internal files folder is used here, because folder is reassigned right
            // after the external path is built.
            folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                pdfFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Downloader.DownloadFile("" + pdf_url, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            Toast.makeText(getActivity(), "Download Completed and save into sdcard Storage/Crackgpsc.com/" + fileName, Toast.LENGTH_LONG).show();

            showPdf();
        }
    }

    /**
     * This adapter binds each Datum row to a title and icon. Its click handlers write the
     * fragment's pdf_url and fileName fields, then either open the cached PDF or start a download.
     */
    class ArticalAdapter extends RecyclerView.Adapter<ArticalAdapter.ViewHolder> {
        FragmentActivity activity;
        List<Datum> crackexamStoreList;

        public ArticalAdapter(FragmentActivity activity, List<Datum> crackexamStoreList) {
            this.crackexamStoreList = crackexamStoreList;
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_previous_papers_subject, parent, false);
            return new ViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Datum myListData = crackexamStoreList.get(position);
            holder.title.setText(myListData.getTitle());
            Glide.with(getActivity())
                    .load(R.drawable.checklist_icon)
                    .fitCenter()
                    .into(holder.icon);

            // The Gujarati font is loaded from assets on every bind. It is applied to the title so
            // the text renders in that typeface.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                    "noto_sans_gujarati.ttf");
            holder.title.setTypeface(typeface, Typeface.NORMAL);

            // The download icon passes true to downloadPDFFile, so its dialog reads "Downloading
            // file..". The row click below is the same except that it passes false.
            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()) {
                        pdf_url = myListData.getPdfurl();
                        File folder = new File(Environment.getExternalStorageDirectory().toString(), "Crackgpsc.com");
                        folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        // Slashes are stripped so the title stays a single file name inside the
                        // folder. For example, the title "GS-1/2" becomes "GS-12.pdf".
                        fileName = myListData.getTitle() + ".pdf";
                        if (myListData.getTitle().contains("/")) {
                            String modifiedTitle = myListData.getTitle().replace("/", "");
                            fileName = modifiedTitle + ".pdf";
                        }
                        File file = new File(folder, fileName);
                        // An existing file, including one left by an earlier download, is opened
                        // directly without touching the network.
                        if (file.exists()) {
                            showPdf();
                        } else {
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet();
                            marshMallowPermission.requestPermissionForAccessNetworkState();
                            downloadPDFFile(true);
                        }
                    } else
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();
                }
            });
            // A tap anywhere on the row works like the download icon. It builds the same fileName
            // and reuses an existing file, but downloads with the "Please wait.." message.
            holder.full_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()) {
                        pdf_url = myListData.getPdfurl();
                        File folder = new File(Environment.getExternalStorageDirectory().toString(), "Crackgpsc.com");
                        folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        fileName = myListData.getTitle() + ".pdf";
                        if (myListData.getTitle().contains("/")) {
                            String modifiedTitle = myListData.getTitle().replace("/", "");
                            fileName = modifiedTitle + ".pdf";
                        }
                        File file = new File(folder, fileName);
                        if (file.exists()) {
                            showPdf();
                        } else {
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet();
                            marshMallowPermission.requestPermissionForAccessNetworkState();
                            downloadPDFFile(false);
                        }
                    } else
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();
                }
            });

        }


        @Override
        public int getItemCount() {
            return crackexamStoreList.size();
        }


        /**
         * The holder looks up the row's views once when it is created, so onBindViewHolder only
         * fills them and attaches listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_download;
            public TextView title;
            public RelativeLayout full_click;
            public ImageView icon;

            public ViewHolder(View itemView) {
                super(itemView);

                iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
                icon = (ImageView) itemView.findViewById(R.id.icon);

                title = (TextView) itemView.findViewById(R.id.title);
                full_click = (RelativeLayout) itemView.findViewById(R.id.full_click);

            }
        }
    }

}

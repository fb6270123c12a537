/*
 * Lists PDF tests fetched from the server and opens each one in an external PDF viewer. When no
 * copy with that file name exists yet, it first downloads the PDF into a folder under the app's
 * private files directory. onCreateView starts getPdfTests, whose callback either fills the
 * RecyclerView through ArticalAdapter or shows the try-again layout. A row's click handlers write
 * pdf_url and fileName into the fragment's fields before calling showPdf or downloadPDFFile, and
 * both methods read those fields back. That makes the order of steps matter: fields first, then
 * the call, and showPdf runs only after a download has been written to disk.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.midefen.crackgpsc.Currentaffairs.TestsModels.ArticalsModels.PdfTest;
import com.midefen.crackgpsc.Currentaffairs.TestsModels.ArticalsModels.TestMain;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.midefen.crackgpsc.utils.MarshMallowPermission;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.FacebookSdk;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose view shows the test list and whose fields carry the selected item's URL and file
 * name between the adapter's click handlers and the download and open methods.
 */
public class
CurrrentAffairs_Tests extends Fragment {

    FragmentTransaction transaction;
    private RecyclerView rv_artical;

    ProgressDialog pDialog;
    private LinearLayout try_again;
    /**
     * Replaced by the list from the response rather than filled in place, so the adapter holds
     * whatever list the server returned.
     */
    private List<PdfTest> articleArrayList = new ArrayList<PdfTest>();
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set by the adapter's click handlers just before a download or open; downloadPDFFile and
     * FileDownloading read pdf_url, and showPdf reads fileName.
     */
    private String pdf_url = "";
    private String fileName = "";

    /**
     * Shared by downloadPDFFile and FileDownloading; each one creates a new dialog and stores it
     * here before showing it.
     */
    ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_current_affairs_tests, container, false);
        // The toolbar title is set through MainActivity's static text_title after a 100 ms delay
        // rather than directly.
        new Handler().postDelayed(() -> MainActivity.text_title.setText("Tests"), 100);
        try_again=view.findViewById(R.id.try_again);
        rv_artical = view.findViewById(R.id.rv_artical);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_artical.setLayoutManager(mLayoutManager);

        // Clears any views still inside the container so this fragment's layout is not stacked
        // over older content.
        if (container != null) {
            container.removeAllViews();

        }
        // Runs on every view creation, so coming back to this fragment fetches the list again.
        getPdfTests();

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }


    /**
     * Shows a non-cancelable "Please wait..." dialog, then requests the test list asynchronously;
     * Retrofit on Android delivers the callback on the main thread, so the views can be updated
     * directly there.
     */
    private void getPdfTests() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apii = ApiClient.getClient().create(APIInterface.class);
        Call<TestMain> CAll = apii.getPdfTests();

        articleArrayList.clear();
        CAll.enqueue(new Callback<TestMain>() {
            @Override
            public void onResponse(Call<TestMain> call, Response<TestMain> response) {
                // The dialog is dismissed first in both callbacks so it never stays up after the
                // request ends.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // A response without a parsed body, for example from an error status, gets the
                // same try-again layout as a network failure.
                if (response.body()!=null){
                    rv_artical.setVisibility(View.VISIBLE);
                    try_again.setVisibility(View.GONE);
                    articleArrayList = response.body().getPdfTest();

                    ArticalAdapter adapter = new ArticalAdapter(getActivity(), articleArrayList);
                    rv_artical.setHasFixedSize(true);
                    // Replaces the layout manager set in onCreateView with a new vertical one
                    // bound to the current context.
                    rv_artical.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv_artical.setAdapter(adapter);
                }else {
                    rv_artical.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<TestMain> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                rv_artical.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens fileName from the app's folder through a FileProvider content URI and lets the system
     * pick a PDF viewer.
     */
    public void showPdf() {

        try {

            // Creates the folder if missing so the destination path is valid even when showPdf is
            // reached before any download.
            File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            if (!file.exists()) {
                file.mkdirs();
            }
            File dest = new File(file,fileName);
            PackageManager packageManager = getActivity().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);


            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // getUriForFile needs the authority to match a provider declared for the app and the
            // file to lie in a path that provider covers; otherwise it throws and the catch below
            // shows the message.
            Uri apkURI = FileProvider.getUriForFile(
                    getActivity(),
                    "com.midefen.crackgpsc.provider", dest);
            intent.setDataAndType(apkURI, "application/pdf");
            // Without this read grant the viewer app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getActivity(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();


        }


    }

    /**
     * Downloads pdf_url through the ApiClientBogus client into fileName, then opens it; isDownload
     * only picks the dialog text, true from the download icon and false from a tap on the row.
     */
    private void downloadPDFFile(boolean isDownload) {
        mProgressDialog = new ProgressDialog(getActivity());
        if (isDownload) {
            mProgressDialog.setMessage("Downloading file..");
        } else {
            mProgressDialog.setMessage("Please wait..");
        }
        mProgressDialog.show();
        BuyVideoStore buyVideoStore = ApiClientBogus.getClient().create(BuyVideoStore.class);
        Call<ResponseBody> call = buyVideoStore.downloadPDF(pdf_url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The fragment may have been detached while the request was in flight; returning
                // here avoids requireActivity, which throws when there is no activity.
                if (getActivity() == null) {
                    return;
                }
                // An empty body writes nothing and shows "Download failed"; the application
                // context is used because the fragment's activity may be gone.
                if (response.body() == null) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {

                    Environment.getExternalStorageDirectory().toString();
                    // A single mkdir is enough because the parent returned by getFilesDir already
                    // exists.
                    File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File dstFile = new File(file, fileName);
                    try {
                        if (!dstFile.exists()) {
                            dstFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ResponseBody body = response.body();

                    try {
                        // Copies in passes of up to 1024 bytes, writing exactly the count each
                        // read returns; for example, a 2500-byte body read in full chunks is
                        // written as 1024, 1024 and 452 bytes, then read returns -1 and the loop
                        // ends.
                        InputStream is = new BufferedInputStream(body.byteStream(), 8192);
                        FileOutputStream fileOutputStream = new FileOutputStream(dstFile);

                        int data;
                        byte[] buff = new byte[1024];

                        while ((data = is.read(buff)) != -1) {
                            fileOutputStream.write(buff, 0, data);
                        }

                        is.close();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        // A copy that fails is deleted, so the next tap downloads it again.
                        dstFile.delete();
                        // Rethrowing passes the error to the outer catch, which shows it in a
                        // toast, and skips showPdf so a partial file is never opened.
                        throw e;
                    }

                    // Called only after both streams are closed, so the viewer gets the complete
                    // file.
                    showPdf();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FacebookSdk.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure only closes the dialog; the user gets no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Background-thread variant of the download: doInBackground fetches pdf_url into fileName
     * through Downloader.DownloadFile, and onPostExecute, back on the main thread, closes the
     * dialog, shows a toast and opens the file.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {
        boolean isDownload;

        public FileDownloading(boolean isDownload) {
            this.isDownload = isDownload;
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog is visible for the whole
         * download.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            if (isDownload) {
                mProgressDialog.setMessage("Downloading file..");
            } else {
                mProgressDialog.setMessage("Please wait..");
            }
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Environment.getExternalStorageDirectory().toString();
            File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            file.mkdir();
            File dstFile = new File(file, fileName);
            try {
                dstFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String urlString = pdf_url + "";
            Downloader.DownloadFile(urlString, dstFile);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            Toast.makeText(getActivity(), "Downloaded completed and save into sdcard",
                    Toast.LENGTH_LONG).show();

            showPdf();
        }
    }

    /**
     * Binds each PdfTest to an articals_item row: title text, icon image and two click targets
     * that both lead to opening or downloading the item's PDF.
     */
    class ArticalAdapter extends RecyclerView.Adapter<ArticalAdapter.ViewHolder> {

        FragmentActivity activity;
        List<PdfTest> banner_homeList;


        public ArticalAdapter(FragmentActivity activity, List<PdfTest> banner_homeList) {

            this.banner_homeList = banner_homeList;
            this.activity = activity;

        }

        @Override
        public ArticalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.articals_item, parent, false);
            ArticalAdapter.ViewHolder viewHolder = new ArticalAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ArticalAdapter.ViewHolder holder, final int position) {
            // Listeners are set again on every bind, so a recycled view holder always acts on the
            // item now at this position.
            final PdfTest myListData = banner_homeList.get(position);
            holder.title.setText(myListData.getTitle());

            // Glide loads the icon URL asynchronously and scales it with fitCenter into the row's
            // image view.
            Glide.with(getActivity())
                    .load(myListData.getIcon())
                    .fitCenter()
                    .into(holder.icon);

            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null or empty URL stops here with "PDF not found" and leaves pdf_url and
                    // fileName unchanged.
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()) {
                        pdf_url = myListData.getPdfurl();
                        Environment.getExternalStorageDirectory().toString();
                        File dir = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        // The file name is the title plus ".pdf" with every slash removed, so it
                        // stays one path segment; for example, "GK 1/2" becomes "GK 12.pdf".
                        fileName = myListData.getTitle() + ".pdf";
                        if (myListData.getTitle().contains("/")) {
                            String newString = myListData.getTitle().replace("/", "");
                            fileName = newString + ".pdf";
                        }
                        File file = new File(dir, fileName);
                        // An existing file is opened without a new download, so two items whose
                        // titles match after removing slashes share one cached file.
                        if (file.exists()) {
                            showPdf();
                        } else {
                            // Requests the write-storage, internet and network-state permissions
                            // through MarshMallowPermission, then starts the download.
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet();
                            marshMallowPermission.requestPermissionForAccessNetworkState();

                            downloadPDFFile(true);
                        }
                    } else {
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();

                    }
                }
            });
            // Same steps as the download icon; the only difference is the "Please wait.." dialog
            // text passed through downloadPDFFile(false).
            holder.full_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()) {
                        pdf_url = myListData.getPdfurl();
                        Environment.getExternalStorageDirectory().toString();
                        File dir = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        fileName = myListData.getTitle() + ".pdf";
                        if (myListData.getTitle().contains("/")) {
                            String newString = myListData.getTitle().replace("/", "");
                            fileName = newString + ".pdf";
                        }
                        File file = new File(dir, fileName);
                        if (file.exists()) {
                            showPdf();
                        } else {
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet();
                            marshMallowPermission.requestPermissionForAccessNetworkState();

                            downloadPDFFile(false);
                        }
                    } else {
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();

                    }
                }
            });


        }


        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, which is the list from the
            // last successful response.
            return banner_homeList.size();
        }

        /**
         * Looks up the row's icon, download icon, title and clickable layout once per inflated row
         * so binding does not search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon,iv_download;
            public TextView title;
            public RelativeLayout full_click;

            public ViewHolder(View itemView) {
                super(itemView);

                this.icon = itemView.findViewById(R.id.icon);
                this.iv_download = itemView.findViewById(R.id.iv_download);
                this.title = itemView.findViewById(R.id.title);
                this.full_click = itemView.findViewById(R.id.full_click);
            }
        }
    }
}

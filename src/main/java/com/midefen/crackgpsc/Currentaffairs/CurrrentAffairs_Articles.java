/*
 * Fetches a list of articles from a web API, shows them in a vertical list, and opens each
 * article's PDF from a folder in the app's internal files directory, downloading it first when it
 * is not there yet. getArticals runs when the view is created; it either fills the list or shows a
 * retry layout. A row tap writes the shared fields pdf_url and fileName, then calls showPdf or
 * downloadPDFFile, and both of those read those fields, so the tap must set them first.
 * downloadPDFFile streams the response body into the file and then hands it to a PDF viewer
 * through a FileProvider content URI.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.midefen.crackgpsc.Currentaffairs.ArticalsModels.ArticalsList;
import com.midefen.crackgpsc.Currentaffairs.ArticalsModels.Article;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrrentAffairs_Articles extends Fragment {
    FragmentTransaction transaction;
    private RecyclerView rv_artical;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout try_again;
    /**
     * Cleared before each fetch and then replaced by the list from the response; each adapter
     * keeps the list it was built with.
     */
    private List<Article> articleArrayList = new ArrayList<>();
    /**
     * pDialog covers the article fetch; mProgressDialog covers a PDF download and is created anew
     * for each one.
     */
    ProgressDialog pDialog, mProgressDialog;
    /**
     * Written by the row click handlers and read later by showPdf, downloadPDFFile and
     * FileDownloading, so they always refer to the most recently tapped article.
     */
    private String pdf_url = "";
    private String fileName = "";

    /**
     * Inflates the layout, sets the title in MainActivity's static text_title, installs a vertical
     * layout manager and starts the article fetch before returning the view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_current_affairs_articles, container, false);
        MainActivity.text_title.setText("Articles");
        try_again = v.findViewById(R.id.try_again);
        rv_artical = v.findViewById(R.id.rv_artical);
        mLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_artical.setLayoutManager(mLayoutManager);
        // Whatever views the container already holds are removed, so only this fragment's layout
        // is left in it.
        if (container != null) {
            container.removeAllViews();
        }

        getArticals();
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        return v;
    }

    /**
     * Shows a dialog the user cannot cancel and enqueues the request; both callbacks dismiss the
     * dialog before they switch between the list and the retry layout.
     */
    private void getArticals() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apii = ApiClient.getClient().create(APIInterface.class);
        articleArrayList.clear();
        apii.getArticals().enqueue(new Callback<ArticalsList>() {
            @Override
            public void onResponse(Call<ArticalsList> call, Response<ArticalsList> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Retrofit leaves the body null for an error status, so such a response shows the
                // retry layout just like a failure.
                if (response.body() != null) {
                    rv_artical.setVisibility(View.VISIBLE);
                    try_again.setVisibility(View.GONE);
                    // A new adapter is built over the returned list on each successful fetch,
                    // replacing any earlier adapter.
                    articleArrayList = response.body().getArticles();
                    ArticalAdapter adapter = new ArticalAdapter(getActivity(), articleArrayList);
                    rv_artical.setHasFixedSize(true);
                    rv_artical.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv_artical.setAdapter(adapter);
                } else {
                    rv_artical.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ArticalsList> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                rv_artical.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Binds the title and icon for each article and sets two tap targets that run the same steps;
     * the only difference is the flag given to downloadPDFFile, which only changes the dialog
     * message.
     */
    class ArticalAdapter extends RecyclerView.Adapter<ArticalAdapter.ViewHolder> {
        List<Article> banner_homeList;
        FragmentActivity activity;

        public ArticalAdapter(FragmentActivity activity, List<Article> banner_homeList) {
            this.banner_homeList = banner_homeList;
            this.activity = activity;
        }


        @Override
        public ArticalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.articals_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ArticalAdapter.ViewHolder holder, final int position) {
            // The item is captured by both listeners, so a tap uses the article the row was last
            // bound to.
            final Article myListData = banner_homeList.get(position);
            holder.title.setText(myListData.getTitle());
            Glide.with(getActivity()).load(myListData.getIcon()).fitCenter().into(holder.icon);

            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing or empty URL only shows a toast; no folder or file is touched.
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()){
                        pdf_url = myListData.getPdfurl();
                        Environment.getExternalStorageDirectory().toString();
                        // Files live in the "Crackgpsc.com" folder inside the app's internal files
                        // directory; a single mkdir is enough because getFilesDir already exists.
                        File dir = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        fileName = myListData.getTitle() + ".pdf";
                        // Slashes in the title would be read as directories
                        if (myListData.getTitle().contains("/")){
                            // For example, the title "Budget 2/3" becomes "Budget 23", so fileName
                            // is "Budget 23.pdf"; no other characters are changed.
                            String name = myListData.getTitle();
                            String newname = name.replace("/" , "");
                            fileName  = newname + ".pdf";
                        }

                        File myFile = new File(dir, fileName);
                        // The file name is the only cache key: a file that already exists is
                        // opened with no network call, so two titles that match after slashes are
                        // removed share one file.
                        if (myFile.exists()) {
                            showPdf();
                        } else {
                            // The permission requests are issued and the download starts right
                            // away, without waiting for the user's answer; the file itself is
                            // written to internal storage.
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity()) ;
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet() ;
                            marshMallowPermission.requestPermissionForAccessNetworkState() ;
                            downloadPDFFile(true);
                        }
                    }else {
                        Toast.makeText(getActivity(), "PDF not found", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Same steps as the download icon, but passes false, so the dialog reads "Please
            // wait.." instead of "Downloading file..".
            holder.full_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()){
                        pdf_url = myListData.getPdfurl();
                        Environment.getExternalStorageDirectory().toString();
                        File dir = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        fileName = myListData.getTitle() + ".pdf";
                        // Slashes in the title would be read as directories
                        if (myListData.getTitle().contains("/")){
                            String name = myListData.getTitle();
                            String newname = name.replace("/" , "");
                            fileName  = newname + ".pdf";
                        }

                        File myFile = new File(dir, fileName);
                        if (myFile.exists()) {
                            showPdf();
                        } else {
                            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity()) ;
                            marshMallowPermission.requestPermissionForWriteStorage();
                            marshMallowPermission.requestPermissionForInternet() ;
                            marshMallowPermission.requestPermissionForAccessNetworkState() ;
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
            return banner_homeList.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding only sets their
         * content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon, iv_download;
            public TextView title;
            public RelativeLayout full_click;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.icon);
                this.iv_download = itemView.findViewById(R.id.iv_download);
                this.title = itemView.findViewById(R.id.title);
                this.full_click = itemView.findViewById(R.id.full_click);
            }
        }
    }

    /**
     * Background-thread variant of the download: creates an empty file, fills it through
     * Downloader.DownloadFile, then shows a toast and opens the file. It reads pdf_url and
     * fileName when it runs, not when it is created.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {
        boolean isDownload = false;

        public FileDownloading(boolean isdownload) {
            this.isDownload = isdownload;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            // The flag only chooses the dialog message.
            if (isDownload) {
                mProgressDialog.setMessage("Downloading file..");
            } else {
                mProgressDialog.setMessage("Please wait..");
            }

            mProgressDialog.show();

        }


        @Override
        protected Void doInBackground(Void... arg0) {
            String PATH = Environment.getExternalStorageDirectory().toString();
            File dir = new File(requireActivity().getFilesDir() + "/Crackgpsc.com");
            dir.mkdir();
            File file = new File(dir, fileName);
            try {
                // A failure to create the file is only printed, and the download is still
                // attempted.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Downloader.DownloadFile(pdf_url + "", file);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread; since doInBackground always returns null, the toast and
            // showPdf follow whether or not the download worked.
            super.onPostExecute(result);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Downloaded completed and save into sdcard", Toast.LENGTH_LONG).show();
            showPdf();
        }


    }



    /**
     * Builds the file from the current fileName, gets a content URI for it from FileProvider under
     * the given authority, and starts an ACTION_VIEW intent for a PDF. Any exception, such as no
     * app that can view PDFs or a path the provider does not cover, is shown as a toast starting
     * with "Error".
     */
    public void showPdf() {

        try {

            File dir = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File pdfFile = new File(dir, fileName);
            PackageManager packageManager = getActivity().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            // The read grant lets the receiving viewer open the content URI without any storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getActivity(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows a dialog, then downloads pdf_url through the BuyVideoStore service and writes the body
     * to fileName in the same folder that showPdf reads from.
     */
    private void downloadPDFFile(boolean isDownload) {
        mProgressDialog = new ProgressDialog(getActivity());
        if (isDownload) {
            mProgressDialog.setMessage("Downloading file..");
        } else {
            mProgressDialog.setMessage("Please wait..");
        }
        mProgressDialog.show();

        ApiClientBogus.getClient().create(BuyVideoStore.class).downloadPDF(pdf_url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The fragment may be detached by the time the response arrives; returning here
                // keeps requireActivity, which throws when detached, from being reached.
                if (getActivity() == null) {
                    return;
                }
                // With no body, nothing is written and only a toast is shown, using the
                // application context from FacebookSdk.
                if (response.body() == null) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    String PATH = Environment.getExternalStorageDirectory().toString();
                    File sdcard = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                    if (!sdcard.exists()) {
                        sdcard.mkdir();
                    }
                    File pdfFile = new File(sdcard, fileName);
                    if (!pdfFile.exists()) {
                        try {
                            pdfFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ResponseBody responseBody = response.body();

                    InputStream inputStream = null;
                    OutputStream outputStream = null;

                    try {
                        // Copies in 1 KB chunks through an 8 KB buffer; read returns -1 at end of
                        // stream, and only count bytes are written each time, so a 2500-byte body
                        // is written as 1024, 1024 and 452 bytes.
                        inputStream = new BufferedInputStream(responseBody.byteStream(), 1024 * 8);

                        outputStream = new FileOutputStream(pdfFile);

                        byte[] data = new byte[1024];

                        int count = 0;
                        while ((count = inputStream.read(data)) != -1) {
                            outputStream.write(data, 0, count);
                        }

                    } catch (IOException e) {
                        // A copy that fails is deleted, so the next tap downloads it again.
                        pdfFile.delete();
                        throw e;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }

                    // The viewer opens only after the whole body has been copied and both streams
                    // are closed.
                    showPdf();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FacebookSdk.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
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

}

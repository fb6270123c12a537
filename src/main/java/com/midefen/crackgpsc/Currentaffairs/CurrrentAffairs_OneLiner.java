/*
 * Lists one-liner items fetched through the retrofit APIInterface and opens each item's PDF in an
 * external viewer app. Tapping a row or its download icon derives a file name from the item's
 * title, then looks for that file in a subfolder of the app's internal files directory. If the
 * file is there, showPdf opens it at once; otherwise downloadPDFFile streams the server response
 * into that file and then calls showPdf. The fields pdf_url and fileName are shared state: each
 * click sets them before any download or view reads them, so they always describe the last tapped
 * item. FileDownloading is a second download path that uses Downloader on a background thread and
 * also ends in showPdf.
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
import com.midefen.crackgpsc.Currentaffairs.OneLiner.OneLinerItem;
import com.midefen.crackgpsc.Currentaffairs.OneLiner.OneLinerMain;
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

public class CurrrentAffairs_OneLiner extends Fragment {
    /**
     * This list is replaced wholesale by the response list in onResponse, while getOneLiner clears
     * the current list before each request.
     */
    private List<OneLinerItem> articleArrayList = new ArrayList<>();
    FragmentTransaction transaction;
    private RecyclerView rv_artical;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog mProgressDialog;
    private LinearLayout try_again;
    ProgressDialog pDialog;
    /**
     * pdf_url and fileName are written by the item click handlers and read later by
     * downloadPDFFile, showPdf and FileDownloading, so they hold whichever item was tapped last.
     */
    private String pdf_url = "";
    private String fileName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_affairs_one_liner, container, false);
        // The toolbar title is set through MainActivity's static text_title field 100 ms later, on
        // the looper of the thread running onCreateView.
        new Handler().postDelayed(() -> {
            MainActivity.text_title.setText("One liner");
        }, 100);
        try_again = view.findViewById(R.id.try_again);
        rv_artical = view.findViewById(R.id.rv_artical);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_artical.setLayoutManager(mLayoutManager);
        // Views already in the container are removed before this view is returned for attachment.
        if (container != null) {
            container.removeAllViews();
        }
        getOneLiner();
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        return view;
    }

    /**
     * Shows a non-cancelable dialog and then enqueues the request. Both callbacks dismiss the
     * dialog first, then show either the list or the try_again panel, so exactly one of the two
     * views is visible after each response.
     */
    private void getOneLiner() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiGgetSetting = ApiClient.getClient().create(APIInterface.class);
        articleArrayList.clear();
        final Call<OneLinerMain> call = apiGgetSetting.getOneLiner();
        call.enqueue(new Callback<OneLinerMain>() {
            @Override
            public void onResponse(Call<OneLinerMain> call, Response<OneLinerMain> response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A response with a null body, which retrofit gives for an unsuccessful status, is
                // treated the same as a network failure.
                if (response.body() != null) {
                    rv_artical.setVisibility(View.VISIBLE);
                    try_again.setVisibility(View.GONE);
                    // The list returned by getPdfTest becomes the adapter's data; the adapter
                    // keeps this same list reference rather than a copy.
                    articleArrayList = response.body().getPdfTest();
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
            public void onFailure(Call<OneLinerMain> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                rv_artical.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds each item's title and icon. The download icon and the whole row run the same
     * lookup-or-download steps; the only difference is the flag passed to downloadPDFFile, which
     * changes the progress message.
     */
    class ArticalAdapter extends RecyclerView.Adapter<ArticalAdapter.ViewHolder> {

        FragmentActivity activity;
        List<OneLinerItem> banner_homeList;

        public ArticalAdapter(FragmentActivity activity, List<OneLinerItem> artical) {
            this.banner_homeList = artical;
            this.activity = activity;
        }

        @Override
        public ArticalAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.articals_item, viewGroup, false);
            return new ArticalAdapter.ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ArticalAdapter.ViewHolder viewHolder, int i) {
            OneLinerItem myListData = banner_homeList.get(i);
            viewHolder.title.setText(myListData.getTitle());
            // Glide loads the icon URL asynchronously and scales it to fit inside the ImageView.
            Glide.with(CurrrentAffairs_OneLiner.this.getActivity()).load(myListData.getIcon()).fitCenter().into(viewHolder.icon);
            viewHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()) {
                        pdf_url = myListData.getPdfurl();
                        File sdcard = Environment.getExternalStorageDirectory();
                        String dest_file_path = sdcard.toString();
                        // PDFs are kept in a subfolder of the app's private files directory; mkdir
                        // creates just that one level, which is all that is needed here.
                        File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        fileName = myListData.getTitle() + ".pdf";
                        // Slashes are removed so a title cannot point into subdirectories. For
                        // example, the title "A/B Notes" becomes "AB Notes.pdf", while every other
                        // character in the title is kept.
                        if (myListData.getTitle().contains("/")) {
                            fileName = myListData.getTitle().replace("/", "");
                            fileName = fileName + ".pdf";
                        }


                        File pdfFile = new File(file, fileName);
                        // A file already saved under this name is opened directly; only a missing
                        // file triggers the permission requests and a download.
                        if (pdfFile.exists()) {
                            showPdf();
                        } else {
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
            viewHolder.full_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same steps as the download icon, except that downloadPDFFile(false)
                    // shows "Please wait.." instead of "Downloading file..".
                    if (myListData.getPdfurl() != null && !myListData.getPdfurl().isEmpty()) {
                        pdf_url = myListData.getPdfurl();
                        File sdcard = Environment.getExternalStorageDirectory();
                        String dest_file_path = sdcard.toString();
                        File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        fileName = myListData.getTitle() + ".pdf";
                        if (myListData.getTitle().contains("/")) {
                            fileName = myListData.getTitle().replace("/", "");
                            fileName = fileName + ".pdf";
                        }
                        File pdfFile = new File(file, fileName);
                        if (pdfFile.exists()) {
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
            return banner_homeList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView iv_download;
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

    /**
     * Opens fileName from the private folder by turning it into a content Uri through the app's
     * FileProvider authority, and grants read access so the external viewer can open a file stored
     * in private storage. Any exception, such as no app being able to show a PDF, is reported as a
     * toast starting with "Error".
     */
    public void showPdf() {
        try {
            File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            if (!file.exists()) {
                file.mkdirs();
            }
            File outputFile = new File(file, fileName);

            PackageManager packageManager = getActivity().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // getUriForFile throws IllegalArgumentException if the file lies outside the
            // provider's configured paths; that exception lands in the catch below.
            Uri pdfUri = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", outputFile);
            intent.setDataAndType(pdfUri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getActivity(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Downloads pdf_url through the BuyVideoStore service. The target file name is read from
     * fileName when the response arrives, not when the request starts. The flag only chooses the
     * dialog message.
     */
    private void downloadPDFFile(boolean isDownload) {
        mProgressDialog = new ProgressDialog(getActivity());
        if (isDownload) mProgressDialog.setMessage("Downloading file..");
        else mProgressDialog.setMessage("Please wait..");
        mProgressDialog.show();
        Call<ResponseBody> call = ApiClientBogus.getClient().create(BuyVideoStore.class)
                .downloadPDF(pdf_url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // If the fragment is detached, the method returns early, because requireActivity
                // below would throw.
                if (getActivity() == null) {
                    return;
                }
                // A null body means the request was unsuccessful; the method shows "Download
                // failed" and creates no file.
                if (response.body() == null) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    File sdcard = Environment.getExternalStorageDirectory();
                    String dest_file_path = sdcard.toString();
                    File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    final File pdfFile = new File(file, fileName);
                    try {
                        if (!pdfFile.exists()) {
                            pdfFile.createNewFile();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ResponseBody body = response.body();
                    // write the inputStream to a FileOutputStream
                    try {
                        // The body is read through an 8 KB buffer and copied in 1 KB chunks until
                        // read returns -1 at the end of the stream; each write uses only the byte
                        // count actually read.
                        InputStream inputStream = new BufferedInputStream(body.byteStream(), 8192);
                        FileOutputStream outputStream = new FileOutputStream(pdfFile);
                        byte[] fileReader = new byte[1024];
                        while (true) {
                            int read = inputStream.read(fileReader);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(fileReader, 0, read);
                        }
                        inputStream.close();
                        outputStream.close();
                    } catch (IOException e) {
                        // A copy that fails is deleted, so the next tap downloads it again.
                        pdfFile.delete();
                        // Rethrowing sends the error to the outer catch, which shows its message
                        // in a toast and skips showPdf.
                        throw e;
                    }
                    showPdf();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FacebookSdk.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * An AsyncTask download path. onPreExecute shows the dialog on the UI thread, doInBackground
     * creates the target file and fills it with Downloader from pdf_url, and onPostExecute
     * dismisses the dialog and opens the file.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {
        boolean isDownload = false;

        public FileDownloading(
                boolean isDownload) {
            this.isDownload = isDownload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            if (isDownload) mProgressDialog.setMessage("Downloading file..");
            else mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File sdcard = Environment.getExternalStorageDirectory();
            String dest_file_path = sdcard.toString();
            File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            // The result of mkdir is ignored, so a folder that already exists is fine.
            file.mkdir();
            final File pdfFile = new File(file, fileName);
            try {
                // createNewFile does nothing if the file already exists; the download then writes
                // into the same path.
                pdfFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();

            }

            String fileUrl = "";
            fileUrl = "" + pdf_url;
            Downloader.DownloadFile(fileUrl, pdfFile);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it is still showing, in case it was already closed.
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // doInBackground returns no result, so this toast and the showPdf call run after every
            // execution, whatever the outcome of Downloader.
            Toast.makeText(getActivity(), "Downloaded completed and save into sdcard", Toast.LENGTH_LONG).show();

            showPdf();
        }
    }
}

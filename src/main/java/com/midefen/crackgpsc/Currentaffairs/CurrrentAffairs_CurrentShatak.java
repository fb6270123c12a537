/*
 * Lists the downloadable PDF issues for a chosen year and language, fetched from a Retrofit API,
 * and opens or shares each one from a subfolder of the app's private files directory, downloading
 * it first when it is not stored yet. A year pick or a language-tile tap calls
 * getAllCurrentShatak, which refills arr_image and installs a new GridAdapter. Each grid cell's
 * click handlers set the shared field pdf_url and then call showPdf or shareFile directly if the
 * file exists, or downloadPDFFile, which writes the response and then calls one of them. Those
 * methods take no file argument and read pdf_url through resolvePdfFile, so pdf_url must be set
 * before any of them runs. The back key swaps this screen for CurrrentAffairFragment.
 */
package com.midefen.crackgpsc.Currentaffairs;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Downloader;
import com.midefen.crackgpsc.Currentshatak.CurrentShatakConstant;
import com.midefen.crackgpsc.Currentshatak.CurrentShatakResponseData;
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
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that also serves as the click listener for the three language tiles; its fields carry
 * the selected year, the language code and the current file name across callbacks.
 */
public class CurrrentAffairs_CurrentShatak extends Fragment implements View.OnClickListener {
    Spinner spinYear;
    /**
     * sp_value is the spinner's year string, sent as the request parameter and shown on every
     * cell; pdf_url is the file name of the last tapped cell; language is one of "1", "2" or "3".
     */
    String sp_value, pdf_url, language;
    GridView grid_shatak;
    GridAdapter grid_adpter;
    /**
     * Owned by the fragment and cleared and refilled by each fetch; GridAdapter keeps this same
     * list reference rather than a copy.
     */
    List<CurrentShatakResponseData> arr_image;
    ProgressDialog pDialog;
    FragmentTransaction transaction;
    WebView webview;
    String url;
    LinearLayout linear_webview, linear_current_shatak_native, linear_english, linear_gujarati, linear_hindi;
    /**
     * Replaced by each download and dismissed in that download's callback.
     */
    ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.current_shatak, container, false);
        MainActivity.text_title.setText("Current Affairs");
        // Removes any views already in the container, so only this layout is shown in it.
        if (container != null) {
            container.removeAllViews();
        }
        spinYear = (Spinner) rootView.findViewById(R.id.sp_year);
        grid_shatak = (GridView) rootView.findViewById(R.id.grid_shatak);
        linear_current_shatak_native = (LinearLayout) rootView.findViewById(R.id.linear_current_shatak_native);
        linear_english = (LinearLayout) rootView.findViewById(R.id.linear_shatak_english);
        linear_gujarati = (LinearLayout) rootView.findViewById(R.id.linear_shatak_gujarati);
        linear_hindi = (LinearLayout) rootView.findViewById(R.id.linear_shatak_hindi);
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from the current year down to 2013 inclusive, newest first, so the spinner
        // holds thisYear − 2012 entries.
        for (int i = thisYear; i >= 2013; i--) {
            years.add(Integer.toString(i));
        }
        arr_image = new ArrayList<>();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, years);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinYear.setAdapter(spinnerArrayAdapter);
        spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new year always resets the language to "1", so a tile chosen for an earlier
                // year does not carry over.
                sp_value = spinYear.getSelectedItem().toString();
                language = "1";
                getAllCurrentShatak(sp_value, language);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The root view must be focusable and focused, or its key listener never receives the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so the matching key-up does not start a second
                // transaction; returning true consumes the event so the default back handling does
                // not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    CurrrentAffairFragment frag = new CurrrentAffairFragment();
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, frag);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    return true;
                }
                return false;
            }
        });
        linear_hindi.setOnClickListener(this);
        linear_gujarati.setOnClickListener(this);
        linear_english.setOnClickListener(this);
        return rootView;
    }



    /**
     * Each tile refetches with the current sp_value and only changes the language code.
     */
    @Override
    public void onClick(View v) {
        // language codes: 1 = Gujarati, 2 = English, 3 = Hindi
        switch (v.getId()) {
            case R.id.linear_shatak_english:
                language = "2";
                getAllCurrentShatak(sp_value, language);
                break;
            case R.id.linear_shatak_gujarati:
                language = "1";
                getAllCurrentShatak(sp_value, language);
                break;
            case R.id.linear_shatak_hindi:
                language = "3";
                getAllCurrentShatak(sp_value, language);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog, clears arr_image before the asynchronous call and, on a
     * response whose success value is "1", copies each entry into arr_image and sets a new
     * adapter. Any other status or an empty body only shows a toast. On a network failure only the
     * dialog is dismissed, and arr_image stays empty.
     */
    private void getAllCurrentShatak(String year, String language) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiService =
                ApiClient.getClient().create(APIInterface.class);

        arr_image.clear();
        Call<CurrentShatakConstant> call = apiService.getCurrentShatakNative(year, language);
        call.enqueue(new Callback<CurrentShatakConstant>() {

            @Override
            public void onResponse(Call<CurrentShatakConstant> call, Response<CurrentShatakConstant> response) {
                // The body is checked for null first, and the "1".equals comparison sends a null
                // status to the toast branch.
                String status = response.body() != null ? response.body().getSuccess() : null;
                if (pDialog.isShowing())
                    pDialog.dismiss();
                if ("1".equals(status)) {
                    // Only name and file are copied into fresh objects; other fields of the
                    // response entries are not carried over.
                    List<CurrentShatakResponseData> data = response.body().getResponseData();
                    for (int i = 0; i < data.size(); i++) {
                        String part_name = data.get(i).getName();
                        String year_name = data.get(i).getFile();
                        CurrentShatakResponseData obj = new CurrentShatakResponseData();
                        obj.setName(part_name);
                        obj.setFile(year_name);
                        arr_image.add(obj);
                    }
                    // A new adapter is created on each successful fetch instead of notifying the
                    // old one.
                    grid_adpter = new GridAdapter(getActivity(), arr_image);
                    grid_shatak.setAdapter(grid_adpter);
                } else {
                    final Toast toast = Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<CurrentShatakConstant> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });

    }

    /**
     * Adapter over the given list; each cell has three click targets. The whole cell and the
     * download icon both open the PDF, downloading it first if needed, and the share icon shares
     * it.
     */
    public class GridAdapter extends BaseAdapter {
        public Context context;
        List<CurrentShatakResponseData> array_list;

        public GridAdapter(Context context, List<CurrentShatakResponseData> arr_image) {
            this.context = context;
            this.array_list = arr_image;
        }


        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the data object at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflate.inflate(R.layout.text_current_shatak, null);
            RelativeLayout relative_shatak = (RelativeLayout) view.findViewById(R.id.relative_shatak);
            relative_shatak.setTag(position);
            LinearLayout linear_download = (LinearLayout) view.findViewById(R.id.linear_download);
            LinearLayout linear_share = (LinearLayout) view.findViewById(R.id.linear_share);
            linear_download.setTag(position);
            relative_shatak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pdf_url is set before anything else because showPdf and downloadPDFFile take
                    // no argument and act on this field.
                    pdf_url = array_list.get(position).getFile();
                    // The online check comes first, so while offline only the internet notice
                    // appears, even for a file already stored.
                    if (AppConstant.isOnline(getActivity())) {
                        if (pdf_url != null && !pdf_url.isEmpty()) {
                            Environment
                                    .getExternalStorageDirectory().toString();
                            // A fixed subfolder of internal storage; a single mkdir is enough
                            // because getFilesDir already exists.
                            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");

                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            File pdfFile = new File(folder, pdf_url);
                            // If the file exists it is opened at once; otherwise
                            // downloadPDFFile(true) fetches it and opens it when done.
                            if (pdfFile.exists()) {
                                showPdf();
                            } else {
                                downloadPDFFile(true);
                            }

                        } else {
                            Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AppConstant.CheckInternet(getActivity());
                    }
                }
            });
            // Same flow as tapping the whole cell.
            linear_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdf_url = array_list.get(position).getFile();
                    if (AppConstant.isOnline(getActivity())) {
                        if (pdf_url != null && !pdf_url.isEmpty()) {
                            Environment
                                    .getExternalStorageDirectory().toString();
                            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");

                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            File pdfFile = new File(folder, pdf_url);
                            if (pdfFile.exists()) {
                                showPdf();
                            } else {
                                downloadPDFFile(true);
                            }

                        } else {
                            Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AppConstant.CheckInternet(getActivity());
                    }
                }
            });
            linear_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pdf_url = array_list.get(position).getFile();
                    if (AppConstant.isOnline(getActivity())) {
                        if (pdf_url != null && !pdf_url.isEmpty()) {
                            Environment
                                    .getExternalStorageDirectory().toString();
                            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            File pdfFile = new File(folder, pdf_url);
                            if (pdfFile.exists()) {
                                shareFile();

                            } else {
                                // false makes the finished download end in shareFile instead of
                                // showPdf.
                                downloadPDFFile(false);
                            }
                        } else {
                            Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AppConstant.CheckInternet(getActivity());
                    }
                }
            });


            TextView txt_part_type = (TextView) view.findViewById(R.id.text_part_title);
            txt_part_type.setText(array_list.get(position).getName());
            TextView header = (TextView) view.findViewById(R.id.text_part);
            String input = array_list.get(position).getName();
            // Shows the text after the last space of the name, so "Part 3" gives "3"; a name
            // without a space is shown whole because lastIndexOf returns -1 and substring starts
            // at 0.
            header.setText("" + input.substring(input.lastIndexOf(" ") + 1));

            TextView txt_year = (TextView) view.findViewById(R.id.text_year);
            // The year label comes from the spinner value at bind time, not from the item.
            txt_year.setText("" + sp_value);

            return view;
        }
    }

    /**
     * AsyncTask variant of the download: the constructor flag picks the dialog text and whether
     * onPostExecute opens or shares the file, and Downloader.DownloadFile does the transfer in
     * doInBackground.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {

        boolean IsDownload;

        public FileDownloading(boolean download) {
            this.IsDownload = download;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            if (IsDownload) {
                mProgressDialog.setMessage("Downloading file..");
            } else {
                mProgressDialog.setMessage("Please wait..");
            }
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
            marshMallowPermission.requestPermissionForWriteStorage();
            marshMallowPermission.requestPermissionForInternet();
            marshMallowPermission.requestPermissionForAccessNetworkState();
            Environment
                    .getExternalStorageDirectory()
                    .toString();
            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");

            folder.mkdir();
            File pdfFile;
            try {
                // If the name would resolve outside the folder, the background step stops here
                // without downloading.
                pdfFile = resolvePdfFile(folder);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            try {
                pdfFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The download URL is the fixed base path with pdf_url appended unchanged.
            Downloader.DownloadFile("http://downloads.example/assets/currentshatak/" + pdf_url, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            Toast.makeText(getActivity(), "Download Completed and save into sdcard", Toast.LENGTH_LONG).show();
            if (IsDownload) {
                showPdf();
            } else {
                shareFile();
            }

        }

    }

    /**
     * Shows a progress dialog, asks for the storage and network permissions, requests the full URL
     * through a service built from ApiClientBogus and, in the callback, writes the body into the
     * folder and then opens it (true) or shares it (false).
     */
    private void downloadPDFFile(boolean isfromDownload) {
        mProgressDialog = new ProgressDialog(getActivity());
        if (isfromDownload) {
            mProgressDialog.setMessage("Downloading file..");
        } else {
            mProgressDialog.setMessage("Please wait..");
        }

        mProgressDialog.show();


        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        marshMallowPermission.requestPermissionForWriteStorage();
        marshMallowPermission.requestPermissionForInternet();
        marshMallowPermission.requestPermissionForAccessNetworkState();

        BuyVideoStore moduleService =
                ApiClientBogus.getClient().create(BuyVideoStore.class);
        // Captures the name at request time; the callback writes it back to pdf_url because
        // another cell tap may have changed the shared field while the request was in flight, and
        // resolvePdfFile, showPdf and shareFile all read that field.
        final String requestedFile = pdf_url;
        Call<ResponseBody> call = moduleService.downloadPDF("http://downloads.example/assets/currentshatak/" + pdf_url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                pdf_url = requestedFile;
                // A null activity means the fragment is detached; returning here avoids
                // requireActivity, which would throw.
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    // The toast uses the SDK's application context, so it does not depend on the
                    // fragment's activity.
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Environment
                            .getExternalStorageDirectory()
                            .toString();

                    File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    File pdfFile = resolvePdfFile(folder);
                    try {
                        if (!pdfFile.exists()) {
                            pdfFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reads through an 8 KB buffer in 1024-byte chunks until read returns -1;
                    // try-with-resources closes both streams, even when an error occurs.
                    try (InputStream input = new BufferedInputStream(response.body().byteStream(), 8192);
                         OutputStream output = new FileOutputStream(pdfFile)) {
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                    } catch (IOException e) {
                        // Deleting the partial file keeps a later tap from finding it through
                        // exists() and opening a truncated PDF; the rethrow reaches the outer
                        // catch, which shows the message.
                        pdfFile.delete();
                        throw e;
                    }
                    Toast.makeText(getActivity(), "Download Completed and save into sdcard Storage/Crackgpsc.com/" + pdf_url, Toast.LENGTH_LONG).show();
                    // Runs only after a complete write, so the viewer or share target always gets
                    // the whole file.
                    if (isfromDownload) {
                        showPdf();
                    } else {
                        shareFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FacebookSdk.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a content URI for the stored file and offers it through an ACTION_SEND chooser; if
     * resolvePdfFile rejects the name, it returns without showing anything.
     */
    private void shareFile() {
        File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File pdfFile;
        try {
            pdfFile = resolvePdfFile(folder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority string must match the FileProvider declared by the app, and the file must
        // lie under a path that provider exposes, or getUriForFile throws.
        Uri U = FileProvider.getUriForFile(getContext(), "com.midefen.crackgpsc.provider", pdfFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Crack GPSC application");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.midefen.crackgpsc&hl=en");
        shareIntent.putExtra(Intent.EXTRA_STREAM, U);
        shareIntent.setDataAndType(U, "*/*");
        try {
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } catch (ActivityNotFoundException ex) {
            ex.getMessage();
        }
    }

    /**
     * Rejects names that would resolve outside the folder by comparing canonical paths: "a.pdf"
     * resolves to folder/a.pdf and passes, while "../a.pdf" resolves to the parent and throws. The
     * trailing separator keeps a sibling folder whose name starts with the same text from passing
     * the check.
     */
    private File resolvePdfFile(File folder) throws IOException {
        File pdfFile = new File(folder, pdf_url);
        String basePath = folder.getCanonicalPath() + File.separator;
        if (!pdfFile.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + pdf_url);
        }
        return pdfFile;
    }

    /**
     * Opens the stored file in an external PDF viewer through a content URI; any exception, such
     * as a rejected name or no app able to view PDFs, is reported as an "Error" toast with its
     * message.
     */
    public void showPdf() {
        try {
            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File pdfFile = resolvePdfFile(folder);

            android.content.pm.PackageManager packageManager = getActivity().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri U = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", pdfFile);
            // Grants the receiving app temporary read access to this content URI, so the file
            // never has to be readable by other apps directly.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(U, "application/pdf");

            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getActivity(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}

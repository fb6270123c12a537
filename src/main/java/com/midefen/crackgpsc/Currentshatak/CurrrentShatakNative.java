/*
 * Shows a year-filtered grid of Current Shatak PDFs and lets the user read one online or download
 * it and open it. The year spinner and the three language buttons each call
 * getCurrentShatakNative, which fetches the list through Retrofit and builds a new GridAdapter on
 * success. Each grid cell either adds CurrrentShatakPdf to the content frame or starts
 * FileDownloading, which saves the file in a fixed folder on external storage and then calls
 * showPdf. The field pdf_url is state they share: a cell click sets it, and resolvePdfFile, the
 * download task and showPdf read it afterwards.
 */
package com.midefen.crackgpsc.Currentshatak;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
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

import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Downloader;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrrentShatakNative extends Fragment implements View.OnClickListener
{

    Spinner spinYear;
    GridView grid_shatak;
    GridAdapter grid_adpter;
    /**
     * sp_value holds the chosen year as text, and language holds the code sent with the last
     * request ("1", "2" or "3"), set by the spinner or the language buttons.
     */
    String sp_value, language;
    List<CurrentShatakResponseData> arr_image;
    LinearLayout linear_current_shatak_native, linear_english, linear_gujarati, linear_hindi;
    FragmentTransaction transaction;
    WebView webview;
    /**
     * pdf_url is the clicked cell's trimmed file name with spaces turned into %20; it is both the
     * end of the server path and the local file name.
     */
    String url, pdf_url;
    /**
     * pDialog covers the list request and mProgressDialog covers the file download; onPause
     * dismisses only the latter.
     */
    ProgressDialog pDialog, mProgressDialog;


    /**
     * Puts the shared toolbar title back to the app name, undoing the title that onCreateView
     * sets.
     */
    @Override
    public void onDestroyView() {
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.current_shatak, container, false);
        AppEventsLogger event = AppEventsLogger.newLogger(getActivity());
        event.logEvent("Started: Current Shatak");
        // Clears whatever views the container already holds, so an earlier screen's views do not
        // stay beside this one.
        if (container != null) {
            container.removeAllViews();
        }

        spinYear = (Spinner) rootView.findViewById(R.id.sp_year);
        grid_shatak = (GridView) rootView.findViewById(R.id.grid_shatak);

        linear_current_shatak_native = (LinearLayout) rootView.findViewById(R.id.linear_current_shatak_native);
        linear_english = (LinearLayout) rootView.findViewById(R.id.linear_shatak_english);
        linear_gujarati = (LinearLayout) rootView.findViewById(R.id.linear_shatak_gujarati);
        linear_hindi = (LinearLayout) rootView.findViewById(R.id.linear_shatak_hindi);



        MainActivity.text_title.setText("Current Shatak");

        // Year choices run from the current year down to 2013, newest first; if the current year
        // is N the list has N - 2012 entries, and the spinner starts on the first, so the first
        // fetch uses the newest year.
        List<String> list = new ArrayList<String>();

        int i = Calendar.getInstance().get(Calendar.YEAR);
        while (i >= 2013) {
            list.add(Integer.toString(i));
            i--;
        }
        arr_image = new ArrayList<>();
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinYear.setAdapter(arrayAdapter);

        // Every year change refetches in language "1", the same code the Gujarati button sends, so
        // a language picked earlier is dropped. When offline only the internet check runs, and the
        // grid keeps its old rows.
        spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sp_value = spinYear.getSelectedItem().toString();
                if (AppConstant.isOnline(getActivity())) {
                    language = "1";
                    getCurrentShatakNative(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The root view must be focusable and focused to receive the key events the Back handler
        // below listens for.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener
                        if (MainActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                            MainActivity.drawerLayout.closeDrawer(Gravity.START);
                        } else {

                            // Back with the drawer closed swaps in a new HomeFragment and records
                            // the swap on the back stack; returning true consumes the key-down so
                            // the activity does not also handle it.
                            HomeFragment homeFrg = new HomeFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, homeFrg);
                            transaction.addToBackStack(null);
                            transaction.commit();

                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        linear_hindi.setOnClickListener(this);
        linear_gujarati.setOnClickListener(this);
        linear_english.setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // Each language button sets its code (English "2", Gujarati "1", Hindi "3") and refetches
        // for sp_value, the year the spinner last reported.
        switch (v.getId()) {
            case R.id.linear_shatak_english:
                language = "2";
                if (AppConstant.isOnline(getActivity())) {
                    getCurrentShatakNative(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }
                break;
            case R.id.linear_shatak_gujarati:
                language = "1";
                if (AppConstant.isOnline(getActivity())) {
                    getCurrentShatakNative(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }
                break;
            case R.id.linear_shatak_hindi:
                language = "3";
                if (AppConstant.isOnline(getActivity())) {
                    getCurrentShatakNative(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }
                break;
        }
    }

    /**
     * Fetches the PDF list for one year and language and shows it in the grid; the wait dialog
     * cannot be cancelled and is dismissed in both callbacks.
     */
    private void getCurrentShatakNative(String year, String language) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        APIInterface apiService = ApiClient.getClient().create(APIInterface.class);
        Call<CurrentShatakConstant> call = apiService.getCurrentShatakNative(year, language);
        // Emptied before each request so rows from a previous year or language are not kept; the
        // grid is told, so a failed request leaves it empty.
        arr_image.clear();
        if (grid_adpter != null)
            grid_adpter.notifyDataSetChanged();
        call.enqueue(new Callback<CurrentShatakConstant>() {
            @Override
            public void onResponse(Call<CurrentShatakConstant> call, Response<CurrentShatakConstant> response) {
                // A missing body, such as on an HTTP error status, gives a null flag, which falls
                // through to the "Data not given" toast.
                String strSuccess = response.body() != null ? response.body().getSuccess() : null;
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Stops if the fragment has left its activity while the request ran, since the
                // toast and the new adapter need its Context.
                if (getActivity() == null) {
                    return;
                }

                if ("1".equals(strSuccess)) {
                    // Copies only the name and file of each entry into new objects appended to
                    // arr_image, then sets a fresh adapter on the grid.
                    List<CurrentShatakResponseData> arrResponse = response.body().getResponseData();
                    for (int i = 0; i < arrResponse.size(); i++) {

                        String name = arrResponse.get(i).getName();
                        String file = arrResponse.get(i).getFile();
                        CurrentShatakResponseData addListData = new CurrentShatakResponseData();
                        addListData.setName(name);
                        addListData.setFile(file);
                        arr_image.add(addListData);
                    }
                    grid_adpter = new GridAdapter(getActivity(), arr_image);
                    grid_shatak.setAdapter(grid_adpter);
                    grid_adpter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<CurrentShatakConstant> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }

    /**
     * Adapter over the list it is given; getItem returns the position itself and getItemId is
     * always 0, so the click handlers index array_list directly.
     */
    public class GridAdapter extends BaseAdapter {
        List<CurrentShatakResponseData> array_list;
        public Context context;


        public GridAdapter(Context context, List<CurrentShatakResponseData> array_list) {
            this.context = context;
            this.array_list = array_list;
        }

        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one cell: reuses a recycled view when one is passed, rebinds both click targets
         * to this position, and fills the title, part number and year.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            View vi = view;
            String pdfname;
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = new View(context);
                vi = layoutInflater.inflate(R.layout.text_current_shatak, null);
            }

            RelativeLayout relative_shatak = (RelativeLayout) vi.findViewById(R.id.relative_shatak);
            relative_shatak.setTag(position);
            relative_shatak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the online reader for this file; add rather than replace keeps this
                    // fragment under it in the content frame, and nothing goes on the back stack.
                    pdf_url = replaceSpace(array_list.get(position).getFile());

                    CurrrentShatakPdf currentshatakpdf = new CurrrentShatakPdf();
                    Bundle b = new Bundle();
                    b.putString("Pdf_Url", pdf_url);
                    currentshatakpdf.setArguments(b);
                    getFragmentManager().beginTransaction().add(R.id.content_frame, currentshatakpdf).commit();

                }
            });

            LinearLayout linear_download = (LinearLayout) vi.findViewById(R.id.linear_download);
            linear_download.setTag(position);
            linear_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or blank file name becomes an empty string in replaceSpace, which the
                    // check below turns into a toast instead of a download.
                    pdf_url = replaceSpace(array_list.get(position).getFile());

                    if (AppConstant.isOnline(getActivity())) {
                        if (pdf_url == null || pdf_url.isEmpty()) {
                            Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                        } else {
                            new FileDownloading().execute();
                        }
                    } else {
                        AppConstant.CheckInternet(getActivity());
                    }
                }
            });

            TextView txt_part_title = (TextView) vi.findViewById(R.id.text_part_title);
            txt_part_title.setText(array_list.get(position).getName());

            // last word of the name is the part number
            TextView txt_part = (TextView) vi.findViewById(R.id.text_part);
            // A name such as "Shatak Part 7" shows "7"; with no space, lastIndexOf gives -1, so
            // the substring starts at 0 and the whole name is shown.
            pdfname = array_list.get(position).getName().toString();
            txt_part.setText("" + pdfname.substring(pdfname.lastIndexOf(" ") + 1));

            TextView txt_year = (TextView) vi.findViewById(R.id.text_year);
            // The year label shows the spinner's value at the time the cell is bound, not a year
            // stored with the entry.
            txt_year.setText("" + sp_value);


            return vi;
        }
    }

    /**
     * Closes the download dialog when the screen is paused; the list dialog is left to its own
     * callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    /**
     * Returns the trimmed string with every space replaced by %20, or an empty string for null or
     * blank input; for example " Part 1.pdf " becomes "Part%201.pdf".
     */
    private String replaceSpace(String string) {
        String empty = "";
        if (StringUtils.isNotBlank(string)) {
            empty = string.trim();
        }
        return empty.replaceAll(" ", "%20");
    }


    /**
     * Downloads pdf_url into the app folder off the main thread, then reports the outcome and
     * opens the file; pdf_url is read when the task runs, not when it is created.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Downloading file..");
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String sdCard = Environment.getExternalStorageDirectory().toString();
            File file = new File(sdCard, "study-portal.example");
            file.mkdir();
            // resolvePdfFile returns null when pdf_url would place the file outside the folder,
            // and then nothing is downloaded.
            File pdfFile = resolvePdfFile();
            if (pdfFile == null) {
                return null;
            }
            try {
                // The empty file is created before the download starts; if createNewFile fails,
                // the error is only logged and the download still runs.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The server path and the local file name use the same %20-encoded string.
            Downloader.DownloadFile("http://study-portal.example/assets/currentshatak/" + pdf_url, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (getActivity() == null) {
                return;
            }
            // The location is checked again here, because doInBackground returns null both when
            // the name is rejected and when a download finishes.
            if (resolvePdfFile() == null) {
                Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                return;
            }
            // Downloader leaves no file when the download fails.
            if (!resolvePdfFile().exists()) {
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getActivity(), "Download Completed and save into sdcard", Toast.LENGTH_LONG).show();
            showPdf();
        }

    }

    /**
     * Maps pdf_url to a File in the app folder on external storage, or returns null when its
     * canonical path is not inside that folder. Adding the separator to base means a sibling
     * folder whose name starts the same way does not match. An empty pdf_url resolves to the
     * folder itself, and a name like "../x.pdf" resolves outside it, so both give null;
     * canonical-path errors are logged and also give null.
     */
    private File resolvePdfFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "study-portal.example");
        File pdfFile = new File(folder, pdf_url);
        try {
            String base = folder.getCanonicalPath() + File.separator;
            if (pdfFile.getCanonicalPath().startsWith(base)) {
                return pdfFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the downloaded PDF in another app through a view intent.
     */
    public void showPdf() {
        File file = resolvePdfFile();
        if (file == null) {
            return;
        }
        PackageManager packageManager = getActivity().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // The FileProvider authority turns the file into a content URI, and the read-permission
        // flag lets the receiving app open it.
        uri = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", file);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no installed app handles PDFs, a toast is shown instead of throwing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

}

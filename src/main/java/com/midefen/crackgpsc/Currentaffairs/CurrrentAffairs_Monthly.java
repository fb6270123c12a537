/*
 * Shows the monthly current-affairs PDFs for one year and one language in a grid, and opens,
 * shares or buys each entry. A year spinner and three language panels both call getAllGkSection.
 * It fetches the entries over Retrofit into arr_month, which the fragment and GridAdapter share.
 * Tapping a free cell stores its file name in pdf_url. Then showPdf or shareFile handles a file
 * already saved under the app's "Crackgpsc.com" folder, or downloadPDFFile fetches it first.
 * Because those methods read pdf_url rather than taking a parameter, it must be set before each
 * call.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.BuyVideos.api.BuyVideoStore;
import com.midefen.crackgpsc.Constants.AppConstant;
import com.midefen.crackgpsc.Constants.Downloader;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.retrofit.APIInterface;
import com.midefen.crackgpsc.retrofit.ApiClient;
import com.midefen.crackgpsc.utils.MarshMallowPermission;
import com.midefen.crackgpsc.video.api.ApiClientBogus;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also consumes the back key and goes to CurrrentAffairFragment in the same frame, instead of
 * leaving the default back handling to run.
 */
public class CurrrentAffairs_Monthly extends Fragment implements View.OnClickListener {

    Spinner spinYear;
    /**
     * The same list object is handed to every GridAdapter, so clearing or refilling it here
     * changes what the grid shows once the adapter is notified.
     */
    List<CurrentAffairsMonthlyResponseData> arr_month;
    /**
     * language holds "1", "2" or "3", set by the Gujarati, English and Hindi panels. sp_value is
     * the chosen year as text. pdf_url is the chosen file name with spaces already turned into
     * "%20".
     */
    String language, sp_value, pdf_url, url;
    /**
     * pDialog belongs to the list request and mProgressDialog to downloads. Each new request
     * replaces the field, so a callback dismisses whichever dialog is newest.
     */
    ProgressDialog mProgressDialog, pDialog;
    FragmentTransaction transaction;
    LinearLayout linear_hindi, linear_gujarati, linear_english;
    GridView grid_shatak;
    /**
     * Stays null until the first successful list response builds an adapter.
     */
    GridAdapter grid_adpter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.current_affairs_monthly, container, false);
        MainActivity.text_title.setText("Current Affairs");
        // Removes any views the container already holds, so only this layout is left in it.
        if (container != null) {
            container.removeAllViews();
        }

        spinYear = view.findViewById(R.id.sp_year);
        grid_shatak = view.findViewById(R.id.grid_monthly);
        linear_english = view.findViewById(R.id.linear_affairs_english);
        linear_gujarati = view.findViewById(R.id.linear_affairs_gujarati);
        linear_hindi = view.findViewById(R.id.linear_affairs_hindi);

        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        // Years run from the current year down to 2013 inclusive, newest first. If the current
        // year is Y, the spinner has Y − 2012 entries.
        for (int i = thisYear; i >= 2013; i--) {
            years.add(Integer.toString(i));
        }

        arr_month = new ArrayList<CurrentAffairsMonthlyResponseData>();


        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, years);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinYear.setAdapter(adp1);

        spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // The language panels reuse this value as the year, so they rely on a selection
                // having been made here first.
                sp_value = spinYear.getSelectedItem().toString();


                if (AppConstant.isOnline(getActivity())) {
                    // Every year change, including the spinner's first selection, resets the
                    // language to "1", whichever panel was used last.
                    language = "1";
                    getAllGkSection(sp_value, language);

                } else {
                    AppConstant.CheckInternet(getActivity());
                }


            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // The view must be focusable and hold focus, or the key listener below never receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of back is consumed, by returning true. Every other key, and
                // the up event, returns false and takes the normal path.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        CurrrentAffairFragment fragment = new CurrrentAffairFragment();

                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        // The replace is recorded on the back stack, so popping it returns to this
                        // fragment.
                        transaction.addToBackStack(null);
                        transaction.commit();

                        return true;

                    } else
                        return false;
                } else
                    return false;
            }
        });


        linear_hindi.setOnClickListener(this);
        linear_gujarati.setOnClickListener(this);
        linear_english.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {

        // Each case picks a language code and refetches with the current spinner year. Clicks on
        // other views fall through to the notify below.
        switch (v.getId()) {

            case R.id.linear_affairs_english:

                language = "2";
                // The list is emptied before the request, and the grid is told below, so it shows
                // no old rows if the request fails or can't be sent.
                arr_month.clear();
                if (AppConstant.isOnline(getActivity())) {
                    getAllGkSection(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }
                break;

            case R.id.linear_affairs_gujarati:


                language = "1";
                arr_month.clear();
                if (AppConstant.isOnline(getActivity())) {
                    getAllGkSection(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }

                break;

            case R.id.linear_affairs_hindi:

                language = "3";
                arr_month.clear();
                if (AppConstant.isOnline(getActivity())) {
                    getAllGkSection(sp_value, language);
                } else {
                    AppConstant.CheckInternet(getActivity());
                }
                break;

        }
        // The adapter exists only after a successful fetch. Notifying it makes the grid redraw the
        // now-empty list at once, before the response arrives.
        if (grid_adpter != null)
            grid_adpter.notifyDataSetChanged();
    }


    /**
     * Shows a blocking dialog and sends the year and language to the server. On status "1" it
     * rebuilds arr_month from the response and installs a new adapter. Any other status gives a
     * toast, and a network failure only closes the dialog.
     */
    private void getAllGkSection(String year, String languageId) {

        // setCancelable(false) keeps the user from dismissing the dialog. Only the two callbacks
        // close it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
        Call<CurrentAffairsMonthlyConstant> call = apiInterface.getCurrentAffairsMonthly(year, languageId);
        call.enqueue(new Callback<CurrentAffairsMonthlyConstant>() {
            @Override
            public void onResponse(Call<CurrentAffairsMonthlyConstant> call, Response<CurrentAffairsMonthlyConstant> response) {

                // A null body becomes "", so the equals check below cannot throw and the reply
                // counts as "Data not given".
                String status = response.body() != null ? response.body().getSuccess() : "";
                // The dialog is closed before the status is examined, so it closes on the success
                // and refusal paths alike.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (status.equals("1")) {
                    List<CurrentAffairsMonthlyResponseData> datumResponse = response.body().getResponseData();

                    // The list is cleared again here because several requests can be outstanding.
                    // Without this, a late reply would append after rows an earlier reply had
                    // added.
                    arr_month.clear();

                    // Each entry's id, name, image, file and type are copied into a new object. No
                    // other fields reach the grid.
                    for (int i = 0; i < datumResponse.size(); i++) {
                        String id1 = datumResponse.get(i).getId();
                        String month_name = datumResponse.get(i).getName();
                        String month_image = datumResponse.get(i).getImage();
                        String month_file = datumResponse.get(i).getFile();
                        String month_type = datumResponse.get(i).getType();

                        CurrentAffairsMonthlyResponseData data1 = new CurrentAffairsMonthlyResponseData();
                        data1.setId(id1);
                        data1.setName(month_name);
                        data1.setImage(month_image);
                        data1.setFile(month_file);
                        data1.setType(month_type);

                        arr_month.add(data1);
                    }
                    // The new adapter wraps the shared arr_month, not the response list, so later
                    // clears in onClick affect it.
                    grid_adpter = new GridAdapter(getActivity(), arr_month);
                    grid_shatak.setAdapter(grid_adpter);
                } else {
                    Toast.makeText(getActivity(), "Data not given", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CurrentAffairsMonthlyConstant> call, Throwable t) {
                // Nothing is shown on failure. The grid keeps what arr_month holds, which is empty
                // when a language tap started the request.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
    }


    /**
     * Shares the stored PDF named by pdf_url through a chooser, together with a text pointing to
     * the app's store page. If the path resolves outside the folder or cannot be resolved, it
     * returns without showing anything.
     */
    private void shareFile() {
        File file = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The name is used exactly as stored in pdf_url, "%20" included. For example
        // "Part%20One.pdf" is the file name on disk, matching what downloadPDFFile wrote.
        File file1 = new File(file, pdf_url);

        try {
            if (!isInsideFolder(file, file1)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // FileProvider throws IllegalArgumentException when the authority is not a declared
        // provider or the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.midefen.crackgpsc.provider", file1);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Crack GPSC application");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.midefen.crackgpsc&hl=en");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);


        shareIntent.setDataAndType(uri, "*/*");

        try {
            startActivity(Intent.createChooser(shareIntent, "Share with"));

        } catch (ActivityNotFoundException ex) {
            ex.getMessage();
        }
    }


    /**
     * Opens the stored PDF named by pdf_url in an external viewer through a content URI.
     */
    public void showPdf() {
        try {
            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, pdf_url);
            // Unlike shareFile, a name outside the folder is thrown as an IOException, so it ends
            // in the error toast below.
            if (!isInsideFolder(folder, file)) {
                throw new IOException("Invalid file name: " + pdf_url);
            }

            PackageManager packageManager = getActivity().getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);

            Uri uri = FileProvider.getUriForFile(getActivity(), "com.midefen.crackgpsc.provider", file);

            shareIntent.setDataAndType(uri, "application/pdf");
            // The file sits in app-private storage. Without this read grant the viewer app could
            // not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(shareIntent);

        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getActivity(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds one grid cell per month entry from the shared list. Each cell gets three click
     * targets: image, download and share. Every one of them sends "paid" entries to
     * CurrrentAffairs_MonthlyBuy.
     */
    public class GridAdapter extends BaseAdapter {
        public Context context;
        List<CurrentAffairsMonthlyResponseData> array_list;


        public GridAdapter(Context text_download, List<CurrentAffairsMonthlyResponseData> arr_text_download) {

            this.context = text_download;
            this.array_list = arr_text_download;

        }


        @Override
        public int getCount() {
            return array_list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself as a boxed Integer, and getItemId returns 0 for every
            // row, so callers cannot get an entry or a stable id from these.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh cell is inflated on every call because the recycled view in arg1 is ignored,
            // and it is inflated with no parent.
            View view = inflater.inflate(R.layout.text_current_monthly, null);

            ImageView download_icon = view.findViewById(R.id.text_download);
            String ty = array_list.get(position).getType();

            // Only the exact string "paid" shows the buy icon. Any other type, including other
            // letter case, shows the download icon.
            if (ty.equals("paid")) {
                download_icon.setImageResource(R.drawable.buy);
            } else {
                download_icon.setImageResource(R.drawable.ic_download);
            }


            ImageView month_image = view.findViewById(R.id.image_monthly);
            // replaceSpace turns a null or blank image name into "", which selects the placeholder
            // below.
            String image_name = replaceSpace(array_list.get(position).getImage());

            if (image_name != null && !image_name.isEmpty()) {
                String full_url = "http://content-host.example/assets/currentaffairs_img/" + image_name;
                // Picasso loads the picture in the background and places it in the ImageView when
                // it arrives.
                Picasso.with(getActivity()).load(full_url).into(month_image);
            } else {
                month_image.setImageResource(R.drawable.current_shatak);
            }


            // Tapping the image behaves exactly like the download button below: a paid entry opens
            // the buy screen, and a free one opens the stored file or downloads it and then opens
            // it.
            month_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = array_list.get(position).getType();
                    String id12 = array_list.get(position).getId();

                    if (type.equals("paid")) {
                        CurrrentAffairs_MonthlyBuy currrentaffairs_monthlybuy = new CurrrentAffairs_MonthlyBuy();
                        Bundle bundle = new Bundle();
                        bundle.putString("Pdf_ID", id12);

                        currrentaffairs_monthlybuy.setArguments(bundle);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // The buy fragment is added on top of what content_frame already shows,
                        // without a back stack entry.
                        ft.add(R.id.content_frame, currrentaffairs_monthlybuy).commit();


                    } else {
                        // pdf_url is set before showPdf or downloadPDFFile runs, because both read
                        // the field, not an argument.
                        pdf_url = array_list.get(position).getFile();
                        pdf_url = replaceSpace(pdf_url);


                        // Connectivity is checked before the local file is looked up, so an
                        // offline tap shows the connectivity notice even when the file is already
                        // stored.
                        if (AppConstant.isOnline(getActivity())) {

                            // The name is empty when the server gave a null or blank file, since
                            // replaceSpace maps both to "".
                            if (pdf_url != null && !pdf_url.isEmpty()) {
                                Environment.getExternalStorageDirectory().toString();
                                File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                                if (!folder.exists()) {
                                    folder.mkdir();//If there is no folder it will be created.
                                }

                                // Only existence is checked here. showPdf and downloadPDFFile
                                // apply the inside-folder check themselves.
                                File file = new File(folder, pdf_url);
                                if (file.exists()) {
                                    showPdf();
                                } else {
                                    // true tells the download to open the file when done, not
                                    // share it.
                                    downloadPDFFile(true);
                                }
                            } else {
                                Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            AppConstant.CheckInternet(getActivity());
                        }
                    }
                }
            });


            LinearLayout month_download = view.findViewById(R.id.linear_affairs_download);
            LinearLayout month_share = view.findViewById(R.id.linear_affairs_share);


            // The handler below uses the captured position, not this tag.
            month_download.setTag(position);
            month_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = array_list.get(position).getType();
                    String id12 = array_list.get(position).getId();

                    if (type.equals("paid")) {
                        CurrrentAffairs_MonthlyBuy currrentaffairs_monthlybuy = new CurrrentAffairs_MonthlyBuy();
                        Bundle bundle = new Bundle();
                        bundle.putString("Pdf_ID", id12);

                        currrentaffairs_monthlybuy.setArguments(bundle);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.add(R.id.content_frame, currrentaffairs_monthlybuy).commit();


                    } else {
                        pdf_url = array_list.get(position).getFile();
                        pdf_url = replaceSpace(pdf_url);


                        if (AppConstant.isOnline(getActivity())) {

                            if (pdf_url != null && !pdf_url.isEmpty()) {
                                Environment.getExternalStorageDirectory().toString();
                                File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                                if (!folder.exists()) {
                                    folder.mkdir();//If there is no folder it will be created.
                                }

                                File file = new File(folder, pdf_url);
                                if (file.exists()) {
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
                }
            });


            // Sharing follows the same paid and free split. A stored file is shared at once, and a
            // missing one is downloaded with false so it is shared once written.
            month_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = array_list.get(position).getType();
                    String id12 = array_list.get(position).getId();

                    if (type.equals("paid")) {
                        CurrrentAffairs_MonthlyBuy currrentaffairs_monthlybuy = new CurrrentAffairs_MonthlyBuy();
                        Bundle bundle = new Bundle();
                        bundle.putString("Pdf_ID", id12);

                        currrentaffairs_monthlybuy.setArguments(bundle);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.add(R.id.content_frame, currrentaffairs_monthlybuy).commit();


                    } else {
                        pdf_url = array_list.get(position).getFile();
                        pdf_url = replaceSpace(pdf_url);


                        if (AppConstant.isOnline(getActivity())) {

                            if (pdf_url != null && !pdf_url.isEmpty()) {
                                Environment.getExternalStorageDirectory().toString();
                                File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                                if (!folder.exists()) {
                                    folder.mkdir();//If there is no folder it will be created.
                                }

                                File file = new File(folder, pdf_url);
                                if (file.exists()) {
                                    shareFile();
                                } else {
                                    downloadPDFFile(false);
                                }
                            } else {
                                Toast.makeText(getActivity(), "PDF url is not found", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            AppConstant.CheckInternet(getActivity());
                        }
                    }
                }
            });

            TextView month_name = view.findViewById(R.id.text_part_title);
            // The cell title is the entry's name exactly as the server sent it.
            month_name.setText(array_list.get(position).getName());

            return view;
        }
    }


    /**
     * Trims the text and replaces each space with "%20". Null, empty or whitespace-only input
     * gives "". For example " Part One.pdf " becomes "Part%20One.pdf". Other characters are left
     * as they are.
     */
    private String replaceSpace(String string) {
        string = StringUtils.isNotBlank(string) ? string.trim() : "";
        return string.replaceAll(" ", "%20");

    }

    private boolean isInsideFolder(File folder, File file) throws IOException {
        // Compares canonical paths, which resolve "..", "." and symbolic links. Appending the
        // separator means the folder itself fails, and so does a sibling such as
        // "Crackgpsc.com2/x". A name like "../x" resolves above the folder and fails too.
        return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
    }

    /**
     * Fetches the file named by pdf_url with Retrofit and streams it into the app's
     * "Crackgpsc.com" folder. Then it opens the file when isfromDownload is true, or shares it
     * when false.
     */
    private void downloadPDFFile(final boolean isfromDownload) {
        mProgressDialog = new ProgressDialog(getActivity());
        if (isfromDownload)
            mProgressDialog.setMessage("Downloading file..");
        else
            mProgressDialog.setMessage("Please wait..");
        mProgressDialog.show();


        // The permission requests are issued without waiting for any answer, and the download
        // starts right away.
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        marshMallowPermission.requestPermissionForWriteStorage();
        marshMallowPermission.requestPermissionForInternet();
        marshMallowPermission.requestPermissionForAccessNetworkState();

        BuyVideoStore videoStore = ApiClientBogus.getClient().create(BuyVideoStore.class);
        // pdf_url is read here when the request starts; the callback puts back the name it was
        // asked for, as another item may have been tapped since.
        final String requestedFile = pdf_url;
        // The request path uses the "%20"-encoded name, so names with spaces form a valid URL.
        Call<ResponseBody> call = videoStore.downloadPDF("http://content-host.example/assets/currentaffairs/" + pdf_url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                pdf_url = requestedFile;
                // Once the fragment is detached, the callback stops here, before requireActivity
                // could throw IllegalStateException.
                if (getActivity() == null) {
                    return;
                }
                // Retrofit gives a null body for responses that are not successful, so server
                // errors end here with a toast and no file.
                if (response.body() == null) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {

                    Environment.getExternalStorageDirectory().toString();
                    File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    File file = new File(folder, pdf_url);
                    // A name that resolves outside the folder is turned into an IOException and
                    // reaches the toast in the outer catch.
                    if (!isInsideFolder(folder, file)) {
                        throw new IOException("Invalid file name: " + pdf_url);
                    }

                    try {

                        // A failure here is only logged. The FileOutputStream below then creates
                        // the file or throws, which the outer catch reports.
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ResponseBody body = response.body();

                    // Both streams are closed before the file is opened or shared, so the viewer
                    // sees the complete content; a copy that fails is deleted.
                    try (InputStream inputStream = new BufferedInputStream(body.byteStream(), 1024 * 8);
                         FileOutputStream output = new FileOutputStream(file)) {

                        // Copies in chunks of up to 1 MiB from an 8 KiB buffered stream, writing
                        // exactly the count read each time until read returns -1.
                        byte data[] = new byte[1024 * 1024];

                        int count;
                        while ((count = inputStream.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                    } catch (IOException e) {
                        // Deleting the partial file matters because the click handlers open any
                        // file that exists. A truncated copy would otherwise be shown as if it
                        // were complete.
                        file.delete();
                        throw e;
                    }

                    // The toast shows the name as stored, with "%20" in place of spaces.
                    Toast.makeText(getActivity(), "Download Completed. " + pdf_url, Toast.LENGTH_LONG).show();
                    if (isfromDownload)
                        showPdf();
                    else
                        shareFile();

                } catch (IOException e) {

                    e.printStackTrace();
                    // The application context is used so the toast can be shown from this
                    // callback.
                    Toast.makeText(FacebookSdk.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed download closes the dialog and says so. No file is written and nothing
                // is opened or shared.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(FacebookSdk.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Runs the same download as an AsyncTask. The dialog is set up on the main thread, the file is
     * fetched on a worker thread through Downloader.DownloadFile, and the open or share happens
     * back on the main thread.
     */
    class FileDownloading extends AsyncTask<Void, Void, Void> {
        boolean isDownload;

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
        protected Void doInBackground(Void... arg0) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
            marshMallowPermission.requestPermissionForWriteStorage();
            marshMallowPermission.requestPermissionForInternet();
            marshMallowPermission.requestPermissionForAccessNetworkState();

            final File file;
            Environment.getExternalStorageDirectory().toString();
            File folder = new File(requireActivity().getFilesDir(), "Crackgpsc.com");
            // Unlike the other paths, this one calls mkdir without first checking that the folder
            // exists, and ignores the result.
            folder.mkdir();

            file = new File(folder, pdf_url);
            try {
                // Returning early still leads to onPostExecute. That reports completion and calls
                // showPdf or shareFile, whose own folder checks then stop.
                if (!isInsideFolder(folder, file)) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Downloader.DownloadFile("http://content-host.example/assets/currentaffairs/" + pdf_url, file);

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, so the dialog and toasts can be
            // touched here.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            // The completion toast is shown whatever Downloader.DownloadFile did, because
            // doInBackground returns null on every path.
            Toast.makeText(getActivity(), "Download Completed and save into sdcard Storage/Crackgpsc.com/" + pdf_url, Toast.LENGTH_LONG).show();

            if (isDownload)
                showPdf();
            else
                shareFile();

        }

    }
}

/*
 * Fragment screen where the user chooses whether downloads go to an app-internal folder or to a
 * folder on shared external storage. The choice is stored as "1" or "2" under "FileLocation" in
 * the "FileDownloadLocation" preferences, shown in tv_location, and the chosen directory is put
 * into the static HomeFragment.downloadFilePath. After OK, the fragment replaces itself with a
 * fresh SettingsFragment, so the screen is rebuilt from the saved value. The back key closes an
 * open navigation drawer first, and otherwise opens a new HomeFragment. The static and private
 * helpers look for a removable-card path through storage-volume reflection, fixed mount names,
 * environment variables and trial directory creation.
 */
package com.midefen.crackgpsc.Settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.utils.MarshMallowPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingsFragment extends Fragment {
    TextView tv_location, tv_size;
    Button btn_location;
    FragmentTransaction transaction;
    SharedPreferences preferencesFileLocation;
    /**
     * Directory picked last in the dialog; null before any pick or when shared storage was not
     * mounted read-write.
     */
    File locationStorage = null;
    /**
     * Saved "FileLocation" value read once in onCreateView: "1", "2", or "" when nothing has been
     * saved.
     */
    String sharedpref = "";
    private String internal = "Internal Storage";
    private String external = "External Storage";
    /**
     * Index preselected in the dialog; stays 0 when sharedpref is neither "1" nor "2", so Internal
     * Storage is preselected on first use.
     */
    private int checkedItem = 0;
    private static final int RQS_OPEN_DOCUMENT_TREE = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // The static toolbar views may be null and are hidden only when set; text_title is used
        // without a check.
        if (MainActivity.image_icon != null) {
            MainActivity.image_icon.setVisibility(View.GONE);
            MainActivity.text_title.setTypeface(null);
        }
        if (MainActivity.image_refresh != null) {
            MainActivity.image_refresh.setVisibility(View.GONE);
        }
        if (MainActivity.image_buy_now != null) {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        MainActivity.text_title.setText("Settings");
        preferencesFileLocation = getActivity().getSharedPreferences("FileDownloadLocation", Context.MODE_PRIVATE);
        tv_location = (TextView) v.findViewById(R.id.tv_location);
        tv_size = (TextView) v.findViewById(R.id.tv_size);
        btn_location = (Button) v.findViewById(R.id.btn_location);
        sharedpref = preferencesFileLocation.getString("FileLocation", "");
        // Neither branch matches "", so until a choice is saved tv_location keeps its layout text.
        if (sharedpref.equals("1")) {
            tv_location.setText(internal);
        } else if (sharedpref.equals("2")) {
            tv_location.setText(external);
        }

        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built and shown right after these calls, without checking their
                // outcome.
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
                marshMallowPermission.requestPermissionForWriteStorage();
                marshMallowPermission.requestPermissionForReadStorage();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Download file location");
                // Index 0 is internal and 1 is external, matching the which[0] test in the OK
                // handler.
                final String[] osArray = {"Internal Storage", "External Storage"};
                // A one-element array lets the listener record the choice. It starts at the
                // preselected item, so pressing OK without tapping an item keeps that item.
                final int[] which = {0};
                if (sharedpref.equals("1")) {
                    checkedItem = 0;
                } else if (sharedpref.equals("2")) {
                    checkedItem = 1;
                }
                which[0] = checkedItem;
                builder.setSingleChoiceItems(osArray, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        which[0] = item;
                    }
                });

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Any index other than 0 takes the external branch.
                        if (which[0] == 0) {
                            // Under the app's private files directory, which needs no storage
                            // permission.
                            locationStorage = checkAndCreateInternalStorage();
                            tv_location.setText(internal);
                            HomeFragment.downloadFilePath = locationStorage;
                            checkedItem = 0;
                            SharedPreferences.Editor editor = preferencesFileLocation.edit();
                            editor.putString("FileLocation", "1");
                            // apply() writes to disk in the background but updates the in-memory
                            // value at once, so the new fragment created below already reads the
                            // new choice.
                            editor.apply();
                        } else {
                            // checkAndCreateExternalMedia returns null unless storage is mounted
                            // read-write. In that case the previous choice is kept.
                            locationStorage = checkAndCreateExternalMedia();
                            if (locationStorage == null) {
                                return;
                            }
                            tv_location.setText(external);

                            HomeFragment.downloadFilePath = locationStorage;
                            checkedItem = 1;
                            SharedPreferences.Editor editor = preferencesFileLocation.edit();
                            editor.putString("FileLocation", "2");
                            editor.apply();
                        }
                        // A new instance reruns onCreateView, which refreshes sharedpref and the
                        // label from preferences.
                        SettingsFragment settingsFragment = new SettingsFragment();
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, settingsFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                });

                // A null listener means Cancel only dismisses the dialog; no field or preference
                // changes.
                builder.setNegativeButton("Cancel", null);

                builder.create().show();
            }
        });
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // The view must hold focus, requested above, to receive keys. Only ACTION_DOWN of Back is
        // consumed; the matching up event returns false.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            HomeFragment homeFragment = new HomeFragment();
                            transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, homeFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        return true;
                    } else return false;
                } else {
                    return false;
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        // Restores the shared title that onCreateView replaced.
        MainActivity.text_title.setText("Crack GPSC");
        super.onDestroyView();
    }

    /**
     * Creates the "CrackGPSC1" folder on the first removable volume and returns a File for
     * test.txt inside it without creating that file. If no removable volume is found, the path
     * text begins with "null".
     */
    private File SDCardSave(Context context) {
        File sdCard = new File(getExternalStoragePath(context) + "/CrackGPSC1");
        if (!sdCard.exists())
            sdCard.mkdir();
        File file = new File(sdCard, "test.txt");
        return file;
    }

    /**
     * Uses reflection to call StorageManager.getVolumeList and StorageVolume.getPath/isRemovable,
     * and returns the path of the first removable volume in list order. Returns null when none is
     * removable or when reflection throws one of the caught exceptions.
     */
    private static String getExternalStoragePath(Context mContext) {
        StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);

        try {
            Class<?> volume = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath = volume.getMethod("getPath");
            Method isRemovable = volume.getMethod("isRemovable");
            Object result = getVolumeList.invoke(sm);

            for (int i = 0; i < Array.getLength(result); i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                Boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);

                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount gives false here and true in
     * isExternalStorageReadOnly.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState))
            return true;
        else
            return false;
    }

    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState))
            return true;
        else
            return false;
    }

    /**
     * Every candidate under /mnt/ is checked in order, and each one that is a writable directory
     * overwrites path. So the last such candidate decides: if external_sd passes its probe but
     * extSdCard is writable and its probe fails, path ends null and the primary storage root is
     * returned.
     */
    public static String getExternalSdCardPath() {
        File fileold, file;
        String path = null;

        List<String> possible_sd = Arrays.asList("external_sd", "ext_sd", "external", "extSdCard");
        for (String _path : possible_sd) {
            fileold = new File("/mnt/", _path);
            if (fileold.isDirectory() && fileold.canWrite()) {
                path = fileold.getAbsolutePath();
                // The pattern yields names of the form test_ followed by day, month, four-digit
                // year, an underscore and the time to the second.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date resultDate = new Date(System.currentTimeMillis());
                String date = sdf.format(resultDate);
                // Probe writability with a temporary directory
                file = new File(path, "test_" + date);
                if (file.mkdirs()) {
                    // The probe directory was just created and is empty, so delete() removes it.
                    file.delete();
                } else {
                    path = null;
                }
            }
        }
        // Fallback to the root of the primary shared storage.
        if (path == null) {
            File sdCartListFile = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            return sdCartListFile.getAbsolutePath();
        }
        return new File(path).getAbsolutePath();
    }
    /**
     * Same steps and same result as getExternalSdCardPath.
     */
    public static String getSdCardPath() {
        File fileold, file;
        String path = null;

        List<String> possible_sd = Arrays.asList("external_sd", "ext_sd", "external", "extSdCard");
        for (String _path : possible_sd) {
            fileold = new File("/mnt/", _path);
            if (fileold.isDirectory() && fileold.canWrite()) {
                path = fileold.getAbsolutePath();
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date resultDate = new Date(System.currentTimeMillis());
                String date = sdf.format(resultDate);
                // Probe writability with a temporary directory
                file = new File(path, "test_" + date);
                if (file.mkdirs()) {
                    file.delete();
                } else {
                    path = null;
                }
            }
        }
        if (path == null) {
            File sdCartListFile = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            return sdCartListFile.getAbsolutePath();
        }
        return new File(path).getAbsolutePath();
    }

/**
 * From KitKat on, each app-specific external files directory is cut at "/Android" to get its
 * volume root; for example, "/storage/X/Android/data/p/files" gives "/storage/X". Below KitKat,
 * the SECONDARY_STORAGE variable alone supplies the list.
 */
public static String[] getStorageDirectories(Context context) {
    String[] storageDirectories;
    String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        List<String> results = new ArrayList<String>();
        File[] externalDirs = context.getExternalFilesDirs(null);
        for (File file : externalDirs) {
            String path = null;
            try {
                // getExternalFilesDirs can return null entries for unavailable volumes; the
                // resulting exception is caught, path stays null, and the entry is skipped.
                path = file.getPath().split("/Android")[0];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // && binds tighter than ||, so a root is kept when it is removable (Lollipop and
            // later) or when it appears as a substring of SECONDARY_STORAGE.
            if (path != null
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Environment.isExternalStorageRemovable(file)
                    || rawSecondaryStoragesStr != null && rawSecondaryStoragesStr.contains(path))) {
                results.add(path);
            }
        }
        storageDirectories = results.toArray(new String[0]);
    } else {
        // A set drops duplicate entries; element order is not preserved.
        final Set<String> rv = new HashSet<String>();

        // add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // All Secondary SD-CARDs split into array
            final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
            Collections.addAll(rv, rawSecondaryStorages);
        }
        storageDirectories = rv.toArray(new String[rv.size()]);
    }
    return storageDirectories;
}

    /**
     * The mkdir() result is ignored, so the folder is returned even if creating it failed.
     */
    private File checkAndCreateInternalStorage() {
        File rootPath = new File(getActivity().getFilesDir(), "Crack_GPSC_FILES");
        if(!rootPath.exists()) {
            rootPath.mkdir();
        }
        return rootPath;
    }

    private File testSDCard() {
        // Arrays.toString joins entries with ", " inside brackets. After the brackets are removed,
        // one directory gives its plain path, while several stay joined into one string.
        String externalStorage = Arrays.toString(getStorageDirectories(getContext()));
        String externalStorage_filtered = externalStorage.replace("[", "");
        String test = externalStorage_filtered.replace("]", "");
        File f = new File(test, "CrackGPSCTest");
    if(!f.exists()) {
        f.mkdir();
    }
    // Sets owner-only write permission; canWrite then picks the toast, and the folder is returned
    // either way.
    f.setWritable(true, true);
    if (f.canWrite()) {
        Toast.makeText(getActivity(), "File writable", Toast.LENGTH_SHORT).show();
    } else {
        Toast.makeText(getActivity(), "File not writable", Toast.LENGTH_SHORT).show();
    }
         return f;
    }

        /**
         * Returns CRACK_GPSC_FILES under primary shared storage, created with its parents if
         * absent, only when the state is MEDIA_MOUNTED. A read-only or other state shows a toast
         * and returns null.
         */
        private File checkAndCreateExternalMedia() {

            File dir = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = Environment.getExternalStorageDirectory();
                dir = new File(file.getAbsolutePath() + "/CRACK_GPSC_FILES");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Only builds a File object; nothing is created on disk.
                File f = new File(dir, "myData1.txt");
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                Toast.makeText(getActivity(), "storage not writable", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "cannot read and write storage Please choose another option" +
                        "", Toast.LENGTH_SHORT).show();
            }


            return dir;
        }

    private void test() {
        try {
            File[] fileList = ContextCompat
                    .getExternalFilesDirs(getContext(), null);
            String path = Environment
                    .getExternalStorageDirectory().toString();
            // A fixed absolute path; if mkdir fails, opening the stream below throws, and the
            // catch swallows it.
            File txtFile = new File("/storage/sdcard1/your-dir-name/");
            txtFile.mkdir();
            File downloadedFile = new File(txtFile,
                    "My-File-Name.txt");
            // Creates the file, or truncates it when it already exists.
            FileOutputStream fileOutputStream = new FileOutputStream(
                    downloadedFile);
            fileOutputStream
                    .write(("This is the content of my file")
                            .getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }
}

package com.midefen.crackgpsc.Dailygk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.midefen.crackgpsc.Constants.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {
    public static Context Screen_context;
    public static int Screen_width;
    public static int Screen_height;

    /**
     * Copies the root view's drawing cache, so the bitmap stays valid after the cache is turned
     * off. This must run before store, which crops using the width saved here.
     */
    public static Bitmap getScreenShot(View view, int width, int height) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        Screen_width = width;
        Screen_height = height;
        return bitmap;
    }



    public static File getMainDirectoryName(Context context) {

        //here we set the name of our folder
        File mainDirectoryName = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Demo");
        // Side effect: the context is kept in a static field.
        Screen_context = context;
        //create folder if not exists
        if (!mainDirectoryName.exists())
            if (mainDirectoryName.mkdir())
                Log.e("Create Directory", "Main Directory Created : " + mainDirectoryName);

        return mainDirectoryName;
    }

    public static File store(Bitmap bm, String fileName, File mainDirectoryName) {
        //initialize and create the folder with the main folder name
        File dir = new File(mainDirectoryName.getAbsolutePath());
        if (!dir.exists())
            dir.mkdirs();

        //create the file in the folder
        File file = new File(mainDirectoryName.getAbsolutePath(), fileName);
        FileOutputStream fOut = null;
        try {
            //crop, scale to half size and compress the file as jpg using 85 quality
            fOut = new FileOutputStream(file);
            Matrix matrix = new Matrix();
            matrix.postScale(0.5f, 0.5f);
            Bitmap compressedBitmap = null;
            // The crop starts at x 1, y 50, is 20 px narrower than the saved width, and is 1500 or
            // 1000 px tall. A 1080 px width gives 1060 x 1500, saved at 530 x 750. A region past
            // the bitmap edge throws, and store then returns null.
            if (Screen_width > 1000) {
                compressedBitmap = Bitmap.createBitmap(bm, 1, 50, Screen_width - 20, 1500, matrix, true);
            } else {
                compressedBitmap = Bitmap.createBitmap(bm, 1, 50, Screen_width - 20, 1000, matrix, true);

            }
            if (!compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut))
                throw new IOException("JPEG compression failed");
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing usable was saved: the file is removed and null tells the caller.
            file.delete();
            return null;
        } finally {
            Utils.closeQuietly(fOut);
        }
        return file;
    }

}

/*
 * Shows a swipeable stack of flash cards whose images come from a JSON playcard endpoint, and lets
 * the user share a capture of the stack. The activity owns the cards list and CardsAdapter reads
 * that same list, so the deck changes only through list edits followed by notifyDataSetChanged.
 * GetImageListAsyntask parses the response on a background thread and appends the cards on the UI
 * thread; it is started from the stack's about-to-empty callback. A one-time tutorial overlay
 * depends on isFirst and the shared HomeFragment.FlashCardisPaused flag. Sharing renders the
 * stack's drawing cache to a file on external storage and sends it through a FileProvider URI.
 */
package com.midefen.crackgpsc.Swipecards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.midefen.crackgpsc.Constants.HttpHandler;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Swipecardlib.SwipeCardView;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSwipeActivity extends Activity {
    /**
     * This static reference to the root layout outlives the activity unless onDestroy clears it.
     */
    public static RelativeLayout Relative_main;
    public static PopupWindow mPopupWindow;
    public static int REQUEST_PERMISSIONS = 1;
    ImageView image_back;
    RelativeLayout tutorialRight, tutorialleft;
    LinearLayout ImageLinear, LL;
    ImageView image_share;
    TextView got_itLeft, got_itRight;
    /**
     * Stays true until a left exit or a card click has shown the right-hand tutorial once; it
     * starts false when onCreate sees FlashCardisPaused set.
     */
    Boolean isFirst = true;
    ImageView image;
    ProgressDialog pd;
    String url;
    ArrayList<HashMap<String, String>> arrayList;
    ArrayList<String> stringArrayList;
    ArrayList<String> stringArrayListDate;
    ArrayList<String> stringArrayListDetail;
    View rootView;
    /**
     * CardsAdapter holds this same list by reference, so it must only be changed on the UI thread,
     * each change followed by notifyDataSetChanged.
     */
    private ArrayList<Card> cards;
    private SwipeCardView swipeCardView;
    private CardsAdapter arrayAdapter;
    private int i;
    private Bitmap bitmap;
    boolean boolean_permission;
    ArrayList<Card> image_nameArrayList;
    LinearLayout layout_share;

    static void makeToast(Context ctx, String s) {
        Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // The event is logged on every creation of the activity, including recreation.
        AppEventsLogger.newLogger(CardSwipeActivity.this).logEvent("Started: Flash card");
        image_back = (ImageView) findViewById(R.id.image_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        got_itLeft = (TextView) findViewById(R.id.got_itLeft);
        got_itRight = (TextView) findViewById(R.id.got_itRight);
        tutorialRight = (RelativeLayout) findViewById(R.id.tutorialRight);
        tutorialleft = (RelativeLayout) findViewById(R.id.tutorialleft);
        ImageLinear = (LinearLayout) findViewById(R.id.ImageLinear);
        LL = (LinearLayout) findViewById(R.id.screenshot);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        Relative_main = (RelativeLayout) findViewById(R.id.Relative_main);
        swipeCardView = (SwipeCardView) findViewById(R.id.card_stack_view);
        // When the flag is set, both overlays and their labels are hidden and isFirst is cleared
        // so no later fling or click shows them. The flag is also reset, so the next fresh start
        // shows the tutorial again.
        if (HomeFragment.FlashCardisPaused) {
            tutorialRight.setVisibility(View.GONE);
            tutorialleft.setVisibility(View.GONE);
            got_itLeft.setVisibility(View.GONE);
            got_itRight.setVisibility(View.GONE);
            isFirst = false;
            HomeFragment.FlashCardisPaused = false;
        }

        // Each overlay can be dismissed by its got-it label or by tapping the overlay itself;
        // these four listeners only hide views and never change isFirst.
        got_itLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialleft.setVisibility(View.GONE);
            }
        });

        got_itRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialRight.setVisibility(View.GONE);
            }
        });

        tutorialleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialleft.setVisibility(View.GONE);
            }
        });

        tutorialRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialRight.setVisibility(View.GONE);
            }
        });

        // GetImageListAsyntask reads this endpoint; its response must be a JSON object holding a
        // response_data array.
        url = "http://app-server.example/api/secure/playcard&lang=1";
        stringArrayList = new ArrayList<>();
        stringArrayListDate = new ArrayList<>();
        stringArrayListDetail = new ArrayList<>();
        // These extras replace the empty lists made just above; getStringArrayListExtra returns
        // null for any extra the caller did not put.
        Intent i = getIntent();
        stringArrayList = i.getStringArrayListExtra("ArrayImage");
        stringArrayListDate = i.getStringArrayListExtra("ArrayDate");
        stringArrayListDetail = i.getStringArrayListExtra("ArrayDetail");


        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // The list is created before the adapter because CardsAdapter keeps this exact list;
        // assigning a new list to the field later would detach it from the view.
        cards = new ArrayList<>();
        getDummyData(cards);


        arrayAdapter = new CardsAdapter(this, cards);
        // Holds the raw image/detail/date maps from the latest fetch; the task clears it before
        // refilling it.
        arrayList = new ArrayList<HashMap<String, String>>();

        swipeCardView.setAdapter(arrayAdapter);


        rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);

        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenShot(CardSwipeActivity.this);
            }
        });

        swipeCardView.setFlingListener(new SwipeCardView.OnCardFlingListener() {
            @Override
            public void onCardExitRight(Object dataObject) {


            }

            // The first left exit, while the pause flag is clear, shows the right-hand tutorial;
            // clearing isFirst keeps later exits from showing it again.
            @Override
            public void onCardExitLeft(Object dataObject) {

                if (isFirst && !HomeFragment.FlashCardisPaused) {
                    tutorialRight.setVisibility(View.VISIBLE);
                    isFirst = false;
                }
            }

            // Each call starts a new fetch that appends the whole server list again, so the deck
            // repeats rather than ending. This notify runs before the task finishes, and
            // onPostExecute notifies again once the cards are added.
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                getDummyData(cards);
                new GetImageListAsyntask().execute();
                arrayAdapter.notifyDataSetChanged();

            }

            // Top and bottom exits drop the head of cards; remove(0) throws
            // IndexOutOfBoundsException if the list is already empty.
            @Override
            public void onCardExitTop(Object dataObject) {
                cards.remove(0);
                arrayAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCardExitBottom(Object dataObject) {
                cards.remove(0);
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
            }

        });

        swipeCardView.setOnItemClickListener(new SwipeCardView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

                // dataObject is the adapter's Card; its name holds the date string set by the
                // fetch, so the toast shows that date.
                Card card = (Card) dataObject;
                makeToast(CardSwipeActivity.this, card.name);

                // A card click shows the same one-time tutorial as a left exit.
                if (isFirst && !HomeFragment.FlashCardisPaused) {
                    tutorialRight.setVisibility(View.VISIBLE);
                    isFirst = false;
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // finish runs first and then MainActivity is launched, so back always opens a new
        // MainActivity instead of returning to whatever started this screen.
        finish();
        startActivity(new Intent(CardSwipeActivity.this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static field, so it is cleared only while
        // it still points into this activity; this keeps the other instance's reference intact.
        if (Relative_main != null && Relative_main.getContext() == this) {
            Relative_main = null;
        }
        super.onDestroy();
    }


    private void shareImage(File file){
        // The authority must match a FileProvider declared in the manifest, and the file must sit
        // under that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(
                this,
                "com.midefen.crackgpsc.provider", //(use your app signature + ".provider" )
                file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // The URI is carried both as the data and as EXTRA_STREAM, and EXTRA_TEXT adds the store
        // link beside the image.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.midefen.crackgpsc&hl=en");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // If the chooser cannot be started, the exception is swallowed and the user sees no
        // message.
        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {

            e.getMessage();

        }
    }

    public void takeScreenShot(Activity act) {

        // This local lookup shadows the field but returns the same card_stack_view.
        SwipeCardView swipeCardView = findViewById(R.id.card_stack_view);
        // Enabling and building the cache renders the view into an off-screen bitmap, which
        // getDrawingCache returns. It can be null for a view with no size, and that case ends in
        // the catch below.
        swipeCardView.setDrawingCacheEnabled(true);
        swipeCardView.buildDrawingCache();
        Bitmap b1 = swipeCardView.getDrawingCache();

        Rect frame = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        // Captures go to a CrackGpsc folder at the external storage root. If mkdirs cannot create
        // it, FileOutputStream throws and the catch reports it.
        String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CrackGpsc";
        File create_folder = new File(mPath);
        if (!create_folder.exists()) {
            create_folder.mkdirs();
        }
        // hh is the 12-hour clock and hyphens separate the time parts, so a capture at 15:07:09
        // ends in _03-07-09.jpg.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
        String mydate = date.format(now) + ".jpg";

        String mFile = String.valueOf(android.text.format.DateFormat
                .format("yyyy-MM-dd_hh:mm:ss", now));
        int widths = swipeCardView.getWidth();
        // 70 pixels are trimmed from the bottom: a 1080 by 1600 view yields a 1080 by 1530
        // capture.
        int heights = swipeCardView.getHeight() - 70;
        // Any failure from here on, such as a null cache, a crop height of zero or less from a
        // view 70 pixels tall or shorter, or a storage error, ends in a short toast carrying the
        // exception message.
        try {
            // The crop is copied out of the cache before destroyDrawingCache releases the cache.
            Bitmap b = Bitmap.createBitmap(b1, 0, 0, widths, heights);
            swipeCardView.destroyDrawingCache();
            File pictureFile = new File(mPath, mydate);
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // The finally block closes the stream even when compress or flush throws; the
            // exception still reaches the outer catch.
            try {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Sharing starts only after the file has been fully written and closed.
            shareImage(pictureFile);
        } catch (Exception e) {
            Toast.makeText(act, "flash card issue "+e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    private void takeScreenshot() {
        fn_permission();
        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {

            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CrackGpsc";


            File create_folder = new File(mPath);
            if (!create_folder.exists()) {
                create_folder.mkdirs();
            }


            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss");
            String mydate = date.format(now) + ".jpg";
            String mFile = String.valueOf(android.text.format.DateFormat
                    .format("yyyy-MM-dd_hh:mm:ss", now));
            SwipeCardView swipeCardView = findViewById(R.id.card_stack_view);

            if(boolean_permission) {

                Bitmap bitmaps = Bitmap.createBitmap(swipeCardView.getWidth(),swipeCardView.getHeight() - 70, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmaps);
                swipeCardView.layout(0, 0, swipeCardView.getLayoutParams().width, swipeCardView.getLayoutParams().height);
                swipeCardView.draw(canvas);
                bitmap = bitmaps;
            }
            swipeCardView.setDrawingCacheEnabled(true);

            File pictureFile = new File(mPath, mydate);
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            fos.close();

            shareImage(pictureFile);

        }
        catch (Exception e) {

          e.getMessage();

        }
    }

    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if ((ActivityCompat.shouldShowRequestPermissionRationale(CardSwipeActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE))) {

            } else {
                ActivityCompat.requestPermissions(CardSwipeActivity.this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);

            }
            if ((ActivityCompat.shouldShowRequestPermissionRationale(CardSwipeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

            } else {
                ActivityCompat.requestPermissions(CardSwipeActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        } else {
            boolean_permission = true;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_PERMISSIONS results are handled, and only the first entry is read. A grant
        // sets boolean_permission; a denial or an empty array from a cancelled request shows a
        // long toast.
        if (requestCode == REQUEST_PERMISSIONS) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean_permission = true;

            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();

            }
        }
    }

    // Method to get bitmap from view
    private Bitmap loadBitmapFromView(final View v, final int width, final int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width,height - 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(canvas);
        return bitmap;
    }

    public  View myView() {

        LayoutInflater inflater = (LayoutInflater)CardSwipeActivity.this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.page_item, null);

        ImageView img = (ImageView) myLayout.findViewById(R.id.card_image);

        return myLayout;
    }



    // Cards are filled by GetImageListAsyntask
    private void getDummyData(ArrayList<Card> cards) {
    }


    /**
     * Each run keeps its parsed cards in its own fetchedCards, so the background thread never
     * touches cards; they are merged in onPostExecute on the UI thread.
     */
    public class GetImageListAsyntask extends AsyncTask<Void, Void, Void> {
        String jsonStr;
        ArrayList<Card> fetchedCards = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            Log.e("Url : ", "url: " + url);
            jsonStr = sh.makeServiceCall(url);

            Log.e("Response Url : ", "Response from url: " + jsonStr);

            // A null response skips parsing, so onPostExecute appends an empty list and the deck
            // is unchanged.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws JSONException when success is missing, which stops parsing
                    // before any card is made; the value itself does not decide which cards are
                    // kept.
                    String success = jsonObj.getString("success");

                    // Getting JSON Array node
                    JSONArray array = jsonObj.getJSONArray("response_data");

                    // Clearing first leaves arrayList holding only this response's entries.
                    arrayList.clear();

                    // looping through All Data
                    for (int i = 0; i < array.length(); i++) {
                        // Every element needs image, detail and date strings. A missing key throws
                        // and ends the loop but keeps the cards parsed so far: three elements
                        // where the second lacks detail yield one card.
                        JSONObject a = array.getJSONObject(i);

                        String image = a.getString("image");
                        String detail = a.getString("detail");
                        String DateString = a.getString("date");


                        HashMap<String, String> hashMap = new HashMap<String, String>();

                        hashMap.put("image", image);
                        hashMap.put("detail", detail);
                        hashMap.put("date", DateString);


                        arrayList.add(hashMap);
                        // The date goes into name, and image is stored as a bare file name that
                        // CardsAdapter appends to the playcard assets path.
                        Card flashCardResponse =new Card();
                        flashCardResponse.image_name = image;
                        flashCardResponse.name = DateString;
                        flashCardResponse.image_detail = detail;

                        fetchedCards.add(flashCardResponse);

                    }
                } catch (final JSONException e) {

                    // After a parse error the trace is printed and the partial fetchedCards is
                    // still appended.
                    e.printStackTrace();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // New cards are appended after whatever remains of the current deck.
            cards.addAll(fetchedCards);
            arrayAdapter.notifyDataSetChanged();
        }


    }

}

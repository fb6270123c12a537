/*
 * Binds a list of BuyCategory records to rows inflated from list_row_category. getView reuses
 * recycled rows and fills in the category name, a video-count label, an icon loaded with Picasso,
 * and a buy button whose tag carries the category id. Tapping that button sends the id to
 * MainActivity to open the package screen. Each visual property is set in every branch so a
 * recycled row does not keep the previous row's look. Binding also writes a static flag on
 * HomeFragment that reflects the buy-icon state of the row bound last.
 */
package com.midefen.crackgpsc.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midefen.crackgpsc.BuyVideos.pojo.BuyCategory;
import com.midefen.crackgpsc.Fragment.HomeFragment;
import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LazyAdapter extends BaseAdapter {

    /**
     * Must be a MainActivity at runtime, because the buy button's click handler casts it to one.
     */
    private Activity activity;
    private List<BuyCategory> data;
    /**
     * Obtained from this adapter's own Activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Default title colours, captured from a freshly inflated row and used to undo the "t2"
     * colour. It stays null until a row has been inflated, which is why it is null-checked before
     * use.
     */
    private ColorStateList titleColors;

    public LazyAdapter(Activity a, List<BuyCategory> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Row count follows the backing list directly, so the caller must call notifyDataSetChanged
     * after changing that list.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, boxed, rather than the BuyCategory. Callers that need the
     * record must read it from the list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs once per visible row and again whenever a recycled row is rebound to a different
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates a new row only when no recycled view is offered, and records the title's
        // default colours at that moment.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_row_category, null);
            titleColors = ((TextView) vi.findViewById(R.id.title)).getTextColors();
        }

        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView artist = (TextView) vi.findViewById(R.id.artist);
        TextView duration = (TextView) vi.findViewById(R.id.duration);
        ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);
        LinearLayout background_image = (LinearLayout) vi.findViewById(R.id.linearBackGroundColor);
        ImageView imgBuy = (ImageView) vi.findViewById(R.id.rupee);
        BuyCategory song = data.get(position);
        // Stores the id as a String so the click handler can read which category was tapped from
        // the view alone. For example, id 12 becomes the tag "12".
        imgBuy.setTag("" + song.getId());
        // Casting the Activity means a tap raises ClassCastException if this adapter runs under
        // any other Activity.
        imgBuy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                ((MainActivity) activity).OpenPackageFragment(view.getTag().toString(), "", false);
            }
        });
        String categoryName = song.getName();

        title.setText(song.getName());
        // Substring match, so any nf value containing "t2" selects the titletwo.ttf asset font and
        // a fixed light-black colour.
        if (song.getNf().contains("t2")) {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");

            title.setTypeface(typeface, Typeface.NORMAL);
            title.setTextColor(activity.getResources().getColor(R.color.text_color_light_black));
        } else {
            // Resets the font and colour a recycled view may still carry from a "t2" row.
            title.setTypeface(null);
            if (titleColors != null) {
                title.setTextColor(titleColors);
            }
        }

        // Chooses the count label: -1 hides it and centres a full-height title, 0 shows "coming
        // soon", 1 shows "1 Video", and any other count, such as 5, shows "5 Videos".
        try {
            if (song.getVidcnt() == -1) {
                artist.setVisibility(View.GONE);
                title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                title.setGravity(Gravity.CENTER);
            } else if (song.getVidcnt() == 0) {
                artist.setVisibility(View.VISIBLE);
                artist.setText("coming soon");
                title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            } else if (song.getVidcnt() == 1) {
                artist.setVisibility(View.VISIBLE);
                artist.setText(song.getVidcnt() + " Video");
                title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                artist.setVisibility(View.VISIBLE);
                artist.setText(song.getVidcnt() + " Videos");
                title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(activity, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
        }


        // A non-empty icon URL is loaded asynchronously into the row's image.
        if (song.getIcon() != null
                && !song.getIcon().isEmpty()) {

            Picasso.with(activity)
                    .load(song.getIcon())
                    .into(thumb_image);

        } else {
            // Cancels any pending load still aimed at this recycled ImageView and clears it, so an
            // earlier row's image cannot appear here late.
            Picasso.with(activity).cancelRequest(thumb_image);
            thumb_image.setImageDrawable(null);
        }
        // Subscribed rows (value 1) never show the buy icon. Otherwise it is hidden only when the
        // count is 0, so a count of -1 still shows it.
        if (song.getIs_subscribed() == 1) {
            imgBuy.setVisibility(View.GONE);
        } else {
            if (song.getVidcnt() == 0) {
                imgBuy.setVisibility(View.GONE);
                // A static field overwritten by every unsubscribed row as it binds: 1 when the
                // icon was hidden for having no videos, 2 when it was shown.
                HomeFragment.removeBuyIconForNoVideo = 1;
            } else {
                imgBuy.setVisibility(View.VISIBLE);
                HomeFragment.removeBuyIconForNoVideo = 2;
            }

        }
        return vi;
    }


    @SuppressLint("SimpleDateFormat")
    private String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }
}

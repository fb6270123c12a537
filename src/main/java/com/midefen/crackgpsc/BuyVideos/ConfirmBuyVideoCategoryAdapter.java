/*
 * Lists the categories a user is about to buy, each a JSONObject read by key: name, duration,
 * discounted and original price, nf and icon. Every bind also hides MainActivity.image_buy_now
 * when that static view exists. Reading stops at the first missing key; the JSONException is
 * logged, and the row keeps whatever the earlier setters and any recycled view left in its
 * widgets.
 */
package com.midefen.crackgpsc.BuyVideos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midefen.crackgpsc.MainActivity;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.video.ImageLoader;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBuyVideoCategoryAdapter extends BaseAdapter {
    private Activity activity;
    private List<JSONObject> data;
    Gson gson;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public ConfirmBuyVideoCategoryAdapter(Activity a, List<JSONObject> jsonObjects) {
        activity = a;
        data = jsonObjects;
        gson = new Gson();

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position, not the JSONObject.
     */
    public Object getItem(int position) {
        return position;

    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_confirm_buy_category, null);

        // Runs on each bind rather than once, so the hidden state is reasserted as the list
        // scrolls.
        if (MainActivity.image_buy_now!=null)
        {
            MainActivity.image_buy_now.setVisibility(View.GONE);
        }
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView duration = (TextView) vi.findViewById(R.id.duration);
        TextView priceDiscounted = (TextView) vi.findViewById(R.id.priceDiscounted);
        TextView priceOrig = (TextView) vi.findViewById(R.id.priceOrig);
        ImageView list_image = (ImageView) vi.findViewById(R.id.list_image);

        JSONObject category = data.get(position);
        try {
            title.setText(category.getString("name"));
            duration.setText(category.getString("duration"));
            priceDiscounted.setText(category.getString("disc_price") + "/-");

            String isNepali = category.getString("nf");
            // Unlike the purchase adapter's contains check, nf must equal "t2", ignoring case, to
            // use titletwo.ttf; otherwise the default typeface is restored for recycled rows.
            if (isNepali != null && isNepali.equalsIgnoreCase("t2")) {
                Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");
                title.setTypeface(myTypeface);
            } else
                title.setTypeface(null);

            // When price equals disc_price, only the discounted figure shows; for example, both
            // "300" give "300/-" and an empty struck-through label.
            if (category.getString("price").equalsIgnoreCase(category.getString("disc_price"))) {
                priceOrig.setText("");
            } else {
                priceOrig.setText(category.getString("price") + "/-");
            }
            priceOrig.setPaintFlags(priceOrig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // An empty icon cancels pending Picasso work on this view and clears the image, so a
            // recycled row shows no stale picture.
            if (category.getString("icon") != null && !category.getString("icon").isEmpty()) {
                Picasso.with(activity).load(category.getString("icon")).into(list_image);
            } else {
                Picasso.with(activity).cancelRequest(list_image);
                list_image.setImageDrawable(null);
            }

        } catch (JSONException e) {
            // getString throws on a missing key, so a row built from an incomplete object is left
            // partly filled instead of crashing the list.
            e.printStackTrace();
        }

        return vi;
    }
}

/*
 * Turns a list of JSON objects into rows for a list view that confirms a mock test category
 * purchase. Each row shows the name, duration and discounted price, plus the original price struck
 * through when it differs from the discounted one. The icon URL is loaded with Picasso. Binding
 * any row also hides the shared buy-now image on MainActivity.
 */
package com.midefen.crackgpsc.MockTestNew;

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

public class ConfirmBuyMockTestCategoryAdapter extends BaseAdapter {
    private Activity activity;
    private List<JSONObject> data;
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    Gson gson;

    public ConfirmBuyMockTestCategoryAdapter(Activity a, List<JSONObject> d) {
        activity = a;
        data = d;
        gson = new Gson();
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the JSON row, so callers needing row data must index the
     * list themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps its old views, so every field below is set again for the new
        // position.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_confirm_buy_online_test_category, null);


        // Runs on every bind, not just once.
        if (MainActivity.image_buy_now != null) MainActivity.image_buy_now.setVisibility(View.GONE);

        TextView title = (TextView) vi.findViewById(R.id.title); // title
        TextView duration = (TextView) vi.findViewById(R.id.duration);
            TextView priceDiscounted = (TextView) vi.findViewById(R.id.priceDiscounted);
            TextView priceOrig = (TextView) vi.findViewById(R.id.priceOrig);

            ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image); // thumb image
            JSONObject jsonObject = data.get(position);

            try {

            title.setText(jsonObject.getString("name"));
            duration.setText(jsonObject.getString("duration"));
                priceDiscounted.setText(jsonObject.getString("disc_price")+"/-");
                title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "HindVadodara-Regular.ttf") );
                // With price "500" and disc_price "500" the original price is blanked; with price
                // "500" and disc_price "350" it shows "500/-".
                if (jsonObject.getString("price").equalsIgnoreCase(jsonObject.getString("disc_price"))){
                    priceOrig.setText("");
                } else {
                    priceOrig.setText(jsonObject.getString("price") + "/-");
                }


                priceOrig.setPaintFlags(priceOrig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // An empty icon cancels any pending Picasso load so a recycled row does not later
                // show an earlier row's image.
                if ((jsonObject.getString("icon")!= null) && (!jsonObject.getString("icon").isEmpty())){
                    Picasso.with(activity).load(jsonObject.getString("icon")).into(thumb_image);
                } else {
                    Picasso.with(activity).cancelRequest(thumb_image);
                    thumb_image.setImageDrawable(null);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        return vi;

    }


}

/*
 * Binds each JSON object in a list to one row that shows its name, duration, discounted price, a
 * struck-through original price and an icon loaded by Picasso. Rows are recycled through the
 * convert view, so every bind resets the typeface and image rather than relying on the previous
 * state. Each bind also hides the buy-now image held statically by MainActivity.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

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

public class ConfirmBuyOnlineTestCategoryAdapter extends BaseAdapter {

    private Activity activity;
    private List<JSONObject> data;
    /**
     * Static and reassigned by every constructor, so all instances share the inflater from the
     * latest activity.
     */
    private static LayoutInflater inflater = null;
    Gson gson;
    public ImageLoader imageLoader;


    public ConfirmBuyOnlineTestCategoryAdapter(Activity a, List<JSONObject> d) {
        activity = a;
        data = d;
        gson = new Gson();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the JSON object at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_confirm_buy_online_test_category, null);

        // Null-checked because the static view may not be set when rows are bound.
        if(MainActivity.image_buy_now!=null)
            MainActivity.image_buy_now.setVisibility(View.GONE);

        TextView title =  vi.findViewById(R.id.title);
        TextView duration =  vi.findViewById(R.id.duration);
        TextView priceDiscounted =  vi.findViewById(R.id.priceDiscounted);
        TextView priceOrig =  vi.findViewById(R.id.priceOrig);

        ImageView thumbs_image =vi.findViewById(R.id.list_image);

        // getString throws if a key is missing, so any later fields in this row keep their values
        // from the recycled view.
        JSONObject song = data.get(position);
        // Setting all values in listview
        try {
            title.setText(song.getString("name"));
            duration.setText(song.getString("duration"));
            priceDiscounted.setText(song.getString("disc_price")+"/-");

            String fontFamily=song.getString("nf");
            if(fontFamily!=null && fontFamily.equalsIgnoreCase("t2"))
                title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf"));
            else
                title.setTypeface(null);

            // With price "500" and disc_price "500" the original price is blanked. With "600"
            // against "500" it shows "600/-".
            if(song.getString("price").equalsIgnoreCase(song.getString("disc_price"))){
                priceOrig.setText("");
            }
            else {
                priceOrig.setText(song.getString("price") + "/-");
            }
            // The strike flag is applied in both cases, including when the text is empty.
            priceOrig.setPaintFlags(priceOrig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            if(song.getString("icon")!=null && !song.getString("icon").isEmpty() ) {
                Picasso.with(activity).load(song.getString("icon")).into(thumbs_image);
            } else {
                // Cancelling stops a pending load from an earlier row landing in this recycled
                // view.
                Picasso.with(activity).cancelRequest(thumbs_image);
                thumbs_image.setImageDrawable(null);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vi;
    }
}

/*
 * Binds a list of CustomPackage_Model rows into list_custom_package views for a ListView. getView
 * reuses the recycled row when one is given, looks up its child views, and fills the title,
 * discount, description, display type, type and subject id. The row's coupon code picks one of two
 * branches: an empty code hides the coupon text and the coupon container, and a non-empty code
 * shows both. In either branch a non-empty from date shows a validity line, and a non-empty color
 * string tints the row background. The inflater is a static field that every constructor call
 * overwrites, so all instances use the inflater from the most recently built adapter.
 */
package com.midefen.crackgpsc.BuyVideos.Tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midefen.crackgpsc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomPackage_adapter extends BaseAdapter {

    private Activity activity;
    private List<CustomPackage_Model> data;
    private static LayoutInflater inflater = null;


    public CustomPackage_adapter(Activity a, List<CustomPackage_Model> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        // One row per model in the list, with no header or footer rows added.
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the model, so a caller that needs the model must index
        // the list with it.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // A new row is inflated only when no recycled view is passed in; otherwise convertView is
        // filled again, so each text and visibility set below overwrites the values of the row it
        // last showed.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_custom_package, null);

        TextView tv_title = (TextView) vi.findViewById(R.id.tv_title); // title
        TextView txt_type = (TextView) vi.findViewById(R.id.txt_type);
        TextView txt_dis = (TextView) vi.findViewById(R.id.tv_discount);
        TextView tv_description = (TextView) vi.findViewById(R.id.tv_description);
        TextView tv_Date = (TextView) vi.findViewById(R.id.tv_Date);
        TextView tv_couponcode = (TextView) vi.findViewById(R.id.tv_couponcode); // couponcode
        TextView tv_type = (TextView) vi.findViewById(R.id.tv_type);
        TextView txt_spl_id = (TextView) vi.findViewById(R.id.txt_subject_id);
        RelativeLayout mainRelative = (RelativeLayout) vi.findViewById(R.id.MainRelative);
        LinearLayout lin_coupon = (LinearLayout) vi.findViewById(R.id.linear_coupon);
        // Position is expected to be between 0 and size minus one, as the ListView asks only for
        // counts reported by getCount.
        CustomPackage_Model filedata = data.get(position);

        txt_type.setText(filedata.getType());
        txt_spl_id.setText(filedata.getSubjectid());
        // getCouponcode must not return null, because equals is called on it; the empty string
        // selects the branch without a coupon.
        if (filedata.getCouponcode().equals("")) {
            tv_couponcode.setVisibility(View.GONE);
            tv_title.setText(filedata.getTitle());
            txt_dis.setText(filedata.getDiscount());
            tv_description.setText(filedata.getDescription());
            tv_type.setText(filedata.getDisplaytype());
            lin_coupon.setVisibility(View.GONE);
            // The field fromdate is read directly here; for example a from date "X" and a to date
            // "Y" give "Valid From X to Y".
            if(!filedata.fromdate.equals("")){
                tv_Date.setVisibility(View.VISIBLE);
                tv_Date.setText("Valid From " + filedata.getFromdate() + " to " + filedata.getTodate());
            }else{
                // INVISIBLE keeps the date line's space in the layout, where GONE would collapse
                // it.
                tv_Date.setVisibility(View.INVISIBLE);
            }

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a string it cannot parse, so a non-empty but malformed
            // color fails this call.
            if (!filedata.getColor().isEmpty()) {
                mainRelative.setBackgroundColor(Color.parseColor(filedata.getColor()));
            }
        } else {
            tv_couponcode.setVisibility(View.VISIBLE);
            tv_title.setText(filedata.getTitle());
            txt_dis.setText(filedata.getDiscount());
            tv_type.setText(filedata.getDisplaytype());
            lin_coupon.setVisibility(View.VISIBLE);
            tv_description.setText(filedata.getDescription());
            if(!filedata.fromdate.equals("")){
                tv_Date.setVisibility(View.VISIBLE);
                tv_Date.setText("Valid From " + filedata.getFromdate() + " to " + filedata.getTodate());
            }else{
                tv_Date.setVisibility(View.INVISIBLE);
            }
            if (!filedata.getColor().isEmpty()) {
                mainRelative.setBackgroundColor(Color.parseColor(filedata.getColor()));
            }
            // The coupon text is set only in this branch; the other branch hides the view instead
            // of clearing it.
            tv_couponcode.setText(filedata.getCouponcode());
        }
        return vi;
    }




    /**
     * Formats the current date with the default locale as a four-digit year, a two-digit month and
     * a two-digit day, separated by hyphens.
     */
    private String getTodayDate() {
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = formate.format(new Date());
        return today;
    }


}

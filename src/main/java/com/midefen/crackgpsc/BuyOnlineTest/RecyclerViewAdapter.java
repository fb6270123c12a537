/*
 * Binds a list of buyable test categories to rows, each with a checkbox, a duration spinner, a
 * price pair and an icon. The spinner and the checkbox are tied together. Picking a duration
 * checks the box, stores the spinner position in the category and puts that price's key in the
 * checkbox tag. Unchecking the box or picking the placeholder resets all three. A separate set of
 * marked positions is kept through checkCheckBox and removeSelection, and setting or clearing it
 * redraws every row.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midefen.crackgpsc.BuyOnlineTest.pojo.BuyTestCategory;
import com.midefen.crackgpsc.BuyOnlineTest.pojo.TestPrice;
import com.midefen.crackgpsc.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<com.midefen.crackgpsc.BuyOnlineTest.RecyclerViewAdapter.RecyclerViewHolder> {
    private List<BuyTestCategory> arrayList;
    /**
     * Holds only positions marked by checkCheckBox; it is separate from the checkbox and spinner
     * state drawn in each row.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private Activity activity;

    public RecyclerViewAdapter(Activity activity,
                               List<BuyTestCategory> arrayList) {
        this.arrayList = arrayList;
        this.activity = activity;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public RecyclerViewAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_buy_category_online_test, parent, false);
        return new com.midefen.crackgpsc.BuyOnlineTest.RecyclerViewAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final com.midefen.crackgpsc.BuyOnlineTest.RecyclerViewAdapter.RecyclerViewHolder holder, int position) {
        final BuyTestCategory category = arrayList.get(position);
        final List<TestPrice> price = category.getPrice();

        // Index 0 is a placeholder, so spinner position p maps to price.get(p - 1); three prices
        // give four entries, and position 2 means price.get(1).
        String pricerange[] = new String[price.size()+1];
        pricerange[0] = "Select Duration";
        for (int i = 0; i < price.size(); i++) {
            pricerange[i+1] = price.get(i).getTitle();
        }
        ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.buy_test_spinner_row_text, pricerange);
        holder.spPrice.setAdapter(adapter);
        // Restores the category's own stored choice, because a recycled holder still shows the
        // previous row's spinner.
        holder.spPrice.setSelection(category.getSelectedDuration());

        // Set on each bind, so a recycled holder acts only on the category it currently shows.
        holder.cb_online_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {

                    holder.spPrice.setSelection(0);
                    category.setSelectedDuration(0);
                    holder.cb_online_test.setTag("");
                }
            }
        });

        holder.spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if(pos == 0){
                    holder.priceDiscounted.setText("");
                    holder.priceOrig.setText("");
                    // Unchecking the box also fires the checkbox listener, which resets the stored
                    // duration to 0 and clears the tag.
                    holder.cb_online_test.setChecked(false);
                }
                else {
                    // A null discount shows only the original price; an equal discount (ignoring
                    // case) shows one price; otherwise the discount is shown next to the
                    // struck-through original, for example 400/- and 500/-.
                    if(price.get(pos-1).getDiscPrice() == null) {
                        holder.priceDiscounted.setText(price.get(pos-1).getOrigPrice() + "/-");
                        holder.priceOrig.setText("");
                    }else if(price.get(pos-1).getDiscPrice().equalsIgnoreCase(price.get(pos-1).getOrigPrice())){
                        holder.priceDiscounted.setText(price.get(pos-1).getDiscPrice() + "/-");
                        holder.priceOrig.setText("");
                    }
                    else {
                        holder.priceDiscounted.setText(price.get(pos-1).getDiscPrice() + "/-");
                        holder.priceOrig.setText(price.get(pos-1).getOrigPrice() + "/-");
                    }
                    category.setSelectedDuration(pos);
                    holder.cb_online_test.setChecked(true);
                    // The tag carries the selected price key as a string; appending "" turns a
                    // null key into the text null.
                    holder.cb_online_test.setTag(price.get(pos-1).getKey() + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The row whose subject id matches the static selectedTestID gets the first real duration,
        // which replaces the choice restored above.
        if(BuyOnlineTestFragment.selectedTestID.equalsIgnoreCase(category.getSubjectId())){
            holder.spPrice.setSelection(1);
        }


        holder.title.setText(category.getSubjectName());

        if (category.getSf().contains("t2")) {
            Typeface titleTextFace = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");
            holder.title.setTypeface(titleTextFace);
        } else {
            // The typeface is reset on purpose, because a recycled view would otherwise keep
            // titletwo.ttf from an earlier "t2" row.
            holder.title.setTypeface(null);
        }

        // OR-ing the flag on every bind is harmless, since setting it again changes nothing.
        holder.priceOrig.setPaintFlags(holder.priceOrig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if(category.getIcon() != null && !category.getIcon().isEmpty())
            Picasso.with(activity).load(category.getIcon()).into(holder.thumb_image);
    }

    @Override
    public int getItemCount() {

        // A null list is drawn as zero rows.
        return (null != arrayList ? arrayList.size() : 0);
    }

    public void removeSelection() {
        // Replaces the marked set with an empty one and redraws all rows.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private TextView title;
        Spinner spPrice;
        private TextView priceDiscounted;
        private TextView priceOrig;
        ImageView thumb_image;
        private CheckBox cb_online_test;

        RecyclerViewHolder(View view) {
            super(view);
            this.cb_online_test = (CheckBox) view.findViewById(R.id.cb_online_test);
            this.title = (TextView) view.findViewById(R.id.title);
            spPrice = (Spinner) view.findViewById(R.id.spPrice);
            priceDiscounted = (TextView) view.findViewById(R.id.priceDiscounted);
            priceOrig = (TextView) view.findViewById(R.id.priceOrig);
            thumb_image = (ImageView) view.findViewById(R.id.list_image);

        }
    }

    public void checkCheckBox(int position, boolean value) {

        if (value) {
            // A false value deletes the entry, so the array only ever holds true values; every
            // call redraws the whole list.
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, so later checkCheckBox or removeSelection calls affect what the
        // caller sees.
        return mSelectedItemsIds;
    }
}

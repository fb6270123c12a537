/*
 * Binds each BuyCategory to a row with a checkbox, a duration spinner, a discounted price, a
 * struck-through original price and an icon, and keeps the caller's selection list in step with
 * what the user picks. Spinner position 0 is the "Select Duration" placeholder, and position p
 * maps to price entry p-1; the chosen position is saved on the category so a recycled row restores
 * it. The checkbox and spinner drive each other: checking picks a duration, choosing a duration
 * checks the box, and either clearing path removes the category from VideoFillArrayList and
 * ComboSubjectVideoArray, both of which the caller owns and which are changed in place.
 */
package com.midefen.crackgpsc.BuyVideos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midefen.crackgpsc.BuyVideos.pojo.BuyCategory;
import com.midefen.crackgpsc.BuyVideos.pojo.Price;
import com.midefen.crackgpsc.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BuyVideoCategoryAdapter extends BaseAdapter {
    private Activity activity;
    private List<BuyCategory> data;
    Gson gson;
    private static LayoutInflater inflater = null;
    /**
     * Static, so all instances of this adapter share one flag: any getView sets it, and any
     * constructor call or resetListFlag clears it.
     */
    private static boolean isListSet;
    private String SelectedCategortID;
    /**
     * Receives the caller's list itself, so entries added or removed here are visible to the
     * caller, and getSelectedCheckBoxList hands back the same reference.
     */
    private ArrayList<VideoBuyModel> VideoFillArrayList;
    /**
     * Holds category ids, or "all", whose rows start with the first duration preselected.
     */
    private ArrayList<String> ComboSubjectVideoArray;


    public BuyVideoCategoryAdapter(Activity a, List<BuyCategory> jsonObjects, ArrayList<VideoBuyModel> VideoArray, String CategortID, ArrayList<String> ComboSubjectVideoArray) {
        activity = a;
        data = jsonObjects;
        gson = new Gson();
        isListSet = false;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        VideoFillArrayList = VideoArray;
        SelectedCategortID = CategortID;
        this.ComboSubjectVideoArray = ComboSubjectVideoArray;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the BuyCategory; use getAllData().get(position) to get the
     * item.
     */
    public Object getItem(int position) {
        return position;

    }

    public void notifyDataSetChanged() {
        // Shows a toast on every refresh before passing the call on to BaseAdapter.
        Toast.makeText(activity, "Display completed", Toast.LENGTH_SHORT).show();
        super.notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when no recycled row is offered; otherwise the old row's widgets are
        // rebound below.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_buy_category, null);
        final CheckBox cb = (CheckBox) vi.findViewById(R.id.cb);
        final TextView title = (TextView) vi.findViewById(R.id.title);
        final Spinner spPrice = (Spinner) vi.findViewById(R.id.spPrice);
        final TextView priceDiscounted = (TextView) vi.findViewById(R.id.priceDiscounted);
        final TextView priceOrig = (TextView) vi.findViewById(R.id.priceOrig);
        final ImageView list_image = (ImageView) vi.findViewById(R.id.list_image);

        final BuyCategory category = data.get(position);

        final List<Price> price = category.getPrice();

        // One slot longer than the price list to make room for the placeholder; for example,
        // prices [A, B] give {"Select Duration", "A", "B"}.
        String[] priceAry = new String[price.size() + 1];
        priceAry[0] = "Select Duration";
        for (int i = 0; i < price.size(); i++) {
            priceAry[i + 1] = price.get(i).getTitle();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.buy_video_spinner_row_text, priceAry);
        spPrice.setAdapter(adapter);
        // Restores the saved duration so a recycled row does not show another category's choice.
        spPrice.setSelection(category.getSelectedDuration());

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Checking the box with no duration yet selects the first real option, and the
                    // spinner callback then adds the entry and sets the labels.
                    if (category.getSelectedDuration() == 0) {
                        spPrice.setSelection(1);
                    } else {
                        spPrice.setSelection(category.getSelectedDuration());
                    }
                } else {
                    // Unchecking resets the spinner and the saved duration, and clears the tag
                    // that held the price key.
                    spPrice.setSelection(0);
                    category.setSelectedDuration(0);
                    cb.setTag("");

                    // Drops entries whose Id matches this category from both shared lists.
                    for (int i = 0; i < VideoFillArrayList.size(); i++) {

                        if (VideoFillArrayList.get(i).Id.equals(category.getId())) {
                            VideoFillArrayList.remove(i);
                        }

                    }
                    for (int i = 0; i < ComboSubjectVideoArray.size(); i++) {

                        if (ComboSubjectVideoArray.get(i).equals(category.getId())) {
                            ComboSubjectVideoArray.remove(i);
                        }

                    }
                }

            }
        });
        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Scans the whole list, so value ends up as the index of the last match.
                boolean IsPresent = false;
                int value = -1;
                for (int i = 0; i < VideoFillArrayList.size(); i++) {

                    if (VideoFillArrayList.get(i).Id.equals(category.getId())) {
                        IsPresent = true;
                        value = i;

                    }

                }
                // For a new category with a real duration, adds a model holding the price key of
                // entry position - 1.
                if (IsPresent == false && position != 0) {


                    VideoBuyModel videoBuyModelObject = new VideoBuyModel();
                    videoBuyModelObject.VideopriceKey = price.get(position - 1).getKey();
                    videoBuyModelObject.VideoCategoryName = category.getName();
                    videoBuyModelObject.Id = category.getId();
                    VideoFillArrayList.add(videoBuyModelObject);

                } else if (IsPresent == true) {

                    // For a category already listed, the placeholder removes it, and any other
                    // position overwrites its price key in place.
                    if (position == 0) {
                        VideoFillArrayList.remove(value);

                    } else {
                        VideoBuyModel videoRemoveFromList = VideoFillArrayList.get(value);

                        videoRemoveFromList.VideopriceKey = price.get(position - 1).getKey();
                        videoRemoveFromList.VideoCategoryName = category.getName();
                        videoRemoveFromList.Id = category.getId();


                    }


                }


                // Selecting the placeholder clears the labels and unchecks the box, whose listener
                // then removes the category from the shared lists.
                if (position == 0) {
                    priceDiscounted.setText("");
                    priceOrig.setText("");
                    cb.setChecked(false);
                    return;
                }

                // With no discounted price, only the original shows; with equal prices, one figure
                // shows; otherwise both show, with the original struck through. For example, orig
                // "500" and disc "400" show "400/-" and a struck "500/-".
                if (price.get(position - 1).getDisc_price() == null) {
                    priceDiscounted.setText(price.get(position - 1).getOrig_price() + "/-");
                    priceOrig.setText("");
                } else if (price.get(position - 1).getDisc_price().equalsIgnoreCase(price.get(position - 1).getOrig_price())) {
                    priceDiscounted.setText(price.get(position - 1).getDisc_price() + "/-");
                    priceOrig.setText("");
                } else {
                    priceDiscounted.setText(price.get(position - 1).getDisc_price() + "/-");
                    priceOrig.setText(price.get(position - 1).getOrig_price() + "/-");
                }
                // Saved after the labels so that rebinding this row restores the choice; the tag
                // keeps the selected price key.
                category.setSelectedDuration(position);
                cb.setChecked(true);
                cb.setTag("" + price.get(position - 1).getKey());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Runs only while no duration is saved; an "all" entry or this category's id preselects
        // position 1.
        for (int i = 0; category.getSelectedDuration() == 0 && i < ComboSubjectVideoArray.size(); i++) {

            if (ComboSubjectVideoArray.get(i).equals("all")) {
                spPrice.setSelection(1);
            } else if (ComboSubjectVideoArray.get(i).equals(category.getId())) {
                spPrice.setSelection(1);
            }

        }

        title.setText(category.getName());

        // A category nf containing "t2" switches the title to the bundled titletwo.ttf font; the
        // else branch resets any typeface a recycled row may still carry.
        if (category.getNf().contains("t2")) {

            Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");
            title.setTypeface(myTypeface);

        } else
            title.setTypeface(null);


        // The strike-through is added on every bind; OR-ing the flag leaves it set once it is
        // present.
        priceOrig.setPaintFlags(priceOrig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (category.getIcon() != null && !category.getIcon().isEmpty()) {
            Picasso.with(activity).load(category.getIcon()).into(list_image);
        } else {
            // Cancels any pending load, so an earlier request made for this recycled view does not
            // land after the image is cleared.
            Picasso.with(activity).cancelRequest(list_image);
            list_image.setImageDrawable(null);
        }

        // Marks that at least one row has been bound since the last reset.
        isListSet = true;
        return vi;
    }

    public ArrayList<VideoBuyModel> getSelectedCheckBoxList() {
        if (VideoFillArrayList != null) {
            return VideoFillArrayList;
        } else {
            return null;
        }
    }

    public List<BuyCategory> getAllData() {
        if (data != null) {
            return data;
        } else {
            return null;
        }

    }

    /**
     * Reports the static flag, so it reflects rows bound by any instance since the last
     * constructor call or resetListFlag.
     */
    public boolean checkListIsSet() {
        return isListSet;
    }

    public void resetListFlag() {
        isListSet = false;
    }
}

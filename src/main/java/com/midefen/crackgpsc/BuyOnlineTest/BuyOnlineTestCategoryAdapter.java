/*
 * Binds a list of purchasable test categories to rows that each show a checkbox, a duration
 * spinner, price labels and an icon, and keeps a selection list in step with what the user picks.
 * The caller passes in the selection list of CheckBoxModel entries and the list of preselected
 * subject IDs, and this class changes both in place, so the caller sees every change through its
 * own references. Most of the work happens in the spinner listener. Choosing a duration adds or
 * updates the entry for that subject and ticks the checkbox, while choosing the placeholder
 * removes the entry and unticks it. The chosen spinner index is saved on each category, so a
 * rebuilt row can restore it.
 */
package com.midefen.crackgpsc.BuyOnlineTest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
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

import com.midefen.crackgpsc.BuyOnlineTest.pojo.BuyTestCategory;
import com.midefen.crackgpsc.BuyOnlineTest.pojo.TestPrice;
import com.midefen.crackgpsc.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BuyOnlineTestCategoryAdapter extends BaseAdapter {

    private Activity activity;
    private List<BuyTestCategory> data;
    /**
     * Static, so every adapter instance shares one inflater, and each constructor call replaces it
     * with one from the latest activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * Keys are row positions. Only true values are stored, because unticking deletes the key.
     */
    private SparseBooleanArray sparseBooleanArray;
    /**
     * The same list object the caller passed in. An entry is added only when none exists yet for
     * the subject ID.
     */
    private ArrayList<CheckBoxModel> checkboxFillArrayList;
    private String SelectedCategoryID = "";
    /**
     * Subject IDs whose rows get their first real duration preselected. The value "all" applies
     * this to every row, and unticking a row removes that subject's ID.
     */
    private ArrayList<String> ComboSubjectArray;
    Gson gson;

    public BuyOnlineTestCategoryAdapter(Activity a, List<BuyTestCategory> d, ArrayList<CheckBoxModel> checkBoxModelArrayList, String SelectedID, ArrayList<String> ComboSubjectID) {
        activity = a;
        data = d;
        gson = new Gson();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sparseBooleanArray = new SparseBooleanArray();
        checkboxFillArrayList = checkBoxModelArrayList;
        SelectedCategoryID = SelectedID;
        ComboSubjectArray = ComboSubjectID;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position, not the category, so code that needs the category must read the data
     * list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given, but rebuilds the spinner's adapter and attaches new
     * listeners on every call. Each listener captures this position's category and views.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vi;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row_buy_category_online_test, null);
        else
            vi = convertView;

        final CheckBox cb_online_test = (CheckBox) vi.findViewById(R.id.cb_online_test);
        TextView title = (TextView) vi.findViewById(R.id.title);
        final Spinner spPrice = (Spinner) vi.findViewById(R.id.spPrice);
        final TextView priceDiscounted = (TextView) vi.findViewById(R.id.priceDiscounted);
        final TextView priceOrig = (TextView) vi.findViewById(R.id.priceOrig);
        final TextView subjectID = (TextView) vi.findViewById(R.id.txt_subject_id);
        final TextView txt_spinner_value = (TextView) vi.findViewById(R.id.txt_spinner_value);
        final ImageView image = (ImageView) vi.findViewById(R.id.list_image);


        final BuyTestCategory category = data.get(position);

        final List<TestPrice> price = category.getPrice();
        // Index 0 is a placeholder, so spinner index k maps to price k-1. For example, three
        // prices give an array of length 4, and index 2 means price.get(1).
        String[] duration = new String[price.size() + 1];
        duration[0] = "Select Duration";
        for (int i = 0; i < price.size(); i++) {
            duration[i + 1] = price.get(i).getTitle();
        }
        ArrayAdapter<String> durationadapter = new ArrayAdapter<String>(activity, R.layout.buy_test_spinner_row_text, duration);
        spPrice.setAdapter(durationadapter);

        // Restores the saved duration. A category that was never chosen holds 0 and shows the
        // placeholder.
        spPrice.setSelection(category.getSelectedDuration());

        cb_online_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticked: resets both the spinner and the saved duration to 0, then drops this
                // subject from both shared lists and clears the row's flag.
                if (!isChecked) {
                    spPrice.setSelection(0);
                    category.setSelectedDuration(0);
                    cb_online_test.setTag("");
                    txt_spinner_value.setText("b");
                    for (int i = 0; i < checkboxFillArrayList.size(); i++) {
                        CheckBoxModel boxModel = checkboxFillArrayList.get(i);
                        if (boxModel.subjectId.equals(category.getSubjectId())) {
                            checkboxFillArrayList.remove(i);
                        }
                    }
                    for (int i = 0; i < ComboSubjectArray.size(); i++) {
                        String ComboSubID = ComboSubjectArray.get(i);
                        if (ComboSubID.equals(category.getSubjectId())) {
                            ComboSubjectArray.remove(i);
                        }
                    }
                    checkCheckBox(position, false);

                } else {
                    // Ticking a row that has no saved duration selects index 1, the first real
                    // duration. Otherwise it reselects the saved index.
                    if (category.getSelectedDuration() == 0) {
                        spPrice.setSelection(1);
                    } else {
                        spPrice.setSelection(category.getSelectedDuration());
                    }
                    // The true value for this row is recorded only in the spinner listener,
                    // through checkCheckBox.
                    sparseBooleanArray.put(position, false);
                }
            }
        });


        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                // Scans for an existing entry for this subject. When none is found, index stays -1
                // and Ischecked stays 0. When there are several, index ends on the last match.
                int Ischecked = 0;
                int index = -1;
                for (int i = 0; i < checkboxFillArrayList.size(); i++) {
                    CheckBoxModel boxModel = checkboxFillArrayList.get(i);
                    if (boxModel.subjectId.equals(category.getSubjectId())) {
                        index = i;
                        Ischecked = 1;
                    }
                }

                // A real duration with no existing entry appends a new entry. For example, index 2
                // stores price.get(1)'s key as priceKey.
                if (Ischecked == 0 && itemPosition != 0) {
                    CheckBoxModel checkBoxModel = new CheckBoxModel();
                    checkBoxModel.priceKey = price.get(itemPosition - 1).getKey();
                    checkBoxModel.SubjectName = category.getSubjectName();
                    checkBoxModel.subjectId = category.getSubjectId();
                    checkboxFillArrayList.add(checkBoxModel);
                } else if (Ischecked == 1) {
                    if (itemPosition == 0) {
                        checkboxFillArrayList.remove(index);
                    } else {
                        CheckBoxModel checkBoxModel = checkboxFillArrayList.get(index);
                        checkBoxModel.priceKey = price.get(itemPosition - 1).getKey();
                        checkBoxModel.SubjectName = category.getSubjectName();
                        checkBoxModel.subjectId = category.getSubjectId();
                    }
                }

                // Unticking here calls the checkbox listener's unticked branch, which clears this
                // subject from the shared lists.
                if (itemPosition == 0) {
                    priceDiscounted.setText("");
                    priceOrig.setText("");
                    cb_online_test.setChecked(false);
                } else {
                    // With no discount, only the original price shows. If the two prices are equal
                    // ignoring case, only the discounted one shows. Otherwise both show, for
                    // example "499/-" next to a struck-through "699/-".
                    if (price.get(itemPosition - 1).getDiscPrice() == null) {
                        priceDiscounted.setText(price.get(itemPosition - 1).getOrigPrice() + "/-");
                        priceOrig.setText("");
                    } else if (price.get(itemPosition - 1).getDiscPrice().equalsIgnoreCase(price.get(itemPosition - 1).getOrigPrice())) {
                        priceDiscounted.setText(price.get(itemPosition - 1).getDiscPrice() + "/-");
                        priceOrig.setText("");
                    } else {
                        priceDiscounted.setText(price.get(itemPosition - 1).getDiscPrice() + "/-");
                        priceOrig.setText(price.get(itemPosition - 1).getOrigPrice() + "/-");
                    }
                    // Saved on the category so the row restores this choice the next time getView
                    // runs for it.
                    category.setSelectedDuration(itemPosition);
                    cb_online_test.setChecked(true);

                    // The tag and the hidden text view both carry the chosen price key.
                    cb_online_test.setTag(price.get(itemPosition - 1).getKey() + "");
                    txt_spinner_value.setText(price.get(itemPosition - 1).getKey());
                    checkCheckBox(position, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Preselect the first duration for subjects passed in (or for all subjects)
        for (int i = 0; category.getSelectedDuration() == 0 && i < ComboSubjectArray.size(); i++) {
            // The loop runs only while no duration is saved, so a choice the user already made is
            // never overwritten.
            if (ComboSubjectArray.get(i).equals("all")) {
                spPrice.setSelection(1);
            } else {
                if (ComboSubjectArray.get(i).equals(category.getSubjectId())) {
                    spPrice.setSelection(1);
                }
            }
        }


        title.setText(category.getSubjectName());
        txt_spinner_value.setText("ss");
        subjectID.setText(category.getSubjectId());
        // Resetting to a null typeface stops a reused row from keeping the asset font of an
        // earlier row.
        if (category.getSf().contains("t2")) {
            title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf"));
        } else {
            title.setTypeface(null);
        }
        // Draws the original price struck through whenever it is shown next to a different
        // discounted price.
        priceOrig.setPaintFlags(priceOrig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // With no icon, this cancels any pending Picasso load into the reused ImageView and clears
        // it, so an earlier row's icon cannot show up.
        if ((category.getIcon() != null) && (!category.getIcon().isEmpty())) {
            Picasso.with(activity).load(category.getIcon()).into(image);
        } else {
            Picasso.with(activity).cancelRequest(image);
            image.setImageDrawable(null);
        }
        return vi;
    }

    /**
     * Passing true stores true. Passing false deletes the key, so the map holds only ticked
     * positions.
     */
    public void checkCheckBox(int position, boolean value) {
        if (value) {
            sparseBooleanArray.put(position, true);
        } else {
            sparseBooleanArray.delete(position);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public SparseBooleanArray getSelectedIds() {
        return sparseBooleanArray;
    }

    /**
     * Returns the same list object the constructor received.
     */
    public ArrayList<CheckBoxModel> getSelectedCheckBoxList() {
        return checkboxFillArrayList;
    }

}

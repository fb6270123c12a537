/*
 * Binds a list of cart entries to rows of the cart_list_item layout in a RecyclerView. Each row
 * shows the entry's name, description, prices, validity, coupon result, type label, image and
 * quantity picker. Row actions are not applied here: quantity changes and delete taps go to the
 * ListAdapterListener along with the row's current adapter position. The list is shared by
 * reference with the caller, and deleteItem changes it in place. getItemPosition maps a
 * CartDetailsModel back to a row index by matching subject id, item type and product id.
 */
package com.midefen.crackgpsc.book.Cart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.Constants.Utils;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.TrueFalse.DBHandler;
import com.midefen.crackgpsc.book.Cart.Models.CartDetailsModel;
import com.midefen.crackgpsc.book.Models.CartItemModels;
import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.NumberPicker;

import java.util.List;

import org.xml.sax.XMLReader;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder> {

    public Context context;
    /**
     * Held by reference, not copied, and getAdapterItems hands back this same object, so changes
     * made on either side are seen by getItemCount and the next bind.
     */
    public List<CartItemModels> array_list;
    private DBHandler dbHandler;
    /**
     * Called without a null check from the picker and delete callbacks, so it must be non-null
     * before any row is touched.
     */
    private ListAdapterListener mListener;

    public CartItemAdapter(Context context, List<CartItemModels> array_list, DBHandler dbHandler, ListAdapterListener mListener) {
        this.context = context;
        this.array_list = array_list;
        this.dbHandler = dbHandler;
        this.mListener = mListener;
    }

    @Override
    public CartItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_list_item, parent, false);

        return new CartItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartItemAdapter.ViewHolder holder, int position) {

        final CartItemModels models = array_list.get(position);

        CaseInsensitiveAssetFontLoader caseInsensitiveAssetFontLoader = new CaseInsensitiveAssetFontLoader(context);

        // Loaded from the asset "titletwo.ttf" on every bind, and used below only when subject id
        // and product id differ.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");

        // Only "book" entries treat the product name as HTML, with inline images loaded into the
        // same TextView; every other type shows the raw string.
        if (models.getItemType().equals("book")) {
            holder.cart_product_name_tv.setText(CustomHtml.fromHtml(models.getProductName(),
                    caseInsensitiveAssetFontLoader,
                    new PicassoImageGetter(null, holder.cart_product_name_tv),
                    new Html.TagHandler() {

                        @Override
                        public void handleTag(final boolean opening, final String tag,
                                              final Editable output, final XMLReader xmlReader) {

                            //for list bullet place the tag li
                            if (tag.equals("ul") && !opening) {
                                // A closing ul adds a newline so the text after the list starts on
                                // its own line.
                                output.append("\n");
                            }
                            if (tag.equals("li") && opening) {
                                // Each opening li starts a new line with a tab and a bullet,
                                // because Html does not draw list bullets itself.
                                output.append("\n\t\u2022");
                            }
                        }
                    }, holder.cart_product_name_tv));
        } else {
            holder.cart_product_name_tv.setText(models.getProductName());
        }

        // setTypeface(null) restores the default font, so a recycled row does not keep the custom
        // font.
        if (!models.getSubjectId().equals(models.getProductID()))
            holder.cart_product_name_tv.setTypeface(typeface);
        else
            holder.cart_product_name_tv.setTypeface(null);

        holder.cart_product_description_tv.setText(models.getProductDescription());
        // Prices are strings from the model and are shown after the rupee sign unchanged.
        holder.cart_product_crossed_price.setText("₹ " + models.getActualPrice());
        holder.cart_product_price_tv.setText("₹ " + models.getDiscountedPrice());
        holder.cart_product_crossed_price.setPaintFlags(holder.cart_product_crossed_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A null or empty validity clears the text, so a recycled row shows no stale duration.
        if (models.getItemValidity() != null && !models.getItemValidity().isEmpty())
            holder.duration.setText("(" + Utils.getFullDuration(models.getItemValidity()) + ")");
        else
            holder.duration.setText("");

        // The struck-out actual price shows only when actual is above discounted and above zero:
        // "500" vs "399" shows it, "399" vs "399" hides it, and "0" vs "0" hides it. parseDouble
        // throws on null or non-numeric text, so both prices must be numeric strings.
        if (Double.parseDouble(models.getActualPrice()) != Double.parseDouble(models.getDiscountedPrice()) &&
                !(Double.parseDouble(models.getActualPrice()) <= Double.parseDouble(models.getDiscountedPrice())) &&
                !(Double.parseDouble(models.getActualPrice()) <= 0))
            holder.cart_product_crossed_price.setVisibility(View.VISIBLE);

        else
            holder.cart_product_crossed_price.setVisibility(View.GONE);

        holder.cart_product_price_tv.setVisibility(View.VISIBLE);

        // Any non-null new discount price, even an empty one, shows the coupon block.
        if (models.getNewDiscountPrice() != null) {

            holder.coupon_view.setVisibility(View.VISIBLE);
            holder.coupon_text.setVisibility(View.VISIBLE);
            holder.coupon_text.setText("Coupon applied successfully:");
            holder.coupon_price.setText("Final price is: ₹ " + models.getNewDiscountPrice());
        } else {
            holder.coupon_view.setVisibility(View.GONE);
            holder.coupon_text.setVisibility(View.GONE);
        }

        // Other item types set no label here.
        if (models.getItemType().equals("video"))
            holder.cart_product_type.setText("Video");
        else if (models.getItemType().equals("mocktest"))
            holder.cart_product_type.setText("Mock Test");
        else if (models.getItemType().equals("onlinetest"))
            holder.cart_product_type.setText("Online Test");
        else if (models.getItemType().equals("book"))
            holder.cart_product_type.setText("Book");

        // Books use the plain product image view with the app icon on error; other types use
        // all_image_layout with the R.drawable.main placeholder.
        if (models.getItemType().equals("book")) {
            holder.all_image_layout.setVisibility(View.GONE);
            holder.cart_product_iv.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(models.getProductImage()).
                    error(R.drawable.gpvch_app_icon).
                    placeholder(R.color.darkgrey).
                    into(holder.cart_product_iv);
        } else {
            holder.all_image_layout.setVisibility(View.VISIBLE);
            holder.cart_product_iv.setVisibility(View.GONE);
            Glide.with(context).
                    load(models.getProductImage()).
                    error(R.drawable.main).
                    placeholder(R.drawable.main).
                    into(holder.all_image_view);
        }

        // The picker shows only when the max is above 1. For example, max "5" with quantity "2"
        // gives a 1..5 picker at 2, while max "1" pins it to 1 and hides it. Both strings must
        // parse as integers.
        if (Integer.parseInt(models.getMaxQuantityPerItem()) > 1) {

            holder.number_picker.setVisibility(View.VISIBLE);
            holder.number_picker.setMax(Integer.parseInt(models.getMaxQuantityPerItem()));
            holder.number_picker.setValue(Integer.parseInt(models.getQuantity()));
            holder.number_picker.setMin(1);

        } else {
            holder.number_picker.setMax(1);
            holder.number_picker.setValue(1);
            holder.number_picker.setMin(1);

            holder.number_picker.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind. The position is read when the event fires, so it
        // reflects moves since the bind, and it can be RecyclerView.NO_POSITION (-1) while the row
        // is being removed.
        holder.number_picker.setValueChangedListener((value, action) -> {
            mListener.onItemQuantityClickButton(holder.getAdapterPosition(),
                    value,
                    action);
        });

        holder.cart_delete_btn.setOnClickListener(view -> {
            // Passes the model captured at bind time together with the current position.
            mListener.onDeleteClickButton(holder.getAdapterPosition(), models);
        });
    }

    /**
     * Removes and animates only when the index is below the list size; otherwise the whole list is
     * refreshed. For -1 the size checks pass, remove(-1) throws, and the catch falls back to
     * notifyDataSetChanged.
     */
    public void deleteItem(int adapterPosition) {
        try {
            if (array_list != null && array_list.size() > 0 && array_list.size() > adapterPosition) {
                array_list.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
            } else {
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the last matching index, or 0 when nothing matches, so a miss looks the same as a
     * match on the first row. equals is called on the model's values, so its subject id, item type
     * and product id must be non-null.
     */
    public int getItemPosition(CartDetailsModel model) {
        int position = 0;
        for (int i = 0; i < array_list.size(); i++) {
            CartItemModels models = array_list.get(i);
            if (model.getSubjectId().equals(models.getSubjectId()) &&
                    model.getItemType().equals(models.getItemType()) &&
                    model.getProductId().equals(models.getProductID())) {
                position = i;
            }
        }
        return position;
    }

    public List<CartItemModels> getAdapterItems() {
        // Returns the live list itself, not a copy.
        return array_list;
    }

    @Override
    public int getItemCount() {
        return array_list.size();
    }

    /**
     * Looks up each child view once, so bind avoids repeated findViewById calls; duration is bound
     * to the cart_item_duration id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView cart_product_iv;
        TextView cart_product_name_tv;
        TextView cart_product_description_tv;
        TextView cart_product_crossed_price;
        TextView cart_product_price_tv;
        ImageView cart_delete_btn;
        TextView cart_product_type;
        TextView coupon_text;
        NumberPicker number_picker;
        ConstraintLayout all_image_layout;
        ImageView all_image_view;

        ConstraintLayout coupon_view;
        TextView coupon_price;
        TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cart_product_iv = itemView.findViewById(R.id.cart_product_iv);
            cart_product_name_tv = itemView.findViewById(R.id.cart_product_name_tv);
            cart_product_description_tv = itemView.findViewById(R.id.cart_product_description_tv);
            cart_product_crossed_price = itemView.findViewById(R.id.cart_product_crossed_price);
            cart_product_price_tv = itemView.findViewById(R.id.cart_product_price_tv);
            cart_delete_btn = itemView.findViewById(R.id.cart_delete_btn);
            cart_product_type = itemView.findViewById(R.id.cart_product_type);
            number_picker = itemView.findViewById(R.id.number_picker);
            all_image_layout = itemView.findViewById(R.id.all_image_layout);
            all_image_view = itemView.findViewById(R.id.all_image_view);
            coupon_view = itemView.findViewById(R.id.coupon_view);
            coupon_text = itemView.findViewById(R.id.coupon_text);
            coupon_price = itemView.findViewById(R.id.coupon_price);
            duration = itemView.findViewById(R.id.cart_item_duration);
        }
    }

    /**
     * Implemented by the owner of the adapter to act on row events; the adapter only reports them.
     */
    public interface ListAdapterListener {

        void onDeleteClickButton(int position, CartItemModels models);

        /**
         * value and action are passed through from the NumberPicker callback unchanged.
         */
        void onItemQuantityClickButton(int position, int value, ActionEnum action);
    }
}

/*
 * Binds a two-level list of book categories and their books. Each GroupInfo in the supplied list
 * is a header row, and each ChildInfo in its product list is a book row. Group and child lookups
 * index straight into that shared list, so the caller must keep it in step with the list view and
 * reattach or refresh the adapter after changing it. Child rows show stock state, a struck-through
 * list price, a discounted price, a cover image and an HTML-rendered title.
 */
package com.midefen.crackgpsc.book.NativeBook.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midefen.crackgpsc.AA.CaseInsensitiveAssetFontLoader;
import com.midefen.crackgpsc.AA.CustomHtml;
import com.midefen.crackgpsc.Constants.PicassoImageGetter;
import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.book.NativeBook.Model.ChildInfo;
import com.midefen.crackgpsc.book.NativeBook.Model.GroupInfo;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class BookExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list by reference. Later changes the caller makes to it
     * show on the next redraw.
     */
    private ArrayList<GroupInfo> deptList;

    public BookExpandableListAdapter(Context context, ArrayList<GroupInfo> deptList) {
        this.context = context;
        this.deptList = deptList;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is only unique within its group. For example,
        // child 0 of every group has id 0.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<ChildInfo> productList = deptList.get(groupPosition).getProductList();
        return productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A non-null convertView is reused. Every view below is therefore set on each call,
        // including both visibility branches, so no state from a previously bound book is left
        // behind.
        ChildInfo detailInfo = (ChildInfo) getChild(groupPosition, childPosition);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.book_item_category_child_item, null);
        }

        TextView name = (TextView) view.findViewById(R.id.nameTv);
        TextView description = (TextView) view.findViewById(R.id.description);
        ImageView bookImage = view.findViewById(R.id.bookImage);
        final TextView discountedPriceTV = view.findViewById(R.id.book_discounted_price);
        final TextView crossedOutPriceTV = view.findViewById(R.id.crossed_price);
        final TextView outOfStockTV = view.findViewById(R.id.outofstock);
        final TextView inStockTV = view.findViewById(R.id.instock);


        // Only the exact, case-sensitive string "Yes" counts as in stock. Any other value, such as
        // "yes" or "No", shows the out-of-stock label.
        if(detailInfo.getBookIsStock().equals("Yes")){
            outOfStockTV.setVisibility(View.GONE);
            inStockTV.setVisibility(View.VISIBLE);
        }else{
            outOfStockTV.setVisibility(View.VISIBLE);
            inStockTV.setVisibility(View.GONE);
        }

        final Typeface bodyFontRegular = Typeface.createFromAsset(context.getAssets(), "HindVadodara-Regular.ttf");
        description.setText(detailInfo.getBookShortDescription());
        description.setTypeface(bodyFontRegular);

        // Prices arrive as strings and are shown with a rupee prefix. For example, "500" becomes
        // "₹ 500".
        crossedOutPriceTV.setText("₹ " + detailInfo.getBookPrice());

        discountedPriceTV.setText("₹ " + detailInfo.getBookDiscountedPrice());

        // Strike-through is OR-ed into the existing paint flags, so the view's other flags are
        // kept. Setting it again further down changes nothing, because the bit is already on.
        crossedOutPriceTV.setPaintFlags(crossedOutPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The list price is hidden unless it is positive and strictly above the discounted price.
        // With price "500" and discount "350", the row shows "₹ 500" struck through beside "₹
        // 350". With price "350" and discount "350", the struck price is hidden. A price string
        // that Double.parseDouble cannot read throws here.
        if (Double.parseDouble(detailInfo.getBookPrice()) == Double.parseDouble(detailInfo.getBookDiscountedPrice())
                || Double.parseDouble(detailInfo.getBookPrice()) <= Double.parseDouble(detailInfo.getBookDiscountedPrice())
                || Double.parseDouble(detailInfo.getBookPrice()) <= 0) {
            crossedOutPriceTV.setVisibility(View.GONE);
        } else {
            crossedOutPriceTV.setVisibility(View.VISIBLE);
        }

        // A discounted price of zero or less hides the discounted label. With price "500" and
        // discount "0", only the struck "₹ 500" is visible.
        if (Double.parseDouble(detailInfo.getBookDiscountedPrice()) > 0) {
            discountedPriceTV.setVisibility(View.VISIBLE);
        } else {
            discountedPriceTV.setVisibility(View.GONE);
        }

        crossedOutPriceTV.setPaintFlags(crossedOutPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only the first image is used; an empty image list shows the app icon.
        Glide.with(context)
                .load(detailInfo.getBookImage().isEmpty() ? "" : detailInfo.getBookImage().get(0))
                .error(R.drawable.gpvch_app_icon)
                .placeholder(R.drawable.gpvch_app_icon)
                .into(bookImage);

        final CaseInsensitiveAssetFontLoader fontLoader = new CaseInsensitiveAssetFontLoader(context);
        // The name is rendered by CustomHtml with an asset font loader and an image getter tied to
        // the name view. The tag handler turns each opening li into a newline, tab and bullet, and
        // each closing ul into a trailing newline, so lists read as bulleted lines.
        name.setText(CustomHtml.fromHtml(detailInfo.getName(), fontLoader, new PicassoImageGetter(null, name), new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if(tag.equals("ul") && !opening) output.append("\n");
                if (tag.equals("li") && opening) output.append("\n\t•");
            }
        }, name));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ChildInfo> productList = deptList.get(groupPosition).getProductList();
        return productList.size();
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupInfo headerInfo = (GroupInfo) getGroup(groupPosition);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.book_item_category, null);
        }

        TextView heading = (TextView) view.findViewById(R.id.tv_category);
        // The category name is trimmed for display only. Grouping in the fragment uses the
        // untrimmed name.
        heading.setText(headerInfo.getName().trim());
        final Typeface bodyFontBold = Typeface.createFromAsset(context.getAssets(), "HindVadodara-Bold.ttf");
        heading.setTypeface(bodyFontBold);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list view pass child taps to its OnChildClickListener.
        return true;
    }
}

/*
 * Fills item_dir rows from tree nodes whose content is a CategoryItem. provideViewHolder wraps a
 * row view in a ViewHolder that finds its child views once. bindView then fills that holder from
 * one node: it sets the arrow's rotation from the node's expanded state and hides the arrow on
 * leaves. It sets the name text and picks a typeface from the item's nf code, and formats or hides
 * the video count label. The Activity given to the constructor is used only to reach its assets
 * when loading the custom font.
 */
package com.midefen.crackgpsc.video.TreeRecyclerView;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class CategoryNodeBinder extends TreeViewBinder<CategoryNodeBinder.ViewHolder> {

    Activity mActivity;

    public CategoryNodeBinder(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, final int position, TreeNode node) {

        // Rows are reused, so the arrow's image and rotation are reset before this node's state is
        // applied.
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);

        // An expanded node turns the right-pointing arrow 90 degrees to point down; a collapsed
        // one keeps 0.
        int rotateDegree = 0;
        if (node.isExpand())
            rotateDegree = 90;
        holder.ivArrow.setRotation(rotateDegree);

        CategoryItem categoryItem = (CategoryItem) node.getContent();
        String font = categoryItem.nf;

        holder.tvName.setText(categoryItem.dirName);

        // Every path other than "t2" sets the typeface back to null so a reused row drops a custom
        // font. If loading the asset throws, the exception is swallowed and the row keeps whatever
        // typeface it had.
        try {

            if(font!=null)
            {

                if (font!=null && font.equalsIgnoreCase("t2")) {
                    Typeface custom_font = Typeface.createFromAsset(mActivity.getAssets(), "titletwo.ttf");
                    holder.tvName.setTypeface(custom_font);
                }
                else
                {
                    holder.tvName.setTypeface(null);
                }

            }
            else
            {
                holder.tvName.setTypeface(null);
            }

        }catch (Exception e){

            e.getMessage();

        }

        // "0" hides the label and "1" shows "1 Video". Any other value, null included, gets "
        // Videos" appended, so "12" becomes "12 Videos".
        if(categoryItem.videoCount!=null&&categoryItem.videoCount.equals("0"))
        {

            holder.tv_video_count.setVisibility(View.GONE);

        }
        else  if(categoryItem.videoCount!=null&&categoryItem.videoCount.equals("1"))
        {

            holder.tv_video_count.setVisibility(View.VISIBLE);
            holder.tv_video_count.setText(categoryItem.videoCount+" Video");

        }  else
        {

            holder.tv_video_count.setVisibility(View.VISIBLE);
            holder.tv_video_count.setText(categoryItem.videoCount+" Videos");

        }

        Log.d("DEBUG", "DirName:" + categoryItem.dirName);

        // INVISIBLE rather than GONE keeps the arrow's space, so leaf names line up with names on
        // expandable rows.
        if (node.isLeaf()) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }

    /**
     * Caches the item_dir child views so each bind reuses them instead of searching the row again.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        private ImageView ivArrow,iv_icon;
        private TextView tvName,tv_video_count;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            iv_icon = (ImageView)rootView.findViewById(R.id.iv_icon);
            tv_video_count = (TextView)rootView.findViewById(R.id.tv_video_count);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public ImageView getIv_icon() {
            return iv_icon;
        }

        public TextView getTvName() {
            return tvName;
        }




    }
}

/*
 * Draws directory rows of the offline tree list. The tree library asks for a view holder, then
 * binds each Dir node to an arrow and a label. The arrow's angle follows whether the node is
 * expanded, the label takes a bundled asset font when the node's font code is t2, and leaf nodes
 * hide the arrow.
 */
package com.midefen.crackgpsc.Recyclertreeview.viewbinder;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Recyclertreeview.bean.Dir;
import com.midefen.crackgpsc.TrueFalse.DBHandler;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class DirectoryNodeBinder extends TreeViewBinder<DirectoryNodeBinder.ViewHolder> {

    DBHandler databaseHandler;
    Activity mActivity;
    private String filename;
    private String category;

    public DirectoryNodeBinder(FragmentActivity mActivity, DBHandler db, String category,
                               String filename) {
        this.mActivity = mActivity;
        databaseHandler = db;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(final ViewHolder holder, int position, final TreeNode node) {

        // Rows are recycled, so rotation and icon are reset before the expanded state sets 90
        // degrees (open) or 0 (closed).
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);
        int rotateDegree = node.isExpand() ? 90 : 0;
        holder.ivArrow.setRotation(rotateDegree);
        final Dir dirNode = (Dir) node.getContent();
        String dirfont = dirNode.dirFont;
        holder.tvName.setText(dirNode.dirName);
        // dirFont must be non-null. Only "t2", in any case, loads the asset font; anything else
        // resets to the default so a recycled row drops an earlier font.
        if (dirfont.equalsIgnoreCase("t2")) {
            Typeface type1 = Typeface.createFromAsset(mActivity.getAssets(), "titletwo.ttf");
            holder.tvName.setTypeface(type1);
        } else {
            holder.tvName.setTypeface(null);
        }

        // INVISIBLE still takes up the arrow's space, unlike GONE, so leaf labels keep the same
        // position as labels in rows that have children.
        if(node.isLeaf()){
            holder.ivArrow.setVisibility(View.INVISIBLE);
        }else{
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotates relative to the current angle: +90 when expanding and -90 when collapsing, so an
     * arrow at 0 ends at 90 and returns to 0.
     */
    private void onToggle(boolean isExpand, ViewHolder holder) {
        ImageView ivArrow = holder.getIvArrow();
        int rotateDegree = isExpand ? 90 : -90;
        ivArrow.animate().rotationBy(rotateDegree).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir_offline;
    }

    /**
     * Finds the arrow and label once per inflated row so bindView can reuse them.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        private ImageView ivArrow;
        private TextView tvName;


        public ViewHolder(View rootView) {

            super(rootView);


            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_offline);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name_offline);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public TextView getTvName() {
            return tvName;
        }
    }
}

/*
 * Builds each directory row of the one-liner tree from the node's Dir content. It points the arrow
 * icon right or down depending on whether the node is expanded, and hides the arrow for leaf
 * nodes. It shows the name, using an asset font when the Dir's nf field says so. Each bindView
 * call also appends a DirName record to the static OneLineFragment.direNameArray list. Rebinding
 * the same position adds another record, so that list grows with every bind rather than holding
 * one entry per row.
 */
package com.midefen.crackgpsc.OneLinerGK.viewbinder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midefen.crackgpsc.OneLinerGK.DirName;
import com.midefen.crackgpsc.OneLinerGK.OneLineFragment;
import com.midefen.crackgpsc.OneLinerGK.bean.Dir;
import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class DirectoryNodeBinder extends TreeViewBinder<DirectoryNodeBinder.ViewHolder> {
    /**
     * Used only to reach the app's assets when loading the custom typeface.
     */
    private FragmentActivity activity;

    public DirectoryNodeBinder(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        holder.ivArrow.setRotation(0);
        holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_18dp);
        // Expanded nodes turn the right-pointing arrow 90 degrees so it points down; collapsed
        // nodes use 0. Because holders are recycled, both cases must be set explicitly.
        int rotateDegree = node.isExpand() ? 90 : 0;
        holder.ivArrow.setRotation(rotateDegree);
        // The cast assumes every node routed to this binder holds a Dir; any other content type
        // throws ClassCastException here.
        Dir dirNode = (Dir) node.getContent();


        String dirname = dirNode.dirName;
        String nf = dirNode.nf;
        holder.tvName.setText(dirNode.dirName);

        String nameFont;

        nameFont = nf;
        try {


            // Only an nf value equal to "t2", ignoring case, loads titletwo.ttf. Null or any other
            // value resets to the default typeface, so a recycled holder does not keep the custom
            // font of an earlier row.
            if (nameFont != null) {
                if (nameFont != null && nameFont.equalsIgnoreCase("t2")) {
                    Typeface face2 = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");
                    holder.tvName.setTypeface(face2);
                } else {
                    holder.tvName.setTypeface(null);
                }
            } else {
                holder.tvName.setTypeface(null);

            }

        } catch (Exception e) {
            // If loading the font fails (for example, a missing asset), the exception is swallowed
            // and the row keeps whatever typeface it already had.
            String m = e.getMessage();
        }
        // Remember each bound directory so the fragment can look it up later
        DirName dn = new DirName();
        // The record stores the adapter position at bind time, which changes when nodes above are
        // expanded or collapsed.
        dn.setDirName(dirname);
        dn.setPosition(position);
        dn.setDirNameFont(nf);
        OneLineFragment.direNameArray.add(dn);

        // INVISIBLE keeps the arrow's layout space, so leaf names stay in the same column as
        // directory names.
        if (node.isLeaf()) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain iv_arrow_oneline and tv_name_oneline, because the ViewHolder
        // looks them up by those ids.
        return R.layout.item_dir_oneline;
    }

    /**
     * Looks up the row's child views once per inflated row so that bindView can reuse them.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;
       private View horizontal_line;
       private LinearLayout main_linear;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_oneline);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name_oneline);

            horizontal_line=rootView.findViewById(R.id.horizontal_line);
            main_linear=rootView.findViewById(R.id.main_linear);

        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public TextView getTvName() {
            return tvName;
        }
    }
}

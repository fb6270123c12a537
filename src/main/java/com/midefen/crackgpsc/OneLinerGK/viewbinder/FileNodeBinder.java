/*
 * Builds each file (leaf) row of the one-liner tree from the node's File content and makes the
 * row's name open the content screen. The typeface is chosen from the File's nf field, then its tf
 * field. A click stores the file name and both font values in static fields of OneLineFragment. It
 * then replaces the content_frame container with a new OneLinerGKFragment and adds that
 * transaction to the back stack. The FragmentManager passed to the constructor is the only source
 * of those click-time transactions.
 */
package com.midefen.crackgpsc.OneLinerGK.viewbinder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midefen.crackgpsc.OneLinerGK.OneLineFragment;
import com.midefen.crackgpsc.OneLinerGK.OneLinerGKFragment;
import com.midefen.crackgpsc.OneLinerGK.bean.File;
import com.midefen.crackgpsc.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class FileNodeBinder extends TreeViewBinder<FileNodeBinder.ViewHolder> {
    /**
     * This field is overwritten with a fresh transaction on every click, because a
     * FragmentTransaction can be committed only once. The constructor-supplied value is never
     * committed in this class.
     */
    private FragmentTransaction transaction;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;

    public FileNodeBinder(FragmentActivity activity, FragmentTransaction transaction, FragmentManager fragmentManager) {
        this.activity = activity;
        this.transaction = transaction;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing binder.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name_oneline);
        }
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        final File fileNode = (File) node.getContent();
        holder.tvName.setText(fileNode.fileName);
        String nameFont;
        String titleFont;
        titleFont = fileNode.tf;
        nameFont = fileNode.nf;
        try {

            // Priority is nf first, then tf. For example, nf "x" with tf "T2" still gets
            // titletwo.ttf, and both null gives the default. Every branch sets a typeface so
            // recycled holders are reset.
            if (titleFont == null && nameFont == null) {
                holder.tvName.setTypeface(null);
            } else if (nameFont != null && nameFont.equalsIgnoreCase("t2")) {
                Typeface face2 = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");
                holder.tvName.setTypeface(face2);

            } else if (titleFont != null && titleFont.equalsIgnoreCase("t2")) {
                Typeface face2 = Typeface.createFromAsset(activity.getAssets(), "titletwo.ttf");
                holder.tvName.setTypeface(face2);
            } else {
                holder.tvName.setTypeface(null);
            }
        } catch (Exception e) {
            // A font-loading failure is swallowed, leaving the previous typeface on the row.
            String m = e.getMessage();
        }

        // A new listener is set on each bind and replaces the one from the holder's previous row.
        // It captures this row's fileNode and font values.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static fields are written before the new fragment is created and committed.
                OneLineFragment.categoryName = fileNode.fileName;
                OneLineFragment.titleCFont = titleFont;
                OneLineFragment.nameCFont = nameFont;
                OneLinerGKFragment s = new OneLinerGKFragment();
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, s);
                // Adding to the back stack lets the back key pop OneLinerGKFragment and show the
                // tree again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file_oneline;
    }

    /**
     * Returns the manager given to the constructor; the click handler uses it to start each
     * transaction.
     */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

}

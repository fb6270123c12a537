/*
 * Tree-view node holder that renders a PlaceItem as a row from layout_place_node. The row shows
 * the item's name and a thumbs-up or thumbs-down icon.
 */
package com.midefen.crackgpsc.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midefen.crackgpsc.R;
import com.github.johnkil.print.PrintView;
import com.unnamed.b.atv.model.TreeNode;

import java.util.Random;

public class PlaceHolderHolder extends TreeNode.BaseNodeViewHolder<PlaceHolderHolder.PlaceItem> {
    public PlaceHolderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, PlaceItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_place_node, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.place_name);
        tvValue.setText(value.name);
        // The icon is picked at random each time a node view is created. It is unrelated to the
        // item, so the same node can show a different icon whenever its view is rebuilt.
        boolean isLike = new Random().nextBoolean();
        PrintView printView = (PrintView) view.findViewById(R.id.like);
        printView.setIconText(context.getString(isLike ? R.string.ic_thumbs_up : R.string.ic_thumbs_down));
        return view;
    }

    /**
     * Expanding or collapsing the node leaves the row unchanged.
     */
    @Override
    public void toggle(boolean active) {
        //nothing to do
    }

    /**
     * The name is read only when the view is created, so later changes to it are not shown until
     * the view is rebuilt.
     */
    public static class PlaceItem {
        public String name;

        public PlaceItem(String name) {
            this.name = name;
        }
    }
}

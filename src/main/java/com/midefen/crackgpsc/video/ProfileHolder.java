/*
 * Tree-view node holder that renders an IconTreeItem from layout_profile_node, showing its text
 * and an optional icon glyph. It uses the custom TreeNodeStyleCustom container style, and
 * expanding or collapsing does not change the row.
 */
package com.midefen.crackgpsc.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midefen.crackgpsc.R;
import com.github.johnkil.print.PrintView;
import com.unnamed.b.atv.model.TreeNode;

public class ProfileHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    public ProfileHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_profile_node, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.node_value);
        tvValue.setText(value.text);

        PrintView iconView = (PrintView) view.findViewById(R.id.icon);
        // An icon value of 0 means no icon, so the PrintView keeps its layout default. Any other
        // value must be a string resource id holding the glyph text.
        if (value.icon != 0) {
            iconView.setIconText(context.getResources().getString(value.icon));
        }
        return view;
    }

    /**
     * Left empty, so expand and collapse do not alter the row.
     */
    @Override
    public void toggle(boolean active) {

    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }
}

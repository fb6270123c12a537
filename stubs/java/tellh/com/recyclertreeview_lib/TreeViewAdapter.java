// Stand-in for tellh RecyclerTreeView (a tree list library on JitPack only, not served by Maven
// Central). Rows are the roots and the children of expanded nodes; a row's view type is its
// content's layout id, bound by the binder with that layout id. A row click goes to the listener;
// unless it returns true, a node with children is expanded or collapsed.
package tellh.com.recyclertreeview_lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    private final List<TreeNode<?>> displayNodes = new ArrayList<>();
    private final List<? extends TreeViewBinder> viewBinders;
    private OnTreeNodeListener onTreeNodeListener;
    private boolean collapseChildWhileCollapseParent;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        for (TreeNode<?> root : nodes) {
            displayNodes.add(root);
            if (root.isExpand()) {
                addVisibleChildren(root, displayNodes.size());
            }
        }
    }

    public void ifCollapseChildWhileCollapseParent(boolean collapse) {
        collapseChildWhileCollapseParent = collapse;
    }

    public void setOnTreeNodeListener(OnTreeNodeListener listener) {
        onTreeNodeListener = listener;
    }

    /** Collapses every expanded node that has the same parent as this one (for roots: the other roots). */
    public void collapseBrotherNode(TreeNode node) {
        List<TreeNode<?>> brothers = new ArrayList<>();
        if (node.getParent() != null) {
            brothers.addAll(node.getParent().getChildList());
        } else {
            for (TreeNode<?> n : displayNodes) {
                if (n.getParent() == null) {
                    brothers.add(n);
                }
            }
        }
        for (TreeNode<?> brother : brothers) {
            if (brother != node && brother.isExpand()) {
                collapse(brother);
                notifyItemChanged(displayNodes.indexOf(brother));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).provideViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TreeNode<?> node = displayNodes.get(position);
        holder.itemView.setOnClickListener(v -> {
            TreeNode<?> clicked = displayNodes.get(holder.getLayoutPosition());
            if (onTreeNodeListener != null && onTreeNodeListener.onClick(clicked, holder)) {
                return;
            }
            if (clicked.isLeaf()) {
                return;
            }
            if (clicked.isExpand()) {
                collapse(clicked);
            } else {
                clicked.setExpand(true);
                int at = displayNodes.indexOf(clicked) + 1;
                notifyItemRangeInserted(at, addVisibleChildren(clicked, at));
            }
        });
        // Rows are not indented by their depth in the tree here, unlike the library, which pads
        // the start of each row by its node's depth.
        binderFor(node.getContent().getLayoutId()).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        throw new IllegalStateException("No TreeViewBinder for layout " + layoutId);
    }

    /** Puts the children of an expanded node (and theirs, when expanded) at index at; returns how many. */
    private int addVisibleChildren(TreeNode<?> node, int at) {
        int count = 0;
        for (TreeNode<?> child : node.getChildList()) {
            displayNodes.add(at + count, child);
            count++;
            if (child.isExpand()) {
                count += addVisibleChildren(child, at + count);
            }
        }
        return count;
    }

    private int visibleChildCount(TreeNode<?> node) {
        int count = 0;
        if (node.isExpand()) {
            for (TreeNode<?> child : node.getChildList()) {
                count += 1 + visibleChildCount(child);
            }
        }
        return count;
    }

    private void collapse(TreeNode<?> node) {
        int at = displayNodes.indexOf(node) + 1;
        int count = visibleChildCount(node);
        displayNodes.subList(at, at + count).clear();
        node.setExpand(false);
        if (collapseChildWhileCollapseParent) {
            collapseAll(node);
        }
        notifyItemRangeRemoved(at, count);
    }

    private void collapseAll(TreeNode<?> node) {
        for (TreeNode<?> child : node.getChildList()) {
            child.setExpand(false);
            collapseAll(child);
        }
    }
}

// Stand-in for tellh RecyclerTreeView (a tree list library on JitPack only, not served by Maven
// Central): a node of the tree, collapsed when made.
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItemType> {
    private final T content;
    private TreeNode<?> parent;
    private final List<TreeNode<?>> childList = new ArrayList<>();
    private boolean expand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode<?> getParent() {
        return parent;
    }

    public TreeNode<T> addChild(TreeNode<?> node) {
        node.parent = this;
        childList.add(node);
        return this;
    }

    List<TreeNode<?>> getChildList() {
        return childList;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    void setExpand(boolean expand) {
        this.expand = expand;
    }
}

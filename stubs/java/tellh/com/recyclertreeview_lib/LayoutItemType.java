// Stand-in for tellh RecyclerTreeView (a tree list library on JitPack only, not served by Maven
// Central): content that knows the row layout it is shown with.
package tellh.com.recyclertreeview_lib;

public interface LayoutItemType {
    int getLayoutId();
}

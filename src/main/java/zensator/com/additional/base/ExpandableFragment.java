/*
 * Supplies the list adapter for fragments whose rows are expandable groups, routing the adapter's
 * callbacks back to overridable hooks on the fragment. Subclasses supply parent and child holders
 * and may return custom view types, where -1 means use the library default. Expansion works like
 * an accordion: expanding a group collapses the one expanded before it, tracked in
 * expandedPosition, which is reset whenever new data arrives through onGetObject.
 */
package zensator.com.additional.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableFragment<S, X extends ExpandableFragmentAdapter.ExpandableObject<T, C>, T, C, PVH extends ExpandableFragmentAdapter.ParentObjectViewHolder<X>, CVH extends ExpandableFragmentAdapter.ChildObjectViewHolder<C>> extends BaseFragment<X, S, ExpandableFragmentAdapter<X, T, C, PVH, CVH>> {
    /**
     * Position of the group last expanded, or -1 when none is recorded.
     */
    public int expandedPosition = -1;

    public ExpandableFragmentAdapter<X, T, C, PVH, CVH> getAdapter() {

        // Starts empty; rows arrive later through addElementsToAdapter.
        return new ExpandableFragmentAdapter<X, T, C, PVH, CVH>(new ArrayList<X>()) {
            @Override
            public ExpandCollapseListener expandCollapseListener() {
                return expandCollapseListener_();
            }

            @NonNull
            @Override
            public PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
                return getParentViewHolder(parentViewGroup, viewType);
            }

            @NonNull
            @Override
            public CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
                return getChildViewHolder(childViewGroup, viewType);
            }

            @Override
            public <T> void addElementsToAdapter(List<T> list, boolean isInitial) {
                // Replaces the whole group list rather than appending, whatever isInitial says;
                // true asks the library to keep the expansion state of groups that remain.
                setParentList((List<X>) list, true);
            }

            @Override
            public <T> List<T> getDataFromAdapter() {
                return (List<T>) getParentList();
            }

            @Override
            public int getParentViewType(int position) {
                // A hook result of -1 means no custom type, so the library's default is used; the
                // hook is called up to twice, so it must give the same answer each time.
                return getParentViewType_(position) == -1 ? super.getParentViewType(position) : getParentViewType_(position);
            }

            @Override
            public int getChildViewType(int parentPosition, int childPosition) {
                return getChildViewType_(parentPosition, childPosition) == -1 ? super.getChildViewType(parentPosition, childPosition) : getChildViewType_(parentPosition, childPosition);
            }

            @Override
            public boolean isParentViewType(int viewType) {
                return isParentViewType_(viewType);
            }
        };
    }

    public ExpandableRecyclerAdapter.ExpandCollapseListener expandCollapseListener_() {
        return new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                // Example: with group 0 open, expanding group 3 collapses 0 and records 3;
                // expanding a group when none is recorded collapses nothing.
                if (expandedPosition != -1 && parentPosition != expandedPosition)
                    adapter.collapseParent(expandedPosition);
                expandedPosition = parentPosition;
            }

            @Override
            public void onParentCollapsed(int parentPosition) {

            }
        };
    }


    public boolean isParentViewType_(int viewType) {
        // The library's default: only its own parent type is a parent row.
        return viewType == ExpandableRecyclerAdapter.TYPE_PARENT;
    }

    public int getParentViewType_(int position) {
        return -1;
    }

    public int getChildViewType_(int parentPosition, int childPosition) {
        return -1;
    }

    /**
     * Both holder factories return null unless overridden, so a subclass must override them for
     * every view type it reports.
     */
    public PVH getParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        return null;
    }

    public CVH getChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return null;
    }

    @Override
    public List<X> onGetObject(S object) {
        // New data can place a different group at the old position, so the record is cleared
        // before the base class handles the result.
        expandedPosition = -1;
        return super.onGetObject(object);
    }
}

/*
 * Base for an expandable list adapter over groups, each carrying a data value and a list of
 * children. Binding is forwarded to the holders' bind methods, and the holder constructors bind
 * their annotated view fields with ButterKnife. ExpandableObject is the group model from which
 * children and initial expansion are read; ChildObject wraps a single child value.
 */
package zensator.com.additional.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

import zensator.com.additional.interfaces.AdapterInterface;

public abstract class ExpandableFragmentAdapter<X extends ExpandableFragmentAdapter.ExpandableObject<T, C>, T, C, PVH extends ExpandableFragmentAdapter.ParentObjectViewHolder<X>, CVH extends ExpandableFragmentAdapter.ChildObjectViewHolder<C>> extends ExpandableRecyclerAdapter<X, C, PVH, CVH> implements AdapterInterface<X> {

    /**
     * Called from the constructor before any subclass field initializers run, so implementations
     * must not rely on their own instance fields.
     */
    public abstract ExpandCollapseListener expandCollapseListener();

    /**
     * Does nothing here; subclasses decide whether new rows replace or extend the group list.
     */
    @Override
    public <T> void addElementsToAdapter(List<T> list, boolean isInitial) {

    }

    public ExpandableFragmentAdapter(@NonNull List<X> parentItemList) {
        super(parentItemList);
        setExpandCollapseListener(expandCollapseListener());
    }

    @Override
    public <T> List<T> getDataFromAdapter() {
        // Returns null unless a subclass overrides it.
        return null;
    }


    @Override
    public void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull X parentObject) {
        // Passes the group position and object to the holder, which draws the row; the base
        // holder's bind does nothing.
        parentViewHolder.bind(parentPosition, parentObject);
    }

    @NonNull
    @Override
    public PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // Returns null unless overridden; a concrete adapter must create a holder for each view
        // type it uses.
        return null;
    }

    @Override
    public void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C childObject) {
        // The positions are the group index and the child's index within that group, not a flat
        // row index.
        childViewHolder.bind(parentPosition, childPosition, childObject);
    }

    @NonNull
    @Override
    public CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return null;
    }

    public static class ExpandableObject<T, C> implements Parent<C> {

        public T getData() {
            return data;
        }

        public List<C> getList() {
            return list;
        }

        T data;
        List<C> list;
        boolean isInitiallyExpanded = false;


        /**
         * Starts with an empty, modifiable child list so children can be added later; the other
         * constructors keep the given list as is, without copying it.
         */
        public ExpandableObject(T data) {

            this.data = data;
            list = new ArrayList<>();
        }

        public ExpandableObject(T data, List<C> list) {
            this.data = data;
            this.list = list;
        }

        public ExpandableObject(T data, List<C> list, boolean isInitiallyExpanded) {
            this.data = data;
            this.list = list;
            this.isInitiallyExpanded = isInitiallyExpanded;
        }

        @Override
        public List<C> getChildList() {
            return list;
        }
        public T getParent()
        {
            return data;
        }
        public void setList(List<C> listToAdd){
            list = listToAdd;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return isInitiallyExpanded;
        }

        public void setInitiallyExpanded(boolean initiallyExpanded) {
            isInitiallyExpanded = initiallyExpanded;
        }
    }

    public static class ChildObject<C> {
        C data;

        public C getData() {
            return data;
        }

        public ChildObject(C data) {
            this.data = data;
        }
    }

    public static class ChildObjectViewHolder<C> extends ChildViewHolder {
        public ChildObjectViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the subclass's annotated view fields to the row view so they are ready before
            // bind is called.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int parentPosition, int childPosition, @NonNull C childObject) {

        }

    }

    public static class ParentObjectViewHolder<X> extends ParentViewHolder {
        public ParentObjectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int parentPosition, @NonNull X parentObject) {

        }
    }
}

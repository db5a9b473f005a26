/*
 * Supplies a flat list adapter whose holder creation, view types and data calls are routed back to
 * overridable fragment methods. A subclass then only needs to provide a row holder and, if it
 * wants, its own view types.
 */
package zensator.com.additional.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import zensator.com.additional.viewholder.MyRowHolder;

public abstract class SimpleFragment<T, S,NVH extends MyRowHolder<T>> extends BaseFragment<T, S, SimpleFragmentAdapter<T, NVH>> {
    public SimpleFragmentAdapter<T, NVH> getAdapter() {
        return new SimpleFragmentAdapter<T, NVH>(this.getActivity()) {
            @Override
            public NVH getViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
                return getViewHolder_(inflater, parent, attachToRoot, viewType);
            }

            @Override
            public <T> List<T> getDataFromAdapter() {
                return (List<T>) getData();
            }

            @Override
            public <T1> void addElementsToAdapter(List<T1> list, boolean isInitial) {
                // isInitial is passed as the refresh flag, so an initial load clears the existing
                // rows and later loads append to them.
                addElements((List<T>) list, isInitial);
            }

            @Override
            public int getViewType(int position) {
                // A result of -1 from the hook means no custom type, so the adapter's default is
                // kept.
                return getViewType_(position) == -1 ? super.getViewType(position) : getViewType_(position);
            }
        };
    }

    public NVH getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {

        // Returns null unless overridden, so every subclass must override it to create rows.
        return null;
    }

    public int getViewType_(int position) {
        return -1;
    }
}

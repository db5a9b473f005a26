/*
 * Keeps the rows of a flat list in a list it owns, creates holders through the abstract
 * getViewHolder, and hands each row's item to its holder's bind. Each mutator changes the list
 * first and then notifies the view so it redraws.
 */
package zensator.com.additional.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zensator.com.additional.interfaces.AdapterInterface;
import zensator.com.additional.viewholder.MyRowHolder;

public abstract class SimpleFragmentAdapter<T, NVH extends MyRowHolder<T>>
        extends RecyclerView.Adapter<NVH> implements AdapterInterface<T> {
    List<T> data = new ArrayList<>();
    Activity activity;

    public SimpleFragmentAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public NVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the list attaches the row view itself.
        return getViewHolder(layoutInflater, parent, false, viewType);
    }

    @Override
    public void onBindViewHolder(NVH holder, int position) {

        holder.bind(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {

        // Example: getViewType returns -1 by default, so super yields 0 and every row shares one
        // holder type.
        return getViewType(position) == -1 ? super.getItemViewType(position) : getViewType(position);

    }

    public int getViewType(int position) {
        return -1;
    }

    public void addElements(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addElements(List<T> data, boolean isRefresh) {
        // A refresh replaces the contents; otherwise the new items are appended.
        if (isRefresh) this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public abstract NVH getViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType);

    public void insertElement(T item) {
        // Inserting at the top shifts every row down by one; reporting just that insert lets the
        // list animate it instead of redrawing everything.
        data.add(0, item);
        notifyItemInserted(0);
    }

    public void addElement(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clearElements() {
        data.clear();
        notifyDataSetChanged();
    }

    public void removeElement(int pos) {
        // A negative or out-of-range position is ignored rather than throwing.
        if (data != null && data.size() > 0 && pos >= 0 && pos < data.size()) {
            data.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public List<T> getData() {
        // This is the live list, not a copy, so changes made through it need a notify call before
        // they show.
        return data;
    }
}

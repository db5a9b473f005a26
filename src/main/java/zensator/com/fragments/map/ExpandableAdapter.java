/*
 * Base for a two-level expandable list whose groups are filtered and sorted from a search field.
 * Data flows from the subclass's setData through setParentListData. That method sorts the groups
 * and lets each one filter its children by the current search text. It then drops groups left
 * empty, toggles the empty-state view and hands the rest to the library adapter. Layouts are
 * chosen by looking up the view type from getParentType or getChildType in the parent or child
 * definition map, and getPVH or getCVH wraps each inflated view.
 */
package zensator.com.fragments.map;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

import zensator.com.additional.customViews.EditTextTint;

public abstract class ExpandableAdapter<P extends ExpandableAdapter.ParentObject<C>, C extends ExpandableAdapter.ChildObject, PVH extends ExpandableAdapter.ParentObjectViewHolder, CVH extends ExpandableAdapter.ChildObjectViewHolder> extends ExpandableRecyclerAdapter<P, C, PVH, CVH> {
    /**
     * The active search text, or null when the field is empty; every parent's filter call reads it
     * during setParentListData.
     */
    String filterString;

    /**
     * The list is loaded once before the search listeners exist. Both steps run inside this
     * constructor, so a subclass's overrides of setData, noItemsContainer, setEditText and
     * setClearIcon run before that subclass's own field initializers.
     */
    public ExpandableAdapter() {
        super(new ArrayList<>());
        updateList(null);
        initSearchModule();
    }

    /**
     * Every search change comes through here. The text is stored first because setParentListData
     * reads filterString when it filters the fresh list from setData.
     */
    private void updateList(String s){
        filterString = s;
        setParentListData(setData(), true);
    }

    public void setParentListData(@NonNull List<P> parentItemList, boolean isSearch) {
        // The incoming list itself is sorted in place, so the caller's list changes order.
        Collections.sort(parentItemList, this::sortParentList);
        Stream.of(parentItemList).forEach(parent -> parent.filter(filterString));
        // The emptiness test calls getChildList after filter, so it sees whatever the subclass's
        // filter left in its data. If no group survives, the empty-state view is shown and the
        // adapter gets an empty list.
        List<P> toSave = Stream.of(parentItemList).sorted(this::sortParentList).filter(c -> c.getChildList().size() > 0).toList();
        noItemsContainer().setVisibility(toSave.size() > 0 ? View.GONE : View.VISIBLE);
        // isSearch goes to the library's setParentList as its boolean argument, which there
        // decides whether expansion states are kept across the change.
        super.setParentList(toSave, isSearch);
    }

    public abstract List<P> setData();

    /**
     * The field and the clear icon must both be supplied; if either hook returns null, the whole
     * search module stays off. The hooks are called again on each use, so they must keep returning
     * the same views.
     */
    private void initSearchModule(){
        if(setEditText() != null && setClearIcon() != null){
            setEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon follows the text on every edit, even when filtering is
                    // deferred.
                    setClearIcon().setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                    // In non-continuous mode only an emptied field filters from here. Typing "ca"
                    // does nothing until the search key is pressed, while clearing the field goes
                    // on to updateList(null) and restores the full list.
                    if (!isContinuousSearch() && s.toString().length() != 0) {
                        return;
                    }
                    updateList(s.toString().length() > 0 ? s.toString() : null);
                }
            });
            // Handles the search key in both modes; returning true marks the action as consumed,
            // and other actions fall through to the default handling.
            setEditText().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    updateList(setEditText().getText().toString().length() > 0 ? setEditText().getText().toString() : null);
                    return true;
                }
                return false;
            });
            setEditText().setOnFocusChangeListener(this::onEditTextFocusChange);
            try {
                // A failure to tint the field is only printed; search keeps working.
                EditTextTint.applyColor(setEditText(),Color.BLACK ,3);
            } catch (EditTextTint.EditTextTintError editTextTintError) {
                editTextTintError.printStackTrace();
            }
            // Clearing the text goes through the watcher above, which hides the icon and resets
            // the filter.
            setClearIcon().setOnClickListener(v -> setEditText().setText(""));
        }
    }

    /*---------------- Search -----------------*/

    public boolean isContinuousSearch(){
        // When true, every keystroke refilters; an override returning false filters only on the
        // IME search action or when the field is emptied.
        return true;
    }

    public void onEditTextFocusChange(View view, boolean b) {
    }
    public EditText setEditText() {
        return null;
    }
    public ImageView setClearIcon(){
        return null;
    }
    /**
     * Used by both sort passes in setParentListData; the default 0 treats every pair of groups as
     * equal.
     */
    public int sortParentList(P p1, P p2) {
        return 0;
    }

    abstract public View noItemsContainer();

    /*---------------- Definition  -----------------*/

    abstract public HashMap<Integer, Integer> getParentDefinition();

    abstract public HashMap<Integer, Integer> getChildDefinition();

    /*---------------- Settings -----------------*/

    public abstract int getParentType(P parent);

    public abstract int getChildType(C child);

    /*---------------- Creation -----------------*/

    public abstract PVH getPVH(View v);

    public abstract CVH getCVH(View v);

    /*---------------- Binding -----------------*/

    public abstract void bind(PVH mViewHolder, P parent, int position);

    public abstract void bind(CVH mViewHolder, P parent, C child, int parentPosition, int childPosition);

    @Override
    @NonNull
    public PVH onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type with no entry, or with an entry of 0, ends in a NullPointerException. For
        // example, with {1: some layout}, view type 2 gets null from the map, defaults to 0 and
        // throws.
        Integer id = ObjectUtils.defaultIfNull(getParentDefinition().get(viewType), 0);
        if (id == 0) {
            throw new NullPointerException();
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(id, parent, false);
        return getPVH(v);
    }

    @Override
    @NonNull
    public CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        Integer id = ObjectUtils.defaultIfNull(getChildDefinition().get(viewType), 0);
        if (id == 0) {
            throw new NullPointerException();
        }
        View v = LayoutInflater.from(childViewGroup.getContext())
                .inflate(id, childViewGroup, false);
        return getCVH(v);
    }

    @Override
    public void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent) {
        bind(parentViewHolder, parent, parentPosition);
    }

    @Override
    public void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child) {
        // The child binder also receives its group, looked up by position in the current parent
        // list.
        bind(childViewHolder, getParentList().get(parentPosition), child, parentPosition, childPosition);
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // A view type counts as a parent only if it is a key of the parent definition, so parent
        // and child type numbers must not overlap, or child rows would be created as parents.
        return getParentDefinition().keySet().contains(viewType);
    }

    @Override
    public int getParentViewType(int parentPosition) {
        P parent = getParentList().get(parentPosition);
        return getParentType(parent);
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        // getChildList builds a new sorted list on each call, so childPosition indexes that sorted
        // order. sortChildList must give the same order every time for positions to stay valid.
        C child = getParentList().get(parentPosition)
                .getChildList().get(childPosition);
        return getChildType(child);
    }

    /*---------------- Types -----------------*/

    public static class ParentObject<C> implements Parent<C> {

        List<C> list;

        List<C> filteredList = new ArrayList<>();

        @Override
        public List<C> getChildList() {
            // Each call streams the data list through sortChildList into a new list.
            // getDataChildList therefore has to be overridden, because the base version returns
            // null rather than a list.
            return Stream.of(getDataChildList()).sorted(this::sortChildList).toList();
        }

        @Override
        public boolean isInitiallyExpanded() {
            // Groups start collapsed unless a subclass overrides this.
            return false;
        }

        public List<C> getDataChildList() {
            return null;
        }

        /**
         * Receives null when the search field is empty; the base version ignores the text.
         */
        public void filter(String stringToFilter) {
        }

        public int sortChildList(C c1, C c2) {
            return 0;
        }
    }

    public static class ChildObject<C> {
        C data;

        public ChildObject(C data) {
            this.data = data;
        }
    }

    static class ParentObjectViewHolder extends ParentViewHolder {

        ParentObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class ChildObjectViewHolder extends ChildViewHolder {

        ChildObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

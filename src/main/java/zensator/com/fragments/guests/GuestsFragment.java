/*
 * Builds the guest list of an expandable screen from the Global data and binds each entry to a
 * row. getList groups people by group name, sorts groups and people, and filters by an optional
 * search text. It emits a header per group, then for each kept person a person entry with its
 * child rows plus a break, dropping headers whose group ends up empty. Parent and child objects
 * report numeric view types that getParentViewType_ and getChildViewType_ read and that choose the
 * holder classes. Clicking a child row opens ReadFragment for the person or agenda item.
 */
package zensator.com.fragments.guests;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.additional.base.ExpandableFragment;
import zensator.com.additional.base.ExpandableFragmentAdapter;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.AgendaItem;
import zensator.com.model.Global;
import zensator.com.model.Person;
import zensator.com.model.PersonEvents;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class GuestsFragment extends ExpandableFragment<Global, ExpandableFragmentAdapter.ExpandableObject<GuestsFragment.ParentObject, GuestsFragment.ChildObject>, GuestsFragment.ParentObject, GuestsFragment.ChildObject, GuestsFragment.MyParentObjectViewHolder, GuestsFragment.MyChildObjectViewHolder>
{

    /**
     * Takes the Global object held by MenuManager.INSTANCE.
     */
    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    /**
     * A response is usable only when the body, its getPeopleShowInPeople list and its group list
     * are all non-null; empty lists still pass.
     */
    @Override
    public boolean onRightResponse(Global body) {
        return body != null && body.getPeopleShowInPeople() != null && body.getPeople_groups() != null;
    }

    /**
     * This overload filters by searchValue, while the one below passes null, which turns filtering
     * off and keeps every person.
     */
    @Override
    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> onGetObject(Global data, String searchValue)
    {
        return getList(data, searchValue);
    }

    @Override
    public List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> onGetObject(Global data) {
        return getList(data, null);
    }

    List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> getList(Global data, String searchValue)
    {
        List<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>> list = new ArrayList<>();
        // Each key is a group name, and its value lists that group's people; they are sorted
        // further down.
        final Map<String, List<PersonEvents>> collect = Stream.of(data.getPeopleShowInPeople()).collect(Collectors.groupingBy(Person::getGroupName));
        ArrayList<String> keySet = new ArrayList<>(collect.keySet());
        // Group names use plain String order, which is case-sensitive, unlike the Collator used
        // for last names.
        Collections.sort(keySet);
        int i=0;
        for (String key : keySet)
        {
            // size is i after the header is counted, so it still equals i at the group's end only
            // if no person was added. For example, the header makes i 1 and size 1. One kept
            // person adds its entry and a break, so i becomes 3 and the header stays. With no kept
            // person, i stays 1 and the header is removed.
            int size = i + 1;
            list.add(new ExpandableFragmentAdapter.ExpandableObject<>(new ParentObject(new HeaderObject(key, R.drawable.icon_header_people))));
            i++;
            List<PersonEvents> persons = collect.get(key);
            // People are ordered by last name through compare, so case and accents do not change
            // the order; a null last name counts as the empty string and sorts first.
            Collections.sort(persons, (p1,p2) -> compare(p1.getLastname() != null ? p1.getLastname() : "", p2.getLastname() != null ?  p2.getLastname() : ""));
            if (persons != null)
            {
                for (PersonEvents somebodyHere : persons)
                {
                    boolean isSearchActive = searchValue != null;
                    // The search text is tested by TestVariable.searchAlgorythm against first
                    // name, last name, nick and post together.
                    boolean matchSearch = searchValue != null && TestVariable.searchAlgorythm(searchValue, Arrays.asList(somebodyHere.getFirstname(), somebodyHere.getLastname(), somebodyHere.getNick(), somebodyHere.getPost()));
                    if (isSearchActive && !matchSearch)
                       continue;
                    ParentObject parentObject = new ParentObject(somebodyHere);
                    List<ChildObject> childList = new ArrayList<>();
                    // The first child is always the person-info row, and agenda items follow it,
                    // when the person has an agenda item list.
                    childList.add(new ChildObject(somebodyHere));
                    // Each agenda item is paired with its index j, and EventInfoViewHoder uses
                    // that index to mark the item at index 0.
                    for (int j = 0; somebodyHere.getAgenda_items() != null && j < somebodyHere.getAgenda_items().size(); j++)
                    {
                        childList.add(new ChildObject(new Pair(j, somebodyHere.getAgenda_items().get(j))));
                    }
                    list.add(new ExpandableFragmentAdapter.ExpandableObject<>(parentObject, childList));
                    i++;
                    list.add(new ExpandableFragmentAdapter.ExpandableObject<>(new ParentObject(new Break())));
                    i++;
                }
            }
            // drop the group header when no person of the group was added
            if (size == i)
                list.remove(list.size() - 1);
        }
        return list;
    }

    /**
     * Cases match ParentObject.getType: 1 header, 2 person, 3 break. Any other value, such as -1,
     * yields null.
     */
    @Override
    public MyParentObjectViewHolder getParentViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            case 1:
                return new HeaderHolder(inflater.inflate(R.layout.header_layout, parent, false));
            case 2:
                return new GuestHolder(inflater.inflate(R.layout.guest_parent_view, parent, false));
            case 3:
                return new BreakHolder(inflater.inflate(R.layout.break_view_8dp, parent, false));
        }
        return null;
    }

    /**
     * Child types 11 and 12 come from ChildObject.getType. They stay apart from the parent numbers
     * 1 to 3, which isParentViewType_ relies on to tell the kinds apart.
     */
    @Override
    public MyChildObjectViewHolder getChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            case 11:
                return new PersonInfoViewHoder(inflater.inflate(R.layout.guest_child_view, parent, false));
            case 12:
                return new EventInfoViewHoder(inflater.inflate(R.layout.guest_child_view_2, parent, false));
        }
        return null;
    }

    /**
     * parentPosition indexes adapter.getParentList(), which holds headers, persons and breaks
     * alike.
     */
    @Override
    public int getParentViewType_(int parentPosition) {
        return adapter.getParentList().get(parentPosition).getParent().getType();
    }

    /**
     * For a person entry, child 0 is the info row (type 11) and each later child is an agenda row
     * (type 12).
     */
    @Override
    public int getChildViewType_(int parentPosition, int childPosition) {
        return adapter.getParentList().get(parentPosition).getChildList().get(childPosition).getType();
    }

    public class ParentObject
    {
        HeaderObject headerObject;
        PersonEvents personEvents;
        Break break_;

        ParentObject(HeaderObject headerObject)
        {
            this.headerObject = headerObject;
        }

        ParentObject(PersonEvents person)
        {
            this.personEvents = person;
        }

        public ParentObject(Break break_)
        {
            this.break_ = break_;
        }

        /**
         * Each constructor sets only its own field, so one check matches; -1 appears only when the
         * constructor got null.
         */
        public int getType()
        {
            if (headerObject != null)
                return 1;
            if (personEvents != null)
                return 2;
            if (break_ != null)
                return 3;
            return -1;
        }
    }

    public static class ChildObject
    {
        PersonEvents personEvents;
        Pair<Integer, AgendaItem> agendaItemPair;

        public ChildObject(PersonEvents personEvents)
        {
            this.personEvents = personEvents;
        }

        public ChildObject(Pair<Integer, AgendaItem> agendaItemPair)
        {
            this.agendaItemPair = agendaItemPair;
        }

        /**
         * Returns 11 for the person form and 12 for the agenda form, or -1 when the constructor
         * got null.
         */
        public int getType()
        {
            if (personEvents != null)
                return 11;
            if (agendaItemPair != null)
                return 12;
            return -1;
        }
    }

    public class HeaderObject
    {
        String title;
        @DrawableRes
        int image;

        public HeaderObject(String title, int image) {
            this.title = title;
            this.image = image;
        }
    }

    /**
     * Carries no data; a ParentObject holding it has type 3 and shows as a break row.
     */
    public class Break
    {

    }

    public class GuestHolder extends GuestsFragment.MyParentObjectViewHolder
    {
        @BindView(R.id.linearLayout1) LinearLayout linearLayout1;
        @BindView(R.id.text1) TextView text1;
        @BindView(R.id.text2) TextView text2;
        @BindView(R.id.text3) TextView text3;
        @BindView(R.id.image1) ImageView image1;
        @BindView(R.id.image2) ImageView image2;

        public GuestHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> item) {
            PersonEvents somebodyHere = item.getParent().personEvents;
            linearLayout1.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            ImageUtil.setImage(image1, getActivity(), somebodyHere.getPhoto_url(), R.drawable.placeholder_person);
            text1.setText(String.format("%s %s", somebodyHere.getFirstname(), somebodyHere.getLastname()));
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());
            text2.setText(TestVariable.getNickString(somebodyHere.getNick()));
            text2.setTextColor(Definitions.INSTANCE.getContent_title_color());
            text3.setText(somebodyHere.getPost() != null ? somebodyHere.getPost() : "");
            text3.setTextColor(Definitions.INSTANCE.getContent_text_color());
            // image2 is hidden on every bind, so a guest row never shows it.
            image2.setVisibility(View.GONE);
        }

    }

    public class HeaderHolder extends MyParentObjectViewHolder
    {
        @BindView(R.id.frameLayout) FrameLayout frameLayout;
        @BindView(R.id.view1) View view1;
        @BindView(R.id.view2) View view2;
        @BindView(R.id.text1) TextView text1;
        @BindView(R.id.image1) ImageView image1;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Colors the icon, the text, view1 and view2 with the second contrast color over the
         * second color background; SRC_IN recolors only the icon's opaque pixels.
         */
        @Override
        public void bind(int position, @NonNull ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject> item) {
            HeaderObject headerObject = item.getParent().headerObject;
            frameLayout.setBackgroundColor(Definitions.INSTANCE.getSecond_color());
            text1.setText(headerObject.title);
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            image1.setImageResource(headerObject.image);
            image1.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
            view1.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
        }
    }

    /**
     * Adds no bind override of its own.
     */
    public class BreakHolder extends MyParentObjectViewHolder
    {

        public BreakHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class PersonInfoViewHoder extends GuestsFragment.MyChildObjectViewHolder
    {
        @BindView(R.id.relativeLayout) RelativeLayout relativeLayout;
        @BindView(R.id.text1) TextView text1;
        @BindView(R.id.image1) ImageView image1;
        @BindView(R.id.image2) ImageView image2;
        @BindView(R.id.image3) ImageView image3;
        @BindView(R.id.view1) View view1;
        @BindView(R.id.view2) View view2;

        public PersonInfoViewHoder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, int childPosition, @NonNull ChildObject childObject) {
            final PersonEvents somebodyHere = childObject.personEvents;
            relativeLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            view1.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());
            // view2 is shown only when agenda rows follow this row. Both branches set its
            // visibility, so the result does not depend on an earlier bind.
            final boolean hasMeeting = somebodyHere.getAgenda_items() != null && somebodyHere.getAgenda_items().size() > 0;
            if (hasMeeting)
            {
                view2.setBackgroundColor(Definitions.INSTANCE.getContent_title_color());
                view2.setVisibility(View.VISIBLE);
            }
            else
                view2.setVisibility(View.GONE);
            // TextUtils.isEmpty treats null and empty alike, so either falls back to the
            // show_details string.
            text1.setText(!TextUtils.isEmpty(somebodyHere.getShort_content()) ? somebodyHere.getShort_content() : getString(R.string.show_details));
            text1.setTextColor(Definitions.INSTANCE.getContent_text_color());
            // The icon drops to 30 percent opacity when the person has no content, but the row
            // stays clickable either way.
            image3.setAlpha(somebodyHere.getHas_content() ? 1f : 0.3f);
            image3.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
            image1.setColorFilter(Definitions.INSTANCE.getSecond_color(), PorterDuff.Mode.SRC_IN);
            image2.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
            // The listener is set on each bind, captures this row's person and hands it with this
            // fragment to ReadFragment.readFragment.
            itemView.setOnClickListener(v -> ReadFragment.readFragment(getActivity(), somebodyHere, GuestsFragment.this));
        }
    }

    public class EventInfoViewHoder extends GuestsFragment.MyChildObjectViewHolder
    {
        @BindView(R.id.linearLayout) LinearLayout linearLayout;
        @BindView(R.id.text1) TextView text1;
        @BindView(R.id.text2) TextView text2;
        @BindView(R.id.image1) ImageView image1;
        @BindView(R.id.image2) ImageView image2;
        @BindView(R.id.image3) ImageView image3;
        @BindView(R.id.image4) ImageView image4;

        public EventInfoViewHoder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int parentPosition, int childPosition, @NonNull ChildObject childObject) {
            Pair<Integer, AgendaItem> pair = childObject.agendaItemPair;
            final AgendaItem event = pair.second;
            linearLayout.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            ImageUtil.setImage(image3, image3.getContext(), event.getIcon_url(), R.drawable.placeholder_place);
            text1.setText(event.getName());
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());
            // Converts the start time with getDateTime from the input pattern (date, literal T,
            // time with seconds) to a display with full weekday name, day.month.year and
            // hours:minutes.
            text2.setText(event.getDateTime("yyyy-MM-dd'T'HH:mm:ss","EEEE, dd.MM.yyyy, HH:mm", event.getDatetime_start()));
            text2.setTextColor(Definitions.INSTANCE.getContent_text_color());
            image4.setAlpha(event.getHas_content() ? 1f : 0.3f);
            image4.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
            // Only index 0 shows image1 and image2. For example, of three agenda items at indexes
            // 0, 1 and 2, only the first row shows them, and the two others hide them.
            if (pair.first == 0)
            {
                image1.setVisibility(View.VISIBLE);
                image1.setColorFilter(Definitions.INSTANCE.getSecond_color(), PorterDuff.Mode.SRC_IN);
                image2.setVisibility(View.VISIBLE);
                image2.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
            }
            else
            {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(view -> ReadFragment.readFragment(getActivity(), event, GuestsFragment.this));
        }
    }

    public static class MyParentObjectViewHolder extends ExpandableFragmentAdapter.ParentObjectViewHolder<ExpandableFragmentAdapter.ExpandableObject<ParentObject, ChildObject>>
    {

        public MyParentObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class MyChildObjectViewHolder extends ExpandableFragmentAdapter.ChildObjectViewHolder<ChildObject>
    {

        public MyChildObjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Uses a default-locale Collator at PRIMARY strength, so only base letters count and a pure
     * case or accent difference gives 0. A new Collator is made on each call, once per comparison
     * during a sort.
     */
    public static int compare(String o1, String o2) {
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(o1, o2);
    }

    /**
     * Only 1, 2 and 3 count as parent types; the child types 11 and 12 return false.
     */
    @Override
    public boolean isParentViewType_(int parentViewType) {
        return parentViewType == 1 || parentViewType == 2 || parentViewType == 3;
    }

    @Override
    public boolean showSearchLayout() {
        return true;
    }
}

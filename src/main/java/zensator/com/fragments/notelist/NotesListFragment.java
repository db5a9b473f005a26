package zensator.com.fragments.notelist;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.base.SimpleFragmentAdapter;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.fragments.note.NoteFragment;
import zensator.com.network.Definitions;

/**
 * Fragment for NotesList class, used to show notes with header
 *
 * @see SimpleFragment
 */
public class NotesListFragment extends SimpleFragment<NotesListFragment.NoteObject, List<Bundle>, NotesListFragment.Holder> {

    /**
     * Initialize of {@link View}
     *
     * <p>
     * {@link RelativeLayout} for sharing
     */
    @BindView(R.id.share_container)
    public RelativeLayout shareContainer;

    /**
     * Initialize of {@link ImageView}
     *
     * <p>
     * {@link ImageView} for share icon
     */
    @BindView(R.id.share_image)
    public ImageView share_image;

    /**
     * Initialize of {@link TextView}
     *
     * <p>
     * {@link TextView} for share text
     */
    @BindView(R.id.share_text)
    public TextView share_text;

    /**
     * Notes stored in {@link MenuManager}
     *
     * @see Bundle
     */
    @Override
    public List<Bundle> getData() {
        // Notes come from MenuManager in memory, never from the network, as dataFromInternet()
        // returns false.
        return MenuManager.INSTANCE.getNotes();
    }

    /**
     * Get notes from data
     *
     * @see MenuManager
     */
    @Override
    public List<NoteObject> onGetObject(List<Bundle> data) {
        return getList(getData());
    }

    /**
     * @param inflater           to parse xml layout for current {@link Fragment}
     * @param container          parent {@link ViewGroup}
     * @param savedInstanceState bundle for parse info from old Fragment view
     * @return non null {@link View} for show
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass inflates getLayout() and binds the share fields, so they can be used only
        // after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ViewCompat.setBackgroundTintList(shareContainer, ColorStateList.valueOf(Definitions.INSTANCE.getMain_color()));
        share_text.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
        share_image.setColorFilter(Definitions.INSTANCE.getMain_contrast_color(), PorterDuff.Mode.SRC_IN);
        final NotesListFragment fragment = this;
        shareContainer.setOnClickListener(v -> {
            // The share text is built from the same header grouping that the list uses.
            String message = MenuManager.INSTANCE.getShareText(fragment.getResources(), fragment.getHashMap());
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.notes));
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            fragment.startActivity(Intent.createChooser(sendIntent, fragment.getResources().getString(R.string.save)));
        });

        return view;
    }

    /**
     * @return title and information for empty layout
     * @see Pair
     */
    @Override
    public Pair<Integer, Integer> getEmptyLayoutTextHolder() {
        return new Pair<>(R.string.no_notes_title, R.string.no_notes_content);
    }

    /**
     * Returns 0 for null or non-numeric input, such as "12a", instead of throwing.
     */
    private int parseInt(String value){
        try {
            return Integer.parseInt(value);
        }catch (Exception ignore){}
        return 0;
    }

    /**
     * Get {@link Holder} type for current item
     *
     * @param position current position
     * @see Holder
     */
    @Override
    public int getViewType_(int position) {
        // 1 is a header row and 2 is a note row, matching getViewHolder_.
        return adapter.getData().get(position).getType();
    }

    /**
     * @param layoutInflater to parse xml layout for {@link Holder#itemView}
     * @param parent         parent {@link ViewGroup}
     * @param attachToParent {@link LayoutInflater} attach param
     * @param viewType       current{@link Holder} type for create
     * @return instance of {@link Holder} for current viewType
     * @see Holder
     */
    @Override
    public Holder getViewHolder_(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent, int viewType) {
        if (viewType == 1) {
            return new HeaderHolder(layoutInflater.inflate(R.layout.header_layout, parent, false));
        } else if (viewType == 2) {
            return new NoteHolder(layoutInflater.inflate(R.layout.notes_row, parent, false));
        }else {
            return null;
        }
    }

    /**
     * for reorder to header and notes
     *
     * @param data {@link List} of note {@link Bundle}s from {@link MenuManager}
     * @return {@link List} of objects for show in {@link RecyclerView}
     * @see RecyclerView
     * @see MenuManager
     */
    public List<NoteObject> getList(List<Bundle> data) {
        // This flattens the groups into rows, each header followed by its notes. Notes A1 and A2
        // under header A and B1 under B give A, A1, A2, B, B1.
        List<NoteObject> result = new ArrayList<>();
        HashMap<String, List<Bundle>> notes = getHashMap();
        ArrayList<String> headers = new ArrayList<>(notes.keySet());
        final NotesListFragment fragment = this;
        // headers are sorted by their resolved string resource text
        Collections.sort(headers, (header1, header2) -> {
            // Each key must name an existing string resource in the app package. Every comparison
            // resolves both strings again.
            String s1 = fragment.getString(fragment.getResources().getIdentifier(header1, "string", "com.zensator.KonferencjaRODO2019"));
            String s2 = fragment.getString(fragment.getResources().getIdentifier(header2, "string", "com.zensator.KonferencjaRODO2019"));
            // String.compareTo is case-sensitive and compares by character code, so uppercase text
            // sorts before lowercase.
            return s1.compareTo(s2);
        });
        for (String header : headers) {
            List<Bundle> list = notes.get(header);
            if (list != null && list.size() > 0) {
                // A group's title and image come from its first note. All notes in a group share
                // the title key by the way getHashMap builds the groups.
                int headerResourceTitle = getResources().getIdentifier(list.get(0).getString("READ_HEADER_TITLE_RESOURCE"), "string", "com.zensator.KonferencjaRODO2019");
                int headerResourceImage = getResources().getIdentifier(list.get(0).getString("READ_HEADER_IMAGE_RESOURCE"), "drawable", "com.zensator.KonferencjaRODO2019");
                result.add(new NoteObject(new HeaderObject(headerResourceTitle, headerResourceImage)));
                // Within a group, notes keep the order in which MenuManager returned them.
                for (Bundle bundle : list) {
                    result.add(new NoteObject(bundle));
                }
            }
        }
        return result;
    }

    /**
     * This groups notes by READ_HEADER_TITLE_RESOURCE and keeps their order inside each group.
     * HashMap gives no key order, so getList sorts the keys itself.
     */
    private HashMap<String, List<Bundle>> getHashMap() {
        HashMap<String, List<Bundle>> hashMap = new HashMap<>();
        for (Bundle bundle : getData()) {
            String key = bundle.getString("READ_HEADER_TITLE_RESOURCE");
            if (!hashMap.containsKey(key)) {
                List<Bundle> bundles = new ArrayList<>();
                bundles.add(bundle);
                hashMap.put(key, bundles);
            } else {
                hashMap.get(key).add(bundle);
            }
        }
        return hashMap;
    }

    /**
     * @return false for load data from static {@link List} from {@link #getData()}
     */
    @Override
    public boolean dataFromInternet() {
        return false;
    }

    /**
     * @return background layout for current {@link Fragment}
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_background_notes_list;
    }

    /**
     * menu argument to open fragment with search layout
     *
     * @return false for hide search bar
     */
    @Override
    public boolean showSearchLayout() {
        return false;
    }

    /**
     * List item holding either a header or a note
     */
    public class NoteObject {

        /**
         * {@link Bundle} of the note
         *
         * @see Bundle
         */
        Bundle note;

        /**
         * header item
         *
         * @see HeaderObject
         *
         * @see HeaderHolder
         */
        HeaderObject headerObject;

        /**
         * @see Bundle
         *
         * @param note note shown by {@link NoteHolder}
         */
        public NoteObject(Bundle note) {
            this.note = note;
        }

        /**
         * @param headerObject header shown by {@link HeaderHolder}
         *
         * @see HeaderObject
         *
         * @see HeaderHolder
         */
        public NoteObject(HeaderObject headerObject) {
            this.headerObject = headerObject;
        }

        /**
         * @return item type according to empty field
         */
        public int getType() {
            // Each constructor sets only one field, so the header check is enough. An object built
            // with null gives -1.
            if (headerObject != null) {
                return 1;
            } else if (note != null) {
                return 2;
            } else {
                return -1;
            }
        }
    }

    /**
     * Class for {@link HeaderHolder} with title
     *
     * @see NotesListFragment.HeaderHolder
     */
    public class HeaderObject {

        /**
         * String resource for header title {@link HeaderHolder#text1}
         */
        int title;

        /**
         * Drawable resource for header image {@link HeaderHolder#image1}
         */
        int image;

        /**
         * Constructor for {@link NotesListFragment.HeaderHolder} with init data
         *
         * @param title string resource for header title
         * @param image drawable resource for header image
         */
        public HeaderObject(int title, int image) {
            this.title = title;
            this.image = image;
        }
    }

    /**
     * This is the row for one note. A click opens NoteFragment with that note's bundle as its
     * arguments.
     */
    public class NoteHolder extends Holder {
        /**
         * Initialize of {@link LinearLayout}
         *
         * <p>
         * {@link LinearLayout} for row layout
         */
        @BindView(R.id.linearLayout1)
        LinearLayout linearLayout1;

        /**
         * Initialize of {@link TextView}
         *
         * <p>
         * {@link TextView} for title
         */
        @BindView(R.id.text1)
        TextView text1;

        /**
         * Initialize of {@link ImageView}
         *
         * <p>
         * {@link ImageView} for show image of current note
         */
        @BindView(R.id.image1)
        ImageView image1;

        /**
         * Initialize of {@link ImageView}
         *
         * <p>
         * {@link ImageView} for second row icon
         */
        @BindView(R.id.image2)
        ImageView image2;

        /**
         * Constructor for {@link NoteHolder} with itemView
         *
         * @param view current row {@link View} for bind for {@link BindView}
         * @see BindView
         */
        public NoteHolder(@NonNull View view) {
            super(view);
        }

        /**
         *
         * @param noteObject current object for bind data to {@link NoteHolder}
         *
         * @see NoteObject
         * @see NoteHolder
         */
        @Override
        public void bind(final NoteObject noteObject) {
            final Bundle note = noteObject.note;
            linearLayout1.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());
            // The placeholder is the drawable named by READ_PLACE_HOLDER_IMAGE_RESOURCE in the
            // note.
            ImageUtil.setImage(image1, image1.getContext(), note.getString("READ_IMAGE_VALUE", null), getResources().getIdentifier(note.getString("READ_PLACE_HOLDER_IMAGE_RESOURCE"), "drawable", "com.zensator.KonferencjaRODO2019"));
            text1.setText(note.getString("READ_TITLE_VALUE", ""));
            text1.setTextColor(Definitions.INSTANCE.getContent_title_color());
            image2.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
            linearLayout1.setOnClickListener(view -> {
                // The string ids are converted to ints inside the note bundle itself before it is
                // passed on. Missing or non-numeric ids become 0.
                note.putInt("READ_ID", parseInt(note.getString("READ_ID_STRING", "0")));
                note.putInt("READ_POOL_ID", parseInt(note.getString("READ_POOL_ID_STRING", "0")));
                ((MenuActivity) getActivity()).addChild(NoteFragment.class, note);
            });
        }

    }

    /**
     * This is the group header row, drawn in the second color pair.
     */
    public class HeaderHolder extends Holder {

        /**
         * Initialize of {@link FrameLayout}
         *
         * <p>
         * {@link FrameLayout} for header
         */
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        /**
         * Initialize of {@link ImageView}
         *
         * <p>
         * {@link ImageView} for show image of header
         */
        @BindView(R.id.image1)
        ImageView image1;

        /**
         * Initialize of {@link TextView}
         *
         * <p>
         * {@link TextView} for header title
         */
        @BindView(R.id.text1)
        TextView text1;

        /**
         * Initialize of {@link View}
         *
         * <p>
         * {@link View} for divider
         */
        @BindView(R.id.view1)
        View view1;

        /**
         * Initialize of {@link View}
         *
         * <p>
         * {@link View} for divider
         */
        @BindView(R.id.view2)
        View view2;

        /**
         * Constructor for {@link HeaderHolder} with itemView
         *
         * @param view current row {@link View} for bind for {@link BindView}
         * @see BindView
         */
        public HeaderHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Bind {@link HeaderObject} fields to {@link HeaderHolder}
         *
         * @param noteObject item holding the header to show
         * @see NoteObject
         * @see HeaderHolder
         */
        @Override
        public void bind(final NoteObject noteObject) {
            HeaderObject header = noteObject.headerObject;
            frameLayout.setBackgroundColor(Definitions.INSTANCE.getSecond_color());
            // The title is a string resource id, not text.
            text1.setText(header.title);
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            image1.setImageResource(header.image);
            image1.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
            view1.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());

        }

    }

    /**
     * This shared base lets header rows and note rows fill the adapter's single holder type.
     */
    public class Holder extends MyRowHolder<NoteObject> {

        public Holder(@NonNull View view) {
            super(view);
        }
    }
}

package zensator.com.fragments.note;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.customViews.ExtendedViewPager;
import zensator.com.additional.interfaces.OnPageChangeListener;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.read.PdfFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.network.Definitions;

/**
 * Fragment showing a document (pdf attachment or read page) with a sliding panel of per-page notes
 *
 * @see AbstractFragment
 */
public class NoteFragment extends AbstractFragment implements SlidingUpPanelLayout.PanelSlideListener, OnPageChangeListener {

    /**
     * initialize of SlidingUpPanelLayout
     */
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    /**
     * initialize of LinearLayout, which is drag view
     */
    @BindView(R.id.dragView)
    LinearLayout dragView;

    /**
     * initialize of view pager
     */
    @BindView(R.id.view_pager)
    ExtendedViewPager mViewPager;

    /**
     * initialize of container of the notes in the sliding panel
     */
    @BindView(R.id.container)
    LinearLayout noteContainer;

    /**
     * initialize of header text in slide view
     * which display information about page number
     */
    @BindView(R.id.header_text)
    TextView headerText;

    /**
     * initialize of parent view of pdf reading or read page
     */
    @BindView(R.id.dataContainer)
    RelativeLayout dataContainer;

    /**
     * variable which is needed for calculate data size for pdf reading and notes
     */
    private int containerHeight, slidingUpPanelLayoutHeight;

    /**
     * Get title for page
     *
     * @return current page title
     * @see String
     */
    @Override
    public String getTitle() {
        // Pages other than attachments take their title from the string resource named by
        // READ_PAGE_TITLE_RESOURCE. Attachments use the file name guessed from the URL in
        // READ_IMAGE_VALUE.
        if (getArguments() != null) {
            if (!"attachment".equals(getArguments().getString("READ_API_METHOD_VALUE", null))) {
                return getString(getResources().getIdentifier(getArguments().getString("READ_PAGE_TITLE_RESOURCE", null), "string", "com.zensator.KonferencjaRODO2019"));
            } else {
                // With no content disposition and no MIME type, guessFileName works only from the
                // URL. The null check keeps a missing URL from reaching it.
                String title = getArguments().getString("READ_IMAGE_VALUE", null) != null ? URLUtil.guessFileName(getArguments().getString("READ_IMAGE_VALUE", null), null, null) : null;
                if (title != null) {
                    return title;
                }
            }
        }
        // This is the fallback when there are no arguments or an attachment has no URL.
        return getString(R.string.app_name);
    }

    /**
     * @param inflater           to parse xml layout for current {@link Fragment}
     * @param container          parent {@link ViewGroup}
     * @param savedInstanceState bundle for parse info from old Fragment view
     * @return non null {@link View} for show
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_notes, container, false);
        // Binding must come before any field below is used, because the fields stay null until
        // then.
        ButterKnife.bind(this, view);

        dragView.setBackground(getDrawable());

        headerText.setTextColor(Definitions.INSTANCE.getMain_contrast_color());

        slidingUpPanelLayout.addPanelSlideListener(this);
        final NoteFragment fragment = this;
        // Posting defers the sizing until the panel is laid out. Before that, getHeight() returns
        // 0.
        slidingUpPanelLayout.post(() -> {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, fragment.getResources().getDisplayMetrics());
            // For a 1000px layout at density 2, px is 80, so containerHeight is 1000 / 2 - 80 =
            // 420. The halving is integer division, so 1001px also gives 500 before the
            // subtraction.
            fragment.containerHeight = (int) (fragment.slidingUpPanelLayout.getHeight() / 2 - px);
            fragment.setDataContainerHeight(fragment.noteContainer, containerHeight);
            fragment.slidingUpPanelLayoutHeight = (int)(fragment.slidingUpPanelLayout.getHeight() - px);
            // The document area fills the layout minus 40dp, for example 1000 - 80 = 920, which is
            // its height while the panel is collapsed.
            fragment.setDataContainerHeight(dataContainer, slidingUpPanelLayoutHeight);
        });

        // After a rotation or restore, the child fragment manager has already brought back the
        // document fragment, so no second one is added.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.dataContainer);
        if (getArguments() != null) {
            // An attachment is shown by PdfFragment, which reports its page count and page changes
            // back through this fragment's listener.
            if (getArguments().getString("READ_API_METHOD_VALUE", null) != null && getArguments().getString("READ_API_METHOD_VALUE", null).equals("attachment")) {
                PdfFragment pdfFragment = new PdfFragment();
                // The child gets the same arguments bundle, so it reads the same keys as this
                // fragment.
                pdfFragment.setArguments(getArguments());
                pdfFragment.setOnPageChangeListener(this);
                // The child fragment manager ties the document fragment's lifetime to this
                // fragment. A restored one keeps no listener, so it gets this fragment's.
                if (restored instanceof PdfFragment) ((PdfFragment) restored).setOnPageChangeListener(this);
                else getChildFragmentManager().beginTransaction().add(R.id.dataContainer, pdfFragment).commit();
            } else {
                ReadFragment readFragment = new ReadFragment();
                readFragment.setArguments(getArguments());
                // A read page counts as a single page, so the notes pager is set up directly and
                // no page listener is registered.
                onInitPdf(1);
                if (restored == null) getChildFragmentManager().beginTransaction().add(R.id.dataContainer, readFragment).commit();
            }
        }
        return view;
    }

    /**
     * initialize Drawable for background drag view
     *
     * @return gradient object
     * @see GradientDrawable
     */
    private Drawable getDrawable() {
        // The radius is 5dp and the stroke is radius / 5, which is 1dp. At density 3 that gives a
        // 15px radius and a 3px stroke.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // only the top corners are rounded.
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        shape.setColor(Definitions.INSTANCE.getMain_color());
        shape.setStroke((int) (radius / 5), Definitions.INSTANCE.getMain_contrast_color());
        return shape;
    }

    /**
     * Set up the notes pager with one note page per document page
     *
     * @param numberOfPages count
     */
    @Override
    public void onInitPdf(int numberOfPages) {
        // Each call replaces the adapter, so all note pages are rebuilt and reload their text from
        // MenuManager.
        mViewPager.setAdapter(new CustomPagerAdapter(getContext(), numberOfPages, getArguments()));
    }

    /**
     * Show the note of the given page and update the header text
     *
     * @param pageNumber    current page number
     * @param numberOfPager count of pages
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onPageChange(int pageNumber, int numberOfPager) {
        // pageNumber is zero-based and maps straight to the pager position. The header shows it
        // plus one, so page 0 of 12 reads "1 of 12".
        mViewPager.setCurrentItem(pageNumber, true);
        headerText.setText(String.format("%s - %s %d %s %d", getString(R.string.notes), getString(R.string.page), pageNumber + 1, getString(R.string.of), numberOfPager));
    }

    /**
     * Nothing happens while the panel is dragged. Heights change only when the panel settles into
     * a state.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // When collapsed, the document gets its full height back, and the keyboard is hidden
        // because the note editor is now out of view.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            setDataContainerHeight(dataContainer, slidingUpPanelLayoutHeight);
            if (getActivity() != null) {
                UIUtil.hideKeyboard(getActivity());
            }
        } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // When expanded, the document shrinks by the note area so both fit, for example 920 -
            // 420 = 500. Until the posted sizing has run, both heights are still 0.
            setDataContainerHeight(dataContainer, slidingUpPanelLayoutHeight - containerHeight);
        }
    }

    /**
     * Setting the params again makes the view request a new layout, which changing the height
     * field alone does not do. The view must already have layout params from its parent.
     */
    private void setDataContainerHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * This adapter builds one editable note page per document position. Text is read from and
     * written to MenuManager by position and by the fragment's arguments.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        /**
         * {@link Context} used to inflate the note pages
         */
        Context context;

        /**
         * count of pages for show
         */
        int counter;

        /**
         * arguments for {@link NoteFragment}
         */
        Bundle arguments;

        /**
         * Constructor for {@link CustomPagerAdapter}
         *
         * @param context   context used to inflate the note pages
         * @param counter   count of pages for show
         * @param arguments arguments for {@link NoteFragment}
         */
        CustomPagerAdapter(Context context, int counter, Bundle arguments) {
            this.context = context;
            this.counter = counter;
            this.arguments = arguments;
        }

        /**
         * @return count of note pages
         */
        @Override
        public int getCount() {
            return counter;
        }

        /**
         * @param view     current selected view
         * @param position current selected position
         * @param object   current {@link Object}
         */
        @Override
        public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
            // This removes the layout that instantiateItem added for this position.
            view.removeView((View) object);
        }

        /**
         * @param view     current selected view
         * @param position current selected position
         * @return non null {@link Object}
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup view, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is inflated without attaching, because it is added once, explicitly,
            // below.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.single_note, view, false);
            EditText text = layout.findViewById(R.id.text);
            text.setTextColor(Definitions.INSTANCE.getMain_contrast_color());
            text.setHintTextColor(Definitions.INSTANCE.getMain_contrast_color());
            text.setText(MenuManager.INSTANCE.getNote(position, arguments));

            // Every watcher callback writes the text it receives for this position to MenuManager.
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    updateNote(text.toString(), position);
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    updateNote(text.toString(), position);
                }

                @Override
                public void afterTextChanged(Editable text) {
                    updateNote(text.toString(), position);
                }
            });

            view.addView(layout);
            // The returned layout is itself the key object, which is why isViewFromObject compares
            // by identity.
            return layout;
        }

        void updateNote(String note, int position) {
            // The total page count is passed along with the position.
            MenuManager.INSTANCE.updateNote(note, position, getCount(), arguments);
        }

        /**
         * @param view   current selected view
         * @param object current {@link Object}
         * @return current view equals object
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}

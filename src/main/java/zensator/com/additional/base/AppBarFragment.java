package zensator.com.additional.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.fragments.settings.SettingsFragment;
import zensator.com.model.Attachment;
import zensator.com.network.Definitions;

/**
 * This class is used as template for fragments in this app. it contains template for attachment,
 * base functionality for parallax, dynamic data.
 */
public abstract class AppBarFragment extends AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;

    /**
     * Container for label of title
     */
    @BindView(R.id.label)
    public LinearLayout label;

    @BindView(R.id.background)
    public ImageView backgroundImage;

    /**
     * Container for attachment views
     */
    @BindView(R.id.attachmentsList)
    public LinearLayout attachmentsList;

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.icon)
    public ImageView iconImage;

    @BindView(R.id.image)
    public CircleImageView image1;

    @BindView(R.id.image1label)
    public CircleImageView image1label;

    @BindView(R.id.text1)
    public TextView text1;

    @BindView(R.id.text1label)
    public TextView text1label;

    @BindView(R.id.text2)
    public TextView text2;

    @BindView(R.id.text2label)
    public TextView text2label;

    @BindView(R.id.text3)
    public TextView text3;

    @BindView(R.id.text3label)
    public TextView text3label;

    @BindView(R.id.buttonsContainer)
    public LinearLayout buttonsContainer;

    @BindView(R.id.calendarButton)
    public ImageView calendarButton;

    @BindView(R.id.calendarTextView)
    public TextView calendarTextView;

    @BindView(R.id.calendarContainer)
    public LinearLayout calendarContainer;

    @BindView(R.id.voteButton)
    public ImageView voteButton;

    @BindView(R.id.voteTextView)
    public TextView voteTextView;

    @BindView(R.id.voteContainer)
    public LinearLayout voteContainer;

    @BindView(R.id.favButton)
    public ImageView favButton;

    @BindView(R.id.favTextView)
    public TextView favTextView;

    @BindView(R.id.favContainer)
    public LinearLayout favContainer;

    @BindView(R.id.shareButton)
    public ImageView shareButton;

    @BindView(R.id.shareTextView)
    public TextView shareTextView;

    @BindView(R.id.shareContainer)
    public LinearLayout shareContainer;

//    binding of headers
    @BindView(R.id.attachments_header_view)
    public View attachments_header_view;

    @BindView(R.id.people_header_view)
    public View people_header_view;

    @BindView(R.id.event_header_view)
    public View event_header_view;

    @BindView(R.id.places_header_view)
    public View places_header_view;

    @BindView(R.id.placesList)
    public LinearLayout placesList;

    @BindView(R.id.peopleList)
    public LinearLayout peopleList;

    @BindView(R.id.eventList)
    public LinearLayout eventList;


    /**
     * Scroll view that contains content
     */
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_paralax, container, false);
        ButterKnife.bind(this, contentView);

        text1.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
        text2.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
        text3.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());

        label.setBackgroundColor(Definitions.INSTANCE.getSecond_color());
        text1label.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
        text2label.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
        text3label.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());

        nestedScrollView.setBackgroundColor(Definitions.INSTANCE.getContent_main_background_color());

        ImageView backgroundImage = contentView.findViewById(R.id.background_icon);
        if (backgroundImage != null) {
            ImageUtil.setImageWithoutPlaceHolder(backgroundImage, backgroundImage.getContext(), Definitions.INSTANCE.getBackground_url());
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                return true;
            }
        });

        onInitCreateView(contentView);

        tintButton(calendarButton, calendarTextView);
        tintButton(favButton, favTextView);
        tintButton(shareButton, shareTextView);
        tintButton(voteButton, voteTextView);


//        sets headers
        SettingsFragment.setHeaderData(attachments_header_view, R.string.attachments, R.drawable.a_attachment_icon);

        SettingsFragment.setHeaderData(people_header_view, R.string.people, R.drawable.icon_header_people);

        SettingsFragment.setHeaderData(event_header_view, R.string.event, R.drawable.icon_header_events);

        SettingsFragment.setHeaderData(places_header_view, R.string.place, R.drawable.icon_header_places);

        return contentView;
    }


    /**
     * Change visibility of provided list of views
     *
     * @param visible is visibility variable (true or false)
     * @param views are provided view
     */
    public void changeVisibility(boolean visible, View ...views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets text color of buttons, also tints them.
     * @param button is declared button
     * @param buttonTextView is declared text that is connected to button decoration
     */
    private void tintButton(ImageView button, TextView buttonTextView) {
        buttonTextView.setTextColor(Definitions.INSTANCE.getContent_title_color());
        button.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Called from onCreateView after views are bound.
     *
     * @param contentView is main view on this fragment.
     */
    public abstract void onInitCreateView(View contentView);

    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        changeLabelPosition(getResources(), appBarLayout, verticalOffset, label, false);
    }

    /**
     * Changes transition of shown content of label.
     * @param res should contain defined res wanted to retrieve dynamic data
     * @param appBarLayout is a container for label
     * @param offset is vertical offset of the app bar
     * @param labelLayout is the exact layout that has to be changed.
     * @param canContinueTransition if true, label is fully opaque
     */
    public static void changeLabelPosition(Resources res, AppBarLayout appBarLayout, int offset, LinearLayout labelLayout, boolean canContinueTransition) {
        final float defaultLabelHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, res.getDisplayMetrics());
        float alpha = 1;
        if (!canContinueTransition) {
            alpha = (float) (Math.abs(offset) / (double) appBarLayout.getHeight());
        }
        labelLayout.setAlpha(alpha);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelLayout.getLayoutParams();

        if ((appBarLayout.getHeight() + offset) > defaultLabelHeight) {
            params.setMargins(0, appBarLayout.getHeight() + offset - (int) defaultLabelHeight, 0, 0);
        } else {
            int heightOffset = 0;
            if (appBarLayout.getHeight() > Math.abs(offset)) {
                heightOffset = appBarLayout.getHeight() + offset;
            }
            params.setMargins(0, appBarLayout.getHeight() + offset - heightOffset, 0, 0);
        }
        labelLayout.setLayoutParams(params);
    }

    /**
     * Set webview
     * @param html html page content
     */
    public void setWebViewData(String html) {
        setWebViewData(html, null);
    }

    /**
     * Sets attachments and html content
     * @param html html page content
     * @param attachments is array that contains attachments
     */
    public void setWebViewData(String html, final List<Attachment> attachments) {
        if (attachments == null || attachments.size() <= 0) {
            attachmentsList.setVisibility(View.GONE);
        } else {
            attachmentsList.setVisibility(View.VISIBLE);
            for (final Attachment attachment : attachments) {
                View view = getLayoutInflater().inflate(R.layout.attachments_, null);

                ((ImageView) view.findViewById(R.id.image1)).setImageResource(R.drawable.placeholder_attachment);

                TextView name = view.findViewById(R.id.text1);
                name.setText(URLUtil.guessFileName(attachment.getUrl(), null, null));
                name.setTextColor(Definitions.INSTANCE.getContent_title_color());
                view.findViewById(R.id.text2).setVisibility(View.GONE);
                ((ImageView) view.findViewById(R.id.imageGo)).setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);

                view.findViewById(R.id.downloadContainer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.getUrl())));
                    }
                });
                ((ImageView) view.findViewById(R.id.downloadButton)).setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);
                ((TextView) view.findViewById(R.id.downloadTextView)).setTextColor(Definitions.INSTANCE.getContent_title_color());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAttachmentClick(attachment);
                    }
                });
                attachmentsList.addView(view);
            }
        }
        html = getString(R.string.html_content_part1)
                .replaceAll("@font-size", "18px")
                .replaceAll("@background-color", Definitions.INSTANCE.getRawContent_main_background_color())
                + removeTags(html, "span", "h5")
                + getString(R.string.html_content_part2);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "about:blank");
    }


    public String removeTags(String content, String... tags) {
        for (String tag : tags) {
            content = removeFontFromHtml(content, tag);
        }
        return content;
    }

    public String removeFontFromHtml(String content, String tag) {
        String tagStart = "[<](/)?" + tag + "[^>]*[>]";
        return content.replaceAll(tagStart, "");
    }

    /**
     * Sets dynamic data to parallax header. Sets texts, icon and image.
     *
     * @param name is main text of this post
     * @param subtitle is secondary text shown in the header and label
     * @param photoUrl is url of the icon image
     * @param isPersonOrBlock tells if the name, secondary text and image are shown
     * @param placeholderName is name of drawable used as placeholder of the image
     * @param iconUrl is url of the image
     */
    public void setParalaxData(String name, String subtitle, String photoUrl, String placeholderName, boolean isPersonOrBlock, String iconUrl) {
        text1.setText(name);
        text1label.setText(name);

        text1.setVisibility(isPersonOrBlock ? View.VISIBLE : View.GONE);
        text3.setVisibility(isPersonOrBlock ? View.VISIBLE : View.GONE);
        image1.setVisibility(isPersonOrBlock ? View.VISIBLE : View.GONE);
        iconImage.setVisibility(TextUtils.isEmpty(photoUrl) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(subtitle)) {
            text3.setText(subtitle);
            text3label.setText(subtitle);
        } else {
            text3.setVisibility(View.GONE);
            text3label.setVisibility(View.GONE);
        }
        int resId = getResources().getIdentifier(placeholderName, "drawable", "com.zensator.KonferencjaRODO2019");

        ImageUtil.setImageWithoutPlaceHolder(iconImage, iconImage.getContext(), photoUrl);
        ImageUtil.setImage(image1, image1.getContext(), iconUrl, resId);
        ImageUtil.setImage(image1label, image1label.getContext(), iconUrl, resId);
    }

    /**
     * This method works if user clicks on one of provided attachments.
     * @param attachment is attachment that was clicked.
     */
    public void onAttachmentClick(Attachment attachment) {
    }

    /**
     * Returns interface language from resources.
     */
    @Override
    public String getLang() {
        return requireContext().getString(R.string.interface_language);
    }
}

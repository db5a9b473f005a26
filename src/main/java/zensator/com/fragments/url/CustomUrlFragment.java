/*
 * Inflates fragment_custom_url and shows one of two states, chosen only by the fragment's
 * arguments. Binding fills the annotated view fields first. A usable URL then goes to the WebView.
 * Without one, the WebView is hidden and the no-items block is tinted to the contrast colour that
 * Definitions holds, so it reads against the current background.
 */
package zensator.com.fragments.url;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.network.Definitions;

/**
 * Shows the "custom_url" argument in a WebView inside the app. Without a URL the empty container
 * is shown instead.
 */
public class CustomUrlFragment extends AbstractFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.no_items_container)
    RelativeLayout noItemsContainer;
    @BindView(R.id.noitemsimage)
    ImageView noitemsimage;
    @BindView(R.id.noitemstext1)
    TextView noitemstext1;
    @BindView(R.id.noitemstext2)
    TextView noitemstext2;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_url, container, false);
        // Must come before the branches below. Until it runs, every @BindView field is still null.
        ButterKnife.bind(this, view);

        // No arguments bundle and no "custom_url" key both lead to null.
        String url = getArguments() != null ? getArguments().getString("custom_url") : null;

        // TextUtils.isEmpty is true for null as well as for "", so a missing argument and an empty
        // one both show the no-items state.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            noItemsContainer.setVisibility(View.VISIBLE);
            // SRC_IN keeps only the image's opaque shape and fills it with the contrast colour, so
            // the icon's own colours are replaced.
            noitemsimage.setColorFilter(Definitions.INSTANCE.getView_background_contrast_color(), PorterDuff.Mode.SRC_IN);
            noitemstext1.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
            noitemstext2.setTextColor(Definitions.INSTANCE.getView_background_contrast_color());
        } else {
            // Scripts on the loaded page run only because of this setting. The lint warning about
            // it is suppressed on the method.
            webView.getSettings().setJavaScriptEnabled(true);
            // Links followed on the page stay in this WebView instead of opening the browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
        return view;
    }
}

/*
 * Loads images from a URL into an ImageView through Picasso. Each method picks one variant: a
 * placeholder and error drawable, a rounded or rectangle transformation, or a ProgressBar that is
 * hidden when loading ends. A null or empty URL skips Picasso, and the method then shows the
 * placeholder resource, hides the progress bar, or leaves the view unchanged.
 */
package zensator.com.additional.imageutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageUtil {

    public static void setOvalImage(ImageView imageView, Context ctx, String url, int placeresId) {

        // The same drawable serves as both the loading placeholder and the error image.
        Drawable placeHolder = AppCompatResources.getDrawable(ctx, placeresId);

        // TextUtils.isEmpty treats null and empty alike; either way no request is made and the
        // resource is set directly.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url)
                    .error(placeHolder)
                    .placeholder(placeHolder)
                    .transform(new RoundedTransformation(50, 0))
                    .into(imageView);
        } else {
            imageView.setImageResource(placeresId);
        }
    }

    public static void setImage(ImageView imageView, Context ctx, String url, int placeresId) {

        Drawable placeHolder = AppCompatResources.getDrawable(ctx, placeresId);

        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url)
                    .error(placeHolder)
                    .placeholder(placeHolder)
                    .into(imageView);
        } else {
            imageView.setImageResource(placeresId);
        }
    }

    public static void setImageWithoutPlaceHolder(ImageView imageView, Context ctx, String url) {
        // With no URL nothing is loaded, so the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(imageView);
        }
    }

    public static void setImageWithListener(final ImageView imageView, Context ctx,
                                            String url, final ProgressBar progressBar) {

        if (!TextUtils.isEmpty(url)) {
            // The progress bar is hidden on success and on error, so it disappears however the
            // load ends.
            Picasso.get().load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            // No request starts, so the bar is hidden at once rather than waiting for a callback.
            progressBar.setVisibility(View.GONE);
        }

    }

    public static void setRectangleImageWithListener(final ImageView imageView, Context ctx,
                                                     String url, final ProgressBar progressBar) {

        if (!TextUtils.isEmpty(url)) {
            // Same flow as setImageWithListener, but with RectangleTransformation applied before
            // display.
            Picasso.get().load(url)
                    .transform(new RectangleTransformation())
                    .into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

}

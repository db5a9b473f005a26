/*
 * Registers the app's Glide module so Glide's annotation processor generates its API.
 */
package zensator.com.additional.imageutil;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}

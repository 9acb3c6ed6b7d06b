/*
 * Registers the app's Glide configuration through the @GlideModule annotation; applyOptions only
 * calls the parent, so Glide keeps its default settings.
 */
package com.ixroTo.top100.model;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

}

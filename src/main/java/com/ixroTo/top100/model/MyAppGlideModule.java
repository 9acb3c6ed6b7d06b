package com.ixroTo.top100.model;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.o.a;

/**
 * Glide module hook; it adds nothing to the builder and only defers to the base class.
 */
public class MyAppGlideModule extends a {

    @Override
    public void b(Context context, c_2 builder) {
        super.b(context, builder);
    }

}

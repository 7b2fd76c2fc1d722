/*
 * A Glide request listener that only logs: a failed load logs the exception, and a ready resource
 * logs its data source. Both callbacks return false, so Glide still handles the result itself,
 * either setting the image on the target or running its failure handling.
 */
package com.zenlevio.homeopathy.kotlin.commons.imageslider;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    ImageLoadListener() {}

    @Override
    public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.d("Image Load Failed", String.valueOf(e));
        return false;
    }

    @Override
    public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Log.d("Image Load Successful", String.valueOf(dataSource));
        return false;
    }
}

/*
 * Owns one inflated slider page and loads a URL into its image view with Glide. The view holder
 * calls loadImage every time the page is bound to a position.
 */
package com.zenlevio.homeopathy.kotlin.commons.imageslider;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.ui.binding.ImageSliderPageViewBinding;

public final class ImageSliderPageView {
    private final ImageSliderPageViewBinding binding;

    public final void loadImage( String imageUrl, int position) {
         ImageView imageView = binding.imageView;
         // Glide ties the request to the image view's context. Calling into on the same view
         // replaces any earlier request, so a reused page shows its new URL rather than the old
         // one.
         RequestManager imageLoader = Glide.with(imageView.getContext());
         RequestBuilder<Drawable> request = imageLoader.load(imageUrl);
         request.listener(new ImageLoadListener());
         request.into(imageView);
    }

    public final ImageSliderPageViewBinding getBinding() {
        return this.binding;
    }

    public ImageSliderPageView( LayoutInflater layoutInflater, ViewGroup container) {
        super();
         // attachToRoot is false because the pager attaches the page root itself.
         ImageSliderPageViewBinding inflated = ImageSliderPageViewBinding.inflate(layoutInflater, container, false);

        this.binding = inflated;
    }
}

/*
 * View holder that keeps the page view whose root it wraps. Binding a position forwards that
 * position's URL to the page's loadImage.
 */
package com.zenlevio.homeopathy.kotlin.commons.imageslider;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageSliderViewHolder extends RecyclerView.ViewHolder {
    private final ImageSliderPageView pageView;

    public final void bind( String imageUrl, int position) {
        this.pageView.loadImage(imageUrl, position);
    }

    public ImageSliderViewHolder( ImageSliderPageView imageSliderPageView) {
        super(imageSliderPageView.getBinding().getRoot());
        this.pageView = imageSliderPageView;
    }
}

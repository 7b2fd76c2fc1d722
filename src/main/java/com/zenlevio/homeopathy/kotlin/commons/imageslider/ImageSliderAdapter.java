/*
 * RecyclerView adapter behind the slider pager, with one page per URL in the list it was given.
 * Each page is an ImageSliderPageView wrapped in a view holder, and the holder loads its URL
 * whenever that position is bound.
 */
package com.zenlevio.homeopathy.kotlin.commons.imageslider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public final class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderViewHolder> {
    private final ArrayList<String> imageUrls;

    @Override
    public void onBindViewHolder( ImageSliderViewHolder holder, int position) {
        // A null list reports zero items, so this is not reached then; a null entry in the list
        // throws NullPointerException here.
        holder.bind(Objects.requireNonNull(this.imageUrls != null ? this.imageUrls.get(position) : null), position);
    }

    @Override
    public int getItemCount() {
        return this.imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public ImageSliderViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
         // A new page view is inflated for each holder the pager asks for; holders are then reused
         // across positions.
         LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

         ImageSliderPageView imageSliderPageView = new ImageSliderPageView(layoutInflater, parent);
         return new ImageSliderViewHolder(imageSliderPageView);
    }

    public ImageSliderAdapter(ArrayList<String> imageUrls) {
        super();
        this.imageUrls = imageUrls;
    }
}

/*
 * Adapts a list of GridItem entries to rows of the about_app_item layout. Each row shows its
 * item's title from a string resource, and a tap on a row goes to the OnItemClickListener given at
 * construction.
 */
package com.zenlevio.homeopathy.kotlin.patient.aboutapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homoeopathy.R;

import java.util.List;

public final class GridAdapter extends RecyclerView.Adapter<GridAdapter.ItemViewHolder> {
   private final Context context;
   private final List<GridItem> items;
   private final OnItemClickListener listener;

   @Override
   public void onBindViewHolder(ItemViewHolder holder, int position) {
      // The click listener is replaced on every bind and captures this item, so a recycled row
      // reports the item it now shows.
      final GridItem gridItem = this.items.get(position);
      // getTitle must return a string resource id, which is resolved through the stored context.
      holder.getTitleView().setText(this.context.getResources().getString(gridItem.getTitle()));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            GridAdapter.this.getListener().onItemClick(gridItem);
         }
      });
   }

   @Override
   public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
      // gives the row its layout params.
      View view = LayoutInflater.from(this.context).inflate(R.layout.about_app_item, parent, false);
      return new ItemViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public final OnItemClickListener getListener() {
      return this.listener;
   }

   public GridAdapter(Context context, List<GridItem> mData, OnItemClickListener listener) {
      super();
      this.context = context;
      // The list is kept by reference, not copied.
      this.items = mData;
      this.listener = listener;
   }

   public interface OnItemClickListener {
      void onItemClick(GridItem gridItem);
   }

   public final class ItemViewHolder extends RecyclerView.ViewHolder {
      private TextView titleView;

      public final TextView getTitleView() {
         return this.titleView;
      }

      public ItemViewHolder(View view) {
         super(view);
         // The row layout must contain a TextView with id name, or the cast fails.
         View nameView = view.findViewById(R.id.name);
         this.titleView = (TextView)nameView;
      }
   }
}

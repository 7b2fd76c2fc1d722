/*
 * Displays a list of GridItem entries as cards in a RecyclerView, each card showing a title, a
 * subtitle and an icon taken from resource ids. RecyclerView calls onCreateViewHolder to inflate
 * the card layout, and the new GridViewHolder finds its three views once. onBindViewHolder then
 * fills those views for a position and wires a click that hands the bound item to the
 * GridItemListener given at construction. The items list is held as passed, so getItemCount
 * reflects its current size.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homoeopathy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.GridViewHolder> {
  private final Context context;
  /**
   * Stored as given, not copied, so the caller's later changes reach the next bind or count and
   * the caller must notify the adapter itself.
   */
  private final List<GridItem> items;
  private final GridItemListener listener;

  public CardAdapter(Context context, List<GridItem> mData, GridItemListener listener) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(mData, "mData");
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.context = context;
    this.items = mData;
    this.listener = listener;
  }

  public final GridItemListener getListener() {
    return this.listener;
  }

  @Override
  public void onBindViewHolder(GridViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // title and subText are string resource ids and icon is a drawable resource id, all resolved
    // through the context's resources on every bind.
    GridItem item = this.items.get(position);
    holder.getName().setText(this.context.getResources().getString(item.getTitle()));
    holder.getSubText().setText(this.context.getResources().getString(item.getSubText()));
    holder.getIcon().setImageResource(item.getIcon());
    // A fresh listener is set on each bind and captures this item, so a recycled card reports the
    // item it currently shows rather than an earlier one.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        CardAdapter.this.getListener().onItemClick(item);
      }
    });
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the view to the parent itself, while passing
    // the parent still applies the card's layout params.
    View view = LayoutInflater.from(this.context).inflate(R.layout.card_item_vertical, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new GridViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public interface GridItemListener {
    void onItemClick(GridItem item);
  }

  public final class GridViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView name;
    private TextView subText;

    /**
     * Finds the three child views once per holder so binding never repeats findViewById; a layout
     * lacking any of these ids fails at the null check here.
     */
    public GridViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      View nameView = view.findViewById(R.id.name);
      Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById<TextView>(R.id.name)");
      this.name = (TextView) nameView;
      View subTextView = view.findViewById(R.id.subText);
      Intrinsics.checkNotNullExpressionValue(subTextView, "view.findViewById<TextView>(R.id.subText)");
      this.subText = (TextView) subTextView;
      View iconView = view.findViewById(R.id.icon);
      Intrinsics.checkNotNullExpressionValue(iconView, "view.findViewById<ImageView>(R.id.icon)");
      this.icon = (ImageView) iconView;
    }

    public final ImageView getIcon() {
      return this.icon;
    }

    public final TextView getSubText() {
      return this.subText;
    }

    public final TextView getName() {
      return this.name;
    }
  }

}

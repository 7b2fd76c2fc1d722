/*
 * Binds a list of GridItem entries to rows of the review_item layout and sends each tap back
 * through ReviewClickListener. onCreateViewHolder inflates a row and keeps its name, subText and
 * icon views in a ReviewViewHolder. onBindViewHolder fills those views from the item at that
 * position, using the context's resources. It also sets a click handler that hands the item to the
 * listener, which ReviewsActivity implements.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews;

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

public final class ReviewsAdapter
extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {
    private final Context context;
    /**
     * Kept by reference; its size is read afresh each time getItemCount runs.
     */
    private final List<GridItem> mData;
    private final ReviewClickListener listener;

    public ReviewsAdapter(Context context, List<GridItem> list, ReviewClickListener reviewClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "mData");
        Intrinsics.checkNotNullParameter(reviewClickListener, "listener");
        this.context = context;
        this.mData = list;
        this.listener = reviewClickListener;
    }

    public final ReviewClickListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder reviewViewHolder, int position) {
        Intrinsics.checkNotNullParameter(reviewViewHolder, "holder");
        // The item is captured as final so the click handler reports the item bound at this
        // moment; a later bind of the same row replaces the handler.
        final GridItem gridItem = this.mData.get(position);
        // getTitle and getSubText hold string resource ids that are turned into text here, and
        // getIcon is a drawable resource id.
        reviewViewHolder.getName().setText(this.context.getResources().getString(gridItem.getTitle()));
        reviewViewHolder.getSubText().setText(this.context.getResources().getString(gridItem.getSubText()));
        reviewViewHolder.getIcon().setImageResource(gridItem.getIcon());
        reviewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReviewsAdapter.this.getListener().onItemClick(gridItem);
            }
        });
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The parent is passed only for layout params; with attachToRoot false, RecyclerView adds
        // the row when it needs it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.review_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ReviewViewHolder(view);
    }

    public final class ReviewViewHolder
    extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView subText;
        private ImageView icon;

        public final TextView getName() {
            return this.name;
        }

        public final TextView getSubText() {
            return this.subText;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public ReviewViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each child is found once, when the row is created. checkNotNullExpressionValue
            // throws if the layout lacks the id, and the cast fails if the view has another type.
            View child = view.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById<TextView>(R.id.name)");
            this.name = (TextView)child;
            child = view.findViewById(R.id.subText);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById<TextView>(R.id.subText)");
            this.subText = (TextView)child;
            view = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(view, "view.findViewById<ImageView>(R.id.icon)");
            this.icon = (ImageView)view;
        }
    }

    public interface ReviewClickListener {
        void onItemClick(GridItem gridItem);
    }

}

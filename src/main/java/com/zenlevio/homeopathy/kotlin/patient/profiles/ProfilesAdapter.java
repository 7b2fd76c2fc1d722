/*
 * Turns a fixed list of GridItem entries into RecyclerView rows from the profile_list_item layout
 * and reports taps through ProfileClickListener. The adapter keeps the context, the list and the
 * listener for its whole lifetime. onCreateViewHolder inflates a row and caches its three child
 * views in a ProfileViewHolder. onBindViewHolder fills those views from the item at the given
 * position and attaches a click handler that passes that same item back to the listener.
 */
package com.zenlevio.homeopathy.kotlin.patient.profiles;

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

public final class ProfilesAdapter
extends RecyclerView.Adapter<ProfilesAdapter.ProfileViewHolder> {
    /**
     * Used both to resolve string resource ids and to obtain the layout inflater.
     */
    private final Context context;
    /**
     * The caller's list itself is kept, and getItemCount reads its size on every call.
     */
    private final List<GridItem> mData;
    private final ProfileClickListener listener;

    public ProfilesAdapter(Context context, List<GridItem> list, ProfileClickListener profileClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "mData");
        Intrinsics.checkNotNullParameter(profileClickListener, "listener");
        this.context = context;
        this.mData = list;
        this.listener = profileClickListener;
    }

    public final ProfileClickListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder profileViewHolder, int position) {
        Intrinsics.checkNotNullParameter(profileViewHolder, "holder");
        // getTitle and getSubText are string resource ids and getIcon is a drawable id, all
        // resolved on each bind; an id missing from the resources makes getString throw.
        final GridItem gridItem = this.mData.get(position);
        profileViewHolder.getName().setText(this.context.getResources().getString(gridItem.getTitle()));
        profileViewHolder.getSubText().setText(this.context.getResources().getString(gridItem.getSubText()));
        profileViewHolder.getIcon().setImageResource(gridItem.getIcon());
        // A fresh handler is set on every bind and replaces the one from the row's previous item,
        // so a recycled row reports the item it shows now.
        profileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfilesAdapter.this.getListener().onGridItemClick(gridItem);
            }
        });
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // With attachToRoot false, the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.profile_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ProfileViewHolder(view);
    }

    public interface ProfileClickListener {
        void onGridItemClick(GridItem gridItem);
    }

    public final class ProfileViewHolder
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

        public ProfileViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each child view is looked up once per created row, so binds need no searches; a
            // layout lacking one of these ids fails here.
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

}

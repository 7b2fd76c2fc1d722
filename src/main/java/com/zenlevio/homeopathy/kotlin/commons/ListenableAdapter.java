package com.zenlevio.homeopathy.kotlin.commons;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Query;

/**
 * The chat and symptom lists' name for FirestoreAdapter.
 */
public abstract class ListenableAdapter<VH extends RecyclerView.ViewHolder> extends FirestoreAdapter<VH> {
    /**
     * Adds nothing; all behaviour comes from FirestoreAdapter.
     */
    public ListenableAdapter(Query query) {
        super(query);
    }
}

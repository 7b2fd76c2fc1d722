/*
 * Mirrors a Firestore query's results in a list for a RecyclerView. startListening registers this
 * adapter as the query's snapshot listener. Each snapshot's document changes are applied in order
 * to snapshots by their old and new indices, each with its matching notify call, and then
 * onDataChanged lets subclasses refresh the views around the list. stopListening removes the
 * registration and clears the list, so rows exist only between the two calls.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a live Firestore query: keeps the query's documents in order between
 * startListening and stopListening and tells the list about each added, changed or removed one.
 */
public abstract class FirestoreAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements EventListener<QuerySnapshot> {
    private final Query query;
    /**
     * This is non-null only while the listener is registered, and it blocks a second registration.
     */
    private ListenerRegistration registration;
    private final ArrayList<DocumentSnapshot> snapshots = new ArrayList<>();

    public FirestoreAdapter(Query query) {
        this.query = query;
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        if (e != null) {
            onError(e);
            return;
        }
        // The changes must be applied in the order given, because each change's indices refer to
        // the list as the earlier changes left it.
        for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
            switch (change.getType()) {
                case ADDED:
                    snapshots.add(change.getNewIndex(), change.getDocument());
                    notifyItemInserted(change.getNewIndex());
                    break;
                case MODIFIED:
                    // A modified document that keeps its place is replaced where it is. One that
                    // moves, for example from 4 to 1, is removed at 4 and reinserted at 1, which
                    // is what notifyItemMoved(4, 1) reports.
                    if (change.getOldIndex() == change.getNewIndex()) {
                        snapshots.set(change.getOldIndex(), change.getDocument());
                        notifyItemChanged(change.getOldIndex());
                    } else {
                        snapshots.remove(change.getOldIndex());
                        snapshots.add(change.getNewIndex(), change.getDocument());
                        notifyItemMoved(change.getOldIndex(), change.getNewIndex());
                    }
                    break;
                case REMOVED:
                    snapshots.remove(change.getOldIndex());
                    notifyItemRemoved(change.getOldIndex());
                    break;
            }
        }
        onDataChanged();
    }

    public void startListening() {
        if (registration == null) {
            registration = query.addSnapshotListener(this);
        }
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        snapshots.clear();
        // Notifies the whole data set so the RecyclerView's item count agrees with the now empty
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    /**
     * getSnapshot and getItem return the same entry. The index must be between 0 and
     * getItemCount() - 1, or ArrayList throws.
     */
    protected DocumentSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    protected DocumentSnapshot getItem(int index) {
        return snapshots.get(index);
    }

    /**
     * Both hooks do nothing by default; subclasses override them to update the views around the
     * list.
     */
    protected void onError(FirebaseFirestoreException e) {
    }

    protected void onDataChanged() {
    }
}

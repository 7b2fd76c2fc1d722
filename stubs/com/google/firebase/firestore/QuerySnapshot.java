// Stand-in for Cloud Firestore's QuerySnapshot: a query's documents, in order, and what changed since the last one.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firestore's QuerySnapshot, this class is not Iterable over its documents.
 */
public class QuerySnapshot {
  private final List<QueryDocumentSnapshot> documents;
  private final List<DocumentChange> changes;

  QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
    this.documents = documents;
    this.changes = changes;
  }

  public List<DocumentSnapshot> getDocuments() {
    return new ArrayList<>(documents);
  }

  public List<DocumentChange> getDocumentChanges() {
    return new ArrayList<>(changes);
  }

  public boolean isEmpty() {
    return documents.isEmpty();
  }

  public int size() {
    return documents.size();
  }

  public <T> List<T> toObjects(Class<T> clazz) {
    List<T> objects = new ArrayList<>();
    for (QueryDocumentSnapshot document : documents) {
      objects.add(document.toObject(clazz));
    }
    return objects;
  }
}

// Stand-in for Cloud Firestore's DocumentChange: one document added to, changed in or removed from a query's results.
package com.google.firebase.firestore;

public class DocumentChange {
  public enum Type { ADDED, MODIFIED, REMOVED }

  private final QueryDocumentSnapshot document;
  private final Type type;
  private final int oldIndex;
  private final int newIndex;

  DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
    this.document = document;
    this.type = type;
    this.oldIndex = oldIndex;
    this.newIndex = newIndex;
  }

  public QueryDocumentSnapshot getDocument() {
    return document;
  }

  public Type getType() {
    return type;
  }

  /** Index before this change, once all earlier changes are applied; -1 for ADDED. */
  public int getOldIndex() {
    return oldIndex;
  }

  /** Index after this change, once all earlier changes are applied; -1 for REMOVED. */
  public int getNewIndex() {
    return newIndex;
  }
}

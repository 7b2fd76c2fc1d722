// Stand-in for Cloud Firestore's DocumentReference: reads, writes, deletes and watches one document of the store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
  private final FirebaseFirestore firestore;
  private final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(firestore, path + "/" + collectionPath);
  }

  public Task<DocumentSnapshot> get() {
    // Already complete on return, unlike Firestore, where reads finish asynchronously.
    return Tasks.forResult(new DocumentSnapshot(path, firestore.read(path)));
  }

  /** Replaces the document's fields with those of {@code data} (a map or a bean). */
  public Task<Void> set(Object data) {
    firestore.write(path, Mapper.encodeDocument(data));
    return Tasks.forResult(null);
  }

  public Task<Void> delete() {
    firestore.write(path, null);
    return Tasks.forResult(null);
  }

  public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
    return firestore.listenDocument(path, listener);
  }
}

// Stand-in for Cloud Firestore's CollectionReference: a collection's documents, and a query over all of them.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class CollectionReference extends Query {
  private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();

  CollectionReference(FirebaseFirestore firestore, String path) {
    super(firestore, path);
  }

  public DocumentReference document(String documentPath) {
    return new DocumentReference(firestore, collectionPath + "/" + documentPath);
  }

  /** A new document of this collection with a generated 20-character id. */
  public DocumentReference document() {
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 20; i++) {
      id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
    }
    return document(id.toString());
  }

  /** Stores {@code data} as a new document with a generated id. */
  public Task<DocumentReference> add(Object data) {
    DocumentReference reference = document();
    reference.set(data);
    return Tasks.forResult(reference);
  }
}

// Stand-in for Cloud Firestore's DocumentSnapshot: a document's id and fields as read at one moment.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
  final String path;
  /** The stored fields, never changed once stored; null when the document does not exist. */
  final Map<String, Object> data;

  DocumentSnapshot(String path, Map<String, Object> data) {
    this.path = path;
    this.data = data;
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public boolean exists() {
    return data != null;
  }

  /** The fields mapped onto a new instance of {@code valueType}, or null when the document does not exist. */
  public <T> T toObject(Class<T> valueType) {
    return data == null ? null : Mapper.toObject(data, valueType);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DocumentSnapshot && path.equals(((DocumentSnapshot) o).path)
        && Objects.equals(data, ((DocumentSnapshot) o).data);
  }

  @Override
  public int hashCode() {
    return path.hashCode() * 31 + Objects.hashCode(data);
  }
}

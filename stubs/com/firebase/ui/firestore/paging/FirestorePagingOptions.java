// Stand-in for FirebaseUI's FirestorePagingOptions: what a FirestorePagingAdapter pages (query, page config, model
// class) and the lifecycle that starts it.
package com.firebase.ui.firestore.paging;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;

import com.google.firebase.firestore.Query;

public final class FirestorePagingOptions<T> {
  final Query query;
  final PagedList.Config config;
  final Class<T> modelClass;
  final LifecycleOwner owner;

  private FirestorePagingOptions(Builder<T> builder) {
    this.query = builder.query;
    this.config = builder.config;
    this.modelClass = builder.modelClass;
    this.owner = builder.owner;
  }

  public static final class Builder<T> {
    private Query query;
    private PagedList.Config config;
    private Class<T> modelClass;
    private LifecycleOwner owner;

    public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
      this.owner = owner;
      return this;
    }

    public Builder<T> setQuery(Query query, PagedList.Config config, Class<T> modelClass) {
      this.query = query;
      this.config = config;
      this.modelClass = modelClass;
      return this;
    }

    public FirestorePagingOptions<T> build() {
      // Nothing checks that setQuery was called, unlike FirebaseUI, whose build throws when no
      // query was set.
      return new FirestorePagingOptions<>(this);
    }
  }
}

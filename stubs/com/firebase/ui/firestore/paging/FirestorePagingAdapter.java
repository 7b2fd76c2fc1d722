// Stand-in for FirebaseUI's FirestorePagingAdapter: pages the options' query into a RecyclerView with androidx.paging
// (a PositionalDataSource over the query's results), starting when the lifecycle owner starts, and binds each row
// with its document mapped onto the model class.
package com.firebase.ui.firestore.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class FirestorePagingAdapter<T, VH extends RecyclerView.ViewHolder>
    extends PagedListAdapter<DocumentSnapshot, VH> implements LifecycleEventObserver {
  private static final DiffUtil.ItemCallback<DocumentSnapshot> DIFF = new DiffUtil.ItemCallback<DocumentSnapshot>() {
    @Override
    public boolean areItemsTheSame(DocumentSnapshot oldItem, DocumentSnapshot newItem) {
      return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(DocumentSnapshot oldItem, DocumentSnapshot newItem) {
      return oldItem.equals(newItem);
    }
  };

  private FirestorePagingOptions<T> options;

  public FirestorePagingAdapter(FirestorePagingOptions<T> options) {
    super(DIFF);
    this.options = options;
    observeOwner();
  }

  /** Drops the pages of the old options and pages the new ones (at once if the owner has started). */
  public void updateOptions(FirestorePagingOptions<T> options) {
    if (this.options.owner != null) {
      this.options.owner.getLifecycle().removeObserver(this);
    }
    submitList(null);
    this.options = options;
    observeOwner();
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START && getCurrentList() == null) {
      Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);
      submitList(new PagedList.Builder<>(new QueryDataSource(options.query), options.config)
          .setNotifyExecutor(mainThread)
          .setFetchExecutor(mainThread)
          .build());
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      source.getLifecycle().removeObserver(this);
    }
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    onBindViewHolder(holder, position, getItem(position).toObject(options.modelClass));
  }

  protected abstract void onBindViewHolder(VH holder, int position, T model);

  /** Adding the observer replays the owner's lifecycle so far, so a started owner starts paging now. */
  private void observeOwner() {
    if (options.owner != null) {
      options.owner.getLifecycle().addObserver(this);
    }
  }

  /** The query's results by position, read afresh for each page. */
  private static final class QueryDataSource extends PositionalDataSource<DocumentSnapshot> {
    private final Query query;

    QueryDataSource(Query query) {
      this.query = query;
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<DocumentSnapshot> callback) {
      // Reads every result for each page, unlike FirebaseUI, which queries each page with a limit.
      List<DocumentSnapshot> all = query.get().getResult().getDocuments();
      int position = computeInitialLoadPosition(params, all.size());
      int size = computeInitialLoadSize(params, position, all.size());
      callback.onResult(new ArrayList<>(all.subList(position, position + size)), position, all.size());
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<DocumentSnapshot> callback) {
      List<DocumentSnapshot> all = query.get().getResult().getDocuments();
      int from = Math.min(params.startPosition, all.size());
      callback.onResult(new ArrayList<>(all.subList(from, Math.min(from + params.loadSize, all.size()))));
    }
  }
}

// Stand-in for Cloud Firestore's FirebaseFirestore: one in-memory document store per process, started from the
// "firestore" section (document path -> fields) of the classpath resource /server-data.json when that is present.
// Snapshot listeners hear of every write; their events are posted to the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseFirestore {
  private static final String TAG = "Firestore";
  private static FirebaseFirestore instance;
  private static volatile boolean loggingEnabled;

  /** Every document by its full path ("patients/+91.../subpatients/id"); sub-collections are just longer paths. */
  private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
  private final List<Watch<?>> watches = new ArrayList<>();

  private FirebaseFirestore() {
    InputStream in = FirebaseFirestore.class.getResourceAsStream("/server-data.json");
    if (in == null) {
      return;
    }
    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      JsonElement seed = JsonParser.parseReader(reader).getAsJsonObject().get("firestore");
      if (seed != null) {
        for (Map.Entry<String, JsonElement> document : seed.getAsJsonObject().entrySet()) {
          @SuppressWarnings("unchecked")
          Map<String, Object> fields = (Map<String, Object>) plain(document.getValue());
          documents.put(document.getKey(), fields);
        }
      }
    } catch (IOException e) {
      // An unreadable resource makes getInstance throw here; the library's getInstance reads no
      // file.
      throw new IllegalStateException("reading /server-data.json", e);
    }
  }

  public static synchronized FirebaseFirestore getInstance() {
    if (instance == null) {
      instance = new FirebaseFirestore();
    }
    return instance;
  }

  public static void setLoggingEnabled(boolean enabled) {
    loggingEnabled = enabled;
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  synchronized Map<String, Object> read(String path) {
    return documents.get(path);
  }

  /** Stores {@code data} at {@code path} (null deletes the document) and tells the listeners. */
  synchronized void write(String path, Map<String, Object> data) {
    if (loggingEnabled) {
      Log.d(TAG, (data == null ? "delete " : "set ") + path);
    }
    if (data == null) {
      documents.remove(path);
    } else {
      documents.put(path, data);
    }
    for (Watch<?> watch : new ArrayList<>(watches)) {
      deliver(watch, false);
    }
  }

  /** The documents of the query's collection that pass its filters, in its order, up to its limit. */
  synchronized List<QueryDocumentSnapshot> run(Query query) {
    String prefix = query.collectionPath + "/";
    List<QueryDocumentSnapshot> results = new ArrayList<>();
    for (Map.Entry<String, Map<String, Object>> document
        : documents.subMap(prefix, query.collectionPath + "0").entrySet()) {
      if (document.getKey().indexOf('/', prefix.length()) < 0 && query.matches(document.getValue())) {
        results.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
      }
    }
    results.sort(query.comparator());
    if (query.limit >= 0 && results.size() > query.limit) {
      return new ArrayList<>(results.subList(0, (int) query.limit));
    }
    return results;
  }

  ListenerRegistration listenDocument(String path, EventListener<DocumentSnapshot> listener) {
    return listen(new Watch<DocumentSnapshot>(listener) {
      private Map<String, Object> last;

      @Override
      DocumentSnapshot next(boolean initial) {
        Map<String, Object> data = documents.get(path);
        if (!initial && Objects.equals(data, last)) {
          return null;
        }
        last = data;
        return new DocumentSnapshot(path, data);
      }
    });
  }

  ListenerRegistration listenQuery(Query query, EventListener<QuerySnapshot> listener) {
    return listen(new Watch<QuerySnapshot>(listener) {
      private List<QueryDocumentSnapshot> last = Collections.emptyList();

      @Override
      QuerySnapshot next(boolean initial) {
        List<QueryDocumentSnapshot> results = run(query);
        List<DocumentChange> changes = changes(last, results, query.comparator());
        if (!initial && changes.isEmpty()) {
          return null;
        }
        last = results;
        return new QuerySnapshot(results, changes);
      }
    });
  }

  private synchronized ListenerRegistration listen(Watch<?> watch) {
    watches.add(watch);
    deliver(watch, true);
    return () -> {
      synchronized (FirebaseFirestore.this) {
        watch.active = false;
        watches.remove(watch);
      }
    };
  }

  /** Posts the watch's next snapshot, if there is one, to the main looper. */
  private static <S> void deliver(Watch<S> watch, boolean initial) {
    S snapshot = watch.next(initial);
    if (snapshot != null) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (watch.active) {
          // The error is always null here; the library passes a FirebaseFirestoreException when a
          // listen fails.
          watch.listener.onEvent(snapshot, null);
        }
      });
    }
  }

  /**
   * The changes that turn {@code before} into {@code after} (both in the query's order): removals first, then
   * additions and modifications in the new order, each index counted with the earlier changes applied.
   */
  static List<DocumentChange> changes(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after,
      Comparator<DocumentSnapshot> order) {
    List<DocumentChange> changes = new ArrayList<>();
    List<QueryDocumentSnapshot> current = new ArrayList<>(before);
    Set<String> kept = new HashSet<>();
    for (QueryDocumentSnapshot document : after) {
      kept.add(document.path);
    }
    for (int i = 0; i < current.size(); ) {
      if (kept.contains(current.get(i).path)) {
        i++;
      } else {
        changes.add(new DocumentChange(current.remove(i), DocumentChange.Type.REMOVED, i, -1));
      }
    }
    for (QueryDocumentSnapshot document : after) {
      int old = -1;
      for (int i = 0; i < current.size() && old < 0; i++) {
        old = current.get(i).path.equals(document.path) ? i : -1;
      }
      if (old >= 0 && Objects.equals(current.get(old).data, document.data)) {
        continue;
      }
      if (old >= 0) {
        current.remove(old);
      }
      int at = 0;
      while (at < current.size() && order.compare(current.get(at), document) < 0) {
        at++;
      }
      current.add(at, document);
      changes.add(new DocumentChange(document,
          old < 0 ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED, old, at));
    }
    return changes;
  }

  /** JSON as plain values: objects as maps, arrays as lists, whole numbers as Long, other numbers as Double. */
  private static Object plain(JsonElement json) {
    if (json.isJsonObject()) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
        map.put(entry.getKey(), plain(entry.getValue()));
      }
      return map;
    }
    if (json.isJsonArray()) {
      List<Object> list = new ArrayList<>();
      for (JsonElement element : json.getAsJsonArray()) {
        list.add(plain(element));
      }
      return list;
    }
    if (json.isJsonNull()) {
      return null;
    }
    JsonPrimitive primitive = json.getAsJsonPrimitive();
    if (primitive.isBoolean()) {
      return primitive.getAsBoolean();
    }
    if (primitive.isNumber()) {
      String number = primitive.getAsString();
      return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
    }
    return primitive.getAsString();
  }

  private abstract static class Watch<S> {
    final EventListener<S> listener;
    boolean active = true;

    Watch(EventListener<S> listener) {
      this.listener = listener;
    }

    /** The snapshot to deliver, or null when nothing the listener sees has changed. */
    abstract S next(boolean initial);
  }
}

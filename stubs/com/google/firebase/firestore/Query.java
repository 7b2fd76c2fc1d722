// Stand-in for Cloud Firestore's Query: filters, ordering and a limit over one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Query {
  public enum Direction { ASCENDING, DESCENDING }

  private static final Object MISSING = new Object();

  final FirebaseFirestore firestore;
  final String collectionPath;
  /** Each filter is {field, operator, value}. */
  private final List<Object[]> filters;
  /** Each ordering is {field, Direction}. */
  private final List<Object[]> orders;
  final long limit;

  Query(FirebaseFirestore firestore, String collectionPath) {
    this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1);
  }

  private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders,
      long limit) {
    this.firestore = firestore;
    this.collectionPath = collectionPath;
    this.filters = filters;
    this.orders = orders;
    this.limit = limit;
  }

  public Query whereEqualTo(String field, Object value) {
    return where(field, "==", value);
  }

  public Query whereLessThan(String field, Object value) {
    return where(field, "<", value);
  }

  public Query whereLessThanOrEqualTo(String field, Object value) {
    return where(field, "<=", value);
  }

  public Query whereGreaterThan(String field, Object value) {
    return where(field, ">", value);
  }

  public Query whereGreaterThanOrEqualTo(String field, Object value) {
    return where(field, ">=", value);
  }

  /** Documents whose field equals one of {@code values}. */
  public Query whereIn(String field, List<? extends Object> values) {
    // An empty list makes this filter match nothing here, while Firestore throws on an 'in' filter
    // with no values.
    return where(field, "in", values);
  }

  public Query orderBy(String field, Direction direction) {
    List<Object[]> more = new ArrayList<>(orders);
    more.add(new Object[] {field, direction});
    return new Query(firestore, collectionPath, filters, more, limit);
  }

  public Query limit(long limit) {
    // The value is not checked, so zero or negative limits are kept, whereas Firestore throws
    // unless the limit is positive.
    return new Query(firestore, collectionPath, filters, orders, limit);
  }

  public Task<QuerySnapshot> get() {
    // The result is computed synchronously and the task is already complete when returned, unlike
    // Firestore, whose get() finishes asynchronously after reading the server or cache.
    List<QueryDocumentSnapshot> documents = firestore.run(this);
    return Tasks.forResult(new QuerySnapshot(documents,
        FirebaseFirestore.changes(Collections.emptyList(), documents, comparator())));
  }

  public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
    return firestore.listenQuery(this, listener);
  }

  private Query where(String field, String operator, Object value) {
    List<Object[]> more = new ArrayList<>(filters);
    more.add(new Object[] {field, operator, Mapper.encode(value, null)});
    return new Query(firestore, collectionPath, more, orders, limit);
  }

  /** Whether a document passes every filter and has every field it is ordered by. */
  boolean matches(Map<String, Object> data) {
    for (Object[] filter : filters) {
      Object value = field(data, (String) filter[0]);
      if ("in".equals(filter[1])) {
        boolean found = false;
        for (Object wanted : (List<?>) filter[2]) {
          found |= value != MISSING && rank(value) == rank(wanted) && compare(value, wanted) == 0;
        }
        if (!found) {
          return false;
        }
        continue;
      }
      if (value == MISSING || rank(value) != rank(filter[2])) {
        return false;
      }
      int c = compare(value, filter[2]);
      boolean pass;
      switch ((String) filter[1]) {
        case "==": pass = c == 0; break;
        case "<": pass = c < 0; break;
        case "<=": pass = c <= 0; break;
        case ">": pass = c > 0; break;
        default: pass = c >= 0; break;
      }
      if (!pass) {
        return false;
      }
    }
    for (Object[] order : orders) {
      if (field(data, (String) order[0]) == MISSING) {
        return false;
      }
    }
    return true;
  }

  /**
   * The result order: the orderBy fields in turn (or, with none, the first inequality filter's field ascending),
   * then the document id, in the direction of the last ordering.
   */
  Comparator<DocumentSnapshot> comparator() {
    List<Object[]> ordering = orders;
    if (ordering.isEmpty()) {
      for (Object[] filter : filters) {
        if (!"==".equals(filter[1]) && !"in".equals(filter[1])) {
          ordering = Collections.singletonList(new Object[] {filter[0], Direction.ASCENDING});
          break;
        }
      }
    }
    List<Object[]> finalOrdering = ordering;
    return (a, b) -> {
      boolean descending = false;
      for (Object[] order : finalOrdering) {
        descending = order[1] == Direction.DESCENDING;
        int c = compare(field(a.data, (String) order[0]), field(b.data, (String) order[0]));
        if (c != 0) {
          return descending ? -c : c;
        }
      }
      int c = a.getId().compareTo(b.getId());
      return descending ? -c : c;
    };
  }

  /** The value at a dotted field path, or MISSING. */
  private static Object field(Map<String, Object> data, String path) {
    Object value = data;
    for (String part : path.split("\\.")) {
      if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) {
        return MISSING;
      }
      value = ((Map<?, ?>) value).get(part);
    }
    return value;
  }

  /** Firestore's order of value types: null, booleans, numbers, timestamps, strings, arrays, maps. */
  private static int rank(Object value) {
    if (value == null) return 0;
    if (value instanceof Boolean) return 1;
    if (value instanceof Number) return 2;
    if (value instanceof Date) return 3;
    if (value instanceof String) return 4;
    if (value instanceof List) return 5;
    return 6;
  }

  static int compare(Object a, Object b) {
    int ra = rank(a);
    int rb = rank(b);
    if (ra != rb) {
      return Integer.compare(ra, rb);
    }
    switch (ra) {
      case 0:
        return 0;
      case 1:
        return Boolean.compare((Boolean) a, (Boolean) b);
      case 2:
        if (a instanceof Long && b instanceof Long) {
          return Long.compare((Long) a, (Long) b);
        }
        // Double.compare puts NaN above every number, while Firestore sorts NaN before all other
        // numbers.
        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
      case 3:
        return ((Date) a).compareTo((Date) b);
      case 4:
        return ((String) a).compareTo((String) b);
      case 5:
        List<?> la = (List<?>) a;
        List<?> lb = (List<?>) b;
        for (int i = 0; i < la.size() && i < lb.size(); i++) {
          int c = compare(la.get(i), lb.get(i));
          if (c != 0) {
            return c;
          }
        }
        return Integer.compare(la.size(), lb.size());
      default:
        // Maps are ordered by their toString text, not by Firestore's comparison of keys and then
        // values.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
  }
}

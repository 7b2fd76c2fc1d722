// Stand-in for Cloud Firestore's object mapping: beans and Kotlin data classes to and from plain stored values
// (String, Boolean, Long, Double, Date, List, Map). Properties are named as by their getters (getX / isX -> "x") and
// public fields; they are read through getters or public fields and set through setters or, lacking one, the
// property's own field. Stored fields with no property are skipped.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Mapper {
  private static final Map<Class<?>, Map<String, Property>> PROPERTIES = new ConcurrentHashMap<>();

  private Mapper() {
  }

  /** A document's fields from a map or bean; null @ServerTimestamp properties get the write time. */
  @SuppressWarnings("unchecked")
  static Map<String, Object> encodeDocument(Object data) {
    // new Date() here is the device clock at encoding time, while Firestore writes a
    // server-timestamp sentinel that the backend fills with its own commit time; this stub also
    // never checks that an @ServerTimestamp property is a Date, which Firestore requires.
    Object encoded = encode(data, new Date());
    if (!(encoded instanceof Map)) {
      throw new IllegalArgumentException("A document must be a map or an object, not " + data);
    }
    return (Map<String, Object>) encoded;
  }

  /** {@code value} as plain stored values; {@code now} fills null @ServerTimestamp properties (none when null). */
  static Object encode(Object value, Date now) {
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    // Short and Byte become Long here, whereas Firestore's mapper rejects them and accepts only
    // int, long, float and double numbers.
    if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
      return ((Number) value).longValue();
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    // Firestore rejects Character values and asks for Strings; this stub stores them as one-letter
    // strings.
    if (value instanceof Character) {
      return value.toString();
    }
    if (value instanceof Date) {
      return new Date(((Date) value).getTime());
    }
    if (value instanceof Enum) {
      return ((Enum<?>) value).name();
    }
    if (value instanceof Map) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        // Non-String keys are turned into strings with String.valueOf, while Firestore throws on
        // maps whose keys are not Strings.
        map.put(String.valueOf(entry.getKey()), encode(entry.getValue(), now));
      }
      return map;
    }
    if (value instanceof Collection) {
      List<Object> list = new ArrayList<>();
      for (Object element : (Collection<?>) value) {
        list.add(encode(element, now));
      }
      return list;
    }
    // Arrays become lists here; Firestore refuses to serialize arrays and requires Lists.
    if (value.getClass().isArray()) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < Array.getLength(value); i++) {
        list.add(encode(Array.get(value, i), now));
      }
      return list;
    }
    Map<String, Object> map = new LinkedHashMap<>();
    try {
      for (Map.Entry<String, Property> entry : properties(value.getClass()).entrySet()) {
        Property property = entry.getValue();
        if (property.getter == null && (property.field == null || !Modifier.isPublic(property.field.getModifiers()))) {
          continue;
        }
        Object propertyValue = property.getter != null ? property.getter.invoke(value) : property.field.get(value);
        if (propertyValue == null && property.serverTimestamp && now != null) {
          propertyValue = now;
        }
        map.put(entry.getKey(), encode(propertyValue, now));
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Could not serialize " + value.getClass().getName(), e);
    }
    return map;
  }

  /** A new instance of {@code type} (by its no-argument constructor) holding the stored fields. */
  static <T> T toObject(Map<String, Object> data, Class<T> type) {
    if (type == Object.class || Map.class.isAssignableFrom(type)) {
      return type.cast(decode(data, type));
    }
    T object = instantiate(type);
    Map<String, Property> properties = properties(type);
    try {
      for (Map.Entry<String, Object> entry : data.entrySet()) {
        Property property = properties.get(entry.getKey());
        if (property == null || (property.setter == null && property.field == null)) {
          continue;
        }
        Type propertyType = property.setter != null
            ? property.setter.getGenericParameterTypes()[0] : property.field.getGenericType();
        Object value = decode(entry.getValue(), propertyType);
        if (value == null && raw(propertyType).isPrimitive()) {
          continue;
        }
        if (property.setter != null) {
          property.setter.invoke(object, value);
        } else {
          property.field.set(object, value);
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
    }
    return object;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object decode(Object value, Type type) {
    Class<?> raw = raw(type);
    if (value == null) {
      return null;
    }
    if (raw == Object.class) {
      return encode(value, null);
    }
    if (raw == String.class) {
      return (String) value;
    }
    if (raw == int.class || raw == Integer.class) {
      // intValue() silently truncates longs and doubles outside the int range, where Firestore
      // throws for values that do not fit in 32 bits.
      return ((Number) value).intValue();
    }
    if (raw == long.class || raw == Long.class) {
      return ((Number) value).longValue();
    }
    if (raw == double.class || raw == Double.class) {
      return ((Number) value).doubleValue();
    }
    if (raw == float.class || raw == Float.class) {
      return ((Number) value).floatValue();
    }
    // Short and byte targets are filled here, though Firestore's mapper refuses to deserialize
    // into short or byte.
    if (raw == short.class || raw == Short.class) {
      return ((Number) value).shortValue();
    }
    if (raw == byte.class || raw == Byte.class) {
      return ((Number) value).byteValue();
    }
    if (raw == boolean.class || raw == Boolean.class) {
      return (Boolean) value;
    }
    if (raw == Date.class) {
      return new Date(((Date) value).getTime());
    }
    if (raw.isEnum()) {
      return Enum.valueOf((Class) raw, (String) value);
    }
    if (Collection.class.isAssignableFrom(raw)) {
      Collection<Object> collection = raw.isAssignableFrom(ArrayList.class) ? new ArrayList<>()
          : raw.isAssignableFrom(LinkedHashSet.class) ? new LinkedHashSet<>() : (Collection<Object>) instantiate(raw);
      for (Object element : (List<?>) value) {
        collection.add(decode(element, argument(type, 0)));
      }
      return collection;
    }
    if (Map.class.isAssignableFrom(raw)) {
      Map<String, Object> map = raw.isAssignableFrom(HashMap.class) ? new HashMap<>()
          : (Map<String, Object>) instantiate(raw);
      for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
        map.put(entry.getKey(), decode(entry.getValue(), argument(type, 1)));
      }
      return map;
    }
    return toObject((Map<String, Object>) value, raw);
  }

  private static Class<?> raw(Type type) {
    if (type instanceof Class) {
      return (Class<?>) type;
    }
    if (type instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) type).getRawType();
    }
    if (type instanceof WildcardType) {
      return raw(((WildcardType) type).getUpperBounds()[0]);
    }
    if (type instanceof TypeVariable) {
      return raw(((TypeVariable<?>) type).getBounds()[0]);
    }
    return Object.class;
  }

  private static Type argument(Type type, int index) {
    return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index]
        : Object.class;
  }

  private static <T> T instantiate(Class<T> type) {
    try {
      Constructor<T> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
    }
  }

  private static Map<String, Property> properties(Class<?> type) {
    return PROPERTIES.computeIfAbsent(type, Mapper::findProperties);
  }

  private static Map<String, Property> findProperties(Class<?> type) {
    Map<String, Property> properties = new LinkedHashMap<>();
    for (Method method : type.getMethods()) {
      if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
          || method.getParameterCount() != 0 || method.getReturnType() == void.class) {
        continue;
      }
      String name = propertyName(method.getName(), "get");
      if (name == null && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
        name = propertyName(method.getName(), "is");
      }
      if (name != null) {
        properties.computeIfAbsent(name, n -> new Property()).getter = method;
      }
    }
    for (Method method : type.getMethods()) {
      String name = propertyName(method.getName(), "set");
      if (name != null && !Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
        properties.computeIfAbsent(name, n -> new Property()).setter = method;
      }
    }
    for (Field field : type.getFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        properties.computeIfAbsent(field.getName(), n -> new Property()).field = field;
      }
    }
    for (Map.Entry<String, Property> entry : properties.entrySet()) {
      Property property = entry.getValue();
      if (property.field == null) {
        property.field = declaredField(type, entry.getKey());
        if (property.field == null && property.getter != null && property.getter.getName().startsWith("is")) {
          property.field = declaredField(type, property.getter.getName());
        }
      }
      property.serverTimestamp = (property.getter != null && property.getter.isAnnotationPresent(ServerTimestamp.class))
          || (property.field != null && property.field.isAnnotationPresent(ServerTimestamp.class));
    }
    return properties;
  }

  /** "getFooBar" with prefix "get" -> "fooBar"; null when the name is not prefix + capitalised word. */
  private static String propertyName(String method, String prefix) {
    if (method.length() <= prefix.length() || !method.startsWith(prefix)
        || !Character.isUpperCase(method.charAt(prefix.length()))) {
      return null;
    }
    return Character.toLowerCase(method.charAt(prefix.length())) + method.substring(prefix.length() + 1);
  }

  private static Field declaredField(Class<?> type, String name) {
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        if (!Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          return field;
        }
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    return null;
  }

  private static final class Property {
    Method getter;
    Method setter;
    Field field;
    boolean serverTimestamp;
  }
}

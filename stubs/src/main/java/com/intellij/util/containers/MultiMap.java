// Stand-in for the IDE host's class of this name, which is not to be had here: a map from each key to a collection of values.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();

  public void putValue(K key, V value) {
    map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  public void put(K key, Collection<? extends V> values) {
    map.put(key, new ArrayList<>(values));
  }

  /**
   * The key's values; empty when it has none.
   */
  public Collection<V> get(K key) {
    Collection<V> values = map.get(key);
    return values == null ? Collections.emptyList() : Collections.unmodifiableCollection(values);
  }

  /**
   * Removes one value; a key left with none goes too.
   */
  public boolean remove(K key, V value) {
    Collection<V> values = map.get(key);
    if (values == null || !values.remove(value)) {
      return false;
    }
    if (values.isEmpty()) {
      map.remove(key);
    }
    return true;
  }

  public Set<K> keySet() {
    return map.keySet();
  }

  public Collection<V> values() {
    Collection<V> all = new ArrayList<>();
    for (Collection<V> values : map.values()) {
      all.addAll(values);
    }
    return all;
  }

  public void clear() {
    map.clear();
  }
}

package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps keys to values.
 */
public class Mapper {
  private final Map map = new HashMap();

  public Object get(Object key) {
    return map.get(key);
  }

  public void set(Object key, Object value) {
    map.put(key, value);
  }
}

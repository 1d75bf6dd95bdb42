package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers keyed by the class they serve.
 */
public class HandlerRegistry {
  private final Map handlers = new HashMap();

  public void register(Class type, Object handler) {
    handlers.put(type, handler);
  }

  /**
   * A new map of the handlers, free to change.
   */
  public Map toMap() {
    return new HashMap(handlers);
  }
}

package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers keyed by the class they serve.
 */
public class HandlerRegistry {
  private final Map handlers = new HashMap();

  /**
   * A new map of the handlers, free to change.
   */
  public Map toMap() {
    return new HashMap(handlers);
  }
}

/*
 * Receives each GraphChangeEvent that a GraphModel fires to its listeners.
 */
package app.graph.tree;

public interface GraphChangeListener {

  void handleChange(GraphChangeEvent change);
}

package app.graph;

import java.util.EventObject;

/**
 * Fired by a Graph2D when a node's selection changes.
 */
public class GraphSelectionEvent extends EventObject {
  private final Object subject;

  public GraphSelectionEvent(Graph2D graph, Object subject) {
    super(graph);
    this.subject = subject;
  }

  public Graph2D getGraph() {
    return (Graph2D) getSource();
  }

  public Object getSubject() {
    return subject;
  }
}

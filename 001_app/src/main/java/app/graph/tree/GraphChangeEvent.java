/*
 * Notification that a GraphModel sends to its listeners. It carries a byte type taken from the
 * constants below, a subject and a free data object. The source is always the model, so getGraph
 * casts it back. The code that fires the event decides which subject and data go with each type.
 */
package app.graph.tree;

import java.util.EventObject;

import app.base.Graph;

public class GraphChangeEvent extends EventObject {
  private byte type;

  private Object data;

  private Object subject;

  public static final byte NODE_CREATED = 0;

  public static final byte NODE_REMOVED = 1;

  public static final byte EDGE_CREATED = 2;

  public static final byte GROUP_CHANGED = 3;

  public static final byte EDGE_REMOVED = 4;

  public static final byte LAYOUT_CHANGED = 5;

  public static final byte SELECTION_CHANGED = 6;

  public static final byte EXPANDED = 7;

  public static final byte COLLAPSED = 8;


  public static final byte GROUP_OPENED = 10;

  public static final byte GROUP_CLOSED = 11;



  /**
   * Stores the given Graph as the subject, the same way the general constructor does.
   */
  public GraphChangeEvent(GraphModel source, byte type,
                          Graph graph, Object data) {
    super(source);
    this.type = type;
    this.subject = graph;
    this.data = data;
  }

  public GraphChangeEvent(GraphModel source, byte type, Object subject, Object data) {
    super(source);
    this.type = type;
    this.subject = subject;
    this.data = data;
  }

  public GraphModel getGraph() {
    return (GraphModel) getSource();
  }

  public byte getType() {
    return type;
  }

  /**
   * Returns the subject only when it is a Graph; for a node subject or a null subject this returns
   * null.
   */
  public Graph getEdge() {
    return (subject instanceof Graph) ?
      (Graph) subject : null;
  }

  public Object getSubject() {
    return subject;
  }

  public Object getData() {
    return data;
  }
}

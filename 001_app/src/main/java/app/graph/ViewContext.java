package app.graph;

import javax.swing.JComponent;

/**
 * The graph a view shows and the component that shows it.
 */
public class ViewContext {
  private Graph2D graph;
  private final JComponent component;

  public ViewContext(Graph2D graph, JComponent component) {
    this.graph = graph;
    this.component = component;
  }

  public Graph2D getGraph() {
    return graph;
  }

  public void setGraph(Graph2D graph) {
    this.graph = graph;
  }

  public JComponent getComponent() {
    return component;
  }
}

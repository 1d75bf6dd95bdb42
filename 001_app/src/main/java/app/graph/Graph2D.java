/*
 * Extends Graph with node labels, an ordered selection, lazily made edge realizers and views to
 * repaint. Removing or moving nodes keeps the labels and the selection in step with the nodes.
 */
package app.graph;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.EdgeEnd;
import app.base.EdgeEndPath;
import app.base.Graph;
import app.base.GraphNode;
import app.base.NodeCursor;
import app.base.NodeList;
import app.view.GraphSelectionListener;

/**
 * A graph with node labels, a node selection, edge realizers and the views that show it.
 */
public class Graph2D extends Graph {
  private final Map<GraphNode, String> labels = new HashMap<>();
  /**
   * Kept in selection order, so selectedNodes walks nodes in the order they were selected.
   */
  private final Set<GraphNode> selected = new LinkedHashSet<>();
  private final Map<EdgeEnd, EdgeRealizer> realizers = new HashMap<>();
  private final List<GraphSelectionListener> selectionListeners = new ArrayList<>();
  private final List<Component> views = new ArrayList<>();

  public void setLabel(GraphNode v, String label) {
    labels.put(v, label);
  }

  public String getLabelText(GraphNode v) {
    // A node without a label shows its index in the node list.
    String label = labels.get(v);
    return label != null ? label : super.getLabelText(v);
  }

  public boolean isSelectable(GraphNode v) {
    return contains(v);
  }

  public boolean isSelected(GraphNode v) {
    return selected.contains(v);
  }

  public void setSelected(GraphNode v, boolean select) {
    // add and remove tell whether the set changed, so a repeated select or deselect fires no
    // event.
    if (select ? selected.add(v) : selected.remove(v)) {
      GraphSelectionEvent evt = new GraphSelectionEvent(this, v);
      for (GraphSelectionListener l : new ArrayList<>(selectionListeners)) {
        l.onGraph2DSelectionEvent(evt);
      }
    }
  }

  public NodeCursor selectedNodes() {
    return new NodeCursor(selected);
  }

  public void unselectAll() {
    // The cursor walks a snapshot, so deselecting inside the loop does not disturb it.
    for (NodeCursor nc = selectedNodes(); nc.ok(); nc.next()) {
      setSelected(nc.node(), false);
    }
  }

  public void removeNode(GraphNode v) {
    // The base events fire first, so their listeners still find the node selected and labelled.
    super.removeNode(v);
    selected.remove(v);
    labels.remove(v);
  }

  /**
   * Labels go with the nodes to a target Graph2D; the nodes leave this graph's selection.
   */
  public void moveNodes(NodeList moved, Graph target) {
    // Labels move before super fires type 11, so its listeners find them in the target; a target
    // that is not a Graph2D loses them.
    for (GraphNode v : moved) {
      selected.remove(v);
      String label = labels.remove(v);
      if (label != null && target instanceof Graph2D) {
        ((Graph2D) target).labels.put(v, label);
      }
    }
    super.moveNodes(moved, target);
  }

  public void addSelectionListener(GraphSelectionListener l) {
    if (!selectionListeners.contains(l)) {
      selectionListeners.add(l);
    }
  }

  public void removeSelectionListener(GraphSelectionListener l) {
    selectionListeners.remove(l);
  }

  public void addView(Component view) {
    views.add(view);
  }

  /**
   * Repaints every view of this graph.
   */
  public void updateViews() {
    for (Component view : views) {
      view.repaint();
    }
  }

  public EdgeRealizer realizerOf(EdgeEnd e) {
    // Made on the first request for an edge and reused afterwards.
    return realizers.computeIfAbsent(e, app.view.EdgeRealizer::new);
  }

  public void setPath(EdgeEndPath path) {
    realizerOf(path.getEdge()).setPath(path);
  }
}

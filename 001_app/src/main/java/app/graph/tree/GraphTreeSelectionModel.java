/*
 * Mirrors the selection of each hierarchy graph into tree paths. The constructor registers a tree
 * selection listener and a graph visitor, then selects the path of each collected node already
 * selected in its Graph2D. dispose undoes those registrations on every graph the hierarchy holds.
 */
package app.graph.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.TreePath;

import app.base.Graph;
import app.base.GraphNode;
import app.graph.Graph2D;

/**
 * The tree's selection, kept in step with the selection of every graph of the hierarchy.
 */
public class GraphTreeSelectionModel extends SelectionManager {
  final GraphModel treeModel;
  private final SelectionSync sync;
  private final TreeSelectionHandler handler;
  private final EdgeVisitor collector;
  private boolean additive;

  public GraphTreeSelectionModel(GraphModel model) {
    treeModel = model;
    sync = new SelectionSync(this);
    handler = new TreeSelectionHandler(this);
    addTreeSelectionListener(handler);
    ArrayList selectable = new ArrayList();
    collector = new SelectionCollector(this, selectable);
    // addGraphVisitor runs the collector over every graph of the hierarchy at once, so selectable
    // is read only after this call.
    model.addGraphVisitor(collector);
    for (Object o : selectable) {
      GraphNode v = (GraphNode) o;
      if (((Graph2D) v.getGraph()).isSelected(v)) {
        // pathTo gives the path to v's parent, so v is appended to make the path end at the node
        // itself.
        addSelectionPath(new TreePath(treeModel.pathTo(v)).pathByAddingChild(v));
      }
    }
  }

  SelectionSync graphListener() {
    return sync;
  }

  /**
   * Whether selecting a row keeps the other selected nodes of its graph.
   */
  static boolean isAdditive(GraphTreeSelectionModel owner) {
    return owner.additive;
  }

  public void setAdditive(boolean additive) {
    this.additive = additive;
  }

  /**
   * Drops the paths of nodes that left the hierarchy.
   */
  void preparePaths(Collection paths) {
    for (Iterator it = paths.iterator(); it.hasNext(); ) {
      GraphNode v = (GraphNode) ((TreePath) it.next()).getLastPathComponent();
      // A node belongs to the hierarchy only while nodeMap holds it. Paths are removed through the
      // iterator, so the collection must allow removal.
      if (!GraphModel.nodeMapOf(treeModel).containsKey(v)) {
        it.remove();
      }
    }
  }

  public void dispose() {
    removeTreeSelectionListener(handler);
    treeModel.removeGraphVisitor(collector);
    for (Object o : GraphModel.graphNodeMapOf(treeModel).keySet()) {
      ((Graph) o).removeListener(sync);
      if (o instanceof Graph2D) {
        ((Graph2D) o).removeSelectionListener(sync);
      }
    }
  }
}

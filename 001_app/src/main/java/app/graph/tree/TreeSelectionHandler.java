/*
 * Carries tree selection changes back into the graph: each added or removed path ending in a
 * GraphNode selects or deselects that node in its Graph2D. Nodes already in the wanted state are
 * left alone, so only real changes reach the graph. Each changed graph is collected once and
 * redrawn with updateViews after the whole event has been handled.
 */
package app.graph.tree;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import app.base.GraphNode;
import app.base.NodeIterator;
import app.graph.Graph2D;

class TreeSelectionHandler implements TreeSelectionListener {
  final private GraphTreeSelectionModel owner;
  TreeSelectionHandler(GraphTreeSelectionModel owner) {
    this.owner = owner;
  }

  public void valueChanged(TreeSelectionEvent e) {
    TreePath[] paths = e.getPaths();
    // Graphs touched by this event; collecting them in a set means each graph's views update once,
    // even when many of its nodes change.
    Set dirty = new HashSet();

    for (int i = 0; i < paths.length; i++) {
      TreePath path = paths[i];
      Object last = path.getLastPathComponent();
      boolean isGraphNode = last instanceof GraphNode;
      if (isGraphNode) {
        GraphNode node = (GraphNode) last;
        Graph2D graph = (Graph2D) node.getGraph();
        if (graph != null) {
          if (e.isAddedPath(path)) {

            if (!graph.isSelected(node)) {
              // Unless the owner is additive, selecting a node first clears every selected node in
              // that graph. So if one event adds paths A and B, A is selected and then cleared
              // again when B is selected.
              if (!GraphTreeSelectionModel.isAdditive(owner)) {
                NodeIterator selected = graph.selectedNodes();
                if (selected.ok()) 
                  while (selected.ok()) {
                    graph.setSelected(selected.node(), false);
                    selected.next();
                  }
              }
                graph.setSelected(node, true);
                dirty.add(graph);
            }
          } else if (graph.isSelected(node)) {
            graph.setSelected(node, false);
            dirty.add(graph);
          }
        }
      }                         
    }
    if (dirty.size() > 0) {
      Iterator it = dirty.iterator();
      while (it.hasNext()) {
        Graph2D graph = (Graph2D) it.next();
        graph.updateViews();
      }
    }
  }
}

/*
 * Copies node selection from the graph into the tree selection model that owns this object. Each
 * change, whether from a selection event or a graph event of type 6, becomes a tree path: the tree
 * model's path to the node plus the node itself. Graph events of type 12 and 13 raise and lower
 * groupDepth. While groupDepth is above zero, changes are queued instead of applied, and when it
 * drops back to zero the queues are applied in one batch.
 */
package app.graph.tree;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

import app.base.GraphEvent;
import app.base.GraphEventListener;
import app.base.GraphNode;
import app.graph.Graph2D;
import app.graph.GraphSelectionEvent;
import app.view.GraphSelectionListener;

class SelectionSync implements GraphSelectionListener, GraphEventListener {
  final private GraphTreeSelectionModel owner;
  /**
   * Nesting level; adds and removes are applied directly only when it is zero.
   */
  int groupDepth;
  /**
   * Queued paths. Queuing a path in one set removes it from the other, so a path sits in at most
   * one set and the last change to a node wins.
   */
  Collection pendingAdds;                         
  Collection pendingRemoves;                    
                                                
  SelectionSync(GraphTreeSelectionModel owner) {
    this.owner = owner;
    groupDepth = 0;
    pendingAdds = new HashSet();
    pendingRemoves = new HashSet();
  }

  public void onGraph2DSelectionEvent(GraphSelectionEvent gse) {
    if (!(gse.getSubject() instanceof GraphNode)) {
      return;
    }
    GraphNode node = (GraphNode) gse.getSubject();
    TreePath parentPath = new TreePath(owner.treeModel.pathTo(node));
    TreePath fullPath = parentPath.pathByAddingChild(node);
    // The node's current selected state in its graph decides between add and remove, not the kind
    // of event.
    if (gse.getGraph().isSelected(node)) {
      if (groupDepth > 0) {
        pendingAdds.add(fullPath);
        pendingRemoves.remove(fullPath);
        return;
      }
      owner.addSelectionPath(fullPath);
      return;
    }
    if (groupDepth > 0) {
      pendingRemoves.add(fullPath);
      pendingAdds.remove(fullPath);
      return;
    }
    owner.removeSelectionPath(fullPath);
  }

  public void onGraphEvent(GraphEvent ev) {
    if (ev.getType() == 12) {
      groupDepth++;
    }
    // Only the 13 that brings the depth back to zero applies the queues; an inner one just
    // returns.
    if (ev.getType() == 13) {
      groupDepth--;
      if (groupDepth != 0) {
        return;
      }
      // preparePaths is given each queue before it is read. Adds are applied before removes, and
      // each queue is cleared after use.
      owner.preparePaths(pendingAdds);
      if (!pendingAdds.isEmpty()) {
        TreePath[] paths = (TreePath[]) pendingAdds.toArray(new TreePath[pendingAdds.size()]);
        owner.addSelectionPaths(paths);
        pendingAdds.clear();
      }

      owner.preparePaths(pendingRemoves);
      if (!pendingRemoves.isEmpty()) {
        TreePath[] paths = (TreePath[]) pendingRemoves.toArray(new TreePath[pendingRemoves.size()]);
        owner.removeSelectionPaths(paths);
        pendingRemoves.clear();
      }
    }

    // Type 6 is handled like a selection event, except that the node's graph is cast to Graph2D to
    // read its selection.
    if (ev.getType() == 6) {
      GraphNode node = (GraphNode) ev.getData();
      Graph2D view = (Graph2D) node.getGraph();
      TreePath parentPath = new TreePath(owner.treeModel.pathTo(node));
      TreePath fullPath = parentPath.pathByAddingChild(node);
      if (view.isSelected(node)) {
        if (groupDepth > 0) {
          pendingAdds.add(fullPath);
          pendingRemoves.remove(fullPath);
          return;
        }
        owner.addSelectionPath(fullPath);
        return;
      }
      if (groupDepth > 0) {
        pendingRemoves.add(fullPath);
        pendingAdds.remove(fullPath);
        return;
      }
      owner.removeSelectionPath(fullPath);
    }
  }
}

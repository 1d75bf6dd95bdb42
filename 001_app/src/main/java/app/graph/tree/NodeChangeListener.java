package app.graph.tree;

import app.base.EdgeEnd;
import app.base.GraphNode;

/**
 * Told by a GraphModel when an edge gets a new source or target.
 */
public interface NodeChangeListener {

  void relinkNode(EdgeEnd relinkable, boolean source, GraphNode oldSource, GraphNode oldTarget);
}

package app.graph.tree;

import app.base.GraphNode;

/**
 * The ends a hierarchy records for an edge.
 */
class EdgeInfo {
  private final GraphNode source;
  private final GraphNode target;

  EdgeInfo(GraphNode source, GraphNode target) {
    this.source = source;
    this.target = target;
  }

  GraphNode getSource() {
    return source;
  }

  GraphNode getTarget() {
    return target;
  }
}

package app.graph.tree;

import app.base.GraphEdge;

/**
 * Visits the graphs of a hierarchy.
 */
interface EdgeVisitor {

  void visit(GraphEdge e);
}

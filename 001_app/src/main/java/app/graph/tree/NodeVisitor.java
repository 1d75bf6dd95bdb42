/*
 * A callback that is handed one node at a time.
 */
package app.graph.tree;

import app.base.GraphNode;

interface NodeVisitor {

  void visitNode(GraphNode v);
}

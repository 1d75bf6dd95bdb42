/*
 * Visitor that appends each visited node to the NodeList supplied by the caller, in the order the
 * visits arrive.
 */
package app.graph.tree;

import app.base.GraphNode;
import app.base.NodeList;

class NodeCollector implements NodeVisitor {

    private final NodeList nodes;
    private final GraphModel model;

    NodeCollector(GraphModel model, NodeList nodes) {
        this.model = model;
        this.nodes = nodes;
    }

    public void visitNode(GraphNode v) {
        nodes.add(v);
    }
}

package app.graph.tree;

import app.base.GraphNode;
import app.base.NodeList;

/**
 * Adds each visited node to the caller's list in place.
 */
class NodeCollector implements NodeVisitor {

    private final NodeList nodesToBeRemoved;
    private final GraphModel model;

    NodeCollector(GraphModel model, NodeList nodes) {
        this.model = model;
        nodesToBeRemoved = nodes;
    }

    public void visitNode(GraphNode v) {
        nodesToBeRemoved.add(v);
    }
}

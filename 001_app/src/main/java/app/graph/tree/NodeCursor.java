/*
 * Pairs a graph with the tree node that owns it and walks upward through the GraphModel. parent()
 * yields the cursor for the graph that holds this cursor's tree node. pathTo lists the nodes from
 * a given node up toward this cursor's graph. detachFrom removes, level by level, edges touching a
 * node, while folder nodes are first handled by closing and unlinking their own graph.
 */
package app.graph.tree;

import app.base.EdgeCursor;
import app.base.EdgeEnd;
import app.base.GraphEdge;
import app.base.GraphNode;
import app.base.NodeList;

class NodeCursor {

    GraphEdge graph;
    GraphNode treeNode;
    private final GraphModel model;

    NodeCursor(GraphModel model, GraphEdge graph, GraphNode treeNode) {
        this.model = model;
        this.graph = graph;
        this.treeNode = treeNode;
    }

    GraphEdge findParentGraph() {
        // A null tree node yields null, which makes parent() return null and ends every upward
        // walk.
        return (treeNode != null) ? treeNode.getEdge() : null;
    }

    NodeCursor parent() {
        GraphEdge e = findParentGraph();

        return (e != null) ? GraphModel.cursorOf(model, e) : null;
    }

    GraphEdge getGraph() {
        return graph;
    }

    GraphNode getTreeNode() {
        return treeNode;
    }

    // Collects v and the nodes above it up to this cursor's graph; the walk also ends at the root graph.
    NodeList pathTo(GraphNode v) {
        // When v lies directly in this cursor's graph, the else branch returns the one-element
        // path [v].
        if (v.getEdge() != graph) {
            GraphEdge e = v.getEdge();
            NodeList path = new NodeList();

            path.append(v);

            // Each step appends the node that owns edge e and then moves to e's parent edge.
            // Example: v in graph C, C inside B, B inside this graph A gives [v, node of C, node
            // of B], stopping when e reaches A.
            do {
                if (e == graph) {
                    break;
                }

                if (e == model.getRootEdge()) {
                    break;
                }

                path.append(model.getNodeOf(e));
                e = model.getParentEdge(e);
            } while (true);

            if (e == null) {
                path = null;
            }

            return path;
        } else {
            NodeList path = new NodeList();

            path.append(v);

            return path;
        }
    }

    /**
     * A folder node removed from this cursor's graph takes its inner graph with it.
     */
    void nodeRemoved(GraphNode v) {
        if (model.isFolderNode(v)) {
            detachFrom(v);
        }
    }

    void detachFrom(GraphNode v) {
        if (model.isFolderNode(v)) {
            model.getOwnEdge(v).close();

            model.unlinkNode(v);
            detachFrom(v);

            return;
        }

        // Non-folder case: starting at this cursor's tree node, each level removes from that
        // node's graph every edge whose EdgeInfo names v as source or target. The walk then moves
        // up one cursor and stops at the level whose cursor has no parent.
        GraphNode current = getTreeNode();
        NodeCursor cursor = parent();

        while (cursor != null) {
            GraphEdge e = current.getEdge();
            EdgeCursor edges = current.getEdges();

            do {
                if (!edges.hasNext()) {
                    break;
                }

                EdgeEnd relinkable = (EdgeEnd)edges.current();
                // Edges for which the model has no EdgeInfo are left in place.
                EdgeInfo info = GraphModel.infoOf(model, relinkable);

                if ((info != null) && ((info.getSource() == v) || (info.getTarget() == v))) {
                    e.removeEdge(relinkable);
                }

                edges.advance();
            } while (true);

            current = cursor.getTreeNode();
            cursor = cursor.parent();
        }
    }
}

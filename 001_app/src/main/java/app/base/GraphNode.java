/*
 * A node that knows its current graph and holds its own hierarchy parent link. It finds its edges
 * by scanning that graph's edge list each time they are asked for.
 */
package app.base;

import java.util.ArrayList;
import java.util.List;

public class GraphNode {
    /**
     * Graph.moveNodes reassigns this, so edges() and toString follow the node to its new graph.
     */
    Graph graph;
    private final EdgeKey edgeKey = new EdgeKey();

    public GraphNode(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public GraphEdge getEdge() {
        return graph;
    }

    public EdgeKey getEdgeKey() {
        return edgeKey;
    }

    /**
     * The edges of this node's graph that start or end at it.
     */
    public EdgeCursor getEdges() {
        return new EdgeCursor(edges());
    }

    public EdgeEnd firstEdge() {
        List edges = edges();
        return edges.isEmpty() ? null : (EdgeEnd) edges.get(0);
    }

    private List edges() {
        List result = new ArrayList();
        // A node with no graph has no edges, so firstEdge then returns null.
        if (graph != null) {
            // Linear scan over every edge of the graph; a self-loop is added once, since both ends
            // are checked in one test.
            for (EdgeEnd e : graph.edges) {
                if (e.source == this || e.target == this) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    /**
     * The node's label in its graph.
     */
    public String toString() {
        return graph == null ? "" : graph.getLabelText(this);
    }
}

package app.base;

/**
 * An edge of a graph, from its source node to its target node.
 */
public class EdgeEnd {
    final Graph graph;
    GraphNode source;
    GraphNode target;

    EdgeEnd(Graph graph, GraphNode source, GraphNode target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public GraphEdge getEdge() {
        return graph;
    }

    public GraphNode getSource() {
        return source;
    }

    public GraphNode getTarget() {
        return target;
    }
}

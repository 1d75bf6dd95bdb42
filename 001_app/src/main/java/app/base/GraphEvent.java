package app.base;

import java.util.EventObject;

/**
 * Fired by a Graph. Types: 0 node created, 2 before a node is removed, 3 after it, 11 nodes moved
 * out of this graph into another (data: the moved nodes, owned by the target graph), 12 and 13
 * the start and end of a batch.
 */
public class GraphEvent extends EventObject {
    private final int type;
    private final Object data;

    public GraphEvent(Graph graph, int type, Object data) {
        super(graph);
        this.type = type;
        this.data = data;
    }

    public Graph getGraph() {
        return (Graph) getSource();
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

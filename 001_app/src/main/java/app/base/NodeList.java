package app.base;

import java.util.ArrayList;

/**
 * A list of nodes, with the object that owns it: for moved nodes, where they went.
 */
public class NodeList extends ArrayList<GraphNode> {
    private Object owner;

    public NodeList() {
    }

    public NodeList(GraphNode v) {
        add(v);
    }

    public NodeList(NodeCursor nodes) {
        for (; nodes.ok(); nodes.next()) {
            add(nodes.node());
        }
    }

    public void append(GraphNode v) {
        add(v);
    }

    public GraphNode firstNode() {
        return get(0);
    }

    public NodeCursor nodes() {
        return new NodeCursor(this);
    }

    public NodeWalker cursor() {
        return new NodeWalker(this);
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }
}

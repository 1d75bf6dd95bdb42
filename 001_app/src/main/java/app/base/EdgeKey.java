package app.base;

/**
 * A node's link to its parent in a hierarchy. The link is kept when the node moves.
 */
public final class EdgeKey {
    private GraphNode parent;

    public GraphNode getParent() {
        return parent;
    }

    public void setParent(GraphNode parent) {
        this.parent = parent;
    }
}

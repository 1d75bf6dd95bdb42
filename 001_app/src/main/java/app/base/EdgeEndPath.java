package app.base;

/**
 * The plain path of an edge: straight from its source to its target, with no bends.
 */
public class EdgeEndPath {
    private final EdgeEnd edge;

    public EdgeEndPath(EdgeEnd edge) {
        this.edge = edge;
    }

    public EdgeEnd getEdge() {
        return edge;
    }

    /**
     * The path a graph stores for the edge.
     */
    public EdgeEndPath toPath() {
        return this;
    }
}

package app.base;

/**
 * A graph as its nodes, edges and hierarchy see it. Every Graph is one.
 */
public interface GraphEdge {

    /**
     * Adds a listener; the listeners already there stay.
     */
    void setListener(GraphEventListener listener);

    NodeWalker getNodeCursor();

    void removeEdge(EdgeEnd edge);

    /**
     * Removes every node, and with them every edge.
     */
    void close();
}

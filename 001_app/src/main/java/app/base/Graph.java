package app.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A directed graph that tells its listeners of every change (see GraphEvent for the types).
 * Used as a hierarchy, its nodes also link to a parent node.
 */
public class Graph implements GraphEdge {
    final List<GraphNode> nodes = new ArrayList<>();
    final List<EdgeEnd> edges = new ArrayList<>();
    private final List<GraphEventListener> listeners = new ArrayList<>();

    public GraphNode createNode() {
        GraphNode v = new GraphNode(this);
        nodes.add(v);
        fire(0, v);
        return v;
    }

    /**
     * Removes v and its edges, between a type 2 and a type 3 event.
     */
    public void removeNode(GraphNode v) {
        fire(2, v);
        edges.removeIf(e -> e.source == v || e.target == v);
        nodes.remove(v);
        fire(3, v);
    }

    public boolean contains(GraphNode v) {
        return v.graph == this && nodes.contains(v);
    }

    /**
     * Moves the nodes into the target graph; the list's owner becomes the target. Edges stay in
     * the graph that holds them.
     */
    public void moveNodes(NodeList moved, Graph target) {
        for (GraphNode v : moved) {
            nodes.remove(v);
            v.graph = target;
            target.nodes.add(v);
        }
        moved.setOwner(target);
        fire(11, moved);
    }

    public void beginBatch() {
        fire(12, null);
    }

    public void endBatch() {
        fire(13, null);
    }

    public EdgeEnd createEdge(GraphNode source, GraphNode target) {
        EdgeEnd e = new EdgeEnd(this, source, target);
        edges.add(e);
        return e;
    }

    public void removeEdge(EdgeEnd edge) {
        edges.remove(edge);
    }

    public void changeEdge(EdgeEnd edge, GraphNode source, GraphNode target) {
        edge.source = source;
        edge.target = target;
    }

    public List<GraphNode> getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    public List<EdgeEnd> getEdgeList() {
        return Collections.unmodifiableList(edges);
    }

    public NodeWalker getNodeCursor() {
        return new NodeWalker(nodes);
    }

    public void setListener(GraphEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GraphEventListener listener) {
        listeners.remove(listener);
    }

    public void close() {
        for (NodeWalker nw = getNodeCursor(); nw.hasNext(); nw.advance()) {
            removeNode(nw.current());
        }
    }

    public void setParent(GraphNode child, GraphNode parent) {
        child.getEdgeKey().setParent(parent);
    }

    public GraphNode getParent(GraphNode child) {
        return child == null ? null : child.getEdgeKey().getParent();
    }

    /**
     * The text a node shows: here its place in the graph.
     */
    public String getLabelText(GraphNode v) {
        return String.valueOf(nodes.indexOf(v));
    }

    protected void fire(int type, Object data) {
        GraphEvent evt = new GraphEvent(this, type, data);
        for (GraphEventListener l : new ArrayList<>(listeners)) {
            l.onGraphEvent(evt);
        }
    }
}

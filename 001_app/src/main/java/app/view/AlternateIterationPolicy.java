package app.view;

import java.util.Iterator;

import app.graph.Graph2D;

/**
 * Visits every node and edge in the other order than the default policy: mode 0 is the reverse
 * of graph order.
 */
class AlternateIterationPolicy implements IterationPolicy {
    boolean labelsVisible;
    private final PolicyOwner owner;
    private final IterationPolicy base;

    AlternateIterationPolicy(PolicyOwner owner, IterationPolicy base) {
        this.owner = owner;
        this.base = base;
    }

    public Iterator nodeIterator(Graph2D graph, int mode) {
        return DefaultIterationPolicy.inOrder(graph.getNodes(), mode == 0);
    }

    public Iterator edgeIterator(Graph2D graph, int mode) {
        return DefaultIterationPolicy.inOrder(graph.getEdgeList(), mode == 0);
    }
}

package app.view;

import java.util.Collections;
import java.util.Iterator;

import app.graph.Graph2D;

/**
 * Passes the nodes of its delegate, and its edges only while edges are enabled.
 */
class FilteredIterationPolicy implements IterationPolicy {
    private final IterationPolicy delegate;
    private final boolean edgesEnabled;

    FilteredIterationPolicy(IterationPolicy delegate, boolean edgesEnabled) {
        this.delegate = delegate;
        this.edgesEnabled = edgesEnabled;
    }

    public Iterator nodeIterator(Graph2D graph, int mode) {
        return delegate.nodeIterator(graph, mode);
    }

    public Iterator edgeIterator(Graph2D graph, int mode) {
        return edgesEnabled ? delegate.edgeIterator(graph, mode) : Collections.emptyIterator();
    }
}

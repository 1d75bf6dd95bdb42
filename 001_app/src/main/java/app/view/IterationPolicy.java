package app.view;

import java.util.Iterator;

import app.graph.Graph2D;

/**
 * The order in which a view visits a graph's nodes and edges. Mode 0 is paint order (graph
 * order); any other mode is hit-test order, the reverse.
 */
public interface IterationPolicy {

    Iterator nodeIterator(Graph2D graph, int mode);

    Iterator edgeIterator(Graph2D graph, int mode);
}

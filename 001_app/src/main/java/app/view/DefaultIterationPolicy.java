package app.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.graph.Graph2D;

/**
 * Visits the nodes while the first kind is enabled and the edges while the second is.
 */
class DefaultIterationPolicy implements IterationPolicy {
    private boolean labelsVisible;
    private boolean firstEnabled;
    private boolean secondEnabled;

    void setLabelsVisible(boolean visible) {
        labelsVisible = visible;
    }

    void setFirstEnabled(boolean enabled) {
        firstEnabled = enabled;
    }

    void setSecondEnabled(boolean enabled) {
        secondEnabled = enabled;
    }

    public Iterator nodeIterator(Graph2D graph, int mode) {
        return inOrder(firstEnabled ? graph.getNodes() : Collections.emptyList(), mode != 0);
    }

    public Iterator edgeIterator(Graph2D graph, int mode) {
        return inOrder(secondEnabled ? graph.getEdgeList() : Collections.emptyList(), mode != 0);
    }

    static Iterator inOrder(List items, boolean reverse) {
        List copy = new ArrayList(items);
        if (reverse) {
            Collections.reverse(copy);
        }
        return copy.iterator();
    }
}

/*
 * Base for lazy iterators over the edge ends of a node. Subclasses implement computeNext to set
 * value and found, and hasNext and next call it at most once per element by way of the
 * needsAdvance flag. The model's modification count is captured at construction, so any model
 * change afterwards makes hasNext and next throw ConcurrentModificationException. remove is not
 * supported.
 */
package app.graph.tree;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.base.EdgeEnd;
import app.base.GraphNode;

abstract class NodeIterator implements Iterator {

    final EdgeEnd startEdge;
    EdgeEnd current;
    EdgeEnd last;
    GraphNode value;
    boolean found;
    private final int expectedModCount;
    private boolean needsAdvance;
    private final GraphModel model;

    NodeIterator(GraphModel model, GraphNode v) {
        this.model = model;

        startEdge = v.firstEdge();
        current = startEdge;
        expectedModCount = GraphModel.getModCount(model);
        needsAdvance = true;
        found = false;
    }

    public boolean hasNext() {
        checkModCount();

        return advance();
    }

    public Object next() {
        checkModCount();

        if (advance()) {
            // Marking a pending advance makes the following hasNext or next compute a fresh
            // element, while repeated hasNext calls reuse the current one.
            needsAdvance = true;

            return value;
        }

        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    private boolean advance() {
        if (needsAdvance) {
            computeNext();
            needsAdvance = false;
        }

        return found;
    }

    abstract EdgeEnd startFrom(GraphNode v);

    abstract void computeNext();

    abstract EdgeEnd advanceFrom(EdgeEnd relinkable);

    private void checkModCount() {
        if (GraphModel.getModCount(model) != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}

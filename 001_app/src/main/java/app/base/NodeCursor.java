/*
 * Adapts NodeWalker to NodeIterator: ok, node and next forward to hasNext, current and advance
 * over a snapshot of the nodes.
 */
package app.base;

import java.util.Collection;

/**
 * The ok/node/next form of a node walk.
 */
public class NodeCursor extends NodeWalker implements NodeIterator {

    public NodeCursor(Collection nodes) {
        super(nodes);
    }

    public boolean ok() {
        return hasNext();
    }

    public GraphNode node() {
        return current();
    }

    public void next() {
        advance();
    }
}

/*
 * An EdgeCursor over nodes; current casts each snapshot element to GraphNode.
 */
package app.base;

import java.util.Collection;

public class NodeWalker extends EdgeCursor {

    public NodeWalker(Collection nodes) {
        super(nodes);
    }

    public GraphNode current() {
        return (GraphNode) super.current();
    }
}

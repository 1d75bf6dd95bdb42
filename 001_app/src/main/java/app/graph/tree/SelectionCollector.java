/*
 * Visits graphs to hook up the SelectionManager's listener and to gather selectable nodes. Each
 * visited graph gets the listener, and a Graph2D also gets it as a selection listener. The
 * Graph2D's selectable nodes are then added to the shared list in cursor order.
 */
package app.graph.tree;

import java.util.ArrayList;

import app.base.GraphEdge;
import app.base.NodeWalker;
import app.graph.Graph2D;
import app.view.GraphSelectionListener;

class SelectionCollector implements EdgeVisitor {

    private final ArrayList selected;
    private final SelectionManager owner;

    SelectionCollector(SelectionManager owner, ArrayList list) {
        this.owner = owner;
        selected = list;
    }

    public void visit(GraphEdge e) {
        e.setListener(SelectionManager.listenerOf(owner));

        if (e instanceof Graph2D) {
            Graph2D graph = (Graph2D)e;

            // The same listener object must also implement GraphSelectionListener, or this cast
            // throws.
            graph.addSelectionListener((GraphSelectionListener)SelectionManager.listenerOf(owner));

            NodeWalker nodes = graph.getNodeCursor();

            do {
                if (!nodes.hasNext()) {
                    break;
                }

                if (graph.isSelectable(nodes.current())) {
                    selected.add(nodes.current());
                }

                nodes.advance();
            } while (true);
        }
    }
}

/*
 * Reacts to an edge end being relinked inside a Graph2D. It resets the graph's path from that edge
 * end, and refreshes the realizer for a source relink when routing isn't relinkable and the old
 * ends differed. It then re-anchors whichever ends actually changed.
 */
package app.graph.tree;

import app.base.EdgeEnd;
import app.base.EdgeEndPath;
import app.base.GraphEdge;
import app.base.GraphNode;
import app.geom.Placement;
import app.graph.EdgeRealizer;
import app.graph.Graph2D;

public class NodeRelinker implements NodeChangeListener {

    public void relinkNode(EdgeEnd relinkable, boolean source, GraphNode oldSource, GraphNode oldTarget) {
        GraphEdge edge = relinkable.getEdge();

        if ((edge != null) && (edge instanceof Graph2D)) {
            boolean relinkRouting = GraphModel.of(edge).isRelinkable(relinkable);
            // Changes are judged by identity against the ends held before the relink, so relinking
            // back to the same node moves no anchor.
            boolean sourceChanged = (oldSource != relinkable.getSource());
            boolean targetChanged = (oldTarget != relinkable.getTarget());
            Graph2D graph = (Graph2D)edge;
            EdgeRealizer realizer = graph.realizerOf(relinkable);

            graph.setPath(new EdgeEndPath(relinkable).toPath());

            if (!relinkRouting && source && (oldSource != oldTarget)) {
                realizer.refresh();
            }

            if (sourceChanged) {
                realizer.placeSource(Placement.ANCHOR);
            }

            if (targetChanged) {
                realizer.placeTarget(Placement.ANCHOR);
            }
        }
    }
}

package app.view;

import java.awt.geom.Rectangle2D;

import app.base.GraphNode;
import app.graph.tree.BoundsProvider;

/**
 * A view of a graph node.
 */
public interface ViewState {

    GraphNode getCurrentNode();

    Rectangle2D.Double getFrame();

    BoundsProvider getAdjuster();

    Sized getSizeConstraints();

    ViewState createCopy(ViewState delegate);
}

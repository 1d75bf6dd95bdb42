package app.view;

import java.awt.geom.Rectangle2D;

import app.base.GraphNode;
import app.graph.tree.BoundsProvider;

/**
 * A view of a node, optionally standing for another view, its delegate.
 */
public abstract class BaseView implements ViewState {
    private ViewState delegate;
    private GraphNode node;
    private Sized sizeConstraints;

    public BaseView() {
    }

    public BaseView(ViewState delegate) {
        this.delegate = delegate;
    }

    public ViewState getDelegate() {
        return delegate;
    }

    public GraphNode getNode() {
        return node;
    }

    public void setNode(GraphNode node) {
        this.node = node;
    }

    public GraphNode getCurrentNode() {
        return getNode();
    }

    /**
     * The delegate's frame, or an empty one.
     */
    public Rectangle2D.Double getFrame() {
        return delegate != null ? delegate.getFrame() : new Rectangle2D.Double();
    }

    public BoundsProvider getAdjuster() {
        return null;
    }

    public Sized getSizeConstraints() {
        return sizeConstraints;
    }

    public void setSizeConstraints(Sized sizeConstraints) {
        this.sizeConstraints = sizeConstraints;
    }
}

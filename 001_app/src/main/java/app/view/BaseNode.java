package app.view;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.base.GraphNode;
import app.graph.Graph2D;
import app.graph.HandlerRegistry;

/**
 * A node view with a frame, a configuration of features and its own view manager.
 */
public abstract class BaseNode extends BaseView {
    protected double x;
    protected double y;
    protected double width;
    protected double height;
    protected ViewManager viewManager = new ViewManager(null);
    ViewManager configuration = ConfigRegistry.getInstance().getDefaultConfig();
    private boolean dirty;

    public BaseNode() {
    }

    public BaseNode(ViewState delegate) {
        super(delegate);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    /**
     * Copies the frame and the configuration.
     */
    protected void copyFrom(BaseNode other) {
        setFrame(other.x, other.y, other.width, other.height);
        configuration = other.configuration;
    }

    public static HandlerRegistry defaultHandlers() {
        return new HandlerRegistry();
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle2D.Double getFrame() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    /**
     * Adds the frame to rect; an empty rect (negative size) becomes the frame.
     */
    public void calcBounds(Rectangle2D rect) {
        if (rect.getWidth() < 0 || rect.getHeight() < 0) {
            rect.setRect(x, y, width, height);
        } else {
            rect.add(new Rectangle2D.Double(x, y, width, height));
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void invalidate() {
        setDirty(true);
    }

    /**
     * Repaints the views of the node's graph.
     */
    public void repaint() {
        GraphNode v = getNode();
        if (v != null && v.getGraph() instanceof Graph2D) {
            ((Graph2D) v.getGraph()).updateViews();
        }
    }

    protected void notifyChanged() {
        repaint();
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        x = in.readDouble();
        y = in.readDouble();
        width = in.readDouble();
        height = in.readDouble();
    }

    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(width);
        out.writeDouble(height);
    }
}

package app.view;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import r.geom.Segment;
import r.graph.GraphNode;
import r.graph.ItemList;
import r.graph.RouteStyle;

/**
 * Edits the segments of an edge path, with an optional highlight drawn over them.
 */
public class PathEditor {
    Shape highlight;
    private boolean highlightEnabled = true;

    public void setHighlight(Shape highlight) {
        this.highlight = highlight;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /**
     * The Drawable for the segments, which must all be Segments.
     */
    public Drawable createDrawable(ItemList segments, Rectangle2D bounds, GraphNode node, RouteStyle style) {
        return new PaintableOverlay(this, segments, bounds, node, style);
    }

    void paintEdge(Graphics2D gfx, Segment segment, GraphNode node, RouteStyle style) {
        gfx.setStroke(style.getStroke());
        gfx.draw(segment);
    }

    void paintHighlight(Graphics2D gfx, Shape highlight) {
        gfx.fill(highlight);
    }

    static boolean isHighlightEnabled(PathEditor editor) {
        return editor.highlightEnabled;
    }

    static Rectangle2D getHighlightBounds(PathEditor editor) {
        return editor.highlight.getBounds2D();
    }
}

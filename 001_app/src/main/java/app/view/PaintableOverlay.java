/*
 * Paints, for a PathEditor, each segment in an item list as an edge, then the editor's highlight
 * when highlighting is enabled and a highlight is set. Under the same condition, getBounds grows
 * the stored bounds to cover that highlight.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class PaintableOverlay implements Drawable {
    r.graph.ItemList model;
    Rectangle2D bounds;
    r.graph.RouteStyle routeStyle;
    // Outer instance
    private final PathEditor owner;
    r.graph.GraphNode node;

    PaintableOverlay(PathEditor owner, r.graph.ItemList model, Rectangle2D bounds, r.graph.GraphNode node, r.graph.RouteStyle routeStyle) {
        this.owner = owner;
        this.model = model;
        this.bounds = bounds;
        this.node = node;
        this.routeStyle = routeStyle;
    }

    public void paint(Graphics2D gfx) {
        // The cursor advances only after each edge is painted, and ok() ends the loop. Each item
        // is cast to Segment.
        for (r.graph.ItemCursor edges = this.model.cursor(); edges.ok(); ) {
            r.geom.Segment edge = (r.geom.Segment) edges.current();
            this.owner.paintEdge(gfx, edge, this.node, this.routeStyle);
            edges.next();
        }
        if (PathEditor.isHighlightEnabled(this.owner) && this.owner.highlight != null) {
            this.owner.paintHighlight(gfx, this.owner.highlight);
        }
    }

    public Rectangle getBounds() {
        if (PathEditor.isHighlightEnabled(this.owner) && this.owner.highlight != null) {
            // createUnion yields a Rectangle2D, so the final getBounds converts the union to an
            // integer rectangle that covers it.
            return this.bounds.getBounds().createUnion(PathEditor.getHighlightBounds(this.owner)).getBounds();
        }
        return this.bounds.getBounds();
    }
}

package r.graph;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * The line an edge path is drawn with.
 */
public class RouteStyle {
    private final Stroke stroke;

    public RouteStyle(float width) {
        stroke = new BasicStroke(width);
    }

    public Stroke getStroke() {
        return stroke;
    }
}

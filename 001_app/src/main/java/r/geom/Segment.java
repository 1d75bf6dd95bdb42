package r.geom;

import java.awt.geom.Line2D;

/**
 * One straight piece of an edge path.
 */
public class Segment extends Line2D.Double {

    public Segment(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }
}

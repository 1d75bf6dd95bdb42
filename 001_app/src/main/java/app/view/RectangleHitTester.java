package app.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Interface for hit testers that test intersections with rectangles.
 */
public interface RectangleHitTester {
    /**
     * Determines whether the given shape of the given realizer intersects
     * with the given rectangle.
     *
     * @param realizer   the realizer to perform the hit test on
     * @param context    the context of the hit test
     * @param shape      the shape to test
     * @param bounds     the rectangle to test against
     * @param checkLabel whether labels are tested too
     * @return <code>true</code> if there is an intersection
     */
    boolean intersects(final EdgeRealizer realizer, final HitContext context, final GeneralPath shape, final Rectangle2D bounds, boolean checkLabel);
}

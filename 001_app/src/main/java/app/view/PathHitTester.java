package app.view;

import java.awt.geom.GeneralPath;

/**
 * Interface for path hit testers.
 * A path hit tester tests points against geometric paths.
 */
public interface PathHitTester {
    /**
     * Determines whether the point <code>x</code>/<code>y</code>
     * hits the given shape.
     *
     * @param realizer the realizer of this hit test
     * @param context  the context of this hit test
     * @param shape   the shape to test
     * @param x       the x-coordinate of the point
     * @param y       the y-coordinate of the point
     * @return <code>true</code> if the point hits the shape,
     * otherwise <code>false</code>
     */
    boolean hits(EdgeRealizer realizer, HitContext context, GeneralPath shape, double x, double y);

    /**
     * Determines which part of the given shape the point
     * <code>x</code>/<code>y</code> hits.
     *
     * @param realizer the realizer of this hit test
     * @param context  the context of this hit test
     * @param shape   the shape to test
     * @param x       the x-coordinate of the point
     * @param y       the y-coordinate of the point
     * @return the part of the shape that is hit
     */
    int hitSegment(EdgeRealizer realizer, HitContext context, GeneralPath shape, double x, double y);
}

/*
 * Immutable space on the top, left, bottom and right sides, in doubles.
 */
package app.geom;

import java.awt.Insets;

/**
 * Space on four sides.
 */
public class Spacing {
  public final double top;
  public final double left;
  public final double bottom;
  public final double right;

  public Spacing(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /**
   * Copies the four int fields of an AWT Insets, widened to double, in the main constructor's
   * order.
   */
  public Spacing(Insets insets) {
    this(insets.top, insets.left, insets.bottom, insets.right);
  }
}

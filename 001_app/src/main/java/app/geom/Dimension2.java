/*
 * An immutable width and height pair, stored as given without any checks.
 */
package app.geom;

public class Dimension2 {
  private final double width;
  private final double height;

  public Dimension2(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}

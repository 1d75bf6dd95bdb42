package app.graph;

/**
 * A mouse input at a point of the view.
 */
public class MouseInput {
  private final double x;
  private final double y;
  private final int clickCount;

  public MouseInput(double x, double y, int clickCount) {
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public int getClickCount() {
    return clickCount;
  }
}

/*
 * A view with no sizing logic of its own: each BoundsProvider and Sized call is passed to the
 * adjuster or size constraints of its delegate ViewState. If there is no delegate, or the delegate
 * returns null, a neutral answer is given instead. That answer is zero margins, not adjustable, an
 * empty rectangle, a minimum of 0 by 0 and an unlimited maximum, and the setters and adjust then
 * do nothing.
 */
package app.graph.tree;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.geom.Dimension2;
import app.geom.Spacing;
import app.view.BaseView;
import app.view.Sized;
import app.view.ViewState;

public class DelegatingView extends BaseView implements BoundsProvider, Sized {
  public DelegatingView() {
  }

  public DelegatingView(ViewState delegate) {
    super(delegate);
  }

  /**
   * A copy wraps the given delegate in a new DelegatingView, so the forwarding carries over to it.
   */
  public ViewState createCopy(ViewState delegate) {
    return new DelegatingView(delegate);
  }

  public Spacing getMargins() {
    ViewState node = getDelegate();
    if (node != null) {
      BoundsProvider resizer = node.getAdjuster();
      if (resizer != null) {
        return resizer.getMargins();
      }
    }
    return new Spacing(0, 0, 0, 0);
  }
  /**
   * Converts AWT insets to Spacing and sends them down the same path as setBounds.
   */
  public void setMargins(Insets margins) {
    setBounds(new Spacing(margins));
  }
  public void setBounds(Spacing margins) {
    ViewState node = getDelegate();
    if (node != null) {
      BoundsProvider resizer = node.getAdjuster();
      if (resizer != null) {
        resizer.setBounds(margins);
      }
    }
  }


  public boolean isAdjustable() {
    ViewState node = getDelegate();
    if (node != null) {
      BoundsProvider resizer = node.getAdjuster();
      if (resizer != null) {
        return resizer.isAdjustable();
      }
    }
    return false;
  }
  public void adjust(boolean enabled) {
    ViewState node = getDelegate();
    if (node != null) {
      BoundsProvider resizer = node.getAdjuster();
      if (resizer != null) {
        resizer.adjust(enabled);
      }
    }
  }

  public Rectangle2D getRectangle() {
      ViewState node = getDelegate();
      if (node != null) {
        BoundsProvider resizer = node.getAdjuster();
        if (resizer != null) {
          return resizer.getRectangle();
        }
      }
      // A width and height of -1 make the fallback rectangle empty, rather than a zero-size box at
      // the origin.
      return new Rectangle(0, 0, -1, -1);
  }
  public Dimension2 getMinimumSize() {
    ViewState node = getDelegate();
    if (node != null) {
      Sized sized = node.getSizeConstraints();
      if (sized != null) {
        return sized.getMinimumSize();
      }
    }
    return new Dimension2(0, 0);
  }
  public Dimension2 getMaximumSize() {
    ViewState node = getDelegate();
    if (node != null) {
      Sized sized = node.getSizeConstraints();
      if (sized != null) {
        return sized.getMaximumSize();
      }
    }
    // Double.MAX_VALUE in both directions leaves the size unbounded when no delegate limits it.
    return new Dimension2(Double.MAX_VALUE, Double.MAX_VALUE);
  }
}

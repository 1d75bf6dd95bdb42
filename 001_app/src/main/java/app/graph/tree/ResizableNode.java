/*
 * A node view with a preferred size, padding and four extent values, whose layout is handed to the
 * view manager's updater when one is set. Setters that change padding or extents call that
 * updater, and so do frame or bounds requests while the node is dirty. A cyclic flag stops
 * calcBounds from re-entering while the updater runs. A BoundsAdjuster is created lazily and
 * changes the extents through the static accessors at the end of the class. State is saved as a
 * version byte followed by the fields in a fixed order.
 */
package app.graph.tree;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import app.geom.Spacing;
import app.view.BaseNode;
import app.graph.HandlerRegistry;
import app.view.Sized;
import app.view.ViewManager;
import app.view.ViewState;
import app.io.UnsupportedVersionException;

public class ResizableNode extends BaseNode implements ViewOptions {
  /**
   * BoundsAdjuster also clears and sets this flag, through isEnabledOf and setEnabledOf.
   */
  private boolean enabled = true;
  private boolean rootVisible;
  private boolean isDirty;
  private double prefWidth = 100;
  private double prefHeight = 80;
  /**
   * How far the node reached past the updater's bounds on each side, as stored by
   * BoundsAdjuster.adjust; getEditor returns these values and setRenderer sets them.
   */
  private double extentRight;
  private double extentTop;
  private double extentLeft;
  private double extentBottom;
  /**
   * Padding on each side, 15 by default; getRenderer returns it and setPadding sets it.
   */
  private double paddingTop = 15;
  private double paddingBottom = 15;
  private double paddingLeft = 15;
  private double paddingRight = 15;
  /**
   * True only while calcBounds is running the updater, so a nested calcBounds returns at once.
   */
  private boolean cyclic;
  private BoundsAdjuster adjuster;

  public ResizableNode() {
    setEnabled(true);
  }
  public ResizableNode(ViewState delegate) {
    super(delegate);
    if (delegate instanceof ResizableNode) {
      copyFrom((ResizableNode) delegate);
    }
  }

  protected void copyFrom(BaseNode delegate) {
    // enabled stays cleared during the copy and is restored from the source only at the end.
    // Extents and padding are copied through setRenderer and setPadding, and each of these may run
    // the updater.
    setEnabled(false);
    super.copyFrom(delegate);
    if (delegate instanceof ResizableNode) {
      ResizableNode other = (ResizableNode) delegate;
      setRenderer(other.getEditor());
      setPadding(other.getRenderer());
      setPreferredWidth(other.getPreferredWidth());
      setPreferredHeight(other.getPreferredHeight());
      setRootVisible(other.isRootVisible());
      setEnabled(other.isEnabled());
    }
  }

  /**
   * Builds the handler map from the default handlers and binds seven classes to handlers. Three go
   * to a handler that does nothing and four to a RegistryHandler over a new HandlerRegistry. Each
   * class is loaded once by name and cached in a static field, and a missing class ends in
   * NoClassDefFoundError.
   */
  public static Map getHandlerMap() {
    Map map = defaultHandlers().toMap();
    final HandlerRegistry registry = new HandlerRegistry();

    RegistryHandler registryHandler = new RegistryHandler(registry);
    StubHandler nopHandler = new StubHandler();

    map.put(keyClass1 == null ? (keyClass1 = loadClass("r.g.r.m")) : keyClass1, nopHandler); 
    map.put(keyClass2 == null ? (keyClass2 = loadClass("r.g.w2")) : keyClass2, nopHandler);
    map.put(keyClass3 == null ? (keyClass3 = loadClass("r.g.Lp")) : keyClass3, nopHandler);

    map.put(keyClass4 == null ? (keyClass4 = loadClass("r.g.wV")) : keyClass4, registryHandler);
    map.put(keyClass5 == null ? (keyClass5 = loadClass("r.g.KV")) : keyClass5, registryHandler);
    map.put(keyClass6 == null ? (keyClass6 = loadClass("r.g.YE")) : keyClass6, registryHandler);
    map.put(keyClass7 == null ? (keyClass7 = loadClass("r.g.Y7")) : keyClass7, registryHandler);

    return map;
  }

  public void calcBounds(Rectangle2D rect) {
    if (cyclic) {
      return;
    }
    // With an updater, the node is marked dirty and updated before the base bounds are computed.
    // The flag is reset in finally, so an exception cannot leave calcBounds blocked.
    if (viewManager.updater != null) {
      setDirty(true);
      try {
        cyclic = true;
        viewManager.updater.update(this);
      } finally {
        cyclic = false;
      }
    }
    super.calcBounds(rect);
  }

  public boolean isEnabled() {
    return enabled;
  }
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  public boolean isRootVisible() {
    return rootVisible;
  }
  public boolean isDirty() {
    return isDirty;
  }
  public void setDirty(boolean v) {
    isDirty = v;
  }

  public double getPreferredWidth() {
    return prefWidth;
  }
  public void setPreferredWidth(double prefWidth) {
    this.prefWidth = prefWidth;
  }
  public double getPreferredHeight() {
    return prefHeight;
  }
  public void setPreferredHeight(double prefHeight) {
    this.prefHeight = prefHeight;
  }

  public ViewState createCopy(ViewState delegate) {
    return new ResizableNode(delegate);
  }

  /**
   * Setting the same value again does nothing, so no update or notification fires.
   */
  public void setRootVisible(boolean visible) {
    if (this.rootVisible == visible) {
      return;
    }
    this.rootVisible = visible;
    // Turning it on raises the preferred size to at least the minimum size and then sets the frame
    // to it. For example, a preferred 100 by 80 with a minimum 120 by 60 gives a frame of 120 by
    // 80.
    if (visible) {
      Sized sized = getSizeConstraints();
      if (sized != null) {
        double minWidth = sized.getMinimumSize().getWidth();
        double minHeight = sized.getMinimumSize().getHeight();
        if (prefWidth < minWidth) {
          prefWidth = minWidth;
        }
        if (prefHeight < minHeight) {
          prefHeight = minHeight;
        }
      }
      super.setFrame(x, y, prefWidth, prefHeight);
    } else {
        // Turning it off keeps the current width and height as the new preferred size, so
        // switching back restores them.
        prefWidth = width;
        prefHeight = height;
    }
    setDirty(true);
    notifyChanged(); 
  }

  public Rectangle2D.Double getFrame() {
    // A dirty node is refreshed by the updater, and listeners are told, before the frame is read.
    if (isDirty() && viewManager.updater != null) {
      viewManager.updater.update(this);
      notifyChanged();
    }
    return super.getFrame();
  }

  public Spacing getEditor() {
    return new Spacing(extentTop, extentLeft, extentBottom, extentRight);
  }
  public Spacing getRenderer() {
    return new Spacing(paddingTop, paddingLeft, paddingBottom, paddingRight);
  }

  public static RootSpec createFactory() {
    return new DefaultNodeFactory();
  }

  /**
   * The adjuster exists only while the manager has an updater. Without one it is dropped and the
   * base class's adjuster is returned.
   */
  public BoundsProvider getAdjuster() {
    if (viewManager.updater != null) {
      if (adjuster == null) {
        adjuster = new BoundsAdjuster(this);
      }
      return adjuster;
    } else {
      adjuster = null;
    }
    return  super.getAdjuster();
  }

  public void setPadding(Insets margins) {
    setPadding(new Spacing(margins));
  }
  /**
   * All four sides are stored before the updater runs, so it sees the complete new padding.
   */
  public void setPadding(Spacing margins) {
    paddingBottom = margins.bottom;  
    paddingTop = margins.top;
    paddingLeft = margins.left;

    paddingRight = margins.right;
    if (viewManager.updater != null) {
      viewManager.updater.update(this);
    }
  }

  /**
   * Another name for setRenderer; both set the extents, not the padding.
   */
  public void setEditor(Spacing editor) {
    setRenderer(editor);
  }

  public void setRenderer(Insets margins) {
    setRenderer(new Spacing(margins));
  }
  public void setRenderer(Spacing margins) {
    extentTop = margins.top;
    extentBottom = margins.bottom;
    extentRight = margins.right;
    extentLeft = margins.left;
    if (viewManager.updater != null) {
      viewManager.updater.update(this);
    }
  }

  /**
   * Only version byte 0 is accepted, and its fields are read in the order writeState writes them.
   * Any other byte throws UnsupportedVersionException.
   */
  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      switch (in.readByte()) {
      case 0:
        super.readState(in);
        enabled = in.readBoolean();
        prefHeight = in.readDouble();
        prefWidth = in.readDouble();
        extentBottom = in.readDouble();
        extentLeft = in.readDouble();
        extentTop = in.readDouble();
        extentRight = in.readDouble();
        paddingBottom = in.readDouble();
        paddingLeft = in.readDouble();
        paddingTop = in.readDouble();
        paddingRight = in.readDouble();
        rootVisible = in.readBoolean();

          return;
      default:
        throw new UnsupportedVersionException();
      }
    } catch (IOException ex) {
      throw ex;
    }
  }

  /**
   * Writes version 0, then the base state, then the fields in the order readState expects. cyclic,
   * isDirty and the adjuster are not written.
   */
  public void writeState(ObjectOutputStream out) throws IOException {
    out.writeByte(0);
    super.writeState(out);
    out.writeBoolean(enabled);
    out.writeDouble(prefHeight);
    out.writeDouble(prefWidth);
    out.writeDouble(extentBottom);
    out.writeDouble(extentLeft);
    out.writeDouble(extentTop);
    out.writeDouble(extentRight);
    out.writeDouble(paddingBottom);
    out.writeDouble(paddingLeft);
    out.writeDouble(paddingTop);
    out.writeDouble(paddingRight);
    out.writeBoolean(rootVisible);

  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

    /**
     * Package-level accessors that let BoundsAdjuster read position and size and write the extents
     * and the enabled flag; each setter returns the value it stored.
     */
    static boolean isEnabledOf(ResizableNode node) {
        return node.enabled;
    }

    static ViewManager managerOf(ResizableNode node) {
        return node.viewManager;
    }

    static double setExtentRight(ResizableNode node, double extentRight) {
        return node.extentRight = extentRight;
    }

    static double getX(ResizableNode node) {
        return node.x;
    }

    static double getWidth(ResizableNode node) {
        return node.width;
    }

    static double setExtentTop(ResizableNode node, double extentTop) {
        return node.extentTop = extentTop;
    }

    static double getY(ResizableNode node) {
        return node.y;
    }

    static double setExtentBottom(ResizableNode node, double extentBottom) {
        return node.extentBottom = extentBottom;
    }

    static double getHeight(ResizableNode node) {
        return node.height;
    }

    static double setExtentLeft(ResizableNode node, double extentLeft) {
        return node.extentLeft = extentLeft;
    }

    static boolean setEnabledOf(ResizableNode node, boolean enabled) {
        return node.enabled = enabled;
    }

    /**
     * Classes cached by getHandlerMap; each stays null until its first lookup.
     */
    static Class keyClass1;
    static Class keyClass2;
    static Class keyClass3;
    static Class keyClass4;
    static Class keyClass5;
    static Class keyClass6;
    static Class keyClass7;
}

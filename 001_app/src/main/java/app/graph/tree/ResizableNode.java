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

/**
 * A node view with a preferred size, padding on four sides and four extents that an attached
 * updater uses to size it. The defaults are 100x80 and 15 on each side.
 */
public class ResizableNode extends BaseNode implements ViewOptions {
  private boolean enabled = true;
  private boolean isSticky;
  private boolean isDirty;
  private double prefWidth = 100;
  private double prefHeight = 80;
  private double extentY;
  private double originX;
  private double originY;
  private double extentX;
  private double paddingLeft = 15;
  private double paddingTop = 15;
  private double paddingBottom = 15;
  private double paddingRight = 15;
  private boolean cyclic;
  private BoundsAdjuster adjuster;

  public ResizableNode() {
    setEnabled(true);
  }
  public ResizableNode(ViewState delegate) {
    super(delegate);
    // Resizing state is copied only when the delegate is itself a ResizableNode.
    if (delegate instanceof ResizableNode) {
      copyFrom((ResizableNode) delegate);
    }
  }

  protected void copyFrom(BaseNode delegate) {
    // The node stays disabled while state is copied, and the source's flag is restored last.
    setEnabled(false);
    super.copyFrom(delegate);
    if (delegate instanceof ResizableNode) {
      ResizableNode other = (ResizableNode) delegate;
      // getEditor feeds setRenderer and getRenderer feeds setPadding. Each setter's slot mapping
      // must stay the inverse of its getter's, or a copy moves values between sides.
      setRenderer(other.getEditor());
      setPadding(other.getRenderer());
      setPreferredWidth(other.getPreferredWidth());
      setPreferredHeight(other.getPreferredHeight());
      setRootVisible(other.isRootVisible());
      setEnabled(other.isEnabled());
    }
  }

  /**
   * Starts from the default handlers. Three classes get a no-op handler and four get a shared
   * registry handler. Each class is loaded once and cached in a static field.
   */
  public static Map getHandlerMap() {
    Map map = defaultHandlers().toMap();
    final HandlerRegistry HandlerRegistry = new HandlerRegistry();

    RegistryHandler tabbedPaneHandler = new RegistryHandler(HandlerRegistry);
    StubHandler nopHandler = new StubHandler();

    map.put(keyClass1 == null ? (keyClass1 = loadClass("r.g.r.m")) : keyClass1, nopHandler); 
    map.put(keyClass2 == null ? (keyClass2 = loadClass("r.g.w2")) : keyClass2, nopHandler);
    map.put(keyClass3 == null ? (keyClass3 = loadClass("r.g.Lp")) : keyClass3, nopHandler);

    map.put(keyClass4 == null ? (keyClass4 = loadClass("r.g.wV")) : keyClass4, tabbedPaneHandler);
    map.put(keyClass5 == null ? (keyClass5 = loadClass("r.g.KV")) : keyClass5, tabbedPaneHandler);
    map.put(keyClass6 == null ? (keyClass6 = loadClass("r.g.YE")) : keyClass6, tabbedPaneHandler);
    map.put(keyClass7 == null ? (keyClass7 = loadClass("r.g.Y7")) : keyClass7, tabbedPaneHandler);

    return map;
  }

  public void calcBounds(Rectangle2D rect) {
    // update can call back into calcBounds. This flag makes the nested call return without
    // touching rect, and the finally block clears it even if update throws.
    if (cyclic) {
      return;
    }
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
    return isSticky;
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
   * Setting the current value again returns without marking the node dirty.
   */
  public void setRootVisible(boolean enabled) {
    if (this.isSticky == enabled) {
      return;
    }
    this.isSticky = enabled;
    if (enabled) {
      // When turned on, the preferred size grows to at least the minimum size. A preferred 100x80
      // with a minimum of 120x60 becomes 120x80, and the frame takes that size at its current
      // position.
      Sized sized = getSizeConstraints();
      if (sized != null) {
        double width = sized.getMinimumSize().getWidth();
        double ht = sized.getMinimumSize().getHeight();
        if (prefWidth < width) {
          prefWidth = width;
        }
        if (prefHeight < ht) {
          prefHeight = ht;
        }
      }
      super.setFrame(x, y, prefWidth, prefHeight);
    } else {
        // When turned off, the current size becomes the preferred size.
        prefWidth = width;
        prefHeight = height;
    }
    setDirty(true);
    notifyChanged(); 
  }

  public Rectangle2D.Double getFrame() {
    // The updater runs only while the node is dirty and an updater exists.
    if (isDirty() && viewManager.updater != null) {
      viewManager.updater.update(this);
      notifyChanged();
    }
    return super.getFrame();
  }

  public Spacing getEditor() {
    return new Spacing(originX, originY, extentX, extentY);
  }
  public Spacing getRenderer() {
    return new Spacing(paddingLeft, paddingBottom, paddingTop, paddingRight);
  }

  public static RootSpec createFactory() {
    return new DefaultNodeFactory();
  }

  /**
   * The adjuster lives only while an updater exists. It is created once and reused, then dropped,
   * with the base adjuster returned instead.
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
  public void setPadding(Spacing margins) {
    paddingTop = margins.bottom;  
    paddingLeft = margins.top;
    paddingBottom = margins.left;

    paddingRight = margins.right;
    // With an updater present, the new padding takes effect at once.
    if (viewManager.updater != null) {
      viewManager.updater.update(this);
    }
  }

  public void setEditor(Spacing editor) {
    setRenderer(editor);
  }

  public void setRenderer(Insets margins) {
    setRenderer(new Spacing(margins));
  }
  public void setRenderer(Spacing margins) {
    originX = margins.top;
    extentX = margins.bottom;
    extentY = margins.right;
    originY = margins.left;
    if (viewManager.updater != null) {
      viewManager.updater.update(this);
    }
  }

  /**
   * Version byte 0 is the only accepted format, and any other value throws
   * UnsupportedVersionException. Fields must be read in exactly the order writeState writes them.
   */
  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      switch (in.readByte()) {
      case 0:
        super.readState(in);
        enabled = in.readBoolean();
        prefHeight = in.readDouble();
        prefWidth = in.readDouble();
        extentX = in.readDouble();
        originY = in.readDouble();
        originX = in.readDouble();
        extentY = in.readDouble();
        paddingTop = in.readDouble();
        paddingBottom = in.readDouble();
        paddingLeft = in.readDouble();
        paddingRight = in.readDouble();
        isSticky = in.readBoolean();

          return;
      default:
        throw new UnsupportedVersionException();
      }
    } catch (IOException ex) {
      throw ex;
    }
  }

  /**
   * Writes version 0 first, then the fields in the order readState expects.
   */
  public void writeState(ObjectOutputStream out) throws IOException {
    out.writeByte(0);
    super.writeState(out);
    out.writeBoolean(enabled);
    out.writeDouble(prefHeight);
    out.writeDouble(prefWidth);
    out.writeDouble(extentX);
    out.writeDouble(originY);
    out.writeDouble(originX);
    out.writeDouble(extentY);
    out.writeDouble(paddingTop);
    out.writeDouble(paddingBottom);
    out.writeDouble(paddingLeft);
    out.writeDouble(paddingRight);
    out.writeBoolean(isSticky);

  }

  /**
   * The checked ClassNotFoundException is rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

    /**
     * These static accessors let BoundsAdjuster read and write private state.
     */
    static boolean isEnabledOf(ResizableNode x) {
        return x.enabled;
    }

    static ViewManager managerOf(ResizableNode x) {
        return x.viewManager;
    }

    static double setExtentY(ResizableNode x, double extentY) {
        return x.extentY = extentY;
    }

    static double getX(ResizableNode x) {
        return x.x;
    }

    static double getWidth(ResizableNode x) {
        return x.width;
    }

    static double getX2(ResizableNode x) {
        return x.x;
    }

    static double getWidth2(ResizableNode x) {
        return x.width;
    }

    static double setOriginX(ResizableNode x, double originX) {
        return x.originX = originX;
    }

    static double getY(ResizableNode x) {
        return x.y;
    }

    static double getY2(ResizableNode x) {
        return x.y;
    }

    static double setExtentX(ResizableNode x, double extentX) {
        return x.extentX = extentX;
    }

    static double getY3(ResizableNode x) {
        return x.y;
    }

    static double getHeight(ResizableNode x) {
        return x.height;
    }

    static double getY4(ResizableNode x) {
        return x.y;
    }

    static double getHeight2(ResizableNode x) {
        return x.height;
    }

    static double setOriginY(ResizableNode x, double originY) {
        return x.originY = originY;
    }

    static double getX3(ResizableNode x) {
        return x.x;
    }

    static double getX4(ResizableNode x) {
        return x.x;
    }

    static boolean setEnabledOf(ResizableNode x, boolean enabled) {
        return x.enabled = enabled;
    }

    static ViewManager getViewportOf(ResizableNode x) {
        return x.viewManager;
    }

    static ViewManager getViewportOfNode(ResizableNode x) {
        return x.viewManager;
    }

    /**
     * Filled on the first getHandlerMap call and reused after that.
     */
    static Class keyClass1;
    static Class keyClass2;
    static Class keyClass3;
    static Class keyClass4;
    static Class keyClass5;
    static Class keyClass6;
    static Class keyClass7;
}

package app.graph;

import app.base.EdgeEnd;
import app.base.EdgeEndPath;
import app.geom.Placement;

/**
 * How an edge is drawn: its path, where its ends sit, and whether the drawing is out of date.
 */
public class EdgeRealizer {
  private EdgeEndPath path;
  private Placement sourcePlacement;
  private Placement targetPlacement;
  private boolean dirty;

  public EdgeRealizer(EdgeEnd edge) {
    path = new EdgeEndPath(edge);
  }

  public EdgeEndPath getPath() {
    return path;
  }

  public void setPath(EdgeEndPath path) {
    this.path = path;
  }

  public Placement getSourcePlacement() {
    return sourcePlacement;
  }

  public void placeSource(Placement placement) {
    sourcePlacement = placement;
  }

  public Placement getTargetPlacement() {
    return targetPlacement;
  }

  public void placeTarget(Placement placement) {
    targetPlacement = placement;
  }

  /**
   * Marks the drawing out of date, so it is drawn anew.
   */
  public void refresh() {
    dirty = true;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * The path and both placements, as setState takes them back.
   */
  public Object getState() {
    return new Object[] {path, sourcePlacement, targetPlacement};
  }

  public void setState(Object state) {
    Object[] s = (Object[]) state;
    path = (EdgeEndPath) s[0];
    sourcePlacement = (Placement) s[1];
    targetPlacement = (Placement) s[2];
  }
}

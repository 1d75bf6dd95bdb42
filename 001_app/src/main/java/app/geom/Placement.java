package app.geom;

/**
 * Where an edge end sits on its node.
 */
public enum Placement {
  ANCHOR
}

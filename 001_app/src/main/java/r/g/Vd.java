package r.g;

/**
 * A node view feature, kept in a configuration.
 */
public interface Vd {
}

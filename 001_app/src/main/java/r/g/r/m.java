package r.g.r;

/**
 * A node view feature, kept in a configuration.
 */
public interface m {
}

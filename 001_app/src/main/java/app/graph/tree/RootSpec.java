package app.graph.tree;

/**
 * Makes the views of group nodes.
 */
public interface RootSpec {
}

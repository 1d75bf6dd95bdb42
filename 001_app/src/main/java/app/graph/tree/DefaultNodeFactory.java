/*
 * A package-private RootSpec that adds no members of its own.
 */
package app.graph.tree;

class DefaultNodeFactory implements RootSpec {
}

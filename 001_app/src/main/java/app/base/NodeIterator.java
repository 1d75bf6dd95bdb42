/*
 * A node walk: check ok, read node, then call next.
 */
package app.base;

public interface NodeIterator {

    boolean ok();

    GraphNode node();

    void next();
}

/*
 * Wraps another tree cell renderer and shows a configurable root label, "Root" by default, in
 * place of any GraphEdge value. Every other value and all flags pass through unchanged. The
 * no-argument constructor delegates to a DefaultTreeCellRenderer.
 */
package app.graph.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import app.base.GraphEdge;

public class RootAwareRenderer implements TreeCellRenderer {

    private TreeCellRenderer delegate;
    private Object rootLabel;

    public RootAwareRenderer() {
        this(new DefaultTreeCellRenderer());
    }

    public RootAwareRenderer(TreeCellRenderer delegate) {
        this.delegate = delegate;
        rootLabel = "Root";
    }

    public Object getRootLabel() {
        return rootLabel;
    }

    public void setRootLabel(Object rootLabel) {
        this.rootLabel = rootLabel;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Any GraphEdge is replaced, not only the tree's root object, so every graph value shows
        // the same label.
        if (value instanceof GraphEdge) {
            value = rootLabel;
        }

        return delegate.getTreeCellRendererComponent(tree,

                                                     value, selected, expanded, leaf, row, hasFocus);
    }
}

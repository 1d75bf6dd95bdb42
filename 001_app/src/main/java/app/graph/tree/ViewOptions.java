/*
 * Settings for a tree view: whether the root row is shown, plus Spacing values used as its
 * renderer and editor.
 */
package app.graph.tree;

import app.geom.Spacing;

public interface ViewOptions {

    public boolean isRootVisible();

    public void setRootVisible(boolean show);

    public void setEditor(Spacing editor);

    public Spacing getRenderer();

    public void setRenderer(Spacing renderer);

    public Spacing getEditor();
}

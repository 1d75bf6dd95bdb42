package app.view;

import app.geom.Dimension2;

/**
 * The size constraints of a view.
 */
public interface Sized {

    Dimension2 getMinimumSize();

    Dimension2 getMaximumSize();
}

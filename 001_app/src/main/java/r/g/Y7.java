package r.g;

import app.view.BaseNode;

/**
 * A node view feature that sets itself up on each view its configuration is applied to.
 */
public interface Y7 {

    void install(BaseNode view);
}

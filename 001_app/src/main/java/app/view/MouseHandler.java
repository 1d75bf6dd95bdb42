/*
 * Base for mouse handlers tied to one component. handleMouseEvent passes each event to the
 * subclass's handleMouse with the event's ID as the second argument, and forwardMouse hands events
 * back to the owning MouseRouter for redispatch.
 */
package app.view;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

abstract class MouseHandler {
    private JComponent component;
    private final MouseRouter owner;

    MouseHandler(MouseRouter owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }

    public JComponent getComponent() {
        return this.component;
    }

    public abstract Cursor getCursor();

    public void handleMouseEvent(MouseEvent e) {
        handleMouse(e, e.getID());
    }

    public abstract void handleMouse(MouseEvent e, int feedback);

    protected void forwardMouse(Component source, MouseEvent e, int id, int modifiers, int clickCount) {
        this.owner.redispatch(source, e, id, modifiers, clickCount);
    }

}

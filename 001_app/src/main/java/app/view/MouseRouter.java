package app.view;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.ObjIntConsumer;

import javax.swing.JComponent;

/**
 * Passes the mouse events of a component to its current handler.
 */
public class MouseRouter extends MouseAdapter {
    private final JComponent component;
    private MouseHandler handler;

    public MouseRouter(JComponent component) {
        this.component = component;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    /**
     * Makes the handler that shows the cursor and hands each event, with its feedback, to the
     * action; it becomes the current handler.
     */
    public void setHandler(final Cursor cursor, final ObjIntConsumer<MouseEvent> action) {
        handler = new MouseHandler(this, component) {
            public Cursor getCursor() {
                return cursor;
            }

            public void handleMouse(MouseEvent e, int feedback) {
                action.accept(e, feedback);
            }
        };
        component.setCursor(cursor);
    }

    public void mousePressed(MouseEvent e) {
        route(e);
    }

    public void mouseReleased(MouseEvent e) {
        route(e);
    }

    public void mouseClicked(MouseEvent e) {
        route(e);
    }

    public void mouseDragged(MouseEvent e) {
        route(e);
    }

    public void mouseMoved(MouseEvent e) {
        route(e);
    }

    private void route(MouseEvent e) {
        if (handler != null) {
            handler.handleMouseEvent(e);
        }
    }

    void redispatch(Component source, MouseEvent e, int id, int modifiers, int clickCount) {
        route(new MouseEvent(source, id, e.getWhen(), modifiers, e.getX(), e.getY(), clickCount,
                             e.isPopupTrigger(), e.getButton()));
    }
}

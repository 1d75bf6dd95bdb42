package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Drawable {

    void paint(Graphics2D gfx);

    Rectangle getBounds();
}

package app.graph;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handles mouse input on a view. The view's listeners hear of each update.
 */
public abstract class ViewAction {
  private final List<ChangeListener> viewListeners = new ArrayList<>();

  public abstract boolean canHandle(MouseInput input);

  public abstract void handleMouse(MouseInput input);

  public void addChangeListener(ChangeListener l) {
    viewListeners.add(l);
  }

  protected void updateView() {
    ChangeEvent evt = new ChangeEvent(this);
    for (ChangeListener l : new ArrayList<>(viewListeners)) {
      l.stateChanged(evt);
    }
  }
}

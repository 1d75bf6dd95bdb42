// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public class CustomShortcutSet {
  private final KeyStroke[] keyStrokes;

  public CustomShortcutSet(KeyStroke... keyStrokes) {
    this.keyStrokes = keyStrokes.clone();
  }

  public KeyStroke[] getKeyStrokes() {
    return keyStrokes.clone();
  }
}

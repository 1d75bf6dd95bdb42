package com.jetbrains.python;

import java.util.ResourceBundle;

/**
 * The plug-in's texts, looked up by key in its resource bundle.
 */
public final class PythonProBundle {
  private static final String BUNDLE = "messages.PythonProBundle";

  private PythonProBundle() {
  }

  public static String message(String key) {
    return ResourceBundle.getBundle(BUNDLE).getString(key);
  }
}

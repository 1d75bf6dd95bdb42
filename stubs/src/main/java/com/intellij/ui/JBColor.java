// Stand-in for the IDE host's class of this name, which is not to be had here: a colour with a light and a dark variant; the light one is shown here.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {

  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }
}

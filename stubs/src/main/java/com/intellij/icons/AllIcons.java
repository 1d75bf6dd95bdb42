// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AllIcons {

  public static final class Modules {
    public static final Icon ResourcesRoot = new ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB), "ResourcesRoot");
  }
}

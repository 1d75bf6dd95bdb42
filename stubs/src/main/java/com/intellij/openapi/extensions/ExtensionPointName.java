// Stand-in for the IDE host's class of this name, which is not to be had here: the host fills it from the plug-ins it loads; here the one who plays the host registers.
package com.intellij.openapi.extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExtensionPointName<T> {
  private final String name;
  private final List<T> extensions = new ArrayList<>();

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public List<T> getExtensionList() {
    return Collections.unmodifiableList(extensions);
  }

  public void registerExtension(T extension) {
    extensions.add(extension);
  }
}

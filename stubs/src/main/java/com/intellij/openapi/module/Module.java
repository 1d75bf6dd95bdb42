// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.openapi.module;

public class Module {
  private final String name;

  public Module(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.openapi.roots;

/**
 * A folder of a module, by URL, under which its source and resource roots lie.
 */
public class ContentEntry {
  private final String url;

  public ContentEntry(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}

// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.openapi.vfs;

public final class VfsUtilCore {

  private VfsUtilCore() {
  }

  /**
   * The path of a URL: what follows its "protocol://" prefix.
   */
  public static String urlToPath(String url) {
    if (url == null) {
      return "";
    }
    int at = url.indexOf("://");
    return at < 0 ? url : url.substring(at + 3);
  }
}

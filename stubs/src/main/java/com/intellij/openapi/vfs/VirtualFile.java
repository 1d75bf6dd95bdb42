// Stand-in for the IDE host's class of this name, which is not to be had here: a file or folder by its URL.
package com.intellij.openapi.vfs;

public class VirtualFile {
  private final String url;

  public VirtualFile(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}

// Stand-in for the IDE host's class of this name, which is not to be had here: makes pointers to files by URL, each living as long as its disposable.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.Disposable;

public class VirtualFilePointerManager {
  private static final VirtualFilePointerManager INSTANCE = new VirtualFilePointerManager();

  public static VirtualFilePointerManager getInstance() {
    return INSTANCE;
  }

  public VirtualFilePointer create(final String url, Disposable parent, VirtualFilePointerListener listener) {
    return new VirtualFilePointer() {
      public String getUrl() {
        return url;
      }

      public String toString() {
        return url;
      }
    };
  }
}

// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.openapi.vfs.pointers;

public interface VirtualFilePointerListener {
}

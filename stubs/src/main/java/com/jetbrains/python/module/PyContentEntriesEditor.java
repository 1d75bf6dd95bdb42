// Stand-in for the IDE host's class of this name, which is not to be had here: the module settings editor, as the content entries it edits.
package com.jetbrains.python.module;

import java.util.ArrayList;
import java.util.List;

import com.intellij.openapi.roots.ContentEntry;

public class PyContentEntriesEditor {
  private final List<ContentEntry> contentEntries = new ArrayList<>();

  public List<ContentEntry> getContentEntries() {
    return contentEntries;
  }

  public void addContentEntry(ContentEntry entry) {
    contentEntries.add(entry);
  }
}

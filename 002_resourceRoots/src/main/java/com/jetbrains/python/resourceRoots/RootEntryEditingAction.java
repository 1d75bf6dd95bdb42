/*
 * A toggle over the folders selected in a JTree. isSelected reports whether each selected folder
 * already has a root pointer in its content entry. setSelected creates or removes
 * VirtualFilePointers in provider.getRoots(), keyed by that content entry. entryOf and findPointer
 * match by URL, so the action reads and writes the provider's map directly, with no copy of its
 * own.
 */
package com.jetbrains.python.resourceRoots;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;

import java.util.ArrayList;

import javax.swing.JTree;

/**
 * Marks or unmarks the folders selected in the tree as the provider's roots of their content
 * entries.
 */
class RootEntryEditingAction extends ContentEntryEditingAction {
  /**
   * Its getRoots() multimap, content entry to pointers, is what this action reads and edits.
   */
  private final ResourceRootProvider provider;
  /**
   * Parent disposable for each pointer created in setSelected.
   */
  private final Disposable disposable;
  private final PyContentEntriesEditor editor;
  private final ModifiableRootModel model;

  RootEntryEditingAction(ResourceRootProvider provider, JTree tree, Disposable disposable, PyContentEntriesEditor editor,
                         ModifiableRootModel model) {
    super(tree);
    this.provider = provider;
    this.disposable = disposable;
    this.editor = editor;
    this.model = model;
  }

  /**
   * True when folders are selected and each is a root in its content entry.
   */
  public boolean isSelected() {
    VirtualFile[] files = getSelectedFiles();
    for (VirtualFile file : files) {
      if (findPointer(entryOf(file), file) == null) {
        return false;
      }
    }
    // With nothing selected the loop does not run and the result is false.
    return files.length > 0;
  }

  public void setSelected(boolean selected) {
    for (VirtualFile file : getSelectedFiles()) {
      ContentEntry entry = entryOf(file);
      // A file that lies under no content entry is skipped.
      if (entry == null) {
        continue;
      }
      VirtualFilePointer pointer = findPointer(entry, file);
      // Adds a pointer only when none exists and removes only when one does, so repeated calls
      // change nothing and no duplicate pointers appear.
      if (selected && pointer == null) {
        provider.getRoots().putValue(entry, VirtualFilePointerManager.getInstance()
          .create(file.getUrl(), disposable, PyRootTypeProvider.DUMMY_LISTENER));
      } else if (!selected && pointer != null) {
        provider.getRoots().remove(entry, pointer);
      }
    }
  }

  private ContentEntry entryOf(VirtualFile file) {
    for (ContentEntry entry : editor.getContentEntries()) {
      if (file.getUrl().equals(entry.getUrl()) || file.getUrl().startsWith(entry.getUrl() + "/")) {
        return entry;
      }
    }
    return null;
  }

  private VirtualFilePointer findPointer(ContentEntry entry, VirtualFile file) {
    // The first pointer whose URL equals the file's URL is returned, and null when the entry holds
    // none.
    for (VirtualFilePointer pointer : new ArrayList<>(provider.getRoots().get(entry))) {
      if (pointer.getUrl().equals(file.getUrl())) {
        return pointer;
      }
    }
    return null;
  }
}

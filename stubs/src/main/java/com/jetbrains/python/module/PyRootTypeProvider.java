// Stand-in for the IDE host's class of this name, which is not to be had here: the extension point of root types that a module's settings show.
package com.jetbrains.python.module;

import java.awt.Color;

import javax.swing.JTree;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerListener;

public abstract class PyRootTypeProvider {
  public static final ExtensionPointName<PyRootTypeProvider> EP_NAME = new ExtensionPointName<>("rootTypeProvider");

  public static final VirtualFilePointerListener DUMMY_LISTENER = new VirtualFilePointerListener() {
  };

  public abstract CustomShortcutSet getShortcut();

  public abstract String getName();

  public abstract String getDescription();

  public abstract String getRootsGroupTitle();

  public abstract Color getRootsGroupColor();

  public abstract ContentEntryEditingAction createRootEntryEditingAction(JTree tree, Disposable disposable,
                                                                         PyContentEntriesEditor editor,
                                                                         ModifiableRootModel model);
}

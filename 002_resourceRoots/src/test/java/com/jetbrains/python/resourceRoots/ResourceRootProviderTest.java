/*
 * Drives ModuleResourceRootProvider through the editing action it creates. Folders are marked in a
 * JTree, the result is applied to a module and loaded back with reset, and isModified and
 * getAllResourceRoots are checked. One static provider is registered once and shared by every
 * test. setUp gives each test a new module and an editor with two content entries, app and lib,
 * then resets the provider from that module before creating the action.
 */
package com.jetbrains.python.resourceRoots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;

class ResourceRootProviderTest {
  /**
   * Static and registered in the static block, so all tests share this instance and its state;
   * setUp resets it from a fresh module each time.
   */
  static final ModuleResourceRootProvider PROVIDER = new ModuleResourceRootProvider();

  static {
    PyRootTypeProvider.EP_NAME.registerExtension(PROVIDER);
  }

  /**
   * A no-op parent for the pointers the action creates.
   */
  final Disposable disposable = () -> { };
  final JTree tree = new JTree();
  Module module;
  PyContentEntriesEditor editor;
  ContentEntryEditingAction action;

  @BeforeEach
  void setUp() {
    module = new Module("m");
    editor = new PyContentEntriesEditor();
    editor.addContentEntry(new ContentEntry("file:///p/app"));
    editor.addContentEntry(new ContentEntry("file:///p/lib"));
    PROVIDER.reset(disposable, editor, module);
    action = PROVIDER.createRootEntryEditingAction(tree, disposable, editor, null);
  }

  void mark(String url, boolean marked) {
    // The action reads the tree's selection, so selecting a node that wraps the VirtualFile is
    // what makes the toggle apply to that URL.
    tree.setSelectionPath(new TreePath(new DefaultMutableTreeNode(new VirtualFile(url))));
    action.setSelected(marked);
  }

  @Test
  void marksAppliesResetsAndListsTheRoots() {
    mark("file:///p/app/res", true);
    assertTrue(action.isSelected());
    // The mark counts as a change until apply stores it.
    assertTrue(PROVIDER.isModified(module));
    PROVIDER.apply(module);
    assertFalse(PROVIDER.isModified(module));

    PROVIDER.reset(disposable, editor, module);
    // reset reloads the one root that was applied.
    assertEquals(1, PROVIDER.getRoots().values().size());
    mark("file:///p/lib/assets", true);
    mark("file:///p/app/res", false);
    // The current selection is app/res, which was just unmarked, so isSelected is false.
    assertFalse(action.isSelected());
    PROVIDER.apply(module);
    PROVIDER.reset(disposable, editor, module);
    assertFalse(PROVIDER.isModified(module));
    assertEquals(Set.of("/p/lib/assets"), ResourceRootProvider.getAllResourceRoots(module));
  }

  @Test
  void aChangedRootInAStoredEntryIsAModification() {
    mark("file:///p/app/res", true);
    PROVIDER.apply(module);
    mark("file:///p/app/res", false);
    mark("file:///p/app/other", true);
    // Swapping one root for another in the same entry counts as a modification, even though the
    // entry still holds one root.
    assertTrue(PROVIDER.isModified(module));
  }

  @Test
  void aRootInAnotherContentEntryIsAModification() {
    mark("file:///p/app/res", true);
    PROVIDER.apply(module);
    // A new root in the lib entry, which stored nothing, also counts as a modification.
    mark("file:///p/lib/assets", true);
    assertTrue(PROVIDER.isModified(module));
  }

  @Test
  void aModuleWithNoRootsHasNothingMarkedAndNoPaths() {
    assertFalse(PROVIDER.isModified(module));
    tree.setSelectionPath(new TreePath(new DefaultMutableTreeNode(new VirtualFile("file:///p/app/res"))));
    // Nothing is stored, so the selected folder is not a root and the module has no root paths.
    assertFalse(action.isSelected());
    assertTrue(ResourceRootProvider.getAllResourceRoots(module).isEmpty());
  }

  @Test
  void theTypeIsPresentedWithItsIconColourAndShortcut() {
    assertNotNull(PROVIDER.getIcon());
    // The mask drops the alpha byte before comparing the colour.
    assertEquals(0xCE7D03, PROVIDER.getRootsGroupColor().getRGB() & 0xffffff);
    assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK),
                 PROVIDER.getShortcut().getKeyStrokes()[0]);
  }
}

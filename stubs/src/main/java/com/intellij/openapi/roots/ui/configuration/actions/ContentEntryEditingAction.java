// Stand-in for the IDE host's class of this name, which is not to be had here: a toggle over the folders selected in the content-entry tree.
package com.intellij.openapi.roots.ui.configuration.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class ContentEntryEditingAction {
  protected final JTree myTree;

  protected ContentEntryEditingAction(JTree tree) {
    myTree = tree;
  }

  public abstract boolean isSelected();

  public abstract void setSelected(boolean selected);

  /**
   * The folders of the tree's selected rows; a row holds a VirtualFile or a tree node with one.
   */
  protected VirtualFile[] getSelectedFiles() {
    List<VirtualFile> files = new ArrayList<>();
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        Object o = path.getLastPathComponent();
        if (o instanceof DefaultMutableTreeNode) {
          o = ((DefaultMutableTreeNode) o).getUserObject();
        }
        if (o instanceof VirtualFile) {
          files.add((VirtualFile) o);
        }
      }
    }
    return files.toArray(new VirtualFile[0]);
  }
}

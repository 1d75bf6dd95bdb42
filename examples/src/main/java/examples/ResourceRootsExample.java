/*
 * Acts as the host for a ModuleResourceRootProvider. It registers the provider on the root-type
 * extension point and gives it an editor with two content entries. It then marks and unmarks
 * folders through the provider's editing action, printing whether the module counts as modified
 * after a reset, after edits, and after apply plus reset. The action reads the JTree's selection,
 * so each select call must come before the setSelected it is meant for.
 */
package examples;

import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;
import com.jetbrains.python.resourceRoots.ModuleResourceRootProvider;
import com.jetbrains.python.resourceRoots.ResourceRootProvider;

/**
 * Plays the host's part for the resource-roots plug-in: registers the provider, edits a module's
 * roots through the editing action and prints what the provider reports.
 */
public class ResourceRootsExample {

  public static void main(String[] args) {
    ModuleResourceRootProvider provider = new ModuleResourceRootProvider();
    // registerExtension just appends to the list that getExtensionList returns.
    PyRootTypeProvider.EP_NAME.registerExtension(provider);

    Module module = new Module("app");
    PyContentEntriesEditor editor = new PyContentEntriesEditor();
    editor.addContentEntry(new ContentEntry("file:///work/app"));
    editor.addContentEntry(new ContentEntry("file:///work/lib"));
    // The pointer manager's create ignores its parent, so an empty disposable is enough here.
    Disposable disposable = () -> { };

    // The module's one stored resource root, marked and applied as the settings page would.
    JTree tree = new JTree();
    ContentEntryEditingAction action = provider.createRootEntryEditingAction(tree, disposable, editor, null);
    select(tree, "file:///work/app/res");
    action.setSelected(true);
    provider.apply(module);

    provider.reset(disposable, editor, module);
    System.out.println("after reset, modified: " + provider.isModified(module));

    select(tree, "file:///work/lib/assets");
    action.setSelected(true);
    // Reselecting app/res makes the next toggle act on it rather than on lib/assets.
    select(tree, "file:///work/app/res");
    System.out.println("app/res marked before unmarking: " + action.isSelected());
    action.setSelected(false);
    System.out.println("after marking lib/assets and unmarking app/res, modified: " + provider.isModified(module));

    provider.apply(module);
    provider.reset(disposable, editor, module);
    System.out.println("after apply and reset, modified: " + provider.isModified(module));
    System.out.println("all resource roots: " + ResourceRootProvider.getAllResourceRoots(module));
    System.out.println("shortcut: " + Arrays.toString(provider.getShortcut().getKeyStrokes()));
    // Masking with 0xffffff drops the alpha byte that getRGB puts on top, so an opaque colour
    // prints without a leading ff; toHexString still drops leading zeros, so a value below
    // 0x100000 prints fewer than six digits.
    System.out.println("group colour: #" + Integer.toHexString(provider.getRootsGroupColor().getRGB() & 0xffffff));
  }

  /**
   * Replaces the selection with one single-node path; getSelectedFiles unwraps the node's user
   * object, so the action sees exactly this VirtualFile.
   */
  private static void select(JTree tree, String url) {
    tree.setSelectionPath(new TreePath(new DefaultMutableTreeNode(new VirtualFile(url))));
  }
}

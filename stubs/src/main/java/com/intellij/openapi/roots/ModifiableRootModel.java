// Stand-in for the IDE host's class of this name, which is not to be had here: this plug-in only hands it on.
package com.intellij.openapi.roots;

public interface ModifiableRootModel {
}

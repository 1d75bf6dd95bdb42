package com.jetbrains.python.resourceRoots;

import com.intellij.openapi.module.Module;
import com.intellij.util.containers.MultiMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The resource root type that the host registers under PyRootTypeProvider.EP_NAME. It keeps
 * each module's resource roots: content-entry URL to root URLs.
 */
public class ModuleResourceRootProvider extends ResourceRootProvider {
  private final Map<Module, MultiMap<String, String>> stored = new HashMap<>();

  protected MultiMap<String, String> getResourceRoots(Module module) {
    return stored.computeIfAbsent(module, m -> new MultiMap<>());
  }

  protected void setResourceRoots(MultiMap<String, String> resourceRoots, Module module) {
    stored.put(module, resourceRoots);
  }
}

package app.graph.tree;

import app.graph.HandlerRegistry;

/**
 * Hands its features to a shared registry.
 */
class RegistryHandler {
  private final HandlerRegistry registry;

  RegistryHandler(HandlerRegistry registry) {
    this.registry = registry;
  }
}

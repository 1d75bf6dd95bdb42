/*
 * A Mapper whose get returns the key itself for any key.
 */
package app.graph.tree;

import app.util.Mapper;

class IdentityMapper extends Mapper {
  public Object get(Object key) {
    return key;
  }
}

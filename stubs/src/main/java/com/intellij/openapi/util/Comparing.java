// Stand-in for the IDE host's class of this name, which is not to be had here: only what this plug-in calls.
package com.intellij.openapi.util;

import java.util.Collection;
import java.util.HashSet;

public final class Comparing {

  private Comparing() {
  }

  /**
   * True when both hold the same elements, in any order; null equals only null.
   */
  public static <T> boolean haveEqualElements(Collection<? extends T> a, Collection<? extends T> b) {
    if (a == null || b == null) {
      return a == b;
    }
    return a.size() == b.size() && new HashSet<T>(a).equals(new HashSet<T>(b));
  }
}

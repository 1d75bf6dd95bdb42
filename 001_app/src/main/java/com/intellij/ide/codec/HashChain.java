package com.intellij.ide.codec;

/**
 * Derives longs from two seeds: the same seeds and step always give the same long.
 */
public final class HashChain {
  private final long state;

  private HashChain(long state) {
    this.state = state;
  }

  /**
   * The context is not read; it is there for callers that have one.
   */
  public static HashChain create(long first, long second, Object context) {
    return new HashChain(mix(first ^ Long.rotateLeft(second, 29)));
  }

  public long advance(long step) {
    return mix(state + step * 0x9E3779B97F4A7C15L);
  }

  private static long mix(long z) {
    z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
    z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
    return z ^ (z >>> 31);
  }
}

package com.intellij.r.K;

/**
 * The second argument type of com.intellij.errors.w_2.
 */
public class R {
}

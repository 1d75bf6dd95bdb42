package com.intellij.r.R;

/**
 * The first argument type of com.intellij.errors.w_2.
 */
public class R {
}

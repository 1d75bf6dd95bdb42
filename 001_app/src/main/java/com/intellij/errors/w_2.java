/*
 * Declares one callback method that takes two arguments and returns nothing.
 */
package com.intellij.errors;

public interface w_2 {

    void r(com.intellij.r.R.R first, com.intellij.r.K.R second);
}

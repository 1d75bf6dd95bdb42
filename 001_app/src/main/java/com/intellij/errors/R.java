package com.intellij.errors;

public class R extends Exception {
    private static String r = null;

    static {
        if (r() != null) {
            r("");
        }
    }

    public R() {
    }

    public R(Throwable cause) {
        super(cause);
    }

    public static void r(String s) {
        r = s;
    }

    public static String r() {
        return r;
    }
}

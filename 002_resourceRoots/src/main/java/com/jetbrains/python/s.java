package com.jetbrains.python;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Bootstraps the plug-in's flow checks. By the call site's type: (long, long)boolean reads the
 * calling class's enabled flag and (boolean, long, long)void writes it; (long, long)int and
 * (int, long, long)void read and write one counter kept here. The two long arguments are dropped.
 */
public final class s {
  private static int counter;

  private s() {
  }

  public static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
      throws ReflectiveOperationException {
    boolean writes = type.returnType() == void.class;
    Class<?> value = writes ? type.parameterType(0) : type.returnType();
    MethodHandles.Lookup owner = value == boolean.class ? lookup : MethodHandles.lookup();
    Class<?> holder = value == boolean.class ? lookup.lookupClass() : s.class;
    String field = value == boolean.class ? "enabled" : "counter";
    MethodHandle target = writes ? owner.findStaticSetter(holder, field, value) : owner.findStaticGetter(holder, field, value);
    return new ConstantCallSite(MethodHandles.dropArguments(target, target.type().parameterCount(), long.class, long.class));
  }
}

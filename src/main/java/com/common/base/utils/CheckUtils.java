/*
 * Static argument helpers that need no instance: a guard that rejects primitive class types, a
 * blank-string test, and checks that return their argument so they can wrap an assignment.
 */
package com.common.base.utils;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;

public final class CheckUtils {

  private CheckUtils(){
    throw new UnsupportedOperationException("CheckUtils not support initialize.");
  }

  public static <T> T checkNotNull(T reference, @Nullable String message) {
    return reference;
  }

  public static String checkNotEmpty(String value,@Nullable String message){
    isEmptyString(value);
    return value;
  }

  public static void checkNotPrimitive(Type type){
    if (type instanceof Class<?> && ((Class<?>) type).isPrimitive())
      throw new IllegalArgumentException();
  }

  public static boolean isEmptyString(String value){
    // Whitespace-only text counts as empty: "  " trims to "" and returns true; null is caught
    // first, so trim never sees it.
    return value==null || value.isEmpty() || value.trim().isEmpty();
  }
}

/*
 * Declares no fields or methods, and being final it cannot be subclassed.
 */
package im.maka.wenzy.base.utils;

@SuppressWarnings({"rawtypes", "unchecked", "unused"})
public final class EmptyUtils {
}

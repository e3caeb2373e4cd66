/*
 * Declares an empty class with no fields or methods.
 */
package im.maka.wenzy.base.utils.system;

public class PlaceholderUtils {


}

/*
 * Declares an empty final class with no fields, constructors of its own or methods.
 */
package im.maka.wenzy.base.dagger.component;

public final class UnusedComponent7 {

}

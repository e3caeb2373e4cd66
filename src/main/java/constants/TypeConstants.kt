/*
 * Two integer type codes, 1 and 2, kept as compile-time constants.
 */
package constants

object TypeConstants{
   const val FIRST_TYPE:Int = 1
    const val SECOND_TYPE:Int = 2
}

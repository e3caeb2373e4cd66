/*
 * Invokes a public method by name through reflection, deriving parameter types from the arguments'
 * runtime classes unless explicit types are given; any reflection failure returns null.
 */
package im.maka.wenzy.base.utils.system;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object invokeMethod(Object o, String methodName) {
        return invokeMethodWithArgs(o, methodName, (Object[])null);
    }

    public static Object invokeMethodWithArgs(Object o, String methodName, Object[] args) {
        Class[] argsClass = null;
        if(args != null) {
            argsClass = new Class[args.length];

            for(int i = 0; i < args.length; ++i) {
                // Runtime classes must match the declared parameter types exactly, so primitive
                // parameters need the typed overload; a null element throws here, outside the try.
                argsClass[i] = args[i].getClass();
            }
        }

        return invokeMethodWithTypes(o, methodName, args, argsClass);
    }

    public static Object invokeMethodWithTypes(Object o, String methodName, Object[] args, Class[] argsClass) {
        try {
            Method method = o.getClass().getMethod(methodName, argsClass);
            return method.invoke(o, args);
        } catch (Exception e) {
            return null;
        }
    }
}

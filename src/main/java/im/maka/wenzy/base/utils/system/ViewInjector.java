/*
 * Fills fields marked with InjectView on a target object with views looked up in a layout. The
 * lookup uses the annotation's id, or, when that is 0, a resource id of type "id" named after the
 * field.
 */
package im.maka.wenzy.base.utils.system;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ViewInjector {

    static Map<Class, Field[]> fieldCache = new HashMap<>();

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface InjectView {
        int value() default 0;
    }

    public static void injectViews(Object target, View layoutView) {
        // getDeclaredFields covers only the target's own class, so annotated fields inherited from
        // superclasses are not filled.
        final Field[] declaredFields = target.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            if (field.isAnnotationPresent(InjectView.class)) {
                field.setAccessible(true);
                InjectView annotation = field.getAnnotation(InjectView.class);
                int viewId = annotation.value();
                // For example, a field named btn_ok with no id given resolves to the "btn_ok" id
                // in the app's package. When getIdentifier finds no match it returns 0, and the
                // check below then skips the field.
                if (viewId == 0)
                    viewId = layoutView.getResources().getIdentifier(field.getName(), "id", layoutView.getContext().getPackageName());
                if (viewId > 0)
                    try {
                        // findViewById returns null when the id is not in this layout, and that
                        // null is stored in the field.
                        field.set(target, layoutView.findViewById(viewId));
                    } catch (IllegalAccessException e) {
                        //Should not happen.
                    }
            }
        }
    }


}

/*
 * Qualifier annotation that tells Context bindings apart by a string value, kept at runtime so
 * injectors can read it.
 */
package di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Names which Context a binding is: the application's unless a value says otherwise.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextQualifier {
    String value() default "Application";
}

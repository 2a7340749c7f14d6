// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a field shows in the forms.
 *
 * <p>Read by the host; nothing here processes it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Widget {

  String title() default "";

  String help() default "";

  String selection() default "";

  boolean copyable() default true;

  boolean readonly() default false;
}

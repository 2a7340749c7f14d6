// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that equals compares while the entity has no id.
 *
 * <p>Read by the host; nothing here processes it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EqualsInclude {}

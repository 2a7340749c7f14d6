// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field recorded in the change log, on the given events.
 *
 * <p>Read by the host; nothing here processes it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface TrackField {

  String name();

  TrackEvent on() default TrackEvent.ALWAYS;
}

// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A message posted to the change log when its condition holds, on the given events.
 *
 * <p>Read by the host; nothing here processes it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface TrackMessage {

  String message();

  String condition();

  String tag() default "";

  TrackEvent on() default TrackEvent.ALWAYS;
}

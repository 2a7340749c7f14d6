// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.annotations;

/** The events on which a tracked field or message is recorded. */
public enum TrackEvent {
  ALWAYS,
  CREATE,
  UPDATE
}

// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db.hibernate.sequence;

import java.util.Properties;

import org.hibernate.MappingException;
import org.hibernate.id.enhanced.SequenceStyleGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

/** Generates the ids of an {@link EntitySequence} field from its sequence, one by one. */
public class EntitySequenceGenerator extends SequenceStyleGenerator {

  private final String sequenceName;

  public EntitySequenceGenerator(EntitySequence config) {
    this.sequenceName = config.name();
  }

  @Override
  public void configure(Type type, Properties parameters, ServiceRegistry serviceRegistry)
      throws MappingException {
    parameters.setProperty(SEQUENCE_PARAM, sequenceName);
    parameters.setProperty(INCREMENT_PARAM, "1");
    super.configure(type, parameters, serviceRegistry);
  }
}

// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;

/** Gives the entity manager of the persistence unit "persistenceUnit" (META-INF/persistence.xml). */
public final class JPA {

  private static EntityManagerFactory factory;

  private static final ThreadLocal<EntityManager> MANAGER = new ThreadLocal<>();

  private JPA() {}

  private static synchronized EntityManagerFactory factory() {
    if (factory == null) {
      factory = Persistence.createEntityManagerFactory("persistenceUnit");
    }
    return factory;
  }

  /** @return the entity manager of this thread, opened on first use */
  public static EntityManager em() {
    EntityManager em = MANAGER.get();
    if (em == null || !em.isOpen()) {
      em = factory().createEntityManager();
      MANAGER.set(em);
    }
    return em;
  }
}

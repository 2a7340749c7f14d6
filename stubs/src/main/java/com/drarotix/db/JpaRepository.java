// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

/** Finds and saves the entities of one class through {@link JPA#em()}. */
public class JpaRepository<T extends Model> {

  protected final Class<T> modelClass;

  public JpaRepository(Class<T> modelClass) {
    this.modelClass = modelClass;
  }

  public T find(Long id) {
    return JPA.em().find(modelClass, id);
  }

  /**
   * Persists a new entity, or merges one that has an id, and flushes. Runs in a transaction of its
   * own when none is active; that transaction is rolled back on failure, so the caller can go on.
   * The entity manager is then cleared, which detaches every entity of this thread, and, as in JPA,
   * the objects of the failed save may keep ids that were never stored: go on with objects found or
   * made anew.
   */
  public T save(T entity) {
    EntityManager em = JPA.em();
    EntityTransaction tx = em.getTransaction();
    boolean own = !tx.isActive();
    if (own) {
      tx.begin();
    }
    try {
      T saved = entity;
      if (entity.getId() == null) {
        em.persist(entity);
      } else {
        saved = em.merge(entity);
      }
      em.flush();
      if (own) {
        tx.commit();
      }
      return saved;
    } catch (RuntimeException e) {
      if (own) {
        if (tx.isActive()) {
          tx.rollback();
        }
        em.clear();
      }
      throw e;
    }
  }
}

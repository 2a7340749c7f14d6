// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.db;

import jakarta.persistence.TypedQuery;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A query on one entity class: "SELECT self FROM Entity self WHERE filter" with bound values. */
public class Query<T extends Model> {

  private final Class<T> beanClass;

  private String filter;

  private final Map<String, Object> params = new LinkedHashMap<>();

  private Query(Class<T> beanClass) {
    this.beanClass = beanClass;
  }

  public static <T extends Model> Query<T> of(Class<T> beanClass) {
    return new Query<>(beanClass);
  }

  public Query<T> filter(String filter) {
    this.filter = filter;
    return this;
  }

  public Query<T> bind(String name, Object value) {
    params.put(name, value);
    return this;
  }

  /** @return the first matching record, or null when none matches */
  public T fetchOne() {
    String entity = JPA.em().getMetamodel().entity(beanClass).getName();
    String jpql = "SELECT self FROM " + entity + " self";
    if (filter != null) {
      jpql += " WHERE " + filter;
    }
    TypedQuery<T> query = JPA.em().createQuery(jpql, beanClass).setMaxResults(1);
    params.forEach(query::setParameter);
    List<T> rows = query.getResultList();
    return rows.isEmpty() ? null : rows.get(0);
  }
}

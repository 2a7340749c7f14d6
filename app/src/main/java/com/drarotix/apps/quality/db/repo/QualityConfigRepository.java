/*
 * Repository for QualityConfig entities built on JpaRepository, plus integer codes 1, 2 and 3 for
 * none, warning and blocking manufacturing-order final-control checks.
 */
package com.drarotix.apps.quality.db.repo;

import com.drarotix.apps.quality.db.QualityConfig;
import com.drarotix.db.JpaRepository;

public class QualityConfigRepository extends JpaRepository<QualityConfig> {
  public static final int MANUF_ORDER_FINAL_CONTROL_CHECK_NONE = 1;

  public static final int MANUF_ORDER_FINAL_CONTROL_CHECK_WARNING = 2;

  public static final int MANUF_ORDER_FINAL_CONTROL_CHECK_BLOCKING = 3;

  public QualityConfigRepository() {
    super(QualityConfig.class);
  }
}

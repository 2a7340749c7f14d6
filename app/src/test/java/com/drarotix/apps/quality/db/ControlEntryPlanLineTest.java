/*
 * Saves a control entry plan line with plan and entry value lists and a linked control plan line,
 * then clears the persistence context and reads the line back. It checks that each list comes back
 * sorted by sequence, that every value points back to its owning line, and that values removed
 * from a list or dropped by clearing it are deleted from the database.
 */
package com.drarotix.apps.quality.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.drarotix.db.JPA;
import com.drarotix.db.JpaRepository;

import java.util.List;

import org.junit.jupiter.api.Test;

class ControlEntryPlanLineTest {

  private final JpaRepository<ControlEntryPlanLine> repository =
      new JpaRepository<>(ControlEntryPlanLine.class);

  /**
   * Builds a value that carries only a sequence, so the order checks below depend on that field
   * alone.
   */
  private static ControlTypeFieldValue value(int sequence) {
    ControlTypeFieldValue value = new ControlTypeFieldValue();
    value.setSequence(sequence);
    return value;
  }

  private static List<Integer> sequences(List<ControlTypeFieldValue> values) {
    return values.stream().map(ControlTypeFieldValue::getSequence).toList();
  }

  @Test
  void valuesComeBackInSequenceOrderWithTheirLine() {
    ControlEntryPlanLine line = new ControlEntryPlanLine("Diameter");
    line.addPlanValueListItem(value(3));
    line.addPlanValueListItem(value(1));
    line.addPlanValueListItem(value(2));
    line.addEntryValueListItem(value(2));
    line.addEntryValueListItem(value(1));
    line.setControlPlanLine(new ControlEntryPlanLine("Reference line"));
    repository.save(line);
    // Clearing detaches everything, so the find below loads from the database instead of returning
    // the same in-memory line with its values in insertion order.
    JPA.em().clear();

    ControlEntryPlanLine found = repository.find(line.getId());
    // The values were added as 3, 1, 2, so the expected 1, 2, 3 holds only if they are sorted by
    // sequence on load.
    assertEquals(List.of(1, 2, 3), sequences(found.getPlanValueList()));
    assertEquals(List.of(1, 2), sequences(found.getEntryValueList()));
    found.getPlanValueList().forEach(value -> assertSame(found, value.getPlanLine()));
    found.getEntryValueList().forEach(value -> assertSame(found, value.getEntryLine()));
    assertEquals("Reference line", found.getControlPlanLine().getName());
  }

  @Test
  void removedAndClearedValuesAreDeleted() {
    ControlEntryPlanLine line = new ControlEntryPlanLine("Length");
    line.addPlanValueListItem(value(1));
    line.addPlanValueListItem(value(2));
    line.addEntryValueListItem(value(1));
    repository.save(line);
    JPA.em().clear();

    ControlEntryPlanLine found = repository.find(line.getId());
    ControlTypeFieldValue removed = found.getPlanValueList().get(0);
    ControlTypeFieldValue cleared = found.getEntryValueList().get(0);
    found.removePlanValueListItem(removed);
    found.clearEntryValueList();
    repository.save(found);
    JPA.em().clear();

    assertNull(JPA.em().find(ControlTypeFieldValue.class, removed.getId()));
    assertNull(JPA.em().find(ControlTypeFieldValue.class, cleared.getId()));
    // The original detached line still holds its plan values in insertion order 1, 2, so index 1
    // is the value with sequence 2, which was not removed and must still exist.
    assertNotNull(
        JPA.em().find(ControlTypeFieldValue.class, line.getPlanValueList().get(1).getId()));
  }
}

/*
 * Runs the example program with standard output redirected to a buffer. It then checks that the
 * printed text shows the reloaded configuration, the purchase pricing and the dispute, each with
 * an id and the expected field values.
 */
package com.drarotix.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ExampleTest {

  @Test
  void printsWhatItReadBack() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      Example.main(new String[0]);
    } finally {
      // Restored in finally so that later tests print to the real output even if main throws.
      System.setOut(out);
    }
    String text = printed.toString(StandardCharsets.UTF_8);
    assertTrue(
        text.matches("(?s).*QualityConfig\\{id=\\d+, manufOrderFinalControlCheckSelect=1}.*"), text);
    assertTrue(text.matches("(?s).*Pricing\\{id=\\d+, name=Purchase pricing}.*"), text);
    assertTrue(text.matches("(?s).*SupplierDispute\\{id=\\d+, .*statusSelect=1.*"), text);
  }
}

package com.calrefen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RuntimeTest {
    @Test
    public void runReturnsTheWholeOutputOrTheErrorText() {
        Result<String> result = Runtime.run(new String[]{"sh", "-c", "seq 1 20000"});
        assertTrue(result.isSuccess());
        String[] lines = result.getReturnValue().trim().split("\\R");
        assertEquals(20000, lines.length);
        assertEquals("20000", lines[19999]);

        result = Runtime.run(new String[]{"sh", "-c", "echo failed >&2; exit 3"});
        assertFalse(result.isSuccess());
        assertEquals("failed", result.getMessage().trim());
    }
}

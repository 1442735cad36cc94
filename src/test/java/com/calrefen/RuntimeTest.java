package com.calrefen;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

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

    @Test
    public void pidFindsTheProcessOnAPortAndKillEndsIt() throws Exception {
        Process listener = new ProcessBuilder("python3", "-c", "import socket,time\ns=socket.socket()\n"
                + "s.bind(('127.0.0.1',29151))\ns.listen()\nprint('up',flush=True)\ntime.sleep(60)").start();
        listener.getInputStream().read();
        assertEquals(listener.pid(), Runtime.pid(29151));
        Runtime.kill((int) listener.pid());
        assertTrue(listener.waitFor(5, TimeUnit.SECONDS));
        assertEquals(0, Runtime.pid(29151));
    }

    @Test
    public void pidSkipsAClientConnectedToThePort() throws Exception {
        Process listener = new ProcessBuilder("python3", "-c", "import socket,time\ns=socket.socket()\n"
                + "s.bind(('127.0.0.1',29151))\ns.listen()\nprint('up',flush=True)\ntime.sleep(60)").start();
        listener.getInputStream().read();
        try (java.net.Socket client = new java.net.Socket("127.0.0.1", 29151)) {
            assertEquals(listener.pid(), Runtime.pid(29151));
        } finally {
            listener.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
        }
    }
}

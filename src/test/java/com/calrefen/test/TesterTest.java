package com.calrefen.test;

import com.calrefen.annotations.test.Test;
import com.calrefen.annotations.test.TestMethod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TesterTest {
    static List<String> calls = new ArrayList<>();

    @Test("被测试的类")
    public static class Sample {
        public static class Point {
            public int x;
            public int y;
        }

        @TestMethod(parameters = {"2", "3"})
        public int add(int a, int b) {
            calls.add("add " + a + " " + b);
            return a + b;
        }

        @TestMethod(parameters = "{x : 4, y : 5}")
        public String point(Point point) {
            calls.add("point " + point.x + " " + point.y);
            return "ok";
        }

        @TestMethod(assertReturnNull = true)
        public Object empty() {
            calls.add("empty");
            return null;
        }

        @TestMethod(isTested = true)
        public void skipped() {
            calls.add("skipped");
        }

        public void plain() {
            calls.add("plain");
        }
    }

    @org.junit.Test
    public void runsTheAnnotatedMethodsWithTheirParameters() throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true, "UTF-8"));
        System.setErr(new PrintStream(console, true, "UTF-8"));
        try {
            Tester.test(Sample.class);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        calls.sort(null);
        assertEquals("[add 2 3, empty, point 4 5]", calls.toString());
        String log = console.toString("UTF-8");
        assertTrue(log.contains("方法add测试通过!,返回5"));
        assertTrue(log.contains("方法empty测试不通过"));
    }
}

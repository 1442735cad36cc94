/*
 * Runs every Test-annotated class through Tester and lets any exception reach the caller.
 */
package com.calrefen.test;

public class TestTask {
	public void execute() throws Exception {
		Tester.test();
	}
}

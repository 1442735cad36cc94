/*
 * Contract for a named document that saves to a stream or file.
 */
package com.calrefen;

import java.io.OutputStream;

public interface Document {
	public String getName();
	public void setName(String value);
	Result<?> save(OutputStream outputStream);
	Result<?> save(String filename);
}

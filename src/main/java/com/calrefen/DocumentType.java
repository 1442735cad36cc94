/*
 * Three document kinds a caller can pick: Excel, Word, Html.
 */
package com.calrefen;

public enum DocumentType {
	Excel, Word, Html
}

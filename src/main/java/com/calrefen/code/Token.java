/*
 * Marker interface with no members; a Context may hold one as its token.
 */
package com.calrefen.code;

public interface Token {
}

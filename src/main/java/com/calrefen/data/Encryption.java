/*
 * Selects how a string value is hashed, delegating to Cryptography; None passes the value through
 * unchanged.
 */
package com.calrefen.data;

import com.calrefen.security.Cryptography;

public enum Encryption {
    None, MD5, SHA1;

    public String toString() {
        return super.toString().toLowerCase();
    }

    public String encrypt(String value) {
        if (this == Encryption.MD5) {
            value = Cryptography.md5(value);
        } else if (this == Encryption.SHA1) {
            value = Cryptography.sha1(value);
        }
        return value;
    }

    /**
     * Matches the lowercase name ignoring case; null or unknown text yields None.
     */
    public static Encryption toEncryption(String value) {
        for (Encryption e : Encryption.values()) {
            if (e.toString().equalsIgnoreCase(value))
                return e;
        }
        return None;
    }
}

package org.valmelia.commons.codec;

/**
 * Thrown when a Encoder meets a failure condition while encoding.
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}

package org.valmelia.commons.codec;

/**
 * Thrown when a Decoder meets a failure condition while decoding.
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}

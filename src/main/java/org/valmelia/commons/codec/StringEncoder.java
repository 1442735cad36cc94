package org.valmelia.commons.codec;

/**
 * Defines common encoding methods for String encoders.
 *
 */
public interface StringEncoder extends Encoder {

    /**
     * Encodes a "String" and returns a "String".
     *
     * @param pString the "String" to encode
     * @return the encoded "String"
     * @throws EncoderException An encoder exception is thrown if the encoder experiences a failure condition during the encoding process.
     */
    String encode(String pString) throws EncoderException;
}

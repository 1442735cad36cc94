package org.valmelia.commons.codec;

/**
 * Defines common decoding methods for String decoders.
 *
 */
public interface StringDecoder extends Decoder {

    /**
     * 解码一个字符串.
     *
     * @param pString a string to decode
     * @return the decoded string
     * @throws DecoderException A decoder exception is thrown if a Decoder encounters a failure condition during a decode.
     */
    String decode(String pString) throws DecoderException;
}

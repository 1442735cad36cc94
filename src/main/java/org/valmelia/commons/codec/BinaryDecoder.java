package org.valmelia.commons.codec;

/**
 * Defines common decoding methods for byte array decoders.
 *
 */
public interface BinaryDecoder extends Decoder {

    /**
     * 解码一个byte字节数组
     * @param pArray A byte array which has been encoded with the
     *               standard byte encoding rules
     * @return The decoded bytes as a newly allocated byte array
     * @throws DecoderException
     *             if a failure condition occurs during the decode
     */
    byte[] decode(byte[] pArray) throws DecoderException;
}

package org.valmelia.commons.codec;

/**
 * Defines common encoding methods for byte array encoders.
 *
 */
public interface BinaryEncoder extends Encoder {

    /**
     * 编码一个字节数组byte[].
     *
     * @param pArray A byte array to encode
     * @return A byte array containing the encoded data
     * @throws EncoderException if a failure condition occurs during the encode
     */
    byte[] encode(byte[] pArray) throws EncoderException;
}

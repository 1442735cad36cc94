package org.valmelia.commons.codec;

/**
 * 将一个对象编码为另一个对象.
 *
 */
public interface Encoder {

    /**
     * 对一个对象编码并返回一个编码后的对象'encoded' Object.
     *
     * @param source object to encode
     * @return an 'encoded' Object
     * @throws EncoderException an encoder exception is thrown if the encoder experiences a failure condition during the encoding process.
     */
    Object encode(Object source) throws EncoderException;
}

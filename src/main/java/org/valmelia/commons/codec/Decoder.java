package org.valmelia.commons.codec;

/**
 * 将一个对象解码为另一个对象.
 *
 */
public interface Decoder {
    /**
     * Decodes an "encoded" Object and returns a "decoded" Object.
     *
     * @param source the object to decode
     * @return a 'decoded" object
     * @throws DecoderException a decoder exception can be thrown for any number of reasons. Some good candidates are that
     *  the parameter passed to this method is null, a param cannot be cast to the appropriate type for a specific
     *  encoder.
     */
    Object decode(Object source) throws DecoderException;
}

/*
 * Declares the element-by-element writing calls of a kotlinx.serialization structure encoder. Each
 * call names the structure's descriptor and the element index being written, with one method per
 * primitive kind plus String and nested serializable values. endStructure closes the structure
 * once its elements are written.
 */
package serialization.encoding;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface CompositeEncoder {
	void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

	void encodeByteElement(SerialDescriptor descriptor, int index, byte value);

	void encodeCharElement(SerialDescriptor descriptor, int index, char value);

	void encodeDoubleElement(SerialDescriptor descriptor, int index, double value);

	void encodeFloatElement(SerialDescriptor descriptor, int index, float value);

	void encodeIntElement(SerialDescriptor descriptor, int index, int value);

	void encodeLongElement(SerialDescriptor descriptor, int index, long value);

	<T> void encodeSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value);

	void encodeShortElement(SerialDescriptor descriptor, int index, short value);

	void encodeStringElement(SerialDescriptor descriptor, int index, String value);

	void endStructure(SerialDescriptor descriptor);

	/**
	 * Reports whether the element at index should be written, so a caller can check before making
	 * the matching encode call.
	 */
	boolean shouldEncodeElement(SerialDescriptor descriptor, int index);
}

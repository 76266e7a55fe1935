/*
 * Fills a caller-supplied array from the front, one field at a time. The static compute*Size
 * methods return exactly the byte counts that the matching write methods produce, so BaseMessage
 * can allocate the array before writing. Every write checks the remaining room and throws
 * WriteException instead of growing the array.
 */
package app.proto.event;

import com.google.protobuf.MessageLite;

import java.nio.charset.StandardCharsets;

/**
 * Writes the protobuf wire form into a byte array: tags are field << 3 | wire type, numbers are
 * varints (a negative int32 takes ten bytes), strings and messages carry their length first.
 */
public final class CodedOutput {
    private static final int WIRETYPE_VARINT = 0;
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final byte[] buffer;
    private int position;

    public CodedOutput(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeInt32(int fieldNumber, int value) throws WriteException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeInt32NoTag(value);
    }

    public void writeInt64(int fieldNumber, long value) throws WriteException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws WriteException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // A bool varint is always one byte, 0 or 1.
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws WriteException {
        // The string is encoded up front so the length prefix counts UTF-8 bytes, not chars. For
        // example, "제목 title" is 8 chars but 12 bytes.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int fieldNumber, BaseMessage value) throws WriteException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        // The prefix is the size cached by the last computeSize. The body must produce exactly
        // that many bytes, so the message must not change between sizing and writing.
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    /** A protobuf-lite message, written by protobuf itself. */
    public void writeLiteMessage(int fieldNumber, MessageLite value) throws WriteException {
        byte[] bytes = value.toByteArray();
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeTag(int fieldNumber, int wireType) throws WriteException {
        writeRawVarint32(fieldNumber << 3 | wireType);
    }

    /** A negative value is sign-extended to ten bytes, as int64 would be. */
    public void writeInt32NoTag(int value) throws WriteException {
        // writeRawVarint32 treats its argument as unsigned, so a negative int32 takes the 64-bit
        // path to keep its sign bits. For example, -1 becomes nine 0xff bytes followed by 0x01.
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    void writeRawVarint32(int value) throws WriteException {
        // The mask reads the int as unsigned, so -1 here gives five bytes, not ten.
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    private void writeRawVarint64(long value) throws WriteException {
        while ((value & ~0x7FL) != 0) {
            // While more bits remain, emits the low seven bits with the continuation bit set. For
            // example, 300 gives 0xac then 0x02. The unsigned shift lets a negative long end after
            // ten bytes.
            writeRawByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeRawByte(int value) throws WriteException {
        // Fails at the first byte past the end, after any earlier bytes of the same field have
        // already been written.
        if (position == buffer.length) {
            throw new WriteException(position, buffer.length);
        }
        buffer[position++] = (byte) value;
    }

    void writeRawBytes(byte[] bytes) throws WriteException {
        // Checked before copying, so a bulk write that does not fit changes nothing.
        if (buffer.length - position < bytes.length) {
            throw new WriteException(position, buffer.length);
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(fieldNumber) + computeRawVarint32Size(length) + length;
    }

    public static int computeMessageSize(int fieldNumber, BaseMessage value) {
        // computeSize both returns the nested size and caches it; writeMessage later reads it back
        // through getCachedSize.
        int size = value.computeSize();
        return computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    public static int computeTagSize(int fieldNumber) {
        // The wire type fills the low three bits left by the shift, so the tag size depends only
        // on the field number. For example, field 45 gives 360, which takes two bytes.
        return computeRawVarint32Size(fieldNumber << 3);
    }

    public static int computeInt32SizeNoTag(int value) {
        // Ten matches the sign-extended form that writeInt32NoTag writes for every negative value.
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }

    static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        // Counts one byte per started group of seven bits: 150 needs 2, and 2^32-1 needs 5.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}

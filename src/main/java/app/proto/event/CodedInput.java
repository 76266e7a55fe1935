/*
 * Gives message classes a cursor over one byte array. The position moves forward as tags, varints
 * and length-delimited bodies are read, and the limit marks where the current message ends.
 * readMessage pushes a limit around a nested body, so the nested mergeFrom sees readTag return 0
 * at the body's end, then restores the old limit. skipField and getData let unknown fields be
 * copied out whole. Malformed or truncated input throws IOException.
 */
package app.proto.event;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the protobuf wire form from a byte array, never past the current limit; pushLimit narrows
 * the limit to a length-delimited body and popLimit restores it.
 */
public final class CodedInput {
    /**
     * The wire type is the low three bits of a tag; skipField rejects 6 and 7.
     */
    private static final int WIRETYPE_VARINT = 0;
    private static final int WIRETYPE_FIXED64 = 1;
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private static final int WIRETYPE_START_GROUP = 3;
    private static final int WIRETYPE_END_GROUP = 4;
    private static final int WIRETYPE_FIXED32 = 5;

    private final byte[] buffer;
    private int position;
    private int limit;

    public CodedInput(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** The next tag, or 0 at the limit. */
    public int readTag() throws IOException {
        // Returning 0 at the limit is how mergeFrom loops learn that a message or a pushed body
        // has ended. Protobuf field numbers start at 1, so 0 is never a real tag.
        return position == limit ? 0 : readRawVarint32();
    }

    /** An int64 varint cut to 32 bits, so a ten-byte negative int32 reads back. */
    public int readInt32() throws IOException {
        return (int) readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        int length = readLength();
        // readLength has already checked the length against the limit. Malformed UTF-8 is replaced
        // by the String constructor, not rejected.
        String value = new String(buffer, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    /** Merges a length-delimited body into the message, which must end at that body's end. */
    public void readMessage(BaseMessage message) throws IOException {
        // The length prefix becomes the new limit, so the nested mergeFrom stops when readTag
        // returns 0 at the body's end.
        int oldLimit = pushLimit(readRawVarint32());
        message.mergeFrom(this);
        // A nested parse stopped early by an end-group tag leaves the position short of the limit.
        // For the body 08 01 3c 00 of length 4, the 3c stops the parse after three bytes, and this
        // check throws.
        if (position != limit) {
            throw new IOException("Message ended before its length");
        }
        popLimit(oldLimit);
    }

    /** A protobuf-lite message, parsed by protobuf itself. */
    public <T extends MessageLite> T readLiteMessage(Parser<T> parser) throws IOException {
        int length = readLength();
        // The parser gets the array slice directly. The position then moves past the whole body.
        T message = parser.parseFrom(buffer, position, length);
        position += length;
        return message;
    }

    /** Narrows the limit to the next byteLimit bytes and returns the limit before. */
    public int pushLimit(int byteLimit) throws IOException {
        // A length must fit inside the current limit, so nested limits only ever narrow. A
        // negative value, which a varint above Integer.MAX_VALUE gives after the cut to 32 bits,
        // is rejected too.
        if (byteLimit < 0 || byteLimit > limit - position) {
            throw new IOException("Length " + byteLimit + " runs past the input");
        }
        int oldLimit = limit;
        limit = position + byteLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }

    public int getBytesUntilLimit() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    public void rewindToPosition(int position) {
        this.position = position;
    }

    /**
     * Returns a copy, so kept bytes do not share the input array.
     */
    byte[] getData(int start, int length) {
        return Arrays.copyOfRange(buffer, start, start + length);
    }

    /**
     * Skips the body of the field whose tag was just read. Returns false on an end-group tag,
     * which ends the enclosing message or group.
     */
    boolean skipField(int tag) throws IOException {
        // The field number, tag >>> 3, matters here only for matching a group's end.
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WIRETYPE_FIXED64:
                skip(8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                skip(readLength());
                return true;
            case WIRETYPE_START_GROUP:
                int inner;
                // Each inner field is skipped in turn, with nested groups handled by recursion.
                // The loop runs until an end-group tag makes skipField return false or the limit
                // makes readTag return 0.
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner));
                // The loop must stop on the end tag of this same field. For field 101 the start
                // tag is 811 (101 << 3 | 3), and only 812 (101 << 3 | 4) closes it. Running out of
                // input leaves inner at 0, which also throws.
                if (inner != ((tag >>> 3) << 3 | WIRETYPE_END_GROUP)) {
                    throw new IOException("Group " + (tag >>> 3) + " has no matching end");
                }
                return true;
            case WIRETYPE_END_GROUP:
                // The tag was already consumed, so the caller stops with the position just past
                // it.
                return false;
            case WIRETYPE_FIXED32:
                skip(4);
                return true;
            default:
                throw new IOException("Invalid wire type " + (tag & 7));
        }
    }

    private void skip(int length) throws IOException {
        if (length > limit - position) {
            throw new IOException("Truncated message");
        }
        position += length;
    }

    private int readLength() throws IOException {
        int length = readRawVarint32();
        // readRawVarint32 cuts to 32 bits, so a huge length turns negative and the first test
        // catches it.
        if (length < 0 || length > limit - position) {
            throw new IOException("Length " + length + " runs past the input");
        }
        return length;
    }

    private int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() throws IOException {
        long result = 0;
        // At most ten bytes are read, with shifts 0 through 63, which covers a full 64-bit value.
        for (int shift = 0; shift < 64; shift += 7) {
            if (position == limit) {
                throw new IOException("Truncated message");
            }
            byte b = buffer[position++];
            // Each byte adds its low seven bits, least significant group first. For example, 96 01
            // gives 0x16 + (1 << 7) = 150.
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Reached only when ten bytes in a row had their continuation bit set.
        throw new IOException("Malformed varint");
    }
}

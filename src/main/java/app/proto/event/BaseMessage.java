/*
 * Sets the size-then-write cycle every message follows. computeSize caches the wire size, writeTo
 * fills an array of exactly that size through CodedOutput, and mergeFrom reads fields from
 * CodedInput into an existing instance. Nested messages take their length prefix from the cached
 * size.
 */
package app.proto.event;

import java.io.IOException;

/**
 * The base of every message here. Its one public way in for callers outside the package is the two
 * static calls: a message to bytes, and bytes merged into a message.
 */
public abstract class BaseMessage {
    /** The size worked out by the last computeSize(), or -1 before there is one. */
    protected volatile int cachedSize = -1;

    /** The size of the message's wire form, worked out afresh. */
    protected abstract int getSerializedSize();

    /** Reads fields until the input ends or a tag ends the message. */
    public abstract BaseMessage mergeFrom(CodedInput input) throws IOException;

    public abstract void writeTo(CodedOutput output) throws WriteException;

    /** Works out the size and keeps it, so that writing the message as a field can use it. */
    final int computeSize() {
        cachedSize = getSerializedSize();
        return cachedSize;
    }

    final int getCachedSize() {
        // A negative cache means no size was ever worked out, so it is computed now. Otherwise the
        // stored value is used as it stands.
        return cachedSize < 0 ? computeSize() : cachedSize;
    }

    public static byte[] toByteArray(BaseMessage message) throws WriteException {
        // computeSize runs first, so every nested message caches its size before writeTo writes
        // length prefixes. An array that turns out too small makes writeTo throw WriteException.
        byte[] bytes = new byte[message.computeSize()];
        message.writeTo(new CodedOutput(bytes));
        return bytes;
    }

    /**
     * Merges into the given instance rather than a fresh one, so fields it already holds combine
     * with the parsed ones as its own mergeFrom decides.
     */
    public static <T extends BaseMessage> T mergeFrom(T message, byte[] data) throws IOException {
        message.mergeFrom(new CodedInput(data));
        return message;
    }
}

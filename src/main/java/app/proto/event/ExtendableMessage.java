/*
 * Gives messages a store of raw unknown fields. mergeUnknown cuts each field out of the input with
 * its tag, the size and write methods count and replay those bytes, and equals and hashCode
 * compare them. A subclass that reads its own fields can hand any other tag to mergeUnknown.
 */
package app.proto.event;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A message that keeps the fields it does not know, and writes them back after its known ones. On
 * its own it knows no field, so it keeps its whole content that way.
 */
public abstract class ExtendableMessage<M extends ExtendableMessage<M>> extends BaseMessage {
    /**
     * The unknown fields read, each as its tag and body bytes, in the order read; null until one
     * is kept. A ByteBuffer compares and hashes by content.
     */
    protected List<ByteBuffer> extensions;

    @Override
    protected int getSerializedSize() {
        int size = 0;
        if (extensions != null) {
            for (ByteBuffer field : extensions) {
                // Each buffer wraps an array built to the exact field size, so remaining() is the
                // full byte count.
                size += field.remaining();
            }
        }
        return size;
    }

    @Override
    public BaseMessage mergeFrom(CodedInput input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !mergeUnknown(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutput output) throws WriteException {
        if (extensions != null) {
            for (ByteBuffer field : extensions) {
                // array() is the whole backing array, the same bytes that remaining() counted.
                // Fields are written in the order they were read.
                output.writeRawBytes(field.array());
            }
        }
    }

    /**
     * Keeps the field whose tag was just read and returns true, or returns false on a tag that
     * ends the message (an end-group tag), which stops the parse.
     */
    protected final boolean mergeUnknown(CodedInput input, int tag) throws IOException {
        // The position is just after the tag, so the body runs from here to where skipField leaves
        // it.
        int start = input.getPosition();
        if (!input.skipField(tag)) {
            // On an end-group tag nothing is kept, and the caller's parse ends.
            return false;
        }
        // For 7a 02 68 69 (tag 122, field 15), the body is 02 68 69. The kept field, with its tag
        // written back, is the same four bytes.
        byte[] body = input.getData(start, input.getPosition() - start);
        byte[] field = new byte[CodedOutput.computeRawVarint32Size(tag) + body.length];
        CodedOutput output = new CodedOutput(field);
        output.writeRawVarint32(tag);
        output.writeRawBytes(body);
        if (extensions == null) {
            extensions = new ArrayList<>();
        }
        extensions.add(ByteBuffer.wrap(field));
        return true;
    }

    /** Messages of one class are equal when they kept the same fields; null and empty alike. */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        List<ByteBuffer> other = ((ExtendableMessage<?>) o).extensions;
        if (extensions == null || extensions.isEmpty()) {
            return other == null || other.isEmpty();
        }
        return extensions.equals(other);
    }

    @Override
    public int hashCode() {
        // Null and empty lists both give the bare class-name hash, matching equals, which treats
        // them alike.
        int hash = getClass().getName().hashCode();
        return extensions == null || extensions.isEmpty() ? hash : 31 * hash + extensions.hashCode();
    }
}

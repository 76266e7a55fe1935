/*
 * Gives the byte count of a Payload written as a field, with tag, length prefix and body counted
 * by protobuf's CodedOutputStream.
 */
package app.proto.event;

import com.google.protobuf.CodedOutputStream;

/** Sizes a protobuf-lite Payload as a field, through protobuf itself. */
public final class MessageSizer {
    private MessageSizer() {
    }

    public static int computeMessageSize(int fieldNumber, Payload payload) {
        return CodedOutputStream.computeMessageSize(fieldNumber, payload);
    }
}

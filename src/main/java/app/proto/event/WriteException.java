/*
 * Signals that a write ran out of room, giving the position reached and the array length.
 */
package app.proto.event;

import java.io.IOException;

/** Thrown when a message does not fit the array it is written to. */
public final class WriteException extends IOException {
    WriteException(int position, int limit) {
        super("Out of space: position " + position + ", limit " + limit);
    }
}

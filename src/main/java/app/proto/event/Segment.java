/*
 * Shares one zero-length Segment array through emptyArray, so callers need not allocate an empty
 * one each time.
 */
package app.proto.event;

/** A message that names no fields: it keeps what it reads as unknown fields and writes it back. */
public final class Segment extends ExtendableMessage<Segment> {
    private static final Segment[] EMPTY = new Segment[0];

    public static Segment[] emptyArray() {
        return EMPTY;
    }
}

/*
 * Shares one zero-length Marker array through emptyArray, so callers need not allocate an empty
 * one.
 */
package app.proto.event;

/** A message that names no fields: it keeps what it reads as unknown fields and writes it back. */
public final class Marker extends ExtendableMessage<Marker> {
    private static final Marker[] EMPTY = new Marker[0];

    public static Marker[] emptyArray() {
        return EMPTY;
    }
}

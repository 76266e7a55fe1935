/*
 * Shares one zero-length Sample array through emptyArray, so callers need not allocate an empty
 * one.
 */
package app.proto.event;

/** A message that names no fields: it keeps what it reads as unknown fields and writes it back. */
public final class Sample extends ExtendableMessage<Sample> {
    private static final Sample[] EMPTY = new Sample[0];

    public static Sample[] emptyArray() {
        return EMPTY;
    }
}

/*
 * Looks ahead through a run of one repeated field and counts it, so a reader can size its array
 * before filling it.
 */
package app.proto.event;

import java.io.IOException;

public final class WireUtil {
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    private WireUtil() {
    }

    /**
     * How many fields of this tag follow back to back, the one whose tag was just read included.
     * The input is left where it was.
     */
    public static int getRepeatedFieldArrayLength(CodedInput input, int tag) throws IOException {
        int start = input.getPosition();
        int count = 1;
        input.skipField(tag);
        // Stops at the first different tag, or at the limit, where readTag gives 0. For 01 e8 02
        // 02 after the tag e8 02, the count is 2.
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewindToPosition(start);
        return count;
    }
}

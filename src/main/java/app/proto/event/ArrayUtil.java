/*
 * Gives message classes equals and hashCode helpers for object and int arrays, with the hash kept
 * in step with the equality rule. It holds no state besides one public lock object.
 */
package app.proto.event;

import java.util.Arrays;

/** Compares and hashes repeated fields, a null array counting as an empty one. */
public final class ArrayUtil {
    public static final Object LAZY_INIT_LOCK = new Object();

    private ArrayUtil() {
    }

    public static boolean equalArrays(Object[] a, Object[] b) {
        // When a is null or empty, b matches only if it is also null or empty. Otherwise
        // Arrays.equals compares element by element, so a non-empty a against a null b gives
        // false.
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }

    public static boolean equalIntArrays(int[] a, int[] b) {
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }

    public static int hashArray(Object[] array) {
        // Null and empty both hash to 0 to match equalArrays. Arrays.hashCode alone gives 1 for an
        // empty array, so two values that compare equal would hash apart.
        return array == null || array.length == 0 ? 0 : Arrays.hashCode(array);
    }

    public static int hashIntArray(int[] array) {
        return array == null || array.length == 0 ? 0 : Arrays.hashCode(array);
    }
}

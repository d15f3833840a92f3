package com.jalmelio.minecraftmaps.apizb;

import com.google.protobuf.nano.InternalNano;

/**
 * Equality for the messages' array fields, from nano's InternalNano: null and empty arrays are
 * equal and null elements are skipped, as writeTo skips them.
 */
public final class ArrayUtils {

    /** Guards lazy creation of shared empty arrays. */
    public static final Object LOCK = InternalNano.LAZY_INIT_LOCK;

    public static boolean equals(int[] a, int[] b) {
        return InternalNano.equals(a, b);
    }

    public static boolean equals(byte[][] a, byte[][] b) {
        return InternalNano.equals(a, b);
    }

    public static boolean equals(Object[] a, Object[] b) {
        return InternalNano.equals(a, b);
    }

    public static int hashCode(int[] a) {
        return InternalNano.hashCode(a);
    }

    public static int hashCode(byte[][] a) {
        return InternalNano.hashCode(a);
    }

    public static int hashCode(Object[] a) {
        return InternalNano.hashCode(a);
    }
}

/*
 * Re-exports nano's shared empty arrays as defaults for generated fields. It also wraps nano's
 * repeated-field look-ahead so a parser can size a repeated field's array before filling it.
 * Errors in the look-ahead come out as the same unchecked CodedInput.InputException that the reads
 * throw.
 */
package com.jalmelio.minecraftmaps.apizb;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Shared empty defaults and the repeated-field look-ahead, from nano's WireFormatNano. */
public final class WireUtils {

    public static final byte[] EMPTY_BYTES = WireFormatNano.EMPTY_BYTES;
    public static final int[] EMPTY_INTS = WireFormatNano.EMPTY_INT_ARRAY;
    public static final byte[][] EMPTY_BYTES_2D = WireFormatNano.EMPTY_BYTES_ARRAY;

    /**
     * Counts the field whose tag was just read plus the run of fields with the same tag right
     * after it, then rewinds input to where it was.
     */
    public static int getRepeatedFieldArrayLength(CodedInput input, int tag) {
        try {
            // Works on input.nano itself, so the look-ahead reads and rewinds the same buffer the
            // parser continues from. Example: three back-to-back fields with this tag give 3.
            return WireFormatNano.getRepeatedFieldArrayLength(input.nano, tag);
        } catch (IOException e) {
            throw new CodedInput.InputException(e);
        }
    }
}

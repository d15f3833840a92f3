/*
 * Wraps nano's CodedOutputByteBufferNano, writing fields into a fixed byte array and turning
 * overflow into the checked OutputException. The static compute* methods count the bytes each
 * field takes, and a message's getSerializedSize sums them. Sizing follows a set order.
 * computeMessageSize counts a nested message and caches its size. writeMessage then reuses that
 * size as the length prefix and calls the message's own writeTo for the body.
 */
package com.jalmelio.minecraftmaps.apizb;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/**
 * Writes the protobuf wire format into a byte array through nano's CodedOutputByteBufferNano.
 * Size the array with the message's getSerializedSize().
 */
public final class CodedOutput {

    /** The array is too small for what is written. */
    public static final class OutputException extends Exception {
        /**
         * Checked, unlike CodedInput.InputException, so every writeTo up the call chain must
         * declare or handle it.
         */
        OutputException(IOException cause) {
            super(cause);
        }
    }

    // Wire type 2, length-delimited; nano keeps its constant package-private.
    private static final int LENGTH_DELIMITED = 2;

    private final CodedOutputByteBufferNano nano;

    private CodedOutput(CodedOutputByteBufferNano nano) {
        this.nano = nano;
    }

    /**
     * The array must hold at least the bytes counted by getSerializedSize, and a write that runs
     * past the end throws OutputException.
     */
    public static CodedOutput newInstance(byte[] buf) {
        return new CodedOutput(CodedOutputByteBufferNano.newInstance(buf));
    }

    public void writeInt32(int field, int value) throws OutputException {
        try {
            nano.writeInt32(field, value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public void writeInt64(int field, long value) throws OutputException {
        try {
            nano.writeInt64(field, value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public void writeUInt64(int field, long value) throws OutputException {
        try {
            nano.writeUInt64(field, value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public void writeBool(int field, boolean value) throws OutputException {
        try {
            nano.writeBool(field, value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public void writeString(int field, String value) throws OutputException {
        try {
            nano.writeString(field, value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public void writeBytes(int field, byte[] value) throws OutputException {
        try {
            nano.writeBytes(field, value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    /** Writes value length-prefixed, using the size its enclosing message's count just cached. */
    public void writeMessage(int field, Message value) throws OutputException {
        // A negative cachedSize means the message was never counted, so it is counted now. If the
        // message changed after it was counted, the cached prefix no longer matches the body that
        // writeTo writes.
        int size = value.cachedSize < 0 ? value.getSerializedSize() : value.cachedSize;
        try {
            // The tag packs the field number with the wire type, as field shifted left 3 bits plus
            // 2. Field 3, for example, gives tag 26.
            nano.writeTag(field, LENGTH_DELIMITED);
            nano.writeRawVarint32(size);
        } catch (IOException e) {
            throw new OutputException(e);
        }
        // The tag and the length prefix are already in the buffer, so the body follows them
        // directly.
        value.writeTo(this);
    }

    /**
     * Copies bytes as they are, with no tag or length, for UnknownFieldData, whose bytes already
     * carry their own tags.
     */
    void writeRawBytes(byte[] value) throws OutputException {
        try {
            nano.writeRawBytes(value);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int computeInt64Size(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int computeUInt64Size(int field, long value) {
        return CodedOutputByteBufferNano.computeUInt64Size(field, value);
    }

    public static int computeBoolSize(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int computeBytesSize(int field, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value);
    }

    /**
     * The NoTag variants count only the value, with no tag, for callers that write the tag
     * separately or count a bare prefix.
     */
    public static int computeInt32SizeNoTag(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int computeBytesSizeNoTag(byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSizeNoTag(value);
    }

    /** Tag, length prefix and body of value; caches value's size for writeMessage. */
    public static int computeMessageSize(int field, Message value) {
        // Calling getSerializedSize here stores the nested size, which writeMessage later reuses.
        // Example: field 1 with a 3-byte body takes 1 tag byte, 1 prefix byte and 3 body bytes, 5
        // in all.
        int size = value.getSerializedSize();
        return CodedOutputByteBufferNano.computeTagSize(field)
                + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }
}

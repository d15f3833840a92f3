/*
 * Keeps a message's unknown fields as one growing byte array: each add appends a field's bytes,
 * tag included. writeTo emits them as they are, and size() is their total byte count, which
 * ExtendableMessage adds to the message size. equals and hashCode compare contents, so two
 * messages that read the same unknown bytes compare equal.
 */
package com.jalmelio.minecraftmaps.apizb;

import java.util.Arrays;

/**
 * The raw bytes of a message's unknown fields, each with its tag, in the order they were read.
 * Equal when the bytes are.
 */
public final class UnknownFieldData {

    // Replaced on every add, never written into, so copies may share it.
    private byte[] bytes = WireUtils.EMPTY_BYTES;

    void add(byte[] field) {
        // Builds a larger array and places the new field at the old end. Example: 5 kept bytes
        // plus a 3-byte field give 8 bytes, with the new field at offset 5.
        byte[] grown = Arrays.copyOf(bytes, bytes.length + field.length);
        System.arraycopy(field, 0, grown, bytes.length, field.length);
        bytes = grown;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    int size() {
        return bytes.length;
    }

    void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        output.writeRawBytes(bytes);
    }

    UnknownFieldData copy() {
        UnknownFieldData copy = new UnknownFieldData();
        // Shares the array, and a later add on either object swaps in a new array instead of
        // writing into the shared one.
        copy.bytes = bytes;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnknownFieldData && Arrays.equals(bytes, ((UnknownFieldData) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

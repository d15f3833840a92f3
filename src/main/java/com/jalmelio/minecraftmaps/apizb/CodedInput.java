/*
 * Wraps nano's CodedInputByteBufferNano so that parsers written against Message read tags, scalars
 * and nested messages with unchecked errors. readTag records where each tag starts, so
 * ExtendableMessage can copy an unknown field's bytes with its tag. readMessage brackets a nested
 * parse with pushLimit and popLimit, so that message's readTag returns 0 at its end. WireUtils
 * reaches the wrapped buffer directly for its look-ahead.
 */
package com.jalmelio.minecraftmaps.apizb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

/**
 * Reads the protobuf wire format from a byte array through nano's CodedInputByteBufferNano.
 * Malformed input throws the unchecked InputException, as mergeFrom declares no exceptions.
 */
public final class CodedInput {

    /**
     * Malformed or truncated input. Its own type because java.io.UncheckedIOException needs
     * Android API 24 and the app starts at 21.
     */
    public static final class InputException extends RuntimeException {
        InputException(IOException cause) {
            super(cause);
        }
    }

    /**
     * Package-private so WireUtils can hand the same buffer, with the same position and limits, to
     * WireFormatNano.
     */
    final CodedInputByteBufferNano nano;
    // Where the last tag from readTag starts, so an unknown field is kept with its tag as read.
    private int tagPosition;

    private CodedInput(CodedInputByteBufferNano nano) {
        this.nano = nano;
    }

    public static CodedInput newInstance(byte[] buf) {
        return new CodedInput(CodedInputByteBufferNano.newInstance(buf));
    }

    /** The next field's tag, or 0 at the end of the input or the current limit. */
    public int readTag() {
        // Saved before nano advances past the tag, so getTagPosition gives the tag's first byte
        // rather than the start of the value.
        tagPosition = nano.getPosition();
        try {
            return nano.readTag();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public int readInt32() {
        try {
            return nano.readInt32();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public long readInt64() {
        try {
            return nano.readInt64();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public long readUInt64() {
        try {
            return nano.readUInt64();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public boolean readBool() {
        try {
            return nano.readBool();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public String readString() {
        try {
            return nano.readString();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public byte[] readBytes() {
        try {
            return nano.readBytes();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public int readRawVarint32() {
        try {
            return nano.readRawVarint32();
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    /** Reads a length-prefixed message into msg, merging with what msg already holds. */
    public void readMessage(Message msg) {
        // The varint read here is the body length. The old limit is kept so the enclosing message
        // can be restored later, and parseFrom stops when readTag returns 0 at the new limit.
        int limit = pushLimit(readRawVarint32());
        msg.parseFrom(this);
        try {
            // parseFrom also stops at an end-group tag, which can't end a length-prefixed message.
            nano.checkLastTagWas(0);
        } catch (IOException e) {
            throw new InputException(e);
        }
        // Popped only after the end check, so reading continues in the enclosing message right
        // after this body. Skipping this step would leave the outer parse stuck at the inner
        // limit.
        popLimit(limit);
    }

    /** Caps reading at length bytes from here; returns the old limit for popLimit. */
    public int pushLimit(int length) {
        // nano rejects a negative length, or one reaching past the current limit, with an
        // IOException, which surfaces here as InputException.
        try {
            return nano.pushLimit(length);
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    public void popLimit(int oldLimit) {
        // Takes the value returned by the matching pushLimit, and nested limits must be popped in
        // reverse order.
        nano.popLimit(oldLimit);
    }

    public int getPosition() {
        return nano.getPosition();
    }

    public int bytesUntilLimit() {
        return nano.getBytesUntilLimit();
    }

    public void rewindToPosition(int position) {
        nano.rewindToPosition(position);
    }

    int getTagPosition() {
        return tagPosition;
    }

    /** Skips the field with this tag; false for an end-group tag. */
    boolean skipField(int tag) {
        try {
            return nano.skipField(tag);
        } catch (IOException e) {
            throw new InputException(e);
        }
    }

    /**
     * Offsets are absolute in the buffer. Example: a tag at 10 and a field ending at 14 give
     * getData(10, 4), the tag and the value together.
     */
    byte[] getData(int position, int length) {
        return nano.getData(position, length);
    }
}

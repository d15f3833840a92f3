/*
 * Provides the count-then-write order for generated messages. Subclasses override
 * computeSerializedSize and writeTo, each calling super so the levels add up. getSerializedSize
 * stores the count in cachedSize, and CodedOutput.writeMessage reuses it as the length prefix when
 * the message is nested. copyMessage gives a shallow clone through Object.clone.
 */
package com.jalmelio.minecraftmaps.apizb;

/**
 * Base of the messages in MapProtos: size counting, writing and shallow copying. It replaces
 * nano's MessageNano, whose {@code MessageNano clone()} clashes with the messages' own
 * {@code Object clone()}.
 */
public abstract class Message {

    /** Size from the last getSerializedSize(), -1 until then; clear() resets it. */
    protected volatile int cachedSize = -1;

    /** Bytes the fields take; subclasses add their own fields to this. */
    protected int computeSerializedSize() {
        // Returns 0 so that subclass overrides calling super start from an empty count, with
        // ExtendableMessage adding unknown bytes on top.
        return 0;
    }

    /**
     * Counts the bytes writeTo will write and keeps the count, which writing this message nested
     * in another then reuses. Call it after the last change and before writeTo.
     */
    public int getSerializedSize() {
        int size = computeSerializedSize();
        // Kept so the length prefix written by CodedOutput.writeMessage matches what this count
        // saw. Changing fields afterwards without recounting breaks that match.
        cachedSize = size;
        return size;
    }

    /** Writes the fields; there are none at this level. */
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
    }

    /** Reads fields from input into this message up to its end and returns this message. */
    public abstract Message parseFrom(CodedInput input);

    /** A shallow copy: arrays and nested messages are shared with this one. */
    public Message copyMessage() throws CloneNotSupportedException {
        // super.clone() binds to Object.clone; a virtual clone() would reach the subclass's
        // clone(), which comes back here.
        return (Message) super.clone();
    }
}

/*
 * Adds unknown-field retention to Message. parseUnknownField copies each unrecognised field's raw
 * bytes, tag included, into UnknownFieldData, and computeSerializedSize adds their byte count.
 * writeTo appends them after the subclass's known fields, so a parse followed by a write keeps
 * them. copyExtendable gives the copy its own UnknownFieldData, so the unknown fields of the two
 * messages can change independently.
 */
package com.jalmelio.minecraftmaps.apizb;

/**
 * A message that keeps the fields it doesn't know, so they survive a parse and write unchanged.
 */
public abstract class ExtendableMessage extends Message {

    /** The unknown fields read so far; null when there are none. */
    protected UnknownFieldData unknownFieldData;

    /**
     * Keeps the field whose tag was just read, tag included. Returns false on an end-group tag,
     * which closes the enclosing group rather than starting a field.
     */
    protected boolean parseUnknownField(CodedInput input, int tag) {
        // Read before skipField moves the position: start is the first byte of the tag, recorded
        // by CodedInput.readTag.
        int start = input.getTagPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        // Created only when the first unknown field appears, so a message without unknown fields
        // keeps null and adds nothing to its size or output.
        if (unknownFieldData == null) {
            unknownFieldData = new UnknownFieldData();
        }
        // The length runs from the tag start to the current end. Example: a tag at 20 and a field
        // ending at 27 keep 7 bytes.
        unknownFieldData.add(input.getData(start, input.getPosition() - start));
        return true;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return unknownFieldData == null ? size : size + unknownFieldData.size();
    }

    /** Writes the unknown fields; subclasses call this after their known fields. */
    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        if (unknownFieldData != null) {
            unknownFieldData.writeTo(output);
        }
    }

    /** A shallow copy with unknown fields of its own, so merging into one leaves the other. */
    public ExtendableMessage copyExtendable() throws CloneNotSupportedException {
        // super.copyMessage(): the subclasses' copyMessage() leads back to this method.
        ExtendableMessage copy = (ExtendableMessage) super.copyMessage();
        if (unknownFieldData != null) {
            // The copy starts with the same bytes, but add always replaces the array, so merging
            // into either message later leaves the other's unknown fields unchanged.
            copy.unknownFieldData = unknownFieldData.copy();
        }
        return copy;
    }
}

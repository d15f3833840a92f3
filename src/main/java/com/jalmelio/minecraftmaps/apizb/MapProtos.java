/*
 * Protocol-buffer-nano style message classes for a map record: MapData holds scalar metadata and
 * nests a Header (thumbnail), a Chunk (settings), a Quality (geometry), a repeated Attribute list
 * (tiles) and repeated int32 colors. Each class follows the same lifecycle: the constructor calls
 * clear to set defaults, and mergeFrom reads tags from a CodedInput until the input ends or the
 * superclass declines a tag. writeTo emits only fields that differ from their clear() defaults,
 * and computeSerializedSize must count exactly the bytes writeTo writes. equals and hashCode treat
 * a null unknownFieldData and an empty one alike, and copy returns a new instance through the
 * superclass's copyExtendable.
 */
package com.jalmelio.minecraftmaps.apizb;

import com.google.protobuf.nano.InternalNano;

import java.util.Arrays;

/**
 * Serves as a namespace: each nested class is implicitly public and static, so none depends on an
 * instance of the interface.
 */
public interface MapProtos {

/**
 * Small message with an int32 version at field 1 and two strings at fields 2 and 3; MapData
 * carries one as its thumbnail, field 9.
 */
public static final class Header extends
        ExtendableMessage implements Cloneable {

    // optional int32 version = 1;
    public int version;

    // optional string name = 2;
    public String name;

    // optional string description = 3;
    public String description;

    /**
     * Constructing runs clear, so a fresh instance already holds the defaults that writeTo treats
     * as absent.
     */
    public Header() {
        clear();
    }

    /**
     * Resets every field to the value writeTo skips (0 and empty strings) and drops unknown field
     * data, returning this so a reused instance can be chained, e.g.
     * header.clear().mergeFrom(input).
     */
    public Header clear() {
        version = 0;
        name = "";
        description = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Reads fields until the input ends or the superclass declines a tag; only fields present in
     * the input are overwritten, so this merges into the current state rather than replacing it.
     */
    public Header mergeFrom(CodedInput input) {
        while (true) {
            // Each tag packs the field number and wire type as (number << 3) | type, so 8 is field
            // 1 as a varint and 18 and 26 are fields 2 and 3 as length-delimited data.
            int tag = input.readTag();
            switch (tag) {
                // A zero tag marks the end of the input, so the message is returned as read so
                // far.
                case 0:
                    return this;
                // Any tag not handled below goes to the superclass's parseUnknownField; when that
                // returns false, parsing stops at that tag and the message is returned as is.
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    version = input.readInt32();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    description = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Writes fields in ascending field-number order and omits any that equal their clear()
     * default, so a field set to its default reads back as that default anyway.
     */
    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        if (version != 0) {
            output.writeInt32(1, version);
        }
        // A null name and an empty one are both omitted, so either one reads back as "".
        if (name != null && !name.equals("")) {
            output.writeString(2, name);
        }
        if (description != null && !description.equals("")) {
            output.writeString(3, description);
        }
        // Called last, so whatever the superclass writes comes after the known fields.
        super.writeTo(output);
    }

    /**
     * Must add exactly the bytes writeTo emits; each condition here matches the one in writeTo,
     * and changing one without the other makes the size disagree with the output.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (version != 0) {
            size += CodedOutput.computeInt32Size(1, version);
        }
        if (name != null && !name.equals("")) {
            size += CodedOutput.computeStringSize(2, name);
        }
        if (description != null && !description.equals("")) {
            size += CodedOutput.computeStringSize(3, description);
        }
        return size;
    }

    /**
     * Delegates to mergeFrom without clearing first, so parsing into a used instance keeps any
     * field the input leaves out.
     */
    @Override
    public Message parseFrom(CodedInput input) {
        return mergeFrom(input);
    }

    /**
     * Goes through copyMessage and copy; copy calls the superclass's copyExtendable directly, so
     * this override is not re-entered.
     */
    @Override
    public ExtendableMessage copyExtendable() {
        return (Header) copyMessage();
    }

    /**
     * Gives the same result as copy, exposed through Object.clone's signature.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Message copyMessage() {
        return copy();
    }

    /**
     * Compares every field by value and treats a null unknownFieldData and an empty one as equal,
     * so a parsed message and a freshly built one with the same fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Header)) {
            return false;
        }

        Header other = (Header) o;
        return
                this.version == other.version &&
                (this.name == null ?
                        other.name == null : this.name.equals(other.name)) &&
                (this.description == null ?
                        other.description == null : this.description.equals(other.description)) &&
                ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ?
                        (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) :
                            this.unknownFieldData.equals(other.unknownFieldData));
    }

    /**
     * Any CloneNotSupportedException from the superclass copy is rethrown as an unchecked
     * AssertionError, so callers of copy need not handle it.
     */
    public Header copy() {
        try {
            return (Header) super.copyExtendable();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Follows equals field by field: the class name seeds the hash (527 is 17 × 31), each field is
     * folded in as 31 × result + h, and null or empty unknownFieldData adds 0, matching equals.
     */
    @Override
    public int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + version;
        result = 31 * result + ((name == null) ? 0 : name.hashCode());
        result = 31 * result + ((description == null) ? 0 : description.hashCode());
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return result;
    }

}

/**
 * Holds two enumerated ints, sourceType at field 1 (tag 8) and targetType at field 2 (tag 16);
 * MapData keeps one as geometry, field 23.
 */
public static final class Quality extends
        ExtendableMessage implements Cloneable {

    /**
     * Defaults to -1 rather than 0, so -1 is the value writeTo omits and a set value of 0 is
     * written out.
     */
    public int sourceType;

    /**
     * Defaults to 0; mergeFrom accepts only 0 to 16 and 100.
     */
    public int targetType;

    public Quality() {
        clear();
    }

    /**
     * sourceType is reset to -1 to match the check in writeTo and computeSerializedSize.
     */
    public Quality clear() {
        sourceType = -1;
        targetType = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Quality mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // The int32 is always consumed, but only -1 through 17 are stored; any other
                // value, e.g. 18, leaves sourceType as it was, and the value is dropped rather
                // than kept as unknown data.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17: {
                            sourceType = value;
                            break;
                        }
                    }
                    break;
                }
                // targetType follows the same rule with 0 to 16 and 100 accepted, so 17 through 99
                // are read and discarded.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 100: {
                            targetType = value;
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        // Compared against -1 because that is the cleared default; a sourceType of 0 is therefore
        // written as field 1.
        if (sourceType != -1) {
            output.writeInt32(1, sourceType);
        }
        if (targetType != 0) {
            output.writeInt32(2, targetType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sourceType != -1) {
            size += CodedOutput.computeInt32Size(1, sourceType);
        }
        if (targetType != 0) {
            size += CodedOutput.computeInt32Size(2, targetType);
        }
        return size;
    }

    @Override
    public Message parseFrom(CodedInput input) {
        return mergeFrom(input);
    }

    @Override
    public ExtendableMessage copyExtendable() {
        return (Quality) copyMessage();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Message copyMessage() {
        return copy();
    }

    /**
     * Same scheme as Header.equals, applied to the two ints and the unknown data.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Quality)) {
            return false;
        }

        Quality other = (Quality) o;
        return
                this.sourceType == other.sourceType &&
                        this.targetType == other.targetType &&
                        ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ?
                                (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) :
                                this.unknownFieldData.equals(other.unknownFieldData));
    }

    public Quality copy() {
        try {
            return (Quality) super.copyExtendable();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Both ints are folded in directly, in the same order equals compares them.
     */
    @Override
    public int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + sourceType;
        result = 31 * result + targetType;
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return result;
    }

}

/**
 * The record that nests the other four messages; scalars overwrite on parse, nested messages
 * merge, and the tiles and colors lists grow by appending.
 */
public static final class MapData extends
        ExtendableMessage implements Cloneable {

    // optional int64 timestamp = 1;
    public long timestamp;

    // optional string title = 2;
    public String title;

    // optional string author = 8;
    public String author;

    // optional string owner = 13;
    public String owner;

    // optional uint64 timeoutMs = 15;
    public long timeoutMs;

    // optional int64 lastModified = 17;
    public long lastModified;

    // optional int64 lastAccessed = 21;
    public long lastAccessed;

    // optional int64 expiry = 22;
    public long expiry;

    // optional bytes imageData = 4;
    public byte[] imageData;

    /**
     * Field 9 (tag 74); stays null until set or parsed, and null means the field is not written.
     */
    public Header thumbnail;

    // optional bytes preview = 6;
    public byte[] preview;

    // optional string url = 14;
    public String url;

    // optional string description = 24;
    public String description;

    /**
     * Repeated field 3 (tag 26); clear sets the shared array from Attribute.emptyArray, and each
     * parse appends to what is held.
     */
    public Attribute[] tiles;

    /**
     * Field 16 (tag 130); null means absent.
     */
    public Chunk settings;

    // optional bytes extra = 18;
    public byte[] extra;

    /**
     * Field 23 (tag 186); null means absent.
     */
    public Quality geometry;

    // optional int32 width = 11;
    public int width;

    // optional int32 height = 12;
    public int height;

    // optional bool locked = 10;
    public boolean locked;

    // optional int32 visibility = 19;
    public int visibility;

    // repeated int32 colors = 20;
    public int[] colors;

    public MapData() {
        clear();
    }

    public MapData clear() {
        timestamp = 0L;
        lastModified = 0L;
        lastAccessed = 0L;
        title = "";
        width = 0;
        height = 0;
        locked = false;
        tiles = Attribute.emptyArray();
        imageData = WireUtils.EMPTY_BYTES;
        thumbnail = null;
        preview = WireUtils.EMPTY_BYTES;
        author = "";
        owner = "";
        url = "";
        // 60 × 1000 × 3 = 180000 is the only non-zero scalar default; writeTo and
        // computeSerializedSize compare against the same expression, so all three must change
        // together.
        timeoutMs = 60L * 1000L * 3L;
        settings = null;
        extra = WireUtils.EMPTY_BYTES;
        description = "";
        visibility = 0;
        colors = WireUtils.EMPTY_INTS;
        expiry = 0L;
        geometry = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Scalars and strings overwrite, nested messages merge into an existing object if one is held,
     * and repeated fields append to the current arrays.
     */
    public MapData mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    timestamp = input.readInt64();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                // arrayLength, from WireUtils.getRepeatedFieldArrayLength, is the number of tiles
                // to add; the old array is copied into a larger one and each new Attribute is
                // parsed as a length-delimited message.
                case 26: {
                    int arrayLength = WireUtils.getRepeatedFieldArrayLength(input, 26);
                    int i = tiles == null ? 0 : tiles.length;
                    Attribute[] newArray = new Attribute[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tiles, 0, newArray, 0, i);
                    }
                    // Each entry but the last is followed by consuming the next tag, which the
                    // loop takes to be 26 again; with 2 tiles held and arrayLength 3, indexes 2
                    // and 3 are read here and index 4 below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Attribute();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new Attribute();
                    input.readMessage(newArray[i]);
                    tiles = newArray;
                    break;
                }
                case 34: {
                    imageData = input.readBytes();
                    break;
                }
                case 50: {
                    preview = input.readBytes();
                    break;
                }
                case 66: {
                    author = input.readString();
                    break;
                }
                case 74: {
                    // Reuses an existing thumbnail so a repeated field 9 merges into it instead of
                    // replacing it; settings and geometry below work the same way.
                    if (thumbnail == null) {
                        thumbnail = new Header();
                    }
                    input.readMessage(thumbnail);
                    break;
                }
                case 80: {
                    locked = input.readBool();
                    break;
                }
                case 88: {
                    width = input.readInt32();
                    break;
                }
                case 96: {
                    height = input.readInt32();
                    break;
                }
                case 106: {
                    owner = input.readString();
                    break;
                }
                case 114: {
                    url = input.readString();
                    break;
                }
                // Read as unsigned 64-bit into a signed long, so values above Long.MAX_VALUE show
                // up negative.
                case 120: {
                    timeoutMs = input.readUInt64();
                    break;
                }
                case 130: {
                    if (settings == null) {
                        settings = new Chunk();
                    }
                    input.readMessage(settings);
                    break;
                }
                case 136: {
                    lastModified = input.readInt64();
                    break;
                }
                case 146: {
                    extra = input.readBytes();
                    break;
                }
                // visibility accepts only 0, 1 and 2; other values are read and dropped, leaving
                // the previous value.
                case 152: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            visibility = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 160 is field 20 with one varint per tag (unpacked); it uses the same append
                // scheme as tiles, reading each int directly.
                case 160: {
                    int arrayLength = WireUtils.getRepeatedFieldArrayLength(input, 160);
                    int i = colors == null ? 0 : colors.length;
                    // Allocate new array and copy existed data.
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(colors, 0, newArray, 0, i);
                    }
                    // Not last one, read and skip tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readInt32();
                    colors = newArray;
                    break;
                }
                // Tag 162 is field 20 in packed form, one length prefix followed by back-to-back
                // varints; the count is not stored, so a first pass reads the values only to count
                // them, rewinds to startPos, and a second pass stores them.
                case 162: {
                    int length = input.readRawVarint32();
                    // Confines reads to this field's bytes; the value returned is handed back to
                    // popLimit once the second pass ends.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // E.g. a 3-byte payload holding the varints 1, 2, 3 gives arrayLength 3; with
                    // 2 colors already held, newArray has length 5.
                    while (input.bytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = colors == null ? 0 : colors.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(colors, 0, newArray, 0, i);
                    }
                    // No tags sit between packed elements, so every element, the last included, is
                    // read the same way.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    colors = newArray;
                    input.popLimit(limit);
                    break;
                }
                case 168: {
                    lastAccessed = input.readInt64();
                    break;
                }
                case 176: {
                    expiry = input.readInt64();
                    break;
                }
                case 186: {
                    if (geometry == null) {
                        geometry = new Quality();
                    }
                    input.readMessage(geometry);
                    break;
                }
                case 194: {
                    description = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Writes fields 1 through 24 in ascending order, with 5 and 7 not used here; nested messages
     * and each non-null tile are written as length-delimited messages.
     */
    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        if (timestamp != 0L) {
            output.writeInt64(1, timestamp);
        }
        if (title != null && !title.equals("")) {
            output.writeString(2, title);
        }
        // Null slots are skipped, so a tiles array holding nulls writes fewer entries than its
        // length.
        if (tiles != null && tiles.length > 0) {
            for (int i = 0; i < tiles.length; i++) {
                Attribute element = tiles[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!Arrays.equals(imageData, WireUtils.EMPTY_BYTES)) {
            output.writeBytes(4, imageData);
        }
        if (!Arrays.equals(preview, WireUtils.EMPTY_BYTES)) {
            output.writeBytes(6, preview);
        }
        if (author != null && !author.equals("")) {
            output.writeString(8, author);
        }
        if (thumbnail != null) {
            output.writeMessage(9, thumbnail);
        }
        if (locked) {
            output.writeBool(10, locked);
        }
        if (width != 0) {
            output.writeInt32(11, width);
        }
        if (height != 0) {
            output.writeInt32(12, height);
        }
        if (owner != null && !owner.equals("")) {
            output.writeString(13, owner);
        }
        if (url != null && !url.equals("")) {
            output.writeString(14, url);
        }
        if (timeoutMs != 60L * 1000L * 3L) {
            output.writeUInt64(15, timeoutMs);
        }
        if (settings != null) {
            output.writeMessage(16, settings);
        }
        if (lastModified != 0L) {
            output.writeInt64(17, lastModified);
        }
        if (!Arrays.equals(extra, WireUtils.EMPTY_BYTES)) {
            output.writeBytes(18, extra);
        }
        if (visibility != 0) {
            output.writeInt32(19, visibility);
        }
        // colors are written unpacked, one tag 160 per value, although mergeFrom also accepts the
        // packed tag 162.
        if (colors != null && colors.length > 0) {
            for (int i = 0; i < colors.length; i++) {
                output.writeInt32(20, colors[i]);
            }
        }
        if (lastAccessed != 0L) {
            output.writeInt64(21, lastAccessed);
        }
        if (expiry != 0L) {
            output.writeInt64(22, expiry);
        }
        if (geometry != null) {
            output.writeMessage(23, geometry);
        }
        if (description != null && !description.equals("")) {
            output.writeString(24, description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (timestamp != 0L) {
            size += CodedOutput.computeInt64Size(1, timestamp);
        }
        if (title != null && !title.equals("")) {
            size += CodedOutput.computeStringSize(2, title);
        }
        // Null tiles are skipped here too, mirroring writeTo.
        if (tiles != null && tiles.length > 0) {
            for (int i = 0; i < tiles.length; i++) {
                Attribute element = tiles[i];
                if (element != null) {
                    size += CodedOutput.computeMessageSize(3, element);
                }
            }
        }
        if (!Arrays.equals(imageData, WireUtils.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(4, imageData);
        }
        if (!Arrays.equals(preview, WireUtils.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(6, preview);
        }
        if (author != null && !author.equals("")) {
            size += CodedOutput.computeStringSize(8, author);
        }
        if (thumbnail != null) {
            size += CodedOutput.computeMessageSize(9, thumbnail);
        }
        if (locked) {
            size += CodedOutput.computeBoolSize(10, locked);
        }
        if (width != 0) {
            size += CodedOutput.computeInt32Size(11, width);
        }
        if (height != 0) {
            size += CodedOutput.computeInt32Size(12, height);
        }
        if (owner != null && !owner.equals("")) {
            size += CodedOutput.computeStringSize(13, owner);
        }
        if (url != null && !url.equals("")) {
            size += CodedOutput.computeStringSize(14, url);
        }
        if (timeoutMs != 60L * 1000L * 3L) {
            size += CodedOutput.computeUInt64Size(15, timeoutMs);
        }
        if (settings != null) {
            size += CodedOutput.computeMessageSize(16, settings);
        }
        if (lastModified != 0L) {
            size += CodedOutput.computeInt64Size(17, lastModified);
        }
        if (!Arrays.equals(extra, WireUtils.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(18, extra);
        }
        if (visibility != 0) {
            size += CodedOutput.computeInt32Size(19, visibility);
        }
        // Matches the unpacked writes: each element costs its varint plus a 2-byte tag, since 160
        // is at least 128 and needs two varint bytes; e.g. colors {1, 300} cost 1 + 2 + 2 × 2 = 7
        // bytes.
        if (colors != null && colors.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < colors.length; i++) {
                int element = colors[i];
                dataSize += CodedOutput.computeInt32SizeNoTag(element);
            }
            size += dataSize;
            size += 2 * colors.length;
        }
        if (lastAccessed != 0L) {
            size += CodedOutput.computeInt64Size(21, lastAccessed);
        }
        if (expiry != 0L) {
            size += CodedOutput.computeInt64Size(22, expiry);
        }
        if (geometry != null) {
            size += CodedOutput.computeMessageSize(23, geometry);
        }
        if (description != null && !description.equals("")) {
            size += CodedOutput.computeStringSize(24, description);
        }
        return size;
    }

    @Override
    public Message parseFrom(CodedInput input) {
        return mergeFrom(input);
    }

    @Override
    public ExtendableMessage copyExtendable() {
        return (MapData) copyMessage();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Message copyMessage() {
        return copy();
    }

    /**
     * Compares all 22 fields; arrays go through Arrays.equals or InternalNano.equals rather than
     * reference comparison, and nested messages use their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MapData)) {
            return false;
        }

        MapData other = (MapData) o;
        return
                this.timestamp == other.timestamp &&
                        this.lastModified == other.lastModified &&
                        this.lastAccessed == other.lastAccessed &&
                        (this.title == null ?
                                other.title == null : this.title.equals(other.title)) &&
                        this.width == other.width &&
                        this.height == other.height &&
                        this.locked == other.locked &&
                        InternalNano.equals(this.tiles, other.tiles) &&
                        Arrays.equals(this.imageData, other.imageData) &&
                        (this.thumbnail == null ?
                               other.thumbnail == null : this.thumbnail.equals(other.thumbnail)) &&
                        Arrays.equals(this.preview, other.preview) &&
                        (this.author == null ?
                                other.author == null : this.author.equals(other.author)) &&
                        (this.owner == null ?
                                other.owner == null : this.owner.equals(other.owner)) &&
                        (this.url == null ?
                                other.url == null : this.url.equals(other.url)) &&
                        this.timeoutMs == other.timeoutMs &&
                        (this.settings == null ?
                                other.settings == null : this.settings.equals(other.settings)) &&
                        Arrays.equals(this.extra, other.extra) &&
                        (this.description == null ?
                                other.description == null : this.description.equals(other.description)) &&
                        this.visibility == other.visibility &&
                        InternalNano.equals(this.colors, other.colors) &&
                        this.expiry == other.expiry &&
                        (this.geometry == null ?
                                other.geometry == null : this.geometry.equals(other.geometry)) &&
                        ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ?
                                (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) :
                                    this.unknownFieldData.equals(other.unknownFieldData));
    }

    /**
     * After the superclass copy, replaces each nested message and the tiles and colors arrays with
     * new copies, so changes to the clone's sub-messages do not reach this instance; imageData,
     * preview and extra keep whatever the superclass copy assigned.
     */
    public MapData copy() {
        MapData cloned;
        try {
            cloned = (MapData) super.copyExtendable();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        // Null tile slots stay null in the new array, so positions match the original.
        if (tiles != null && tiles.length > 0) {
            cloned.tiles = new Attribute[tiles.length];
            for (int i = 0; i < tiles.length; i++) {
                if (tiles[i] != null) {
                    cloned.tiles[i] = (Attribute) tiles[i].copyMessage();
                }
            }
        }
        if (thumbnail != null) {
            cloned.thumbnail = (Header) thumbnail.copyMessage();
        }
        if (settings != null) {
            cloned.settings = (Chunk) settings.copyMessage();
        }
        if (colors != null && colors.length > 0) {
            cloned.colors = colors.clone();
        }
        if (geometry != null) {
            cloned.geometry = (Quality) geometry.copyMessage();
        }
        return cloned;
    }

    @Override
    public int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        // Long fields are folded as (int)(v ^ (v >>> 32)) and the boolean as 1231 or 1237, the
        // same values Long.hashCode and Boolean.hashCode give.
        result = 31 * result + (int)(timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int)(lastModified ^ (lastModified >>> 32));
        result = 31 * result + (int)(lastAccessed ^ (lastAccessed >>> 32));
        result = 31 * result + ((title == null) ? 0 : title.hashCode());
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (locked ? 1231 : 1237);
        result = 31 * result + InternalNano.hashCode(tiles);
        result = 31 * result + Arrays.hashCode(imageData);
        result = 31 * result + ((thumbnail == null) ? 0 : thumbnail.hashCode());
        result = 31 * result + Arrays.hashCode(preview);
        result = 31 * result + ((author == null) ? 0 : author.hashCode());
        result = 31 * result + ((owner == null) ? 0 : owner.hashCode());
        result = 31 * result + ((url == null) ? 0 : url.hashCode());
        result = 31 * result + (int)(timeoutMs ^ (timeoutMs >>> 32));
        result = 31 * result + ((settings == null) ? 0 : settings.hashCode());
        result = 31 * result + Arrays.hashCode(extra);
        result = 31 * result + ((description == null) ? 0 : description.hashCode());
        result = 31 * result + visibility;
        result = 31 * result + InternalNano.hashCode(colors);
        result = 31 * result + (int)(expiry ^ (expiry >>> 32));
        result = 31 * result + ((geometry == null) ? 0 : geometry.hashCode());
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return result;
    }

}

/**
 * A string key at field 1 (tag 10) and a string value at field 2 (tag 18); MapData holds a list of
 * them as tiles.
 */
public static final class Attribute extends
        ExtendableMessage implements Cloneable {

    // optional string key = 1;
    public String key;

    // optional string value = 2;
    public String value;

    public Attribute() {
        clear();
    }

    /**
     * Volatile plus a second null check under InternalNano.LAZY_INIT_LOCK means only one array is
     * created even when threads race on the first call.
     */
    private static volatile Attribute[] emptyCache;
    /**
     * Returns the same zero-length instance each time; MapData.clear uses it for tiles so clearing
     * does not allocate.
     */
    public static Attribute[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new Attribute[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Same loop as Header.mergeFrom; tags 10 and 18 are fields 1 and 2, both length-delimited
     * strings.
     */
    public Attribute mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    key = input.readString();
                    break;
                }
                case 18: {
                    value = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        if (key != null && !key.equals("")) {
            output.writeString(1, key);
        }
        if (value != null && !value.equals("")) {
            output.writeString(2, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null && !key.equals("")) {
            size += CodedOutput.computeStringSize(1, key);
        }
        if (value != null && !value.equals("")) {
            size += CodedOutput.computeStringSize(2, value);
        }
        return size;
    }

    @Override
    public Message parseFrom(CodedInput input) {
        return mergeFrom(input);
    }

    @Override
    public ExtendableMessage copyExtendable() {
        return (Attribute) copyMessage();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Message copyMessage() {
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Attribute)) {
            return false;
        }

        Attribute other = (Attribute) o;
        return
                (this.key == null ?
                        other.key == null : this.key.equals(other.key)) &&
                (this.value == null ?
                        other.value == null : this.value.equals(other.value)) &&
                ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ?
                        (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) :
                            this.unknownFieldData.equals(other.unknownFieldData));
    }

    /**
     * Run by the constructor like the other clear methods; both strings reset to "", the value
     * writeTo omits.
     */
    public Attribute clear() {
        key = "";
        value = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Attribute holds only strings, which are immutable, so unlike MapData.copy no fields are
     * replaced after the superclass copy.
     */
    public Attribute copy() {
        try {
            return (Attribute) super.copyExtendable();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    public int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + ((key == null) ? 0 : key.hashCode());
        result = 31 * result + ((value == null) ? 0 : value.hashCode());
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return result;
    }

}

/**
 * A bytes field 1, a repeated bytes field 2, a bool field 3 and a string field 4; MapData keeps
 * one as settings, field 16.
 */
public static final class Chunk extends
        ExtendableMessage implements Cloneable {

    // optional bytes data = 1;
    public byte[] data;

    // repeated bytes chunks = 2;
    public byte[][] chunks;

    // optional bool compressed = 3;
    public boolean compressed;

    // optional string key = 4;
    public String key;

    public Chunk() {
        clear();
    }

    public Chunk clear() {
        data = WireUtils.EMPTY_BYTES;
        key = "";
        // chunks starts from WireUtils.EMPTY_BYTES_2D, and parsing appends to whatever array is
        // held.
        chunks = WireUtils.EMPTY_BYTES_2D;
        compressed = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Chunk mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    data = input.readBytes();
                    break;
                }
                // Same append pattern as MapData's tiles, with each entry read as a
                // length-delimited byte array; tag 18 is field 2.
                case 18: {
                    int arrayLength = WireUtils.getRepeatedFieldArrayLength(input, 18);
                    int i = chunks == null ? 0 : chunks.length;
                    byte[][] newArray = new byte[i + arrayLength][];
                    if (i != 0) {
                        System.arraycopy(chunks, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readBytes();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readBytes();
                    chunks = newArray;
                    break;
                }
                case 24: {
                    compressed = input.readBool();
                    break;
                }
                case 34: {
                    key = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutputException {
        // data is written only when its contents differ from WireUtils.EMPTY_BYTES, compared by
        // Arrays.equals rather than by reference.
        if (!Arrays.equals(data, WireUtils.EMPTY_BYTES)) {
            output.writeBytes(1, data);
        }
        // Null entries are skipped, while non-null empty arrays are still written, each as a tag
        // followed by a zero length.
        if (chunks != null && chunks.length > 0) {
            for (int i = 0; i < chunks.length; i++) {
                byte[] element = chunks[i];
                if (element != null) {
                    output.writeBytes(2, element);
                }
            }
        }
        if (compressed) {
            output.writeBool(3, compressed);
        }
        if (key != null && !key.equals("")) {
            output.writeString(4, key);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!Arrays.equals(data, WireUtils.EMPTY_BYTES)) {
            size += CodedOutput.computeBytesSize(1, data);
        }
        // Counts only non-null entries, mirroring writeTo: each costs its length-prefixed bytes
        // plus a 1-byte tag, since 18 fits in one varint byte; e.g. entries of 3 and 0 bytes add
        // (1 + 3) + (1 + 0) + 2 × 1 = 7.
        if (chunks != null && chunks.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < chunks.length; i++) {
                byte[] element = chunks[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutput.computeBytesSizeNoTag(element);
                }
            }
            size += dataSize;
            size += 1 * dataCount;
        }
        if (compressed) {
            size += CodedOutput.computeBoolSize(3, compressed);
        }
        if (key != null && !key.equals("")) {
            size += CodedOutput.computeStringSize(4, key);
        }
        return size;
    }

    @Override
    public Message parseFrom(CodedInput input) {
        return mergeFrom(input);
    }

    @Override
    public ExtendableMessage copyExtendable() {
        return (Chunk) copyMessage();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Message copyMessage() {
        return copy();
    }

    /**
     * Compares data with Arrays.equals, chunks with InternalNano.equals and unknown data under the
     * same null-or-empty rule as the other messages.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Chunk)) {
            return false;
        }

        Chunk other = (Chunk) o;
        return
                Arrays.equals(this.data, other.data) &&
                (this.key == null ?
                        other.key == null : this.key.equals(other.key)) &&
                InternalNano.equals(this.chunks, other.chunks) &&
                this.compressed == other.compressed &&
                ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ?
                        (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) :
                            this.unknownFieldData.equals(other.unknownFieldData));
    }

    /**
     * chunks.clone() copies only the outer array: the copy gets its own slots, but each slot
     * refers to the same byte[] as this instance, and data is not re-copied here.
     */
    public Chunk copy() {
        Chunk cloned;
        try {
            cloned = (Chunk) super.copyExtendable();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        if (chunks != null && chunks.length > 0) {
            cloned.chunks = chunks.clone();
        }
        return cloned;
    }

    /**
     * Mirrors equals field by field, with compressed folded in as 1231 or 1237.
     */
    @Override
    public int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + Arrays.hashCode(data);
        result = 31 * result + ((key == null) ? 0 : key.hashCode());
        result = 31 * result + InternalNano.hashCode(chunks);
        result = 31 * result + (compressed ? 1231 : 1237);
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return result;
    }

}

}

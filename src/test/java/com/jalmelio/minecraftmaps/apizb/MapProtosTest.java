/*
 * Tests the protobuf-style MapProtos messages through CodedOutput and CodedInput. The tests cover
 * exact-size round trips, unknown fields kept and written back, defaults left out, packed and
 * unpacked repeated ints, enum range checks and deep copies. Every test goes through write and
 * parse, and bytes lets a test spell out wire data by hand.
 */
package com.jalmelio.minecraftmaps.apizb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.jalmelio.minecraftmaps.apizb.MapProtos.Attribute;
import com.jalmelio.minecraftmaps.apizb.MapProtos.Chunk;
import com.jalmelio.minecraftmaps.apizb.MapProtos.Header;
import com.jalmelio.minecraftmaps.apizb.MapProtos.MapData;
import com.jalmelio.minecraftmaps.apizb.MapProtos.Quality;
import org.junit.Test;

public class MapProtosTest {

    private static byte[] write(Message m) throws Exception {
        // The array is sized by getSerializedSize, so a size that disagrees with what writeTo
        // emits shows as an overflow or as bytes left unwritten.
        byte[] b = new byte[m.getSerializedSize()];
        m.writeTo(CodedOutput.newInstance(b));
        return b;
    }

    private static MapData parse(byte[] b) {
        return new MapData().mergeFrom(CodedInput.newInstance(b));
    }

    private static byte[] bytes(int... values) {
        // Takes ints so that bytes above 127, such as 0x96, need no cast where they are written.
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static Attribute tile(String key, String value) {
        Attribute a = new Attribute();
        a.key = key;
        a.value = value;
        return a;
    }

    private static MapData fullMap() {
        // Edge values on purpose: a negative timestamp and color, an empty string, an empty byte
        // array inside chunks, and timeoutMs 0, which is not its default. defaultsAreNotWritten
        // shows that the default is 180000.
        MapData m = new MapData();
        m.timestamp = -5L;
        m.title = "Sky";
        m.tiles = new Attribute[] {tile("a", "1"), tile("b", "")};
        m.imageData = bytes(1, 2, 3);
        m.thumbnail = new Header();
        m.thumbnail.version = 2;
        m.thumbnail.name = "thumb";
        m.thumbnail.description = "small";
        m.settings = new Chunk();
        m.settings.data = bytes(9);
        m.settings.chunks = new byte[][] {bytes(4, 5), bytes()};
        m.settings.compressed = true;
        m.settings.key = "k";
        m.geometry = new Quality();
        m.geometry.sourceType = 0;
        m.geometry.targetType = 100;
        m.locked = true;
        m.width = 640;
        m.timeoutMs = 0L;
        m.visibility = 2;
        m.colors = new int[] {0xff0000, -1, 7};
        m.description = "desc";
        return m;
    }

    @Test
    public void everyTypeRoundTripsAtItsComputedSize() throws Exception {
        MapData m = fullMap();
        byte[] b = write(m);
        MapData back = parse(b);
        assertEquals(m, back);
        assertEquals(m.hashCode(), back.hashCode());
        // The exact-size array took everything; one byte less must overflow.
        try {
            m.writeTo(CodedOutput.newInstance(new byte[b.length - 1]));
            fail();
        } catch (CodedOutput.OutputException expected) {
        }
    }

    @Test
    public void unknownFieldSurvivesAndCountsInEqualsButIsNotSharedByCopy() throws Exception {
        // name "a", then unknown field 5 (bytes "xy") and unknown field 6 (varint 150).
        byte[] b = bytes(0x12, 1, 'a', 0x2a, 2, 'x', 'y', 0x30, 0x96, 0x01);
        // 0x12 is field 2, length-delimited (2 << 3 | 2); 0x2a is field 5, also length-delimited,
        // and 0x30 is field 6 as a varint. 0x96 0x01 gives 22 + 1 × 128 = 150.
        Header h = new Header().mergeFrom(CodedInput.newInstance(b));
        Header known = new Header();
        known.name = "a";
        // Same name but no unknown fields, so only the kept unknown bytes make the two differ.
        assertNotEquals(known, h);
        assertArrayEquals(b, write(h));

        Header copy = h.copy();
        assertEquals(h, copy);
        // Adds another unknown field 6 (varint 1) to the copy alone; the last check shows that h's
        // bytes did not change with it.
        copy.mergeFrom(CodedInput.newInstance(bytes(0x30, 1)));
        assertNotEquals(h, copy);
        assertArrayEquals(b, write(h));
    }

    @Test
    public void defaultsAreNotWritten() throws Exception {
        MapData m = new MapData();
        m.timeoutMs = 180000L;
        Message[] fresh = {new Header(), new Quality(), m, new Attribute(), new Chunk()};
        for (Message f : fresh) {
            // 180000 is the default of timeoutMs, so that message must write nothing too, like the
            // fresh ones.
            assertEquals(0, write(f).length);
        }
    }

    @Test
    public void packedAndUnpackedColorsDecodeAndMergeAppends() {
        // Unpacked 1 and 2 (tag 160), packed 3 and 4 (tag 162), then width 7 after the run.
        MapData m = parse(bytes(0xa0, 1, 1, 0xa0, 1, 2, 0xa2, 1, 2, 3, 4, 0x58, 7));
        // 0xa0 0x01 is a two-byte varint tag, 0x20 + 1 × 128 = 160, which is field 20 with wire
        // type 0; 162 is field 20 with type 2. Both kinds add to one array in arrival order.
        assertArrayEquals(new int[] {1, 2, 3, 4}, m.colors);
        assertEquals(7, m.width);
        // A second merge appends 5 instead of replacing the array.
        m.mergeFrom(CodedInput.newInstance(bytes(0xa2, 1, 1, 5)));
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, m.colors);
    }

    @Test
    public void outOfRangeEnumValuesLeaveFieldUnchanged() {
        Quality q = new Quality().mergeFrom(CodedInput.newInstance(bytes(8, 5, 8, 18, 16, 17)));
        // Tag 8 is field 1 (5, then 18) and tag 16 is field 2 (17). 18 and 17 are out of range, so
        // field 1 keeps 5 and field 2 stays 0.
        assertEquals(5, q.sourceType);
        assertEquals(0, q.targetType);
        // visibility is tag 152: 1 is kept, 3 dropped.
        assertEquals(1, parse(bytes(0x98, 1, 1, 0x98, 1, 3)).visibility);
    }

    @Test
    public void copyOwnsNestedMessagesAndRepeatedFields() {
        MapData m = fullMap();
        MapData copy = m.copy();
        assertEquals(m, copy);
        // Each change shows in equals only if the original kept its own value.
        copy.tiles[0].key = "z";
        assertNotEquals(m, copy);
        copy.tiles[0].key = "a";
        // The key was put back, so this inequality can only come from colors.
        copy.colors[0] = 99;
        assertNotEquals(m, copy);
        copy.thumbnail.name = "changed";
        // The original still equals a freshly built map after all these changes, so it shares no
        // nested message or array with the copy.
        assertEquals(fullMap(), m);
    }
}

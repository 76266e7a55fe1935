/*
 * Checks EventRecord's wire handling through BaseMessage.toByteArray and mergeFrom. It covers a
 * full record round-tripping to equal bytes, packed codes being accepted, a second input merging
 * in, and unknown fields surviving in order after the known ones. It also covers end-group tags,
 * short arrays and cut-off input. The inputs are hand-built byte arrays whose tags follow field <<
 * 3 | wire type.
 */
package app.proto.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;

/** EventRecord written to bytes and read back, through the public entry. */
public class EventRecordTest {

    /**
     * Takes ints so bytes above 0x7f can be written without casts; the cast keeps the low eight
     * bits.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static EventRecord read(byte[] data) throws IOException {
        return BaseMessage.mergeFrom(new EventRecord(), data);
    }

    @Test
    public void aFilledRecordWritesAndReadsBackEqual() throws IOException {
        EventRecord record = new EventRecord();
        record.kind = 3;
        record.startTime = -1L;
        record.expiresAt = 1_700_000_000_000L;
        record.title = "제목 title";
        record.priority = -2;
        record.flagged = true;
        record.verified = false;
        record.durationMs = 0L;
        record.tagline = "";
        record.refs = new Sample[] {BaseMessage.mergeFrom(new Sample(), bytes(0x08, 0x07)), new Sample()};
        record.entries = new Marker[] {BaseMessage.mergeFrom(new Marker(), bytes(0x12, 0x01, 0x61))};
        record.segments = new Segment[] {BaseMessage.mergeFrom(new Segment(), bytes(0x1d, 1, 2, 3, 4))};
        record.payload = Payload.parseFrom(bytes(0x08, 0x96, 0x01));
        record.codes = new int[] {1, 300, -5};
        // rank 2, weight 3, token "t" and deadline 9 have no public field: they come as bytes.
        BaseMessage.mergeFrom(record, bytes(0x80, 0x02, 0x02, 0x88, 0x02, 0x03, 0xb2, 0x02, 0x01, 0x74, 0xf0, 0x02, 0x09));

        // toByteArray sizes the array exactly, so its length must equal the serialized size.
        byte[] written = BaseMessage.toByteArray(record);
        assertEquals(record.getSerializedSize(), written.length);
        EventRecord read = read(written);
        assertEquals(record, read);
        assertEquals(record.hashCode(), read.hashCode());
        // Writing the read copy gives the same bytes, so known and kept fields come back in the
        // same order.
        assertArrayEquals(written, BaseMessage.toByteArray(read));

        // The private fields came through: without them the records differ.
        EventRecord withoutPrivate = read(written);
        // 0x80 0x02 is tag 256, which is field 32 as a varint, so this sets rank to 5 where the
        // record has 2.
        BaseMessage.mergeFrom(withoutPrivate, bytes(0x80, 0x02, 0x05));
        assertNotEquals(record, withoutPrivate);
    }

    @Test
    public void packedCodesAreReadAndWrittenBackUnpacked() throws IOException {
        // Field 45 packed: 1 and 150, then one unpacked code 7.
        EventRecord record = read(bytes(0xea, 0x02, 0x03, 0x01, 0x96, 0x01, 0xe8, 0x02, 0x07));
        // 0xea 0x02 is 362, which is field 45 with wire type 2. Its body holds 01 and 96 01, and
        // the latter decodes to 150.
        assertArrayEquals(new int[] {1, 150, 7}, record.codes);
        // Written back unpacked, with each code under its own tag 0xe8 0x02, which is 360, field
        // 45 as a varint.
        assertArrayEquals(bytes(0xe8, 0x02, 0x01, 0xe8, 0x02, 0x96, 0x01, 0xe8, 0x02, 0x07), BaseMessage.toByteArray(record));
        // A negative code takes ten bytes.
        record.codes = new int[] {-1};
        assertArrayEquals(bytes(0xe8, 0x02, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x01),
                BaseMessage.toByteArray(record));
    }

    @Test
    public void twoInputsMergeRepeatedFieldsAndPayloadWhileScalarsTakeTheLast() throws IOException {
        // The first input brings kind 1, a ref holding 08 01, code 1, and field 44 (0xe2 0x02, tag
        // 354) as a payload holding 08 01. The second brings kind 2, two more refs, code 2 and a
        // payload holding 10 02.
        byte[] first = bytes(0x08, 0x01, 0x12, 0x02, 0x08, 0x01, 0xe8, 0x02, 0x01, 0xe2, 0x02, 0x02, 0x08, 0x01);
        byte[] second = bytes(0x08, 0x02, 0x12, 0x02, 0x08, 0x02, 0x12, 0x00, 0xe8, 0x02, 0x02, 0xe2, 0x02, 0x02, 0x10, 0x02);
        EventRecord record = read(first);
        BaseMessage.mergeFrom(record, second);

        // Kind takes the later value, refs grow to three, codes append, and the two payloads
        // merge.
        assertEquals(Integer.valueOf(2), record.kind);
        assertEquals(3, record.refs.length);
        assertEquals(BaseMessage.mergeFrom(new Sample(), bytes(0x08, 0x02)), record.refs[1]);
        assertArrayEquals(new int[] {1, 2}, record.codes);
        assertEquals(Payload.parseFrom(bytes(0x08, 0x01, 0x10, 0x02)), record.payload);
        // Parsing the two inputs back to back gives the same record as merging them one after the
        // other.
        assertEquals(record, read(concat(first, second)));
    }

    @Test
    public void unknownFieldsAreKeptAndWrittenBackAfterTheKnownOnes() throws IOException {
        byte[] field15 = bytes(0x7a, 0x02, 0x68, 0x69);
        // 0xa5 0x06 is 805, which is field 100 with wire type 5. The group's start 0xab 0x06 is
        // 811 and its end 0xac 0x06 is 812, both for field 101.
        byte[] fixed32Field100 = bytes(0xa5, 0x06, 1, 2, 3, 4);
        byte[] groupField101 = bytes(0xab, 0x06, 0x08, 0x05, 0xac, 0x06);
        EventRecord record = read(concat(field15, bytes(0x08, 0x04), fixed32Field100, groupField101));

        assertEquals(Integer.valueOf(4), record.kind);
        // Kind is written first, then the unknown fields in the order read, each unchanged.
        assertArrayEquals(concat(bytes(0x08, 0x04), field15, fixed32Field100, groupField101), BaseMessage.toByteArray(record));
        // Same kind but no kept fields, so the two records differ.
        assertNotEquals(record, read(bytes(0x08, 0x04)));

        EventRecord withNone = new EventRecord();
        EventRecord withEmpty = new EventRecord();
        // A null list and an empty one must count as equal both ways and hash alike.
        withEmpty.extensions = new ArrayList<>();
        assertEquals(withNone, withEmpty);
        assertEquals(withEmpty, withNone);
        assertEquals(withNone.hashCode(), withEmpty.hashCode());
    }

    @Test
    public void anEndGroupTagStopsTheParse() throws IOException {
        // 0x3c is 60, which is field 7 with the end-group wire type, so parsing stops there and
        // the title field after it is never read.
        EventRecord record = read(bytes(0x08, 0x01, 0x3c, 0x42, 0x01, 0x61));
        assertEquals(Integer.valueOf(1), record.kind);
        assertNull(record.title);
    }

    @Test
    public void aTooSmallArrayOrTruncatedInputFails() {
        EventRecord record = new EventRecord();
        record.title = "title";
        // The title, with one tag byte, one length byte and five body bytes, needs 7 bytes, so a
        // 3-byte array overflows.
        assertThrows(WriteException.class, () -> record.writeTo(new CodedOutput(new byte[3])));
        // 0x42 is field 8 as a length-delimited field with length 5, but only one byte follows.
        assertThrows(IOException.class, () -> read(bytes(0x42, 0x05, 0x61)));
        // The nested body of length 4 stops at 0x3c after three bytes, so readMessage finds its
        // position short of the limit.
        assertThrows(IOException.class, () -> read(bytes(0x12, 0x04, 0x08, 0x01, 0x3c, 0x00)));
    }
}

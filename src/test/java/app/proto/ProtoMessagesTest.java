/*
 * Checks the protobuf wire behaviour of GeoPoint and PageResult: round trips, omission of default
 * values, parsing of hand-built bytes and refusal of malformed input. One test writes a PageResult
 * field by field with CodedOutputStream, building each nested item with the any helper. It then
 * compares the re-serialized message with those bytes. assertRefused passes only when the parser
 * throws InvalidProtocolBufferException.
 */
package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.proto.geo.GeoPoint;
import app.proto.page.PageResult;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class ProtoMessagesTest {

    @Test
    public void geoPointRoundTripsBothFields() throws Exception {
        byte[] bytes = GeoPoint.newBuilder().setLatitude(12.5).setLongitude(-3.25).build().toByteArray();
        assertEquals(18, bytes.length); // two fixed64 fields: tag byte + 8 bytes each

        GeoPoint parsed = GeoPoint.parser().parseFrom(bytes);
        assertEquals(12.5, parsed.getLatitude(), 0.0);
        assertEquals(-3.25, parsed.getLongitude(), 0.0);
    }

    @Test
    public void zeroValuesAreNotWritten() throws Exception {
        GeoPoint origin = GeoPoint.newBuilder().setLatitude(0.0).setLongitude(0.0).build();
        // Fields equal to their default are left out of the encoding, so a point at 0,0 has size
        // 0, the same as a default PageResult.
        assertEquals(0, origin.getSerializedSize());
        assertEquals(0, origin.toByteArray().length);
        assertEquals(0, PageResult.getDefaultInstance().toByteArray().length);

        GeoPoint onlyLongitude = GeoPoint.newBuilder().setLongitude(5.0).build();
        // Only longitude is written, one tag byte plus eight bytes of double for a size of 9; the
        // absent latitude parses back as 0.0.
        assertEquals(9, onlyLongitude.getSerializedSize());
        GeoPoint parsed = GeoPoint.parser().parseFrom(onlyLongitude.toByteArray());
        assertEquals(0.0, parsed.getLatitude(), 0.0);
        assertEquals(5.0, parsed.getLongitude(), 0.0);
    }

    @Test
    public void pageResultParsesPageTokenAndTwoItems() throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        // The asserts below hold only if field 1 is the page and field 2 the token; field 3 is
        // written twice as repeated items.
        out.writeInt32(1, 3);
        out.writeString(2, "next-page");
        // Each item is an embedded message with a type URL in field 1 and value bytes in field 2,
        // the layout of google.protobuf.Any.
        out.writeByteArray(3, any("type.googleapis.com/app.Doctor", "first"));
        out.writeByteArray(3, any("type.googleapis.com/app.Doctor", "second"));
        out.flush();
        byte[] bytes = buffer.toByteArray();

        PageResult page = PageResult.parser().parseFrom(bytes);
        assertEquals(3, page.getPage());
        assertEquals("next-page", page.getToken());
        // Both items are kept, in order: writing the message again gives back the same bytes.
        assertEquals(bytes.length, page.getSerializedSize());
        assertArrayEquals(bytes, page.toByteArray());
    }

    @Test
    public void malformedBytesAreRefused() {
        assertRefused(GeoPoint.parser(), new byte[] {0x09, 0x01, 0x02});          // double cut short
        assertRefused(PageResult.parser(), new byte[] {0x1A, 0x05, 0x0A});       // item longer than the input
        assertRefused(PageResult.parser(), new byte[] {0x0F});                   // wire type 7 does not exist
        assertRefused(PageResult.parser(), new byte[] {0x12, 0x01, (byte) 0xFF}); // token is not UTF-8
    }

    /**
     * Builds the bytes of one nested item; the caller writes them as a length-delimited field.
     */
    private static byte[] any(String typeUrl, String value) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        out.writeString(1, typeUrl);
        out.writeByteArray(2, value.getBytes("UTF-8"));
        out.flush();
        return buffer.toByteArray();
    }

    /**
     * Only InvalidProtocolBufferException counts as a refusal; any other exception propagates and
     * fails the test as an error.
     */
    private static void assertRefused(Parser<?> parser, byte[] bytes) {
        try {
            parser.parseFrom(bytes);
            // fail throws AssertionError, which the catch below does not catch, so a successful
            // parse fails the test.
            fail("parsed malformed bytes");
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}

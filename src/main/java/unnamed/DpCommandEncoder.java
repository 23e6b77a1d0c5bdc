/*
 * Builds the frame in a ByteArrayOutputStream. encode writes the header and the count, then for
 * each command looks up its type index in TYPES, has value build the payload, and writes the id,
 * type, length and payload. hex turns the local id and raw values into bytes.
 */
package unnamed;

import com.tuya.sdk.sigmesh.bean.DpCommandBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Encodes a local sig-mesh scene's dp commands for the mesh pass-through: 0x07 (scene), 0x01 (set),
 * the scene's local id (hex, two bytes, as the run frame 0x07 0x03 carries it), the dp count, then
 * per dp its id, type (raw 0, bool 1, value 2, string 3, enum 4, bitmap 5), length and value
 * (bool and enum one byte, value and bitmap four bytes big-endian, string UTF-8, raw from hex).
 */
public final class DpCommandEncoder {

    /**
     * The index in this array is the type byte written to the frame, so the order must stay as it
     * is.
     */
    static final String[] TYPES = {"raw", "bool", "value", "string", "enum", "bitmap"};

    private DpCommandEncoder() {
    }

    public static byte[] encode(List<DpCommandBean> commands, String localId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x07);
        out.write(0x01);
        byte[] id = hex(localId);
        out.write(id, 0, id.length);
        // write keeps only the low eight bits, so the count, dp id, type and length each take one
        // byte.
        out.write(commands.size());
        for (DpCommandBean command : commands) {
            int type = java.util.Arrays.asList(TYPES).indexOf(command.dpType);
            byte[] value = value(type, command.dpValue);
            out.write(Integer.parseInt(command.dpId));
            out.write(type);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    private static byte[] value(int type, Object value) {
        switch (type) {
            case 1:
                return new byte[]{(byte) (Boolean.parseBoolean(String.valueOf(value)) ? 1 : 0)};
            case 2:
            case 5:
                int v = value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
                // Big-endian: 300 is 0x0000012C and gives the bytes 00 00 01 2C.
                return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
            case 4:
                return new byte[]{(byte) ((Number) value).intValue()};
            case 0:
                return hex(String.valueOf(value));
            default:
                return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static byte[] hex(String text) {
        // Two hex characters make one byte, so "0A1B" gives 0x0A and 0x1B; a trailing odd
        // character is dropped and null gives no bytes.
        byte[] bytes = new byte[text == null ? 0 : text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}

/*
 * Packs and unpacks big-endian 16-bit values; for example, {0x01, 0x2C} reads as 300, and
 * intToBytes keeps only the low 16 bits.
 */
package unnamed;

/**
 * Two-byte fields of the scale's frames, high byte first.
 */
public final class ByteUtils {

    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}

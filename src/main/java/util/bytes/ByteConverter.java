/*
 * Static helpers that pack and unpack 4-byte ints and floats and 2-byte shorts, with native
 * variants that choose a packer or reader from ByteOrder.nativeOrder(). Float conversions go
 * through the float's raw int bits. The LittleEndian packers put the most significant byte at
 * index 0 and the BigEndian packers put the least significant byte there. The readers treat index
 * 0 as the most significant byte in the BigEndian readers and as the least significant in the
 * LittleEndian ones.
 */
package util.bytes;

import java.nio.ByteOrder;

public class ByteConverter {

    /**
     * Only static methods, so no instances are allowed.
     */
    private ByteConverter() {
    }

    public static float readFloatBigEndian(final byte[] val) {
        int n = 0;
        // Masking with 0xff stops sign extension: byte 0x80 would otherwise widen to 0xFFFFFF80
        // and fill the higher bits with ones. Example: {0x00,0x00,0x01,0x02} gives 258. Arrays
        // shorter than four bytes throw, and extra bytes are ignored.
        n = (n << 8) | (val[0] & 0xff);
        n = (n << 8) | (val[1] & 0xff);
        n = (n << 8) | (val[2] & 0xff);
        n = (n << 8) | (val[3] & 0xff);
        return Float.intBitsToFloat(n);
    }

    public static int readIntBigEndian(final byte[] val) {
        int n = 0;
        n = (n << 8) | (val[0] & 0xff);
        n = (n << 8) | (val[1] & 0xff);
        n = (n << 8) | (val[2] & 0xff);
        n = (n << 8) | (val[3] & 0xff);

        return n;
    }

    public static short readShortBigEndian(byte[] val) {
        int n = 0;
        n = (n << 8) | (val[0] & 0xff);
        n = (n << 8) | (val[1] & 0xff);
        // The cast keeps the low 16 bits, so {0xFF,0xFE} gives -2.
        return (short) n;
    }

    public static byte[] floatToNativeBytes(float nativeFloat) {
        // On a little-endian platform the result starts with the most significant byte; otherwise
        // it starts with the least significant.
        if (ByteOrder.LITTLE_ENDIAN == ByteOrder.nativeOrder()) {
            return floatToBytesLittleEndian(nativeFloat);
        }
        return floatToBytesBigEndian(nativeFloat);
    }

    public static byte[] intToNativeBytes(int nativeInt) {
        if (ByteOrder.LITTLE_ENDIAN == ByteOrder.nativeOrder()) {
            return intToBytesLittleEndian(nativeInt);
        }
        return intToBytesBigEndian(nativeInt);
    }

    public static byte[] shortToNativeBytes(short nativeShort) {
        if (ByteOrder.LITTLE_ENDIAN == ByteOrder.nativeOrder()) {
            return shortToBytesLittleEndian(nativeShort);
        }
        return shortToBytesBigEndian(nativeShort);
    }

    public static float readFloatLittleEndian(final byte[] val) {
        int n = 0;
        n = (n << 8) | (val[3] & 0xff);
        n = (n << 8) | (val[2] & 0xff);
        n = (n << 8) | (val[1] & 0xff);
        n = (n << 8) | (val[0] & 0xff);
        return Float.intBitsToFloat(n);
    }

    public static int readIntLittleEndian(final byte[] val) {
        int n = 0;
        n = n | (val[0] & 0xff);
        // Shift binds tighter than |, so each byte is shifted into place before it is merged;
        // {0x02,0x01,0,0} gives 258.
        n = n | (val[1] & 0xff) << 8;
        n = n | (val[2] & 0xff) << 16;
        n = n | (val[3] & 0xff) << 24;

        return n;
    }

    public static short readShortLittleEndian(byte[] val) {
        int n = 0;
        n = n | (val[0] & 0xff);
        n = n | (val[1] & 0xff) << 8;
        return (short) n;
    }

    public static int readNativeInt(final byte[] val) {
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            // On a big-endian platform val[0] is read as the lowest byte; otherwise as the
            // highest.
            return readIntLittleEndian(val);
        }
        return readIntBigEndian(val);
    }

    public static short readNativeShort(final byte[] val) {
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            return readShortLittleEndian(val);
        }
        return readShortBigEndian(val);
    }

    public static float swapFloatEndianness(float val) {
        // Packing puts the low byte first and reading treats index 0 as the highest byte, so the
        // bytes reverse.
        return readFloatBigEndian(floatToBytesBigEndian(val));
    }

    public static int swapIntEndianness(int val) {
        // Example: 0x11223344 becomes 0x44332211.
        return readIntBigEndian(intToBytesBigEndian(val));
    }

    public static short swapShortEndianness(short val) {
        // Example: 0x1234 becomes 0x3412.
        return readShortBigEndian(shortToBytesBigEndian(val));
    }

    public static byte[] floatToBytesLittleEndian(final float ft) {
        return intToBytesLittleEndian(Float.floatToRawIntBits(ft));
    }

    public static byte[] intToBytesLittleEndian(final int i) {
        byte[] result = new byte[4];
        result[3] = (byte) (i & 0xff);
        // >> runs before &, so the copied sign bits are masked off; 0x11223344 gives
        // {0x11,0x22,0x33,0x44}.
        result[2] = (byte) (i >> 8 & 0xff);
        result[1] = (byte) (i >> 16 & 0xff);
        result[0] = (byte) (i >> 24 & 0xff);
        return result;
    }

    public static byte[] shortToBytesLittleEndian(final short i) {
        byte[] result = new byte[2];
        result[1] = (byte) (i & 0xff);
        result[0] = (byte) (i >> 8 & 0xff);
        return result;
    }

    public static byte[] floatToBytesBigEndian(final float ft) {
        return intToBytesBigEndian(Float.floatToRawIntBits(ft));
    }

    public static byte[] intToBytesBigEndian(final int i) {
        byte[] result = new byte[4];
        // The low byte goes first: 0x11223344 gives {0x44,0x33,0x22,0x11}.
        result[0] = (byte) (i & 0xff);
        result[1] = (byte) (i >> 8 & 0xff);
        result[2] = (byte) (i >> 16 & 0xff);
        result[3] = (byte) (i >> 24 & 0xff);
        return result;
    }

    public static byte[] shortToBytesBigEndian(final short i) {
        byte[] result = new byte[2];
        result[0] = (byte) (i & 0xff);
        result[1] = (byte) (i >> 8 & 0xff);
        return result;
    }
}

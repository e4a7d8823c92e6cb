package app.codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import app.logging.Logger;

public class CodecUtils {

    private CodecUtils(){}


    /**
     * Decode Base64-encoded string to a String using the system default charset.
     *
     * @param base64 Base64-encoded input
     * @return decoded string, or "" if input was null/empty
     */
    public static String decodeBase64ToString(String base64) {
        if (StringValidator.isNullOrEmpty(base64)) return "";
        return new String(CodecUtils.decodeBase64ToBytes(base64));
    }

    /**
     * Decode Base64-encoded bytes to a String using the system default charset.
     *
     * @param base64Bytes Base64-encoded bytes
     * @return decoded string; null if input is null
     */
    public static String decodeBase64BytesToString(byte[] base64Bytes) {
        if (base64Bytes == null) return null;

        return new String(CodecUtils.decodeBase64BytesToBytes(base64Bytes));
    }

    /**
     * Decode Base64-encoded string to raw bytes.
     *
     * @param base64 Base64-encoded input
     * @return decoded bytes, or null if input was null/empty
     */
    public static byte[] decodeBase64ToBytes(String base64) {
        if (StringValidator.isNullOrEmpty(base64)) return null;

        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Decode Base64-encoded bytes to raw bytes.
     *
     * @param base64Bytes Base64-encoded bytes
     * @return decoded bytes; null if input is null
     */
    public static byte[] decodeBase64BytesToBytes(byte[] base64Bytes) {
        if (base64Bytes == null) return null;

        return Base64.decode(base64Bytes, Base64.NO_WRAP);
    }

    /**
     * Encode string to Base64 text using the system default charset.
     *
     * @param input plain text to encode
     * @return Base64-encoded string, or "" if input was null/empty
     */
    public static String encodeBase64String(String input) {
        if (StringValidator.isNullOrEmpty(input)) {
            return "";
        }
        return Base64.encodeToString(input.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Encode bytes to Base64 text.
     *
     * @param input plain bytes to encode
     * @return Base64-encoded string; null if input is null
     */
    public static String encodeBase64BytesToString(byte[] input) {
        if (input == null) {
            return null;
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Encode string to Base64 bytes using the system default charset.
     *
     * @param input plain text to encode
     * @return Base64-encoded bytes, or null if input was null/empty
     */
    public static byte[] encodeBase64ToBytes(String input) {
        if(StringValidator.isNullOrEmpty(input)){
            return null;
        }
        return Base64.encode(input.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Encode bytes to Base64 bytes.
     *
     * @param input plain bytes to encode
     * @return Base64-encoded bytes; null if input is null
     */
    public static byte[] encodeBase64BytesToBytes(byte[] input) {
        if(input == null){
            return null;
        }
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * Returns a copy of the byte array in reverse order.
     */
    public static byte[] reverseBytes(byte[] arr) {
        // A null array throws NullPointerException; an empty array returns a new empty array.
        int len = arr.length;
        byte[] output = new byte[len];
        for (int i = 0; i < len; i++) {
            int j = len - i - 1;
            output[j] = arr[i];
        }
        return output;
    }

    /**
     * Interpret each byte as one ISO-8859-1 (Latin-1) char.
     * @param bytes input bytes
     * @return character string
     */
    public static String bytesToLatinString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xFF keeps 0..127 when b is ASCII; values > 127 map to U+0080..U+00FF
            sb.append((char) (b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] gzipCompress(byte[] bytes) throws IOException {

        // Null or empty input comes back unchanged rather than as a gzip stream, so callers cannot
        // assume the result always carries a gzip header.
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(bytes);
        gzip.flush();
        // close() finishes the gzip trailer. Reading out before this call would give a truncated
        // stream.
        gzip.close();
        return out.toByteArray();
    }

    public static String gzipDecompressToString(byte[] bytes) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        CodecUtils.gunzipStream(in, out);
        // The output is decoded as UTF-8 regardless of the platform charset, unlike the Base64
        // helpers above, which use the default charset.
        String result = out.toString("utf-8");
        out.flush();
        out.close();
        in.close();
        return result;
    }


    public static void gunzipStream(InputStream input, OutputStream output) throws IOException {

        // The gzip header is read when this stream is constructed, so non-gzip input throws
        // IOException here before any bytes are copied.
        GZIPInputStream gis = new GZIPInputStream(input);

        int BUFFER = 1024;
        byte[] data = new byte[BUFFER];
        int c;

        while ((c = gis.read(data, 0, BUFFER)) != -1) {
            output.write(data, 0, c);
        }
        // Closing the gzip stream also closes the wrapped input; output is left open for the
        // caller.
        gis.close();
    }

    /**
     * Compress byte array using Deflater compression.
     *
     * @param data Input byte array to compress
     * @return Compressed byte array, or original bytes if compression fails
     */
    public static byte[] deflateBytes(byte[] data) {
        byte[] result = data;
        // A null data throws before the try block, so the fallback of returning the original bytes
        // applies only to failures inside the loop.
        Deflater compressor = new Deflater();
        compressor.reset();
        compressor.setInput(data);
        compressor.finish();

        // The buffer is sized to the input length as a starting guess; it grows if the output is
        // larger.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length)) {
            byte[] buffer = new byte[1024];
            while (!compressor.finished()) {
                int count = compressor.deflate(buffer);
                bos.write(buffer, 0, count);
            }
            // Any exception skips this assignment, and the method then returns the input array
            // itself.
            result = bos.toByteArray();
        } catch (Exception ignored) { }
        // end() releases native memory and runs on both paths because it sits outside the try.
        compressor.end();
        return result;
    }

    /**
     * Decompress byte array using Inflater decompression.
     *
     * @param data Compressed byte array to decompress
     * @return Decompressed byte array, or original bytes if decompression fails
     */
    public static byte[] inflateBytes(byte[] data) {
        byte[] result = data;
        Inflater decompressor = new Inflater();
        decompressor.reset();
        decompressor.setInput(data);

        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length)) {
            byte[] buffer = new byte[1024];
            while (!decompressor.finished()) {
                int count = decompressor.inflate(buffer);
                if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    throw new DataFormatException("incomplete deflate data");
                }
                bos.write(buffer, 0, count);
            }
            // On a format error the caller receives the unchanged compressed bytes and cannot tell
            // them from a result.
            result = bos.toByteArray();
        } catch (Exception ignored) { }
        decompressor.end();

        return result;
    }


    /**
     * 将十六进制字符串转化为String字符串，格式：bytes16temp中每两位十六进制数对应一个字节。
     * bytes16temp = 414243444546
     */
    public static String hexStringToString(String bytes16temp) {
        // An odd-length input drops its last digit; for example, "414" decodes as the single byte
        // 0x41.
        byte[] bytes = hexStringToBytes(bytes16temp);
        return new String(bytes);

    }

    public static byte[] md5Digest(byte[] pwd) throws NoSuchAlgorithmException {

        MessageDigest md5 = MessageDigest.getInstance("md5");
        md5.update(pwd);
        return md5.digest();
    }

    /**
     * When MD5 is unavailable, this returns the input text itself rather than a hash.
     */
    public static String md5Hex(String pwd) {
        try {
            byte[] md = md5Digest(pwd.getBytes());
            return bytesToHex(md);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.toString());
            return pwd;
        }
    }

    /**
     * The byte variant returns "" on failure instead of echoing the input.
     */
    public static String md5HexOfBytes(byte[] pwd) {
        try {
            byte[] md = md5Digest(pwd);
            return bytesToHex(md);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.toString());
            return "";
        }
    }


    public static String sha1Hex(String string) {
        return sha1HexOfBytes(string.getBytes());

    }

    public static String sha1HexOfBytes(byte[] pwd) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA1");

            md.update(pwd, 0, pwd.length);
            byte[] sha1hash = md.digest();
            return CodecUtils.bytesToHex(sha1hash);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.toString());
            return "";
        }
    }

    public static byte[] hexStringToBytes(String bytes16temp) {
        byte[] data;
        int length = bytes16temp.length();
        data = new byte[length / 2];
        // Each pair of characters becomes one byte, and Integer.valueOf rejects non-hex characters
        // with NumberFormatException. For example, "ff01" gives {-1, 1}.
        for (int i = 0; i < length / 2; i++) {
            String temp = bytes16temp.substring(i * 2, i * 2 + 2);
            data[i] = Integer.valueOf(temp, 16).byteValue();
        }
        return data;
    }

    /**
     * Spaces are appended until the encoded length reaches size, and longer input is never
     * truncated. For example, "ab" with size 4 gives "ab  ".
     */
    public static byte[] padToLength(String pwd, int size) {
        StringBuilder sb = new StringBuilder(pwd);
        while (sb.toString().getBytes().length < size) {
            sb.append(" ");
        }
        return sb.toString().getBytes();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();

        for (byte aByte : bytes) {
            // The 0xFF mask stops sign extension, so byte -1 becomes "ff"; single digits get a
            // leading zero, so 5 becomes "05".
            String tmp = Integer.toHexString(0xFF & aByte);
            if (tmp.length() == 1) {
                result.append("0");
                result.append(tmp);
            } else {
                result.append(tmp);
            }
        }
        return result.toString();
    }

    private final static String hexDigitUpper = "0123456789ABCDEF";

    public static String stringToHexUpper(String data) {
        byte[] bytes = data.getBytes();
        return bytesToHexUpper(bytes);
    }

    public static String bytesToHexUpper(byte[] bytes){
        if (bytes == null) {
            return "";
        }
        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            // The >> sign-extends negative bytes, but the & 0x0F keeps only the high nibble. For
            // example, (byte)0xAB gives "AB".
            hex.append(hexDigitUpper.charAt((b >> 4) & 0x0F)).append(hexDigitUpper.charAt(b & 0x0F));
        }
        return hex.toString();
    }

}

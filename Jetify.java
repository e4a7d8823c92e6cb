/*
 * Rewrites references to old support-library classes into their AndroidX names inside class files
 * and XML layouts, in place. main walks each directory argument and skips any file whose raw bytes
 * contain neither the slash form nor the dot form of the support package. Class files go through
 * mapClass and layouts go straight through map. mapClass rebuilds the constant pool entry by entry
 * and hands each UTF-8 entry to map. map applies every MAP pair in turn, using '/' as the
 * separator for class-file names and '.' for layout names.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Run by build-res.sh: what the Android build's Jetifier does for an AndroidX app. An AAR built on
 * the old support library (ucrop) names its classes; this renames them to their AndroidX classes in
 * the class files (constant pool) and layouts of the given directories. Only the names those AARs use.
 */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v7/app/ActionBar", "androidx/appcompat/app/ActionBar"},
        {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
        {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    /**
     * For class pairs, the (?!\w) lookahead stops a match inside a longer name. With '.',
     * android.support.v7.widget.Toolbar is renamed, as is Fragment$SavedState, but a name such as
     * Toolbar2 is left alone. Prefix pairs ending in '/' match anywhere.
     */
    static String map(String s, char sep) {
        for (String[] m : MAP) {
            String from = m[0].replace('/', sep);
            String to = m[1].replace('/', sep);
            s = s.replaceAll(Pattern.quote(from) + (m[0].endsWith("/") ? "" : "(?!\\w)"), Matcher.quoteReplacement(to));
        }
        return s;
    }

    static byte[] mapClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(in.readLong()); // magic, minor and major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Slots run from 1 to count - 1 because the stored count is one more than the number of
        // slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Strings are re-encoded with writeUTF, so a renamed entry may change length; that
                // is why the pool is rebuilt rather than patched.
                case 1: out.writeUTF(map(in.readUTF(), '/')); break;
                // Long and double entries fill two slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readByte()); out.writeShort(in.readShort()); break;
                default: out.writeShort(in.readShort()); break; // 7, 8, 16, 19, 20
            }
        }
        // Everything after the pool refers to entries by index, which the rewrite keeps, so it is
        // copied byte for byte.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    public static void main(String[] dirs) throws IOException {
        for (String dir : dirs) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Path.of(dir))) {
                // Paths are collected first so the walk stream is closed before any file is
                // rewritten.
                files = walk.filter(p -> p.toString().endsWith(".class") || p.toString().endsWith(".xml")).toList();
            }
            for (Path file : files) {
                byte[] b = Files.readAllBytes(file);
                // ISO-8859-1 maps each byte to exactly one char, so this check sees the raw bytes
                // of either file type.
                String text = new String(b, StandardCharsets.ISO_8859_1);
                if (!text.contains("android/support/") && !text.contains("android.support.")) {
                    continue;
                }
                byte[] mapped = file.toString().endsWith(".class") ? mapClass(b)
                        : map(new String(b, StandardCharsets.UTF_8), '.').getBytes(StandardCharsets.UTF_8);
                if (!java.util.Arrays.equals(b, mapped)) {
                    Files.write(file, mapped);
                }
            }
        }
    }
}

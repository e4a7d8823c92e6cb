/*
 * Copies, moves, deletes and measures files and directory trees with java.io.File, mostly
 * reporting failure as a false result rather than an exception. Copies and moves never overwrite:
 * a clashing name in the target directory gets a "-copyN" counter, placed before the extension for
 * files. copyRecursively and moveRecursively walk directories depth first, creating each target
 * directory before recursing into it, and hand single files to copyFile or moveFile. moveFile
 * itself falls back on copyFile when a rename cannot be done. In every copy and move the target
 * argument is the parent directory, and it is created when missing.
 */
package file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    /**
     * Returns true whenever the source exists, even if a nested copy fails. For example, copying
     * directory "a" into a target that already holds "a" and "a-copy1" creates "a-copy2" and
     * copies the children into it.
     */
    public static boolean copyRecursively(final File source, final File target) {
        if (source.exists()) {
            if (!target.exists()) {
                target.mkdirs();
            }

            if (source.isFile()) {
                copyFile(source, target);
            } else {
                String baseName = source.getName();
                int count = 0;
                File newTarget = new File(target, baseName);
                while (newTarget.exists()) {
                    count++;
                    newTarget = new File(target, baseName + "-copy" + count);
                }
                newTarget.mkdirs();

                File[] subFiles = source.listFiles();
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        copyRecursively(subFile, newTarget);
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies one regular file into the target directory under a free name. Returns true only when
     * every byte was transferred; a missing source or a directory as source returns false.
     */
    public static boolean copyFile(final File source, final File target) {
        if (source.exists() && !source.isDirectory()) {
            if (!target.exists()) {
                target.mkdirs();
            }

            String baseName;
            String suffix;
            String fileName = source.getName();
            // Split off the extension so a "-copy" counter can be placed before it
            Matcher fileMatcher = Pattern.compile("\\.\\w+").matcher(fileName);
            // The first dot followed by word characters starts the suffix. So "archive.tar.gz"
            // splits into "archive" and ".tar.gz", and a clash yields "archive-copy1.tar.gz".
            if (fileMatcher.find()) {
                baseName = fileName.substring(0, fileMatcher.start());
                suffix = fileName.substring(fileMatcher.start());
            } else {
                baseName = fileName;
                suffix = "";
            }

            int count = 0;
            File newTarget = new File(target, baseName + suffix);
            while (newTarget.exists()) {
                count++;
                newTarget = new File(target, baseName + "-copy" + count + suffix);
            }

            try (FileChannel inChannel = new FileInputStream(source).getChannel(); FileChannel outChannel = new FileOutputStream(newTarget).getChannel()) {
                long size = inChannel.size();
                long position = 0;
                // transferTo may move fewer bytes than asked, so the loop resumes from position
                // until size is reached. A zero transfer returns false, so the loop cannot spin
                // forever.
                while (position < size) {
                    long transferred = inChannel.transferTo(position, size - position, outChannel);
                    if (transferred <= 0) {
                        return false;
                    }
                    position += transferred;
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Deletes the children before the directory, because File.delete only removes empty
     * directories. The result comes from the last delete alone, so a child that stays behind makes
     * the directory delete, and the call, fail. A null or missing target returns false.
     */
    public static boolean deleteRecursively(final File target) {
        try {
            if (target != null && target.exists()) {
                if (target.isFile()) {
                    return target.delete();
                } else {
                    File[] children = target.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            deleteRecursively(child);
                        }
                    }
                    return target.delete();
                }
            }
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Deletes each direct child except those whose name is listed. Names are matched only at this
     * top level, so a listed name deeper in the tree is still deleted. Null, missing and file
     * targets are left alone.
     */
    public static void deleteContentsExcept(final File target, final List<String> ignoredNames) {
        try {
            if (target == null || !target.exists() || target.isFile()) {
                return;
            }

            File[] children = target.listFiles();
            if (children != null) {
                for (File child : children) {
                    boolean shouldIgnore = ignoredNames != null && ignoredNames.size() > 0 && ignoredNames.contains(child.getName());
                    if (!shouldIgnore) {
                        deleteRecursively(child);
                    }
                }
            }
        } catch (SecurityException e) {
            // ignore
        }
    }

    /**
     * Returns true only when the directory had to be created and mkdirs succeeded. An existing
     * directory returns false, and so does a path naming an existing file.
     */
    public static boolean ensureDirectory(String path) {
        if (path != null) {
            File directory = new File(path);
            return !directory.exists() || !directory.isDirectory() ? directory.mkdirs() : false;
        } else {
            return false;
        }
    }

    /**
     * Sums file lengths over the whole tree. A missing path counts as 0, and a directory adds
     * nothing beyond its files.
     */
    public static long getSize(final File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isFile()) {
                size = file.length();
            } else {
                File[] subFiles = file.listFiles();
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        size += getSize(subFile);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Returns a new list ordered by String.compareTo on the names, which compares UTF-16 code
     * units, so "B.txt" precedes "a.txt". A null or empty array gives an empty list.
     */
    public static List<File> sortFilesByName(File[] files) {
        List<File> list = new ArrayList<>();
        if (files != null && files.length > 0) {
            list.addAll(Arrays.asList(files));
        }
        Collections.sort(list, (f1, f2) -> compareByName(f1, f2));
        return list;
    }

    private static int compareByName(File f1, File f2) {
        if (f1 == null) {
            return -1;
        }
        if (f2 == null) {
            return 1;
        }
        return f1.getName().compareTo(f2.getName());
    }

    /**
     * Renames a clashing directory to "-copyN" the same way copyRecursively does, then deletes the
     * source directory after its children. File.delete removes a directory only once it is empty,
     * so that delete succeeds only if every child was moved out. Returns true whenever the source
     * existed.
     */
    public static boolean moveRecursively(final File source, final File target) {
        if (source.exists()) {
            if (!target.exists()) {
                target.mkdirs();
            }

            if (source.isFile()) {
                moveFile(source, target);
            } else {
                String baseName = source.getName();
                int count = 0;
                File newTarget = new File(target, baseName);
                while (newTarget.exists()) {
                    count++;
                    newTarget = new File(target, baseName + "-copy" + count);
                }
                newTarget.mkdirs();

                File[] subFiles = source.listFiles();
                if (subFiles != null) {
                    for (File subFile : subFiles) {
                        moveRecursively(subFile, newTarget);
                    }
                }

                source.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves each direct child of source into target, skipping listed names at the top level; the
     * source directory itself stays. When both paths are the same, it returns early, since
     * otherwise each child would clash with itself and end up under a "-copyN" name.
     */
    public static void moveContentsExcept(final File source, final File target, final List<String> ignoredNames) {
        try {
            if (source == null || target == null || !source.exists() || source.getAbsolutePath().equals(target.getAbsolutePath())) {
                return;
            }

            if (!target.exists()) {
                target.mkdirs();
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    boolean shouldIgnore = ignoredNames != null && ignoredNames.size() > 0 && ignoredNames.contains(child.getName());
                    if (!shouldIgnore) {
                        moveRecursively(child, target);
                    }
                }
            }
        } catch (SecurityException e) {
            // ignore
        }
    }

    /**
     * Tries a plain rename first, which keeps the name and copies no data; this happens only when
     * that name is still free in target.
     */
    public static boolean moveFile(final File source, final File target) {
        if (source.exists() && !source.isDirectory()) {
            if (!target.exists()) {
                target.mkdirs();
            }

            String fileName = source.getName();
            if (!new File(target, fileName).exists() && source.renameTo(new File(target, fileName))) {
                return true;
            } else {
                // The name is taken or renaming failed, so fall back to copying and removing the
                // original once the copy succeeded
                if (!copyFile(source, target)) {
                    return false;
                }
                source.delete();
                return true;
            }
        } else {
            return false;
        }
    }
}

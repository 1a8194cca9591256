/*
 * Reads the file in 8 KB chunks and feeds the digest only the bytes each read returned. It then
 * turns the 16-byte result into a 32-character string, so equal contents give equal strings.
 */
package app.nativeloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** The MD5 of a file's bytes, so that RuntimeDexExtractor can tell two copies apart. */
public class FileDigest {

    /** Lower-case hex MD5 of the file's bytes; "" when the file can't be read, never null. */
    static String computeDigest(File file) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int count;
            while ((count = input.read(buf)) != -1) {
                md.update(buf, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x keeps a leading zero, so byte 0x0A gives "0a". A negative byte such as -1
                // prints as "ff", because hex formatting of a Byte is unsigned.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

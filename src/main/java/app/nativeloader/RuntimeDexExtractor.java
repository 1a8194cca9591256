/*
 * Copies the runtime-dex.jar asset into the app's files directory through a temporary file. It
 * replaces an existing copy only when the digests differ. It returns false only when the copy
 * itself fails.
 */
package app.nativeloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class RuntimeDexExtractor {

    static boolean extractRuntimeDex(Context context) {
        NativePlayerClassLoader.prepare();
        String dataDir = context.getFilesDir().getAbsolutePath();
        File tempFile = new File(dataDir, "runtime-dex.jar_temp");
        if (tempFile.exists())
            tempFile.delete();
        try (InputStream input = context.getAssets().open("runtime-dex.jar");
             FileOutputStream output = new FileOutputStream(tempFile)) {
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            int count = input.read(buf);
            while (count > 0) {
                output.write(buf, 0, count);
                count = input.read(buf);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // 对提取的runtime dex计算摘要
        String newFileHash = FileDigest.computeDigest(tempFile);
        File outFile = new File(dataDir, "runtime-dex.jar");
        // When the digests match, the existing file is kept and the fresh copy is discarded.
        if (outFile.exists()) {
            // 硬盘已有runtime-dex.jar
            String oldFileHash = FileDigest.computeDigest(outFile);
            if (oldFileHash.equals(newFileHash)) {
                tempFile.delete(); // 已有runtime-dex.jar与提取文件内容相同，删除提取的文件
                return true;
            }
            outFile.delete(); // 内容不同，删除已有runtime-dex.jar
        }
        tempFile.renameTo(outFile);
        // The false argument makes the file executable for all users, not only the owner.
        outFile.setExecutable(true, false);
        return true;
    }
}

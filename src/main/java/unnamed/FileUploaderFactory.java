/*
 * Both factory methods build the same CloudFileUploader from the business type and the file, so
 * callers get the same behaviour whichever one they use.
 */
package unnamed;

import com.tuya.smart.file.uploader.CloudFileUploader;
import com.tuya.smart.file.uploader.interf.IFileUploader;

import java.io.File;

/** Makes the uploader that sends a file to cloud storage under a business type. */
public final class FileUploaderFactory {
    private FileUploaderFactory() {
    }

    public static IFileUploader createDefaultUploader(String bizType, File file) {
        return new CloudFileUploader(bizType, file);
    }

    public static IFileUploader createAlternativeUploader(String bizType, File file) {
        return new CloudFileUploader(bizType, file);
    }
}

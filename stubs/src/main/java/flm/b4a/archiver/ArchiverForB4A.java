// Stand-in for the B4J library class ArchiverForB4A: written from its callers in this project.
package flm.b4a.archiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {
    /**
     * Extracts dir/file into destDir synchronously. Returns 1 on success, 0 on failure (the caller only
     * tests for 1; no project sub handles an <event>_UnZipDone event, so none is raised).
     */
    public int UnZip(BA ba, String dir, String file, String destDir, String event) {
        File dest = new File(destDir);
        try (InputStream fin = new FileInputStream(new File(dir, file)); ZipInputStream zin = new ZipInputStream(fin)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                File out = new File(dest, e.getName());
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath())) continue;
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    Files.copy(zin, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return 1;
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}

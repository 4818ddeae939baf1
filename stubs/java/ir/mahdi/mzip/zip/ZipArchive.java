// Stands in for the mzip library's ZipArchive (ir.mahdi.mzip), which no registry here serves:
// unzips through java.util.zip. Only unencrypted archives are read, so the password goes unused.
package ir.mahdi.mzip.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipArchive {

  /**
   * Extracts every entry of the archive under dest, making folders as needed. Throws when the
   * archive is missing or is not a readable zip.
   */
  public void unzip(String zip, String dest, String password) throws IOException {
    try (ZipFile file = new ZipFile(zip)) {
      Enumeration<? extends ZipEntry> entries = file.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        File out = new File(dest, entry.getName());
        if (entry.isDirectory()) {
          out.mkdirs();
          continue;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = file.getInputStream(entry)) {
          Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}

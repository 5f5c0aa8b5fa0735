/*
 * Turns a list of File objects into ServerFile entries for a directory listing.
 * convertToServerFile sorts the names case-insensitively with FileComparator, converts each file
 * with convertFile, places directories ahead of files, and finally calls addParentDirectory to put
 * a ".." entry on top.
 */
package com.velvilia.content.server.serverfile;

import com.velvilia.content.shared.serverfiles.ServerFile;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServerFileUtils {
  public static List<ServerFile> convertToServerFile(List<File> files, String path) {
    List<ServerFile> result = new ArrayList<>();

    // A null list gives an empty result with no ".." entry; a non-null list is sorted in place, so
    // the caller's list changes order.
    if (files != null) {
      // Sort in case insensitive manner
      Collections.sort(files, new FileComparator());

      for (File file : files) {
        ServerFile serverFile = convertFile(file);

        // Directories to the top
        if (file.isDirectory()) {
          // Inserting each directory at index 0 reverses their order: sorted A, B, C end up as C,
          // B, A above the files, which stay in ascending order.
          result.add(0, serverFile);
        } else {
          result.add(serverFile);
        }
      }

      addParentDirectory(result, path);
    }
    return result;
  }

  private static void addParentDirectory(List<ServerFile> result, String startPath) {
    // Add directory one level up (directories are always at the beginning of the list)
    Path path = Paths.get(startPath);
    // A root or single-element path has no parent, so it gets no ".." entry; for "/srv/files" the
    // ".." entry points to "/srv".
    if ((path != null) && (path.getParent() != null)) {
      String upperPath = path.getParent().toString();

      ServerFile serverFile = new ServerFile();
      serverFile.setDirectory(true);
      serverFile.setFilePath(upperPath);
      serverFile.setFileName("..");
      result.add(0, serverFile);
    }
  }

  /**
   * Orders names ignoring case and breaks ties case-sensitively, so "README" always precedes
   * "readme" because 'R' sorts before 'r'.
   */
  private static class FileComparator implements Comparator<File> {
    @Override
    public int compare(File o1, File o2) {
      int result = 0;
      result = o1.getName().compareToIgnoreCase(o2.getName());

      // Secondary sort in case insensitive function returns 0
      if (result == 0) {
        result = o1.getName().compareTo(o2.getName());
      }

      return result;
    }
  }

  private static ServerFile convertFile(File file) {
    ServerFile serverFile = new ServerFile();
    serverFile.setDirectory(file.isDirectory());

    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    // lastModified is 0 for a missing file, which formats as the epoch in the server's time zone.
    String modified = sdf.format(file.lastModified());
    serverFile.setDate(modified);
    serverFile.setFileName(file.getName());

    // Keeps the directory part, including its trailing separator: "dir\sub\a.txt" yields
    // "dir\sub\", which the next step turns into "dir/sub/".
    String path = file.getPath().substring(0, file.getPath().length() - file.getName().length());
    // Only use forward slashes

    path = path.replace("\\", "/");
    serverFile.setFilePath(path);
    return serverFile;
  }
}

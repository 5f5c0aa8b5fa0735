/*
 * Stand-in (not the product's code): the files of the server volumes. Each volume of the stand-in data
 * is a folder under <java.io.tmpdir>/velvilia-standin/volumes/<name>, made with its seed files on first
 * use; a path is absolute or starts with a volume's name.
 */
package com.werkii.planning.ejb.serverfiles;

import standin.planning.Store;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerFilesBean implements ServerFilesLocal {

    private static final Logger LOG = Logger.getLogger(ServerFilesBean.class.getName());

    /** The folder that holds the volumes. */
    public static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "velvilia-standin/volumes");

    public ServerFilesBean() {
        for (Store.Volume volume : Store.VOLUMES) {
            File dir = new File(ROOT, volume.name);
            dir.mkdirs();
            for (String name : volume.files) {
                File file = new File(dir, name);
                try {
                    file.getParentFile().mkdirs();
                    if (name.endsWith("/")) {
                        file.mkdirs();
                    } else {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    LOG.log(Level.WARNING, "stand-in volume file " + file, e);
                }
            }
        }
    }

    @Override
    public List<File> listDirectory(String sessionId, String path) {
        File dir = resolve(path);
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    private static File resolve(String path) {
        if (path == null || path.trim().isEmpty()) {
            return ROOT;
        }
        File file = new File(path);
        if (file.isAbsolute() && file.isDirectory()) {
            return file;
        }
        String relative = path.replace('\\', '/');
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        File inRoot = new File(ROOT, relative);
        return inRoot.isDirectory() ? inRoot : null;
    }
}

/*
 * Bundles a File with a name and an int size, all fixed by the constructor and exposed only
 * through getters.
 */
package app.entity;

import java.io.File;

public class FileInfo {
    private File file;
    private String name;
    private int size;

    public FileInfo(File file, String name, int size) {
        this.file = file;
        this.size=size;
        this.name=name;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public int getSize() {
        return size;
    }
}

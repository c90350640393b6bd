package app.file;

import androidx.annotation.NonNull;

import java.io.File;

import resource.DataResource;

/**
 * Resource holding the File itself, with nothing decoded.
 */
public class FileFetcher extends DataResource<File> {

    public FileFetcher(@NonNull File data) {
        super(data);
    }

}

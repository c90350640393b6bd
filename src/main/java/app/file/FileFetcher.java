/*
 * Wraps a File in Glide's SimpleResource so a decoder can return it as a Resource.
 */
package app.file;

import androidx.annotation.NonNull;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileFetcher extends SimpleResource<File> {

    public FileFetcher(@NonNull File data) {
        super(data);
    }

}

// Stand-in for com.google.firebase.storage.StorageReference: one file under FirebaseStorage's folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins without trimming slashes; Firebase normalizes them.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putBytes(byte[] bytes) {
        // Writes during the call, so the task is done on return; Firebase uploads in the
        // background.
        File file = new File(FirebaseStorage.root(), path);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return new UploadTask(null);
        } catch (IOException e) {
            return new UploadTask(new StorageException(StorageException.ERROR_UNKNOWN, e.toString()));
        }
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = new File(FirebaseStorage.root(), path);
        if (!file.isFile())
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist: " + path));
        if (file.length() > maxDownloadSizeBytes)
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Object is larger than " + maxDownloadSizeBytes + " bytes"));
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.toString()));
        }
    }
}

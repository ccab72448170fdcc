// Stand-in for Amplify's AWSS3StoragePlugin (com.amplifyframework.storage.s3, Amplify 2.21.1): the
// app only adds it to Amplify. It registers under the key "awsS3StoragePlugin" and accepts any
// configuration; every storage operation fails at once through its error callback with a
// StorageException saying that storage is not offered here, and returns no operation.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePath;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageTransferOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StoragePagedListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageTransferResult;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;

public final class AWSS3StoragePlugin extends StoragePlugin<Void> {

    /**
     * Calls onError at once, on the caller's thread, and returns null, where the real plugin
     * starts the request and returns an operation object; onSuccess and any progress callback are
     * never called.
     */
    private static <T> T notOffered(String operation, Consumer<StorageException> onError) {
        onError.accept(new StorageException("Storage." + operation + " is not offered here.",
                "This build has no S3 storage; the app does not use it."));
        return null;
    }

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    /**
     * Ignores the configuration, where the real plugin reads its bucket and region from it.
     */
    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
    }

    @Override
    public Void getEscapeHatch() {
        // Always null, where the real plugin returns its S3 client as the escape hatch.
        return null;
    }

    @Override
    public String getVersion() {
        // A fixed string; the real plugin reports the version of the library build it comes from.
        return "2.21.1";
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("getUrl", onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(StoragePath path, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("getUrl", onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("getUrl", onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(StoragePath path, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("getUrl", onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File file, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("downloadFile", onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(StoragePath path, File file, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("downloadFile", onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File file, StorageDownloadFileOptions options, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("downloadFile", onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(StoragePath path, File file, StorageDownloadFileOptions options, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("downloadFile", onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File file, StorageDownloadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("downloadFile", onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(StoragePath path, File file, StorageDownloadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("downloadFile", onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File file, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadFile", onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(StoragePath path, File file, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadFile", onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File file, StorageUploadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadFile", onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(StoragePath path, File file, StorageUploadFileOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadFile", onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File file, StorageUploadFileOptions options, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadFile", onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(StoragePath path, File file, StorageUploadFileOptions options, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadFile", onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadInputStream", onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(StoragePath path, InputStream local, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadInputStream", onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadInputStream", onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(StoragePath path, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadInputStream", onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadInputStream", onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(StoragePath path, InputStream local, StorageUploadInputStreamOptions options, Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("uploadInputStream", onError);
    }

    @Override
    public void getTransfer(String transferId, Consumer<StorageTransferOperation<?, ? extends StorageTransferResult>> onSuccess, Consumer<StorageException> onError) {
        // The real plugin looks up the transfer by id and passes its operation to onSuccess; here
        // only onError is called.
        notOffered("getTransfer", onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("remove", onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(StoragePath path, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("remove", onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("remove", onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(StoragePath path, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("remove", onError);
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("list", onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("list", onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StoragePagedListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("list", onError);
    }

    @Override
    public StorageListOperation<?> list(StoragePath path, StoragePagedListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        return notOffered("list", onError);
    }
}

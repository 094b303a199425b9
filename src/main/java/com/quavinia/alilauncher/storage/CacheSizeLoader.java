package com.quavinia.alilauncher.storage;

import java.io.File;

/**
 * Rebuilds a store's totals from disk: it sums the length of each file in the directory and
 * records each file's modification time for eviction order. It then overwrites the size and count,
 * and does nothing when the directory cannot be listed.
 */
class CacheSizeLoader implements Runnable {
    final FileCacheStore store;

    CacheSizeLoader(FileCacheStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        File[] files = this.store.directory.listFiles();
        if (files != null) {
            int count = 0;
            int size = 0;
            for (File f : files) {
                size += this.store.fileSize(f);
                count++;
                this.store.fileTimes.put(f, f.lastModified());
            }
            this.store.totalSize.set(size);
            this.store.fileCount.set(count);
        }
    }
}

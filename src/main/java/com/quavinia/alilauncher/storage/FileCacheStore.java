/*
 * Keeps a cache directory within a byte limit and a file-count limit by tracking each file's
 * last-use time and running totals. admitFile counts a newly written file and evicts the least
 * recently used ones until it fits. touchFile refreshes a file's time on read, and removeKey
 * deletes a file and gives back its share. The totals start at zero and are filled in by a
 * background scan started from the constructor.
 */
package com.quavinia.alilauncher.storage;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCacheStore
{
    final CacheManager manager;
    /**
     * This maps each file to its last-use time in milliseconds; it is a synchronized map because
     * the background scan writes to it from its own thread.
     */
    final Map<File, Long> fileTimes;
    protected File directory;
    private final long maxSize;
    private final int maxCount;
    final AtomicLong totalSize;
    final AtomicInteger fileCount;

    FileCacheStore(CacheManager manager, File dir, long maxSize, int maxCount)
    {
        this.manager = manager;
        this.fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        this.directory = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.totalSize = new AtomicLong();
        this.fileCount = new AtomicInteger();
        startIndexing();
    }

    private void startIndexing()
    {
        new Thread(new CacheSizeLoader(this)).start();
    }

    void admitFile(File f)
    {
        // The count limit is checked before the new file is counted, so at most maxCount - 1 other
        // files remain beside it.
        while (this.fileCount.get() + 1 > this.maxCount)
        {
            long size = evictOldest();
            this.totalSize.addAndGet(-size);
            this.fileCount.addAndGet(-1);
        }

        this.fileCount.addAndGet(1);
        long fileSize = fileSize(f);

        // Example: with maxSize 100, a total of 90 and a new file of 20, the oldest file, say 15
        // bytes, is evicted; 75 + 20 fits, and the total becomes 95.
        while (this.totalSize.get() + fileSize > this.maxSize)
        {
            long size = evictOldest();
            this.totalSize.addAndGet(-size);
        }

        this.totalSize.addAndGet(fileSize);

        long now = System.currentTimeMillis();
        f.setLastModified(now);
        this.fileTimes.put(f, now);
    }

    File touchFile(String key)
    {
        File f = fileForKey(key);
        long now = System.currentTimeMillis();
        f.setLastModified(now);
        this.fileTimes.put(f, now);
        return f;
    }

    File fileForKey(String key)
    {
        // Keys with equal hash codes share one file.
        return new File(this.directory, "" + key.hashCode());
    }

    final boolean removeKey(String key)
    {
        File f = fileForKey(key);
        // The length is read before deleting, since a deleted file reports zero; a failed delete
        // returns false and leaves the totals untouched.
        long size = fileSize(f);
        this.fileTimes.remove(f);
        if (!f.delete())
        {
            return false;
        }
        this.totalSize.addAndGet(-size);
        this.fileCount.addAndGet(-1);
        return true;
    }

    long evictOldest()
    {
        if (this.fileTimes.isEmpty())
        {
            return 0L;
        }
        File oldest = null;
        Set<Map.Entry<File, Long>> entries = this.fileTimes.entrySet();
        // Iterating a synchronized map needs its lock held. The smallest time wins, and ties keep
        // the first entry seen.
        synchronized (this.fileTimes)
        {
            Long oldestTime = null;
            for (Map.Entry<File, Long> entry : entries)
            {
                if (oldest == null)
                {
                    oldest = entry.getKey();
                    oldestTime = entry.getValue();
                }
                else
                {
                    Long t = entry.getValue();
                    if (t < oldestTime)
                    {
                        oldest = entry.getKey();
                        oldestTime = t;
                    }
                }
            }
        }
        long size = fileSize(oldest);
        // The entry leaves the map even if the file is already gone, so eviction moves on.
        oldest.delete();
        this.fileTimes.remove(oldest);
        return size;
    }

    long fileSize(File f)
    {
        return f.length();
    }
}

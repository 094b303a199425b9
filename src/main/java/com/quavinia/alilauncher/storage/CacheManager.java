/*
 * Stores string values as files in a cache directory, each file named from its key, and returns a
 * value only while any expiry header it carries has not run out. Managers are shared per directory
 * and process through a static map. Each one hands size and count bookkeeping to a FileCacheStore,
 * which evicts the least recently touched files to stay under the limits. put writes the value
 * exactly as given and get passes it through ExpiryChecker, so a value with no valid header never
 * expires and comes back unchanged.
 */
package com.quavinia.alilauncher.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 将字符串写进文件缓存，读取时清理过期的缓存
 *
 */

public class CacheManager
{
    /**
     * The key is the absolute directory path plus the process id, so each process gets its own
     * manager for a directory.
     */
    private static Map<String, CacheManager> instances = new HashMap<String, CacheManager>();
    private FileCacheStore fileCache;


    public static CacheManager getCache(Context context)
    {
        return getCacheNamed(context, "ACache");
    }

    public static CacheManager getCacheNamed(Context context, String cacheName)
    {
        File f = new File(context.getCacheDir(), cacheName);
        // 50,000,000 bytes caps the total size; the file count is effectively unbounded.
        return getCacheForDir(f, 50000000L, Integer.MAX_VALUE);
    }

    /**
     * Only the first call for a directory creates the manager; later calls return that manager,
     * and their maxSize and maxCount are ignored.
     */
    public static CacheManager getCacheForDir(File cacheDir, long maxSize, int maxCount)
    {
        CacheManager manager = instances.get(cacheDir.getAbsoluteFile() + processKey());
        if (manager == null)
        {
            manager = new CacheManager(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + processKey(), manager);
        }
        return manager;
    }

    private static String processKey()
    {
        return "_" + android.os.Process.myPid();
    }

    public CacheManager(File cacheDir, long maxSize, int maxCount)
    {
        // A missing directory that cannot be created aborts construction.
        if (!cacheDir.exists() && !cacheDir.mkdirs())
        {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }

        this.fileCache = new FileCacheStore(this, cacheDir, maxSize, maxCount);
    }

    public void put(String key, String value)
    {
        File file = this.fileCache.fileForKey(key);
        // The old file's share of the totals is given back before the new one is counted.
        remove(key);
        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.flush();
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            fileCache.admitFile(file);
        }
    }


    public String get(String key)
    {
        // The result stays null when the file is absent, has expired or fails to read.
        String result = null;
        // touchFile also refreshes the file's time, so a read counts as recent use for eviction.
        File file = fileCache.touchFile(key);
        if (file.exists())
        {
            BufferedReader ins = null;
            try
            {
                ins = new BufferedReader(new FileReader(file));
                String content = "";
                String str;
                // readLine strips line terminators, so the stored lines are joined with nothing
                // between them.
                while ((str = ins.readLine()) != null)
                {
                    content += str;
                }
                if (!ExpiryChecker.isExpired(content))
                {
                    result = ExpiryChecker.stripHeader(content);
                }
                else
                {
                    if (ins != null)
                    {
                        try
                        {
                            ins.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // An expired entry is deleted and null is returned.
                    remove(key);
                    return result;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (ins != null)
                {
                    try
                    {
                        ins.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public boolean remove(String key)
    {
        return this.fileCache.removeKey(key);
    }
}

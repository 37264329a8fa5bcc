/*
 * Pluggable storage for downloaded images: directory, file naming, and download.
 */
package com.garvotor.framework.image;

import java.io.File;

public interface DiskCache {

    public File getCacheDir();

    public void store(String url, File cacheFile);

    public String getFileName(String url);

}

/*
 * Stores and finds images as files under a "cachedImages" folder of the app cache directory, with
 * one subfolder per ImageSpec folder and files named after the spec name plus a .jpg or .png
 * suffix. cacheFile builds that one path for saving, lookup, touching and getPath alike. touch
 * refreshes a file's modification time, so clearOlderThan, which deletes files last modified
 * before the threshold, keeps that file.
 */
package com.aldenor.homebase.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.aldenor.homebase.ui.image.BitmapWriter;

import java.io.File;
import java.io.IOException;

public class ImageCache {
    
    public static void clearOlderThan(Context pContext, long pThreshold) {
        File imageCache = new File(pContext.getCacheDir(), "cachedImages");
        if (imageCache.exists()) {
            deleteOlder(imageCache, pThreshold);
        }
    }
    
    public static void saveBitmap(Context pContext, ImageSpec pSpec, Bitmap pBitmap) throws IOException {
        // The folder must exist before writing; mkdirs also creates missing parent folders.
        File targetFolder = new File(pContext.getCacheDir(), "cachedImages" + File.separator + pSpec.getFolder());
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }
        BitmapWriter.write(cacheFile(pContext, pSpec), pBitmap, pSpec.getFormat(), pSpec.getQuality());
    }

    /**
     * Walks the tree depth-first and deletes only files, so emptied folders remain. A file that
     * cannot be deleted now is scheduled for removal when the VM exits.
     */
    private static void deleteOlder(File pDir, long pThreshold) {
        if (pDir.isDirectory()) {
            File[] files = pDir.listFiles();
            for (File f : files) {
                deleteOlder(f, pThreshold);
            }
        } else {
            if (pDir.lastModified() < pThreshold) { 
                if (!pDir.delete()) {
                    pDir.deleteOnExit();
                }
            }
        }
    }

    public static boolean isCached(Context pContext, ImageSpec pSpec) {
        File cachedFile = cacheFile(pContext, pSpec);
        // Counts only a regular file longer than 100 bytes; a file of exactly 100 bytes returns
        // false.
        return cachedFile.exists() && cachedFile.isFile() && cachedFile.length() > 100; 
    }
    
    public static void touch(Context pContext, ImageSpec pSpec) {
        File cachedFile = cacheFile(pContext, pSpec);
        if (cachedFile.exists()) {
            cachedFile.setLastModified(System.currentTimeMillis());
        }
    }

    public static String getPath(Context pContext, ImageSpec pSpec) {
        return cacheFile(pContext, pSpec).getAbsolutePath();
    }
    
    private static File cacheFile(Context pContext, ImageSpec pSpec) {
        // Any format other than JPEG gets ".png".
        String suffix = pSpec.getFormat() == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png";
        return new File(pContext.getCacheDir(), "cachedImages" + File.separator + pSpec.getFolder() + File.separator + pSpec.getName() + suffix);
    }
}

/*
 * Keeps downsampled photo bitmaps in one shared in-memory LRU cache keyed by file name, and loads,
 * saves and deletes the JPEG files behind them. getOrLoad is the main read path. A cache hit is
 * returned as is; on a miss it decodes key + ".jpg", or else key, from the given directory at
 * about 100 dp and stores the result via put. Saving goes through compressToFile, which writes the
 * file, drops the old entry and reloads it, so callers get back the small cached copy rather than
 * the bitmap they passed. decodeSampledBitmap is a separate static path that decodes a large photo
 * near 1200x1600 without touching the cache.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.zenvotec.vehicle.scheduling.api.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache {
    /**
     * One eighth of the heap limit in bytes, the same unit BitmapLruCache.sizeOf reports; a 256 MB
     * heap gives a 32 MB budget.
     */
    private static final int maxCacheSize =
            (int) (Runtime.getRuntime().maxMemory() / 8);
    private LruCache<String, Bitmap> cache = new BitmapLruCache(this, maxCacheSize);
    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Decodes in two passes: first only the bounds, then the pixels with an inSampleSize that
     * brings the long side near 1600 and the short side near 1200. Returns null for a null path,
     * and creates the work and image directories first if they are absent.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        if (path == null) {
            return null;
        }

        if (!CacheUtil.fileExists(ServerConfig.workDir)) {
            CacheUtil.createDir(ServerConfig.workDir);
        }
        if (!CacheUtil.fileExists(ServerConfig.imageDir)) {
            CacheUtil.createDir(ServerConfig.imageDir);
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        int picW = 1200;
        int picH = 1600;
        int[] picsize = {picW, picH};

        int widthScale;
        int heightScale;

        // Landscape images compare width to 1600 and height to 1200, portrait ones the other way
        // round, so orientation doesn't change the target; 4000x3000 gives round(2.5)=3 for both
        // scales.
        if (options.outWidth > options.outHeight) {
            widthScale = Math.round((float) (options.outWidth) / picsize[1]);
            heightScale = Math.round((float) (options.outHeight) / picsize[0]);
        } else {
            widthScale = Math.round((float) (options.outWidth) / picsize[0]);
            heightScale = Math
                    .round((float) (options.outHeight) / picsize[1]);
        }
        options.inSampleSize = 1;

        // Sampling only happens when both sides round to more than their target; 2400x1000 gives
        // scales 2 and 1, so it stays 1 and decodes at full size.
        if (widthScale > 1 && heightScale > 1) {
            if (widthScale > heightScale) {
                options.inSampleSize = widthScale;
            } else {
                options.inSampleSize = heightScale;
            }
        }
        // A side that is not an exact multiple raises the sample size by one: for 4000x3000 at 3,
        // 3000 divides evenly but 4000 leaves 1, so the decode uses 4. At 1 nothing changes, since
        // every size divides by 1.
        if (options.outHeight % options.inSampleSize > 0) {
            options.inSampleSize += 1;
        } else if (options.outWidth % options.inSampleSize > 0) {
            options.inSampleSize += 1;
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public void clearAll() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    /**
     * Loads from ServerConfig.imageDir; because put keeps any entry already present, an existing
     * bitmap under the key is not replaced.
     */
    public void preload(String key) {
        put(key, getOrLoad(key, ServerConfig.imageDir));
    }

    public void removeFromCache(String key) {
        cache.remove(key);
    }

    /**
     * Returns null without writing when the bitmap is null or already recycled; otherwise the
     * passed bitmap is recycled during the save and must not be used afterwards.
     */
    public Bitmap saveBitmap(Bitmap bitmap, String photoName, int quality,
            String model, String licensePlate, String rootDir, boolean appendJpg) {
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }
        return compressToFile(bitmap, photoName, quality, model,
                licensePlate, rootDir, appendJpg);
    }

    /**
     * With fullSize, decodes the full-size file directly, trying key + ".jpg" first. Otherwise
     * it goes through the sampled cache.
     */
    public Bitmap readBitmap(String key, boolean fullSize, String dir) {
        if (fullSize) {
            if (CacheUtil.fileExists(dir + key + ".jpg")) {
                return BitmapFactory.decodeFile(dir + key
                        + ".jpg");
            } else {
                if (CacheUtil.fileExists(dir + key)) {
                    return BitmapFactory.decodeFile(dir + key);
                } else {
                    return null;
                }
            }
        } else {
            return getOrLoad(key, dir);
        }
    }

    /**
     * Prefers key + ".jpg" over the bare key, as getOrLoad does; the cache entry is removed only
     * when a file was found, and false is returned when none matched.
     */
    public boolean deleteBitmap(String key, String dir) {
        File file = null;
        if (CacheUtil.fileExists(dir + key + ".jpg")) {
            file = new File(dir + key + ".jpg");
        } else if (CacheUtil.fileExists(dir + key)) {
            file = new File(dir + key);
        }

        if (file != null) {
            if (file.exists()) {
                removeFromCache(key);
                return file.delete();
            }
        }
        return false;
    }

    /**
     * getOrLoad always passes a null bitmap, which comes back unchanged when the path doesn't
     * exist. The longer side is aimed at 100 dp in pixels: if dpToPx gave 300, a 3000x4000 file
     * would use round(4000/300)=13, while results of 0 or 1 decode at full size.
     */
    private Bitmap decodeAndCache(String key, Bitmap bitmap, String imagePath) {
        if (CacheUtil.fileExists(imagePath)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            int reqSize = DensityUtil.dpToPx(100.0F);

            int inSampleSize = 1;
            final int width = options.outWidth;
            final int height = options.outHeight;

            // Calculate inSampleSize
            if (width > height) {
                inSampleSize = Math.round((float) width / (float) reqSize);
            } else {
                inSampleSize = Math.round((float) height / (float) reqSize);
            }

            if (inSampleSize > 1) {
                options.inSampleSize = inSampleSize;
            }

            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Copies to RGB_565 and recycles the source before writing, so the source is gone even if
     * writing fails. Without appendJpg the name is used as is; with it, ".jpg" is appended.
     */
    private Bitmap compressToFile(Bitmap bitmap, String photoName, int quality,
            String model, String licensePlate, String rootDir, boolean appendJpg) {
        try {
            Bitmap saveBmp = bitmap.copy(Bitmap.Config.RGB_565, true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            File bmpFile;
            if (!appendJpg) {
                bmpFile = new File(rootDir + photoName);
            } else {
                bmpFile = new File(rootDir + photoName + ".jpg");
            }
            // A failed createNewFile is ignored; FileOutputStream then creates the file itself or
            // throws, which reaches the outer catch and returns null.
            if (!bmpFile.exists()) {
                try {
                    bmpFile.createNewFile();
                } catch (IOException ex) {
                }
            }

            FileOutputStream out = new FileOutputStream(bmpFile);
            try {
                if (saveBmp.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            saveBmp.recycle();
            // An older entry under the name is dropped first, so the new file is the one read. The
            // cache is filled from ServerConfig.imageDir, then looked up under rootDir.
            removeFromCache(photoName);
            preload(photoName);
            // The result is that small cached decode, not saveBmp, which is already recycled.
            return getOrLoad(photoName, rootDir);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Adds only when the key has no entry and the bitmap is non-null, so it never overwrites;
     * callers needing a fresh copy call removeFromCache first.
     */
    public void put(String key, Bitmap bitmap) {
        if (get(key) == null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * A live cached bitmap wins regardless of rootDir, which matters only on a miss; then key +
     * ".jpg" is tried before key, and null is returned when neither exists.
     */
    public Bitmap getOrLoad(String key, String rootDir) {
        Bitmap bitmap = get(key);
        if (bitmap == null || bitmap.isRecycled()) {
            // A recycled entry is dropped, so it is never returned and a reload can take its place.
            removeFromCache(key);
            bitmap = null;
            if (CacheUtil.fileExists(rootDir + key + ".jpg")) {
                bitmap = decodeAndCache(key, bitmap, rootDir + key
                        + ".jpg");
            } else {
                if (CacheUtil.fileExists(rootDir + key)) {
                    bitmap = decodeAndCache(key, bitmap, rootDir + key);
                }
            }
        }
        return bitmap;
    }

}

/*
 * Encodes a bitmap as lossless PNG bytes and optionally recycles the source afterwards.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 图片转 PNG 字节，needRecycle 为 true 时转换后回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has read the pixels; when needRecycle is true, the
        // caller must not use bmp again.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

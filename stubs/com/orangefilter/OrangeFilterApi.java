// Stand-in for the OrangeFilter effects SDK: scales a YUV 4:2:0 frame down (nearest pixel).
package com.orangefilter;

public class OrangeFilterApi {
    public static void nv12DownSample(byte[] src, byte[] dst, int srcHeight, int srcWidth, int dstHeight, int dstWidth) {
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                dst[y * dstWidth + x] = src[y * srcHeight / dstHeight * srcWidth + x * srcWidth / dstWidth];
            }
        }
        int srcUv = srcWidth * srcHeight;
        int dstUv = dstWidth * dstHeight;
        for (int y = 0; y < dstHeight / 2; y++) {
            for (int x = 0; x < dstWidth; x++) {
                dst[dstUv + y * dstWidth + x] = src[srcUv + y * srcHeight / dstHeight * srcWidth + x * srcWidth / dstWidth];
            }
        }
    }
}

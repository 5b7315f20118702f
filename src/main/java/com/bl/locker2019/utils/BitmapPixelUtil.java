/*
 * Packs Android bitmaps into one-bit-per-pixel byte arrays for display panels and unpacks them
 * again. Each packer reads ARGB pixels row by row, in some variants after a 90-degree rotation
 * that swaps width and height, and may mirror every row. It then packs eight neighbouring pixels
 * per byte with the leftmost in the top bit. BW packers set a bit only for pure opaque white; RW
 * packers set it for any pixel that is neither pure white nor pure black, giving a separate colour
 * plane. getBitmap reverses the BW packing, and two helpers move bitmaps to and from PNG bytes.
 */
package com.bl.locker2019.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapPixelUtil {

    /**
     * Returns a new array with each row of length w1 reversed; a row a, b, c becomes c, b, a.
     */
    private static int[] mirror(int w1, int h1, int[] data1) {
        int[] data2 = new int[w1 * h1];
        for (int j = 0; j < h1; j++) {
            int offset = j * w1;
            for (int i = 0; i < w1; i++) {
                data2[offset + i] = data1[(j + 1) * w1 - i - 1];
            }
        }
        return data2;
    }
    /**
     * 三色屏取数据
     *
     * @param mBitmap
     * @param w
     * @param h
     */
    public static byte[] get2_9_BWByte(Bitmap mBitmap, int w, int h) {
        int temp = w;
        //根据图片旋转90
        Matrix matrix = new Matrix();
        // Rotating swaps the dimensions, so w and h are exchanged below and getPixels reads rows
        // as long as the old height. This variant always mirrors the rotated rows.
        matrix.setRotate(90, w, h);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
        w = h;
        h = temp;
        int[] data1 = new int[w * h];
        mBitmap.getPixels(data1, 0, w, 0, 0, w, h);
        // 镜像显示
        data1 = mirror(w, h, data1);


        // w / 8 is integer division, so Math.ceil has nothing to round. A 128-pixel row packs into
        // 16 bytes, and pixels beyond the last full group of eight are not read.
        int alignedW = (int) Math.ceil(w / 8);
        // 取数据
        byte[] result = new byte[alignedW * h];
        for (int j = 0; j < h; ++j)
            for (int i = 0; i < alignedW; ++i) {
                byte a = 0;
                for (int b = 0; b < 8; ++b) {

                    // Shifting before each OR leaves the first pixel in bit 7 after eight steps;
                    // white, six non-white pixels, then white gives 0x81.
                    a = (byte) (a << 1);
                    int p = data1[j * w + i * 8 + b];
                    // The comparison is exact against opaque white, so translucent or near-white
                    // pixels pack as 0.
                    if (p == Color.WHITE) {
                        a = (byte) (a | 0x01);
                    }
                }
                result[j * alignedW + i] = a;
            }
        return result;
    }
    /**
     * 三色屏取数据
     *
     * @param mBitmap
     * @param w
     * @param h
     */
    public static byte[] get2_9_RWByte(Bitmap mBitmap, int w, int h) {
        // Same rotation and forced mirroring as get2_9_BWByte, but the bits mark coloured pixels
        // instead of white ones.
        int temp = w;
        //根据图片旋转90
        Matrix matrix = new Matrix();
        matrix.setRotate(90, w, h);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
        w = h;
        h = temp;
        int[] data1 = new int[w * h];
        mBitmap.getPixels(data1, 0, w, 0, 0, w, h);
        // 镜像显示
        data1 = mirror(w, h, data1);

        //变为bit位 1为彩色 0 为黑白

        int alignedW = (int) Math.ceil(w / 8);
        // 取数据
        byte[] result = new byte[alignedW * h];
        for (int j = 0; j < h; ++j)
            for (int i = 0; i < alignedW; ++i) {
                byte a = 0;
                for (int b = 0; b < 8; ++b) {

                    a = (byte) (a << 1);
                    int argb = data1[j * w + i * 8 + b];

                    // Alpha is ignored here. Pure white and pure black give 0 and every other
                    // colour gives 1, so red 0xFFFF0000 and grey 0xFF808080 both set the bit.
                    int red = (argb >> 16) & 0xFF;
                    int green = (argb >> 8) & 0xFF;
                    int blue = (argb) & 0xFF;
                    if (red == 0xff && green == 0xff && blue == 0xff) {
                        //白色
                        a = (byte) (a | 0x00);
                    } else if (red == 0x0 && green == 0x0 && blue == 0x0) {
                        //黑色
                        a = (byte) (a | 0x00);
                    } else {
                        a = (byte) (a | 0x01);
                    }
                }
                result[j * alignedW + i] = a;
            }
        return result;
    }

    /**
     * 取黑白屏图片
     *
     * @param mBitmap
     * @param w       宽
     * @param h       高
     * @param mirror  是否镜像
     * @return
     */
    public static byte[] getBWByteRotate(Bitmap mBitmap, int w, int h, boolean mirror) {
        // Rotates the bitmap 90 degrees, then packs white pixels as get2_9_BWByte does, mirroring
        // only when asked.
        int temp = w;
        //根据图片旋转90
        Matrix matrix = new Matrix();
        matrix.setRotate(90, w / 2, h / 2);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
        w = h;
        h = temp;
        int[] data1 = new int[w * h];
        mBitmap.getPixels(data1, 0, w, 0, 0, w, h);

        // 镜像显示
        if (mirror)
            data1 = mirror(w, h, data1);
        //变为bit位 1为白色 0 为黑色


        int alignedW = (int) Math.ceil(w / 8);
        // 取数据
        byte[] result = new byte[alignedW * h];
        for (int j = 0; j < h; ++j)
            for (int i = 0; i < alignedW; ++i) {
                byte a = 0;
                for (int b = 0; b < 8; ++b) {

                    a = (byte) (a << 1);
                    int p = data1[j * w + i * 8 + b];
                    if (p == Color.WHITE) {
                        a = (byte) (a | 0x01);

                    }
                }
                result[j * alignedW + i] = a;
            }
        return result;
    }

    /**
     * 取单色图片数据
     *
     * @param mBitmap
     * @param w
     * @param h
     * @return
     */
    public static byte[] getBWByte(Bitmap mBitmap, int w, int h, boolean mirror) {
        // No rotation: the top-left w by h pixels are read as they are, so the bitmap must be at
        // least that large or getPixels throws.
        int[] data1 = new int[w * h];
        mBitmap.getPixels(data1, 0, w, 0, 0, w, h);

        // 镜像显示
        if (mirror)
            data1 = mirror(w, h, data1);
        //变为bit位 1为白色 0 为黑色


        int alignedW = (int) Math.ceil(w / 8);
        // 取数据
        byte[] result = new byte[alignedW * h];
        for (int j = 0; j < h; ++j)
            for (int i = 0; i < alignedW; ++i) {
                byte a = 0;
                for (int b = 0; b < 8; ++b) {

                    a = (byte) (a << 1);
                    int p = data1[j * w + i * 8 + b];
                    if (p == Color.WHITE) {
                        a = (byte) (a | 0x01);

                    }
                }
                result[j * alignedW + i] = a;
            }
        return result;
    }
    /**
     * 取双色屏旋转后的图片数据
     *
     * @param mBitmap
     * @param w       宽
     * @param h       高
     * @param mirror  是否镜像
     * @return
     */
    public static byte[] getRWByteRotate(Bitmap mBitmap, int w, int h, boolean mirror) {
        // Rotated counterpart of getRWByte with optional mirroring; bits mark pixels that are
        // neither pure white nor pure black.
        int temp = w;
        //根据图片旋转90
        Matrix matrix = new Matrix();
        matrix.setRotate(90, w / 2, h / 2);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
        w = h;
        h = temp;
        int[] data1 = new int[w * h];
        mBitmap.getPixels(data1, 0, w, 0, 0, w, h);

        // 镜像显示
        if (mirror)
            data1 = mirror(w, h, data1);
        //变为bit位 1为彩色 0 为黑白


        int alignedW = (int) Math.ceil(w / 8);
        // 取数据
        byte[] result = new byte[alignedW * h];

        for (int j = 0; j < h; ++j)
            for (int i = 0; i < alignedW; ++i) {
                byte a = 0;
                for (int b = 0; b < 8; ++b) {

                    a = (byte) (a << 1);
                    int argb = data1[j * w + i * 8 + b];


                    //判断像素值
                    int red = (argb >> 16) & 0xFF;
                    int green = (argb >> 8) & 0xFF;
                    int blue = (argb) & 0xFF;
                    if (red == 0xff && green == 0xff && blue == 0xff) {
                        //白色

                        a = (byte) (a | 0x00);
                    } else if (red == 0x0 && green == 0x0 && blue == 0x0) {
                        //黑色
                        a = (byte) (a | 0x00);
                    } else {
                        a = (byte) (a | 0x01);
                    }

                }
                result[j * alignedW + i] = a;

            }
        return result;
    }
    /**
     * 逐像素区分黑、白、红三色
     *
     * @param bmp
     */
    public static List<String> bitmapString(Bitmap bmp) {
        // Reads a fixed 296 by 128 region regardless of the bitmap's size. Returns the red plane,
        // then the black plane, as strings of '0' and '1', one character per pixel in row order,
        // 37888 characters each.
        List<String> list = new ArrayList<>();
        StringBuilder sbSRed = new StringBuilder();
        StringBuilder sbSBlack = new StringBuilder();

        StringBuilder sbRed = new StringBuilder();
        StringBuilder sbBlack = new StringBuilder();

        int width = 296;

        for (int y = 0; y < 128; ++y) {
            for (int x = 0; x < width; ++x) {
                int gray = bmp.getPixel(x, y);
                // Each channel is snapped to 0 or 255 at 127, so (200, 30, 40) becomes pure red
                // and sets both planes. Colours other than white, black and red fall to the else
                // branch and count as white.
                int red = Color.red(gray);
                red = red > 127 ? 255 : 0;
                int blue = Color.blue(gray);
                blue = blue > 127 ? 255 : 0;
                int green = Color.green(gray);
                green = green > 127 ? 255 : 0;
                int black = Color.rgb(red, green, blue);

                //判断像素值
                if (black == 0xffffffff) {
                    //白色
                    sbBlack.append("1");
                    sbRed.append("0");
                } else if (black == 0xff000000) {
                    //黑色
                    sbBlack.append("0");
                    sbRed.append("0");
                } else if (black == 0xffff0000) {
                    //红色
                    sbBlack.append("1");
                    sbRed.append("1");
                } else {
                    sbBlack.append("1");
                    sbRed.append("0");
                }
                if (sbBlack.toString().length() == 8) {
                    sbRed.toString().length();
                }
            }
        }
        list.add(sbRed.toString());
        list.add(sbBlack.toString());
        return list;
    }

    /**
     * 取双色图片数据
     *
     * @param mBitmap
     * @param w
     * @param h
     * @return
     */
    public static byte[] getRWByte(Bitmap mBitmap, int w, int h, boolean mirror) {
        // Unrotated two-colour packer; as in getBWByte, the bitmap must cover w by h pixels.
        int[] data1 = new int[w * h];
        mBitmap.getPixels(data1, 0, w, 0, 0, w, h);
        // 镜像显示
        if (mirror)
            data1 = mirror(w, h, data1);
        //变为bit位 1为彩色 0 为黑白

        int alignedW = (int) Math.ceil(w / 8);
        // 取数据
        byte[] result = new byte[alignedW * h];

        for (int j = 0; j < h; ++j)
            for (int i = 0; i < alignedW; ++i) {
                byte a = 0;
                for (int b = 0; b < 8; ++b) {
                    a = (byte) (a << 1);
                    int argb = data1[j * w + i * 8 + b];

                    int red = (argb >> 16) & 0xFF;
                    int green = (argb >> 8) & 0xFF;
                    int blue = (argb) & 0xFF;
                    if (red == 0xff && green == 0xff && blue == 0xff) {
                        //白色
                        a = (byte) (a | 0x00);
                    } else if (red == 0x0 && green == 0x0 && blue == 0x0) {
                        //黑色
                        a = (byte) (a | 0x00);
                    } else {
                        a = (byte) (a | 0x01);
                    }
                }
                result[j * alignedW + i] = a;
            }


        return result;
    }

    /**
     * 从byte[]转为Bitmap;
     */
    public static Bitmap getBitmap(byte[] b, int w, int h) {

        // Inverse of the BW packing: b needs alignedW × h bytes, each expanded top bit first into
        // opaque white for 1 and opaque black for 0.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        int alignedW = (int) Math.ceil(w / 8);
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < alignedW; ++x) {
                int gray = b[y * alignedW + x] & 0xFF;
                {
                    // Adding 0x100 forces nine binary digits so substring(1) keeps leading zeros:
                    // 0x05 gives "100000101" and then "00000101".
                    String binStr = Integer.toBinaryString(gray + 0x100).substring(1);
                    for (int bit = 0; bit < binStr.length(); ++bit) {
                        int rgb = String.valueOf(binStr.charAt(bit)).equals("1") ?
                                0xFFFFFFFF : 0xFF000000;

                        bitmap.setPixel(x * 8 + bit, y, rgb);
                    }

                }

            }
        }

        return bitmap;


    }

    //图片转byte数组
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored and no lossy compression is applied.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    //byte数组转图片
    public static Bitmap getPicFromBytes(byte[] bytes) {
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

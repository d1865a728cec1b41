/*
 * Static helpers that pick a decimal digit, draw a bounded non-negative random number, read a
 * class-path resource into bytes, load an image with a fallback, and sort ints in descending
 * order. A private singleton exists only to supply a Class for getResourceAsStream.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * 資源與數值之工具.
 */
public class ResourceUtil {

    /**
     * 亂數產生器.
     */
    private static Random random;

    /**
     * 用來取得Class以讀取資源.
     */
    private static ResourceUtil instance = new ResourceUtil();

    static {
        random = new Random();
    }

    private ResourceUtil() {}

    /**
     * 取得十進位數字中指定位數之數字.
     * 
     * @param value 數值.
     * @param position 位數, 0為個位.
     * @return int 該位數之數字.
     */
    public static int digitAt(int value, int position) {
        // Each division drops the lowest digit, so digitAt(1342, 2) goes to 134, then 13, and
        // returns 3. A negative value yields a zero or negative digit, because Java's % keeps the
        // sign of the dividend.
        for (int i = 0; i < position; i++) {
            value /= 10;
        }
        return value % 10;
    }

    /**
     * 取得0至max-1之亂數, max不大於0時為0.
     * 
     * @param max 上限.
     * @return int 亂數.
     */
    public static int randomInt(int max) {
        if (max <= 0) {
            return 0;
        }
        // The remainder lies in -(max-1)..max-1, and negating a negative one folds it into
        // 0..max-1.
        int result = random.nextInt() % max;
        if (result < 0) {
            result = -result;
        }
        return result;
    }

    /**
     * 讀取資源檔之全部內容, 失敗時為null.
     * 
     * @param name 資源名稱.
     * @return byte[] 內容.
     */
    public static byte[] loadResource(String name) {
        byte[] result = null;
        try {
            InputStream in = instance.getClass().getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            result = out.toByteArray();
            in.close();
            return result;
        } catch (Exception e) {}
        return result;
    }

    /**
     * 讀取圖片, 失敗時回傳1x1之空白圖片.
     * 
     * @param name 資源名稱.
     * @return Image 圖片.
     */
    public static Image loadImage(String name) {
        Image image;
        try {
            image = Image.createImage(name);
        } catch (Exception e) {
            // On failure a blank 1x1 image is returned, so callers get an Image instead of an
            // exception.
            image = Image.createImage(1, 1);
        }
        return image;
    }

    /**
     * 由大至小排序.
     * 
     * @param values 要排序之陣列.
     */
    public static void sortDescending(int[] values) {
        for (int i = 0; i < values.length; i++) {
            // Insertion sort: each element moves left past smaller neighbours, so equal values
            // never swap.
            for (int j = i; j > 0 && values[j - 1] < values[j]; j--) {
                swap(values, j, j - 1);
            }
        }
    }

    private static void swap(int[] values, int first, int second) {
        int temp = values[first];
        values[first] = values[second];
        values[second] = temp;
    }
}

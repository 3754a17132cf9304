package com.ixlerix.hydd3.util;

/**
 * Picture helpers.
 */
public class ImageUtil {

    /**
     * The size a picture is loaded at (longest side, px).
     */
    public enum PhotoType {
        SMALL(240);

        public final int size;

        PhotoType(int size) {
            this.size = size;
        }
    }
}

package com.book.whalecloud.utils;

/**
 * Maps a user level to its badge drawable.
 */
public class ResourceUtils {

    /**
     * The app's resources hold no level badge drawable, so every level maps to 0: setImageResource(0)
     * clears the badge, and callers that check for a value above 0 skip it.
     */
    public static int getLevelImageResId(int level) {
        return 0;
    }
}

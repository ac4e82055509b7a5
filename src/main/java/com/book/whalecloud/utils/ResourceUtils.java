package com.book.whalecloud.utils;

import com.book.whalecloud.R;

/**
 * Maps a user level to its badge drawable.
 */
public class ResourceUtils {

    private static final int[] LEVEL_BADGES = {
            R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3,
            R.drawable.ic_level_4, R.drawable.ic_level_5, R.drawable.ic_level_6
    };

    /**
     * Returns 0 (no badge) for a level below 1; levels above the last badge keep the last one.
     */
    public static int getLevelImageResId(int level) {
        if (level < 1) {
            return 0;
        }
        return LEVEL_BADGES[Math.min(level, LEVEL_BADGES.length) - 1];
    }
}

/*
 * Static wrapper that hands a brand list to RomInfo.matchesBrand.
 */
package app.channel.rom;

import rom.RomInfo;

public final class RomMatcher {
    private RomMatcher() {
    }

    public static boolean matches(RomInfo info, String[] brands) {
        return info.matchesBrand(brands);
    }
}

/* Stand-in for the framework's page reader of bibliographic text; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PositionMatcher {

    /** "p. 7", "pp. 12-19", "s. 12–19": a page or page range after its abbreviation. */
    private static final Pattern PAGES = Pattern.compile("\\b(?:pp?|s)\\.?\\s*(\\d+)(?:\\s*[-\u2013]\\s*(\\d+))?");

    private PositionMatcher() {
    }

    /** {from, to} of the first page or page range, from equal to to for one page; null when none. */
    public static int[] match(String text) {
        Matcher matcher = PAGES.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        int from = Integer.parseInt(matcher.group(1));
        return new int[] { from, matcher.group(2) == null ? from : Integer.parseInt(matcher.group(2)) };
    }
}

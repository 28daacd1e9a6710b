// Stand-in for com.g00fy2:versioncompare 1.x (com.g00fy2.versioncompare.Version), which no registry serves
// under this package. Written from its callers (pkgmanager, hotfix): build from a version string, compare.
package com.g00fy2.versioncompare;

import java.util.ArrayList;
import java.util.List;

public class Version implements Comparable<Version> {
    private final String original;
    private final List<Long> numbers = new ArrayList<>();

    /**
     * Reads the leading dotted numbers of the text ("6.6.1-beta" gives 6, 6, 1); the rest is ignored.
     * A null or unreadable text counts as 0.
     */
    public Version(String versionString) {
        this.original = versionString;
        if (versionString != null) {
            String text = versionString.trim();
            if (text.startsWith("v") || text.startsWith("V")) {
                text = text.substring(1);
            }
            for (String part : text.split("\\.", -1)) {
                int end = 0;
                while (end < part.length() && Character.isDigit(part.charAt(end))) {
                    end++;
                }
                if (end == 0) {
                    break;
                }
                try {
                    numbers.add(Long.parseLong(part.substring(0, end)));
                } catch (NumberFormatException e) {
                    break;
                }
                if (end < part.length()) {
                    break;
                }
            }
        }
    }

    public String getOriginalString() {
        return original;
    }

    public boolean isAtLeast(Version other) {
        return compareTo(other) >= 0;
    }

    public boolean isAtLeast(String other) {
        return isAtLeast(new Version(other));
    }

    public boolean isHigherThan(Version other) {
        return compareTo(other) > 0;
    }

    public boolean isLowerThan(Version other) {
        return compareTo(other) < 0;
    }

    public boolean isEqual(Version other) {
        return compareTo(other) == 0;
    }

    /** Missing trailing parts count as 0, so 1.2 equals 1.2.0. */
    @Override
    public int compareTo(Version other) {
        List<Long> theirs = other == null ? new ArrayList<>() : other.numbers;
        int size = Math.max(numbers.size(), theirs.size());
        for (int i = 0; i < size; i++) {
            long a = i < numbers.size() ? numbers.get(i) : 0L;
            long b = i < theirs.size() ? theirs.get(i) : 0L;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return original;
    }
}

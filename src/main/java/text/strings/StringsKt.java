package text.strings;

import colors.ColorConstants;
import ranges.NumberProgression;
import ranges.NumberRange;

/**
 * Basic string utilities.
 */
public abstract class StringsKt extends StringsBase {

    /**
     * Returns the first index of {@code other} in {@code charSequence} at or after
     * {@code startIndex}, or -1 if there is none.
     */
    public static final int indexOf(CharSequence charSequence, String other, int startIndex, boolean ignoreCase) {
        // A case-sensitive search on a String goes straight to String.indexOf. Every other case
        // scans each start index in turn.
        if (ignoreCase || !(charSequence instanceof String)) {
            int start = startIndex < 0 ? 0 : startIndex;
            // The range ends at the sequence length, not length minus other's length. For "abc"
            // from 0 the candidates are 0..3, and an empty other matches at 3. A start index past
            // the length returns -1 at once.
            NumberProgression range = new NumberRange(start, Math.min(charSequence.length(), charSequence.length()), 1);
            int last = range.last;
            if (charSequence instanceof String) {
                if (start <= last) {
                    while (true) {
                        // regionMatches is false when other would run past the end, so late start
                        // indexes simply fail.
                        if (other.regionMatches(ignoreCase, 0, (String) charSequence, start, other.length())) {
                            return start;
                        }
                        if (start == last) {
                            return -1;
                        }
                        start++;
                    }
                }
                return -1;
            }
            int length = other.length();
            int index = start;
            if (index > last) {
                return -1;
            }
            while (true) {
                // This skips start indexes where other would overrun the sequence.
                if (index >= 0 && other.length() - length >= 0 && index <= charSequence.length() - length) {
                    boolean matched = true;
                    for (int offset = 0; offset < length; offset++) {
                        char expected = other.charAt(offset);
                        char actual = charSequence.charAt(index + offset);
                        if (expected != actual) {
                            if (!ignoreCase) {
                                matched = false;
                                break;
                            }
                            // Upper and then lower forms are compared, so characters whose upper
                            // cases differ but whose lower cases agree still match.
                            char expectedUpper = Character.toUpperCase(expected);
                            char actualUpper = Character.toUpperCase(actual);
                            if (expectedUpper != actualUpper && Character.toLowerCase(expectedUpper) != Character.toLowerCase(actualUpper)) {
                                matched = false;
                                break;
                            }
                        }
                    }
                    if (matched) {
                        return index;
                    }
                }
                if (index == last) {
                    return -1;
                }
                index++;
            }
        } else {
            return ((String) charSequence).indexOf(other, startIndex);
        }
    }

    /**
     * Returns the text after the last '.', or the whole string when there is no dot. For example,
     * "a.b.c" gives "c" and "abc." gives "".
     */
    public static String substringAfterLast(String str) {
        ColorConstants.checkNotNullParameter(str, "<this>");
        ColorConstants.checkNotNullParameter(str, "missingDelimiterValue");
        int lastIndex = str.lastIndexOf('.', str.length() - 1);
        if (lastIndex != -1) {
            str = str.substring(lastIndex + ".".length(), str.length());
            ColorConstants.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return str;
    }
}

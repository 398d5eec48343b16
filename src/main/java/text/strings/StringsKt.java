package text.strings;

import kotlin.jvm.internal.Intrinsics;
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
    public static final int indexOf2(CharSequence charSequence, String other, int startIndex, boolean ignoreCase) {
        // A case-sensitive search on a String goes straight to String.indexOf. Every other case
        // scans each start index in turn.
        if (ignoreCase || !(charSequence instanceof String)) {
            int startIndex2 = startIndex < 0 ? 0 : startIndex;
            // The range ends at the sequence length, not length minus other's length. For "abc"
            // from 0 the candidates are 0..3, and an empty other matches at 3. A start index past
            // the length returns -1 at once.
            NumberProgression range = new NumberRange(startIndex2, Math.min(charSequence.length(), charSequence.length()), 1);
            CharSequence charSequence2 = charSequence;
            int last = range.last;
            if (charSequence2 instanceof String) {
                if (startIndex2 <= last) {
                    while (true) {
                        // regionMatches is false when other would run past the end, so late start
                        // indexes simply fail.
                        if (other.regionMatches(ignoreCase, 0, (String) charSequence2, startIndex2, other.length())) {
                            return startIndex2;
                        }
                        if (startIndex2 == last) {
                            return -1;
                        }
                        startIndex2++;
                    }
                }
                return -1;
            }
            int length = other.length();
            int i2 = startIndex2;
            if (i2 > last) {
                return -1;
            }
            while (true) {
                // This skips start indexes where other would overrun the sequence.
                if (i2 >= 0 && other.length() - length >= 0 && i2 <= charSequence2.length() - length) {
                    boolean matched = true;
                    for (int i3 = 0; i3 < length; i3++) {
                        char charAt = other.charAt(i3);
                        char charAt2 = charSequence2.charAt(i2 + i3);
                        if (charAt != charAt2) {
                            if (!ignoreCase) {
                                matched = false;
                                break;
                            }
                            // Upper and then lower forms are compared, so characters whose upper
                            // cases differ but whose lower cases agree still match.
                            char upperCase = Character.toUpperCase(charAt);
                            char upperCase2 = Character.toUpperCase(charAt2);
                            if (upperCase != upperCase2 && Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
                                matched = false;
                                break;
                            }
                        }
                    }
                    if (matched) {
                        return i2;
                    }
                }
                if (i2 == last) {
                    return -1;
                }
                i2++;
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
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str, "missingDelimiterValue");
        int lastIndex = str.lastIndexOf('.', str.length() - 1);
        if (lastIndex != -1) {
            str = str.substring(lastIndex + ".".length(), str.length());
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return str;
    }
}

/*
 * Holds a language's display label and its locale code as two final fields, set once by the
 * constructor.
 */
package language;

/**
 * One language of the language page: its label and its resource locale code ("en", "zh-rCN").
 */
public final class LanguageItem {
    public final String label;
    public final String code;

    public LanguageItem(String label, String code) {
        this.label = label;
        this.code = code;
    }
}

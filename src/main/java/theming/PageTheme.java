/*
 * Holds the colour being edited as a mutable string, so ThemePage can read and replace it in
 * place.
 */
package theming;

/**
 * The theme being edited on the theme-colour page. backColor is hex without '#'.
 */
public final class PageTheme {
    public String backColor;

    public PageTheme(String backColor) {
        this.backColor = backColor;
    }
}

// Stand-in for Kotlin stdlib's string-extension facade base.
package text.strings;

public abstract class StringsBase {
}

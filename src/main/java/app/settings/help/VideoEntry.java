/*
 * Pairs one help video's title with its id; addVideo fills both.
 */
package app.settings.help;

public final class VideoEntry {
	public String title;
	public String videoId;
}

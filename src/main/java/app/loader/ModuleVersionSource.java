/*
 * Contract that reports an int version for a package, plus a variant that takes a refresh flag.
 */
package app.loader;

import android.content.Context;

public interface ModuleVersionSource {
	int getVersion(Context context, String packageName);
	int getVersionOrDownload(Context context, String packageName, boolean forceRefresh);
}

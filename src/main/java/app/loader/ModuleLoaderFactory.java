/*
 * Contract that yields a DynamiteModule selection result from a context, package name and version
 * source.
 */
package app.loader;

import android.content.Context;
import com.google.android.gms.dynamite.DynamiteModule;

public interface ModuleLoaderFactory {
	DynamiteModule.VersionPolicy.SelectionResult createModule(Context context, String packageName, ModuleVersionSource versionSource);
}

package app.loader;

import android.content.Context;
import module.ModuleHandle;

public interface ModuleLoaderFactory {
	/**
	 * versionSource is handed to the factory for version lookups.
	 */
	ModuleHandle createModule(Context context, String packageName, ModuleVersionSource versionSource);
}

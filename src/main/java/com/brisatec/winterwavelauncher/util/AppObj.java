package com.brisatec.winterwavelauncher.util;

import android.app.Application;

/**
 * The launcher's Application; its context backs the preferences.
 */
public class AppObj extends Application {
}

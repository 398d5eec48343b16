/*
 * Starts the Launcher through Robolectric's full lifecycle and checks that it sets itself as
 * Launcher.instance and that its base view is attached to the window.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void launcherStartsAndShowsItsRoot() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertSame(launcher, Launcher.instance);
        assertTrue(launcher.getBaseView().isAttachedToWindow());
    }
}

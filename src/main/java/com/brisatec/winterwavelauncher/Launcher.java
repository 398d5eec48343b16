package com.brisatec.winterwavelauncher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The home-screen activity.
 */
public class Launcher extends Activity {
    public static Launcher instance;
    public static final Companion Companion = new Companion();

    public FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        rootView = new FrameLayout(this);
        setContentView(rootView);
    }

    public static final class Companion {
        public Launcher getINSTANCE() {
            return instance;
        }

        public Launcher getInstance() {
            return instance;
        }
    }
}

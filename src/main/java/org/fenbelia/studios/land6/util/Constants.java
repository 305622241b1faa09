/*
 * Shared colours as RGBA fractions from 0 to 1, from the warm background and text tones to a dark
 * overlay at 80 percent opacity; these Color objects are mutable and shared by every user.
 */
package org.fenbelia.studios.land6.util;

import com.badlogic.gdx.graphics.Color;

public class Constants {

    public static final Color COLOR_BACKGROUND = new Color(0.93f, 0.89f, 0.78f, 1f);
    public static final Color COLOR_INGAME_TEXT = new Color(0.23f, 0.16f, 0.10f, 1f);
    public static final Color COLOR_INGAME_TEXT_HINT = new Color(0.48f, 0.36f, 0.23f, 1f);
    public static final Color COLOR_INGAME_TEXT_DISABLED = new Color(0.62f, 0.58f, 0.52f, 1f);
    public static final Color COLOR_GAMETILE_BG = new Color(0.36f, 0.27f, 0.21f, 1f);
    public static final Color COLOR_OVERLAY_BG = new Color(0.10f, 0.08f, 0.06f, 0.8f);
    public static final Color COLOR_REGION_AVAILABLE = new Color(1f, 0.98f, 0.86f, 1f);
}

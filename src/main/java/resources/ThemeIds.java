/*
 * Holds four style resource ids as int fields assigned in a static initializer, so they are not
 * compile-time constants and are not inlined into callers.
 */
package resources;

// Style resource ids.
public abstract class ThemeIds {
    public static final int themeLight;
    public static final int themeDark;
    public static final int styleTitle;
    public static final int styleBody;
    
    static {
        themeLight = 2132017355;
        themeDark = 2132017720;
        styleTitle = 2132017732;
        styleBody = 2132017733;
    }
}

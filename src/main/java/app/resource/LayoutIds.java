/*
 * Holds integer identifiers as public static int fields that are read by name and are not final,
 * so any code can reassign them at run time. The abstract class has only static members and cannot
 * be instantiated directly.
 */
package app.resource;

public abstract class LayoutIds {
    public static int layoutId7f0c0000 = 2131492864;
    public static int layoutId7f0c0002 = 2131492866;
    public static int layoutId7f0c0003 = 2131492867;
    public static int layoutId7f0c0005 = 2131492869;
    public static int layoutId7f0c0006 = 2131492870;
    public static int layoutId7f0c0007 = 2131492871;
    public static int layoutId7f0c000b = 2131492875;
    public static int layoutId7f0c000c = 2131492876;
    public static int layoutId7f0c000d = 2131492877;
    public static int layoutId7f0c000e = 2131492878;
    public static int layoutId7f0c000f = 2131492879;
    public static int layoutId7f0c0010 = 2131492880;
    public static int layoutId7f0c0011 = 2131492881;
    public static int layoutId7f0c0012 = 2131492882;
    public static int layoutId7f0c0013 = 2131492883;
    public static int layoutId7f0c0015 = 2131492885;
    public static int layoutId7f0c0016 = 2131492886;
    public static int layoutId7f0c0017 = 2131492887;
    public static int layoutId7f0c0018 = 2131492888;
    public static int layoutId7f0c0019 = 2131492889;
    public static int layoutId7f0c001b = 2131492891;
    /**
     * This last value sits far above the others, which otherwise lie close together.
     */
    public static int layoutId7f0c0112 = 2131493138;
}

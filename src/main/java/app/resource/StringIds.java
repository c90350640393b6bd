/*
 * Holds integer identifiers as public static int fields that are read by name and are not final,
 * so they can be reassigned at run time. The abstract class has only static members and acts as a
 * namespace.
 */
package app.resource;

public abstract class StringIds {
    public static int stringId7f1100d2 = 2131820754;
    public static int stringId7f1100d5 = 2131820757;
    public static int stringId7f1100d7 = 2131820759;
    public static int stringId7f1100d8 = 2131820760;
    public static int stringId7f1100d9 = 2131820761;
    public static int stringId7f1100da = 2131820762;
    public static int stringId7f1100db = 2131820763;
    public static int stringId7f1100dc = 2131820764;
    public static int stringId7f1100dd = 2131820765;
    public static int stringId7f1100de = 2131820766;
    public static int stringId7f1100df = 2131820767;
    public static int stringId7f1100e0 = 2131820768;
    public static int stringId7f1100e1 = 2131820769;
    public static int stringId7f1100e2 = 2131820770;
    public static int stringId7f1100e6 = 2131820774;
}

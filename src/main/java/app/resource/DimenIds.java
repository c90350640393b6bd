/*
 * Holds integer identifiers as public static int fields that are not final and are read by name
 * from other code. Any of them can be reassigned at run time, and the abstract class has no
 * instance members.
 */
package app.resource;

public abstract class DimenIds {
    public static int dimenId7f070009 = 2131165193;
    public static int dimenId7f07000a = 2131165194;
    public static int dimenId7f070016 = 2131165206;
    public static int dimenId7f070017 = 2131165207;
    public static int dimenId7f070029 = 2131165225;
    public static int dimenId7f07002a = 2131165226;
    public static int dimenId7f070036 = 2131165238;
    public static int dimenId7f070037 = 2131165239;
    public static int dimenId7f07003b = 2131165243;
    public static int dimenId7f07003c = 2131165244;
    public static int dimenId7f07003d = 2131165245;
    public static int dimenId7f0702d2 = 2131165906;
    public static int dimenId7f0702d3 = 2131165907;
    public static int dimenId7f0702d5 = 2131165909;
    public static int dimenId7f0702d6 = 2131165910;
}

/*
 * Holds integer identifiers as public static int fields that other code reads by name. None of the
 * fields is final, so any caller can overwrite one at run time, and every later reader sees the
 * new value. The class is abstract and declares only static members, so it acts as a namespace.
 */
package app.resource;

/**
 * Since the fields are not compile-time constants, they cannot be used as switch case labels or in
 * annotation arguments.
 */
public abstract class DrawableIds {
    /**
     * In this first run the values rise by one per field, with a single gap before the last entry
     * of the run, so code must not assume that every value in a range exists.
     */
    public static int drawableId7f08004e = 2131230798;
    public static int drawableId7f08004f = 2131230799;
    public static int drawableId7f080050 = 2131230800;
    public static int drawableId7f080051 = 2131230801;
    public static int drawableId7f080052 = 2131230802;
    public static int drawableId7f080053 = 2131230803;
    public static int drawableId7f080054 = 2131230804;
    public static int drawableId7f080055 = 2131230805;
    public static int drawableId7f080056 = 2131230806;
    public static int drawableId7f080057 = 2131230807;
    public static int drawableId7f080059 = 2131230809;
    public static int drawableId7f08005a = 2131230810;
    public static int drawableId7f08005b = 2131230811;
    public static int drawableId7f08005c = 2131230812;
    public static int drawableId7f08005d = 2131230813;
    public static int drawableId7f08005e = 2131230814;
    public static int drawableId7f08005f = 2131230815;
    public static int drawableId7f080060 = 2131230816;
    public static int drawableId7f080061 = 2131230817;
    /**
     * From here the values drop below all of those above, so the list is not sorted as a whole.
     */
    public static int drawableId7f080014 = 2131230740;
    public static int drawableId7f080016 = 2131230742;
    public static int drawableId7f080017 = 2131230743;
    public static int drawableId7f080018 = 2131230744;
    public static int drawableId7f08001b = 2131230747;
    public static int drawableId7f08001c = 2131230748;
    public static int drawableId7f08001d = 2131230749;
    public static int drawableId7f08001e = 2131230750;
    public static int drawableId7f080023 = 2131230755;
    public static int drawableId7f080024 = 2131230756;
    public static int drawableId7f080025 = 2131230757;
    public static int drawableId7f080027 = 2131230759;
    public static int drawableId7f080028 = 2131230760;
    public static int drawableId7f080029 = 2131230761;
    public static int drawableId7f08002c = 2131230764;
    public static int drawableId7f08002e = 2131230766;
    public static int drawableId7f08002f = 2131230767;
    public static int drawableId7f080031 = 2131230769;
    public static int drawableId7f080032 = 2131230770;
    public static int drawableId7f080033 = 2131230771;
    public static int drawableId7f080039 = 2131230777;
    public static int drawableId7f080044 = 2131230788;
    public static int drawableId7f080045 = 2131230789;
    public static int drawableId7f080046 = 2131230790;
    public static int drawableId7f080047 = 2131230791;
    public static int drawableId7f080048 = 2131230792;
}

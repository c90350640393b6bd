/*
 * Holds integer identifiers as public static int fields that other code reads by name. None of the
 * fields is final, so any caller can overwrite one at run time, and later reads return the new
 * value. The class is abstract and declares only static members, so it acts as a namespace.
 */
package app.resource;

/**
 * Since the fields are not compile-time constants, they cannot be used as switch case labels;
 * match on them with if statements.
 */
public abstract class IdIds {
    public static int idId7f0902ca = 2131296970;
    public static int idId7f0902cb = 2131296971;
    public static int idId7f0902cc = 2131296972;
    public static int idId7f0902d3 = 2131296979;
    public static int idId7f0902d4 = 2131296980;
    public static int idId7f0902d5 = 2131296981;
    public static int idId7f0902d6 = 2131296982;
    public static int idId7f0902d7 = 2131296983;
    public static int idId7f0902d8 = 2131296984;
    public static int idId7f0902d9 = 2131296985;
    public static int idId7f0902da = 2131296986;
    /**
     * The gaps between neighbouring values widen here, so the set is sparse and cannot be walked
     * as a contiguous range.
     */
    public static int idId7f090306 = 2131297030;
    public static int idId7f090316 = 2131297046;
    public static int idId7f09031b = 2131297051;
    public static int idId7f090334 = 2131297076;
    public static int idId7f090335 = 2131297077;
    public static int idId7f090355 = 2131297109;
    public static int idId7f090356 = 2131297110;
    public static int idId7f090373 = 2131297139;
    public static int idId7f090374 = 2131297140;
    public static int idId7f090375 = 2131297141;
    public static int idId7f09037b = 2131297147;
    /**
     * Values from here are smaller than every value above, so the list as a whole is unsorted.
     */
    public static int idId7f090042 = 2131296322;
    public static int idId7f090043 = 2131296323;
    public static int idId7f090044 = 2131296324;
    public static int idId7f090047 = 2131296327;
    public static int idId7f090048 = 2131296328;
    public static int idId7f09004a = 2131296330;
    public static int idId7f09004f = 2131296335;
    public static int idId7f090051 = 2131296337;
    public static int idId7f090052 = 2131296338;
    public static int idId7f090055 = 2131296341;
    public static int idId7f09006c = 2131296364;
    public static int idId7f09009f = 2131296415;
    public static int idId7f0900e8 = 2131296488;
    public static int idId7f0900e9 = 2131296489;
    public static int idId7f0900f7 = 2131296503;
    public static int idId7f0900f8 = 2131296504;
    public static int idId7f090106 = 2131296518;
    public static int idId7f090107 = 2131296519;
    public static int idId7f090146 = 2131296582;
    public static int idId7f09015d = 2131296605;
    public static int idId7f09018e = 2131296654;
    public static int idId7f09019c = 2131296668;
    public static int idId7f0901a4 = 2131296676;
    public static int idId7f0901fa = 2131296762;
    public static int idId7f090225 = 2131296805;
    public static int idId7f090272 = 2131296882;
}

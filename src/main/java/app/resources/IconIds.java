/*
 * Groups thirty-three int fields in two numbered series, iconIdUpper1 to 7 and iconId1 to 26, all
 * set by one static block when the class is first initialized. The class is abstract with only
 * static state, so it exists only as a place to read these values from.
 */
package app.resources;

public abstract class IconIds
{
    /**
     * The Upper series holds the larger values: iconIdUpper1 to 5 run from 2131231534 to
     * 2131231538 one step apart, then iconIdUpper6 and 7 jump to 2131231611 and 2131231612.
     */
    public static int iconIdUpper1;
    public static int iconIdUpper2;
    public static int iconIdUpper3;
    public static int iconIdUpper4;
    public static int iconIdUpper5;
    public static int iconIdUpper6;
    public static int iconIdUpper7;
    public static int iconId1;
    public static int iconId2;
    public static int iconId3;
    public static int iconId4;
    public static int iconId5;
    public static int iconId6;
    public static int iconId7;
    public static int iconId8;
    public static int iconId9;
    public static int iconId10;
    public static int iconId11;
    public static int iconId12;
    public static int iconId13;
    public static int iconId14;
    public static int iconId15;
    public static int iconId16;
    public static int iconId17;
    public static int iconId18;
    public static int iconId19;
    public static int iconId20;
    public static int iconId21;
    public static int iconId22;
    public static int iconId23;
    public static int iconId24;
    public static int iconId25;
    public static int iconId26;
    
    static {
        IconIds.iconIdUpper1 = 2131231534;
        IconIds.iconIdUpper2 = 2131231535;
        IconIds.iconIdUpper3 = 2131231536;
        IconIds.iconIdUpper4 = 2131231537;
        IconIds.iconIdUpper5 = 2131231538;
        IconIds.iconIdUpper6 = 2131231611;
        IconIds.iconIdUpper7 = 2131231612;
        // The iconId series rises with its index and ends at 2131231533 for iconId26, one below
        // iconIdUpper1, so every iconId value is smaller than any Upper value.
        IconIds.iconId1 = 2131231048;
        IconIds.iconId2 = 2131231052;
        IconIds.iconId3 = 2131231116;
        IconIds.iconId4 = 2131231176;
        IconIds.iconId5 = 2131231178;
        IconIds.iconId6 = 2131231402;
        IconIds.iconId7 = 2131231403;
        IconIds.iconId8 = 2131231404;
        IconIds.iconId9 = 2131231405;
        IconIds.iconId10 = 2131231406;
        IconIds.iconId11 = 2131231518;
        IconIds.iconId12 = 2131231519;
        IconIds.iconId13 = 2131231520;
        IconIds.iconId14 = 2131231521;
        IconIds.iconId15 = 2131231522;
        IconIds.iconId16 = 2131231523;
        IconIds.iconId17 = 2131231524;
        IconIds.iconId18 = 2131231525;
        IconIds.iconId19 = 2131231526;
        IconIds.iconId20 = 2131231527;
        IconIds.iconId21 = 2131231528;
        IconIds.iconId22 = 2131231529;
        IconIds.iconId23 = 2131231530;
        IconIds.iconId24 = 2131231531;
        IconIds.iconId25 = 2131231532;
        IconIds.iconId26 = 2131231533;
    }
}

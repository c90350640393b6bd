/*
 * Keeps twenty-one numbered int fields whose values come from the static block at first class
 * initialization; nothing else in the class computes or checks them.
 */
package app.resources;

public abstract class ArrayIds
{
    /**
     * These fields are not final, so each read from elsewhere goes through the field and first
     * forces the static block to run. A later assignment from any class replaces the value for
     * every reader.
     */
    public static int arrayId1;
    public static int arrayId2;
    public static int arrayId3;
    public static int arrayId4;
    public static int arrayId5;
    public static int arrayId6;
    public static int arrayId7;
    public static int arrayId8;
    public static int arrayId9;
    public static int arrayId10;
    public static int arrayId11;
    public static int arrayId12;
    public static int arrayId13;
    public static int arrayId14;
    public static int arrayId15;
    public static int arrayId16;
    public static int arrayId17;
    public static int arrayId18;
    public static int arrayId19;
    public static int arrayId20;
    public static int arrayId21;
    
    static {
        // Values rise with the index, from 2131820780 for arrayId1 to 2131822917 for arrayId21,
        // though the gaps between neighbours vary.
        ArrayIds.arrayId1 = 2131820780;
        ArrayIds.arrayId2 = 2131821539;
        ArrayIds.arrayId3 = 2131821664;
        ArrayIds.arrayId4 = 2131821819;
        ArrayIds.arrayId5 = 2131821833;
        ArrayIds.arrayId6 = 2131821945;
        ArrayIds.arrayId7 = 2131821947;
        ArrayIds.arrayId8 = 2131822075;
        ArrayIds.arrayId9 = 2131822211;
        ArrayIds.arrayId10 = 2131822240;
        ArrayIds.arrayId11 = 2131822380;
        ArrayIds.arrayId12 = 2131822401;
        ArrayIds.arrayId13 = 2131822628;
        ArrayIds.arrayId14 = 2131822642;
        ArrayIds.arrayId15 = 2131822805;
        ArrayIds.arrayId16 = 2131822860;
        ArrayIds.arrayId17 = 2131822861;
        ArrayIds.arrayId18 = 2131822862;
        ArrayIds.arrayId19 = 2131822868;
        ArrayIds.arrayId20 = 2131822874;
        ArrayIds.arrayId21 = 2131822917;
    }
}

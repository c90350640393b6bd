/*
 * Holds twenty-two public static int values under numbered names, all filled in by one static
 * initializer when the class is first initialized. The class is abstract and has only static
 * members, so callers read the fields directly and never create an instance.
 */
package app.resources;

public abstract class AnimatorIds
{
    /**
     * None of these fields is final, so none is a constant variable. A read from another class
     * goes through the field and first triggers class initialization, which runs the static block
     * below. Any class can still overwrite a value afterwards, and every later reader then sees
     * the new value.
     */
    public static int animatorId1;
    public static int animatorId2;
    public static int animatorId3;
    public static int animatorId4;
    public static int animatorId5;
    public static int animatorId6;
    public static int animatorId7;
    public static int animatorId8;
    public static int animatorId9;
    public static int animatorId10;
    public static int animatorId11;
    public static int animatorId12;
    public static int animatorId13;
    public static int animatorId14;
    public static int animatorId15;
    public static int animatorId16;
    public static int animatorId17;
    public static int animatorId18;
    public static int animatorId19;
    public static int animatorId20;
    public static int animatorId21;
    public static int animatorId22;
    
    static {
        AnimatorIds.animatorId1 = 2131492897;
        AnimatorIds.animatorId2 = 2131492899;
        AnimatorIds.animatorId3 = 2131492900;
        AnimatorIds.animatorId4 = 2131492901;
        AnimatorIds.animatorId5 = 2131492902;
        AnimatorIds.animatorId6 = 2131492903;
        AnimatorIds.animatorId7 = 2131492904;
        AnimatorIds.animatorId8 = 2131492949;
        AnimatorIds.animatorId9 = 2131492970;
        AnimatorIds.animatorId10 = 2131492973;
        AnimatorIds.animatorId11 = 2131492974;
        AnimatorIds.animatorId12 = 2131492975;
        AnimatorIds.animatorId13 = 2131492980;
        AnimatorIds.animatorId14 = 2131492983;
        AnimatorIds.animatorId15 = 2131492992;
        AnimatorIds.animatorId16 = 2131493016;
        AnimatorIds.animatorId17 = 2131493017;
        AnimatorIds.animatorId18 = 2131493018;
        AnimatorIds.animatorId19 = 2131493029;
        AnimatorIds.animatorId20 = 2131493118;
        AnimatorIds.animatorId21 = 2131493131;
        AnimatorIds.animatorId22 = 2131493163;
    }
}

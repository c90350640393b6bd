/*
 * Holds a set of integer identifiers as public static fields that other code reads by name. Every
 * field is a static int that is not final, so any code can reassign it at run time, and readers
 * see the current value rather than one fixed at compile time. The class is abstract and has no
 * instance members, so it serves only as a namespace.
 */
package app.resource;

/**
 * Because these fields are not constant expressions, none of them can be used as a case label in a
 * switch statement; compare them with if statements instead.
 */
public abstract class AttrIds {
    public static int attrId7f03017d = 2130968957;
    public static int attrId7f03019a = 2130968986;
    public static int attrId7f0301a3 = 2130968995;
    public static int attrId7f03023c = 2130969148;
    public static int attrId7f0302f3 = 2130969331;
    public static int attrId7f0302f4 = 2130969332;
    public static int attrId7f03039a = 2130969498;
    public static int attrId7f0303b3 = 2130969523;
    public static int attrId7f0303d3 = 2130969555;
    public static int attrId7f0303d5 = 2130969557;
    public static int attrId7f0303ee = 2130969582;
    public static int attrId7f0303f1 = 2130969585;
    public static int attrId7f030429 = 2130969641;
    public static int attrId7f03045a = 2130969690;
    public static int attrId7f0304ac = 2130969772;
    public static int attrId7f0304e6 = 2130969830;
    public static int attrId7f0304e7 = 2130969831;
    /**
     * Values from here on are smaller than every value above, so declaration order is not numeric
     * order.
     */
    public static int attrId7f030005 = 2130968581;
    public static int attrId7f030006 = 2130968582;
    public static int attrId7f030008 = 2130968584;
    public static int attrId7f030009 = 2130968585;
    public static int attrId7f03000a = 2130968586;
    public static int attrId7f03000c = 2130968588;
    public static int attrId7f03000d = 2130968589;
    public static int attrId7f03000f = 2130968591;
    public static int attrId7f03001b = 2130968603;
    public static int attrId7f03001f = 2130968607;
    public static int attrId7f030022 = 2130968610;
    public static int attrId7f030023 = 2130968611;
    public static int attrId7f03002e = 2130968622;
    public static int attrId7f03002f = 2130968623;
    public static int attrId7f030030 = 2130968624;
    public static int attrId7f030043 = 2130968643;
    public static int attrId7f03008a = 2130968714;
    public static int attrId7f0300b7 = 2130968759;
    public static int attrId7f0300c1 = 2130968769;
    public static int attrId7f0300f8 = 2130968824;
    public static int attrId7f0300fb = 2130968827;
    public static int attrId7f0300fd = 2130968829;
    public static int attrId7f0300fe = 2130968830;
    public static int attrId7f0300ff = 2130968831;
    public static int attrId7f030113 = 2130968851;
    public static int attrId7f030120 = 2130968864;
}

/*
 * Holds two numbered int series, viewIdUpper and viewId, set in a static block, plus seven named
 * fields that take their values from another package. Every field is public, static and not final,
 * and the class is abstract with no instance members, so it is only read from. Java runs field
 * initializers and static blocks in source order. On first initialization, the four named fields
 * before the block are assigned first, then the block runs, then the three named fields after it.
 */
package app.resources;

public abstract class ViewIds
{
    /**
     * viewIdUpper1 to 25 rise from 2131296690 to 2131296763, and viewIdUpper28 to 32 continue
     * higher, from 2131297191 to 2131297265.
     */
    public static int viewIdUpper1;
    public static int viewIdUpper2;
    public static int viewIdUpper3;
    public static int viewIdUpper4;
    public static int viewIdUpper5;
    public static int viewIdUpper6;
    public static int viewIdUpper7;
    public static int viewIdUpper8;
    public static int viewIdUpper9;
    public static int viewIdUpper10;
    public static int viewIdUpper11;
    public static int viewIdUpper12;
    public static int viewIdUpper13;
    public static int viewIdUpper14;
    public static int viewIdUpper15;
    public static int viewIdUpper16;
    public static int viewIdUpper17;
    public static int viewIdUpper18;
    public static int viewIdUpper19;
    public static int viewIdUpper20;
    public static int viewIdUpper21;
    public static int viewIdUpper22;
    public static int viewIdUpper23;
    public static int viewIdUpper24;
    public static int viewIdUpper25;
    /**
     * Declared after viewIdUpper25 but given 2131296689, one below viewIdUpper1, so it holds the
     * smallest value of the Upper series.
     */
    public static int viewIdUpper27;
    public static int viewIdUpper28;
    public static int viewIdUpper29;
    public static int viewIdUpper30;
    public static int viewIdUpper31;
    public static int viewIdUpper32;
    /**
     * The viewId series rises strictly with its index, from 2131296349 for viewId1 to 2131297186
     * for viewId52. viewId1 to viewId26 all sit below every viewIdUpper value.
     */
    public static int viewId1;
    public static int viewId2;
    public static int viewId3;
    public static int viewId4;
    public static int viewId5;
    public static int viewId6;
    public static int viewId7;
    public static int viewId8;
    public static int viewId9;
    public static int viewId10;
    public static int viewId11;
    public static int viewId12;
    public static int viewId13;
    public static int viewId14;
    public static int viewId15;
    public static int viewId16;
    public static int viewId17;
    public static int viewId18;
    public static int viewId19;
    public static int viewId20;
    public static int viewId21;
    public static int viewId22;
    public static int viewId23;
    public static int viewId24;
    public static int viewId25;
    public static int viewId26;
    public static int viewId27;
    public static int viewId28;
    public static int viewId29;
    public static int viewId30;
    public static int viewId31;
    public static int viewId32;
    public static int viewId33;
    public static int viewId34;
    public static int viewId35;
    public static int viewId36;
    public static int viewId37;
    public static int viewId38;
    public static int viewId39;
    public static int viewId40;
    public static int viewId41;
    public static int viewId42;
    public static int viewId43;
    public static int viewId44;
    public static int viewId45;
    public static int viewId46;
    public static int viewId47;
    public static int viewId48;
    public static int viewId49;
    public static int viewId50;
    public static int viewId51;
    public static int viewId52;
    /**
     * These initializers run before the static block below. They read nothing from this class, so
     * the order does not change their values. An initializer placed here that read a numbered
     * field would see 0, because the block would not yet have assigned it.
     */
    public static int startupLayout = com.fenvaro.camera17.R.id.startupLayout;
    public static int previewImage = com.fenvaro.camera17.R.id.previewImage;
    public static int fragmentContainer = com.fenvaro.camera17.R.id.fragmentContainer;
    public static int blankLayout = com.fenvaro.camera17.R.id.blankLayout;
    
    static {
        // Each statement assigns one field and reads no other, so the order of assignments within
        // the block does not affect the results.
        ViewIds.viewIdUpper1 = 2131296690;
        ViewIds.viewIdUpper2 = 2131296694;
        ViewIds.viewIdUpper3 = 2131296698;
        ViewIds.viewIdUpper4 = 2131296699;
        ViewIds.viewIdUpper5 = 2131296700;
        ViewIds.viewIdUpper6 = 2131296701;
        ViewIds.viewIdUpper7 = 2131296702;
        ViewIds.viewIdUpper8 = 2131296703;
        ViewIds.viewIdUpper9 = 2131296704;
        ViewIds.viewIdUpper10 = 2131296706;
        ViewIds.viewIdUpper11 = 2131296707;
        ViewIds.viewIdUpper12 = 2131296715;
        ViewIds.viewIdUpper13 = 2131296716;
        ViewIds.viewIdUpper14 = 2131296717;
        ViewIds.viewIdUpper15 = 2131296718;
        ViewIds.viewIdUpper16 = 2131296719;
        ViewIds.viewIdUpper17 = 2131296720;
        ViewIds.viewIdUpper18 = 2131296721;
        ViewIds.viewIdUpper19 = 2131296729;
        ViewIds.viewIdUpper20 = 2131296741;
        ViewIds.viewIdUpper21 = 2131296742;
        ViewIds.viewIdUpper22 = 2131296744;
        ViewIds.viewIdUpper23 = 2131296746;
        ViewIds.viewIdUpper24 = 2131296748;
        ViewIds.viewIdUpper25 = 2131296763;
        ViewIds.viewIdUpper27 = 2131296689;
        ViewIds.viewIdUpper28 = 2131297191;
        ViewIds.viewIdUpper29 = 2131297236;
        ViewIds.viewIdUpper30 = 2131297263;
        ViewIds.viewIdUpper31 = 2131297264;
        ViewIds.viewIdUpper32 = 2131297265;
        // The viewId assignments alternate between the two halves of the series: viewId1 then
        // viewId27, viewId2 then viewId28, and so on up to viewId26 and viewId52.
        ViewIds.viewId1 = 2131296349;
        ViewIds.viewId27 = 2131296766;
        ViewIds.viewId2 = 2131296352;
        ViewIds.viewId28 = 2131296847;
        ViewIds.viewId3 = 2131296353;
        ViewIds.viewId29 = 2131296861;
        ViewIds.viewId4 = 2131296355;
        ViewIds.viewId30 = 2131296862;
        ViewIds.viewId5 = 2131296371;
        ViewIds.viewId31 = 2131296919;
        ViewIds.viewId6 = 2131296410;
        ViewIds.viewId32 = 2131296923;
        ViewIds.viewId7 = 2131296411;
        ViewIds.viewId33 = 2131296928;
        ViewIds.viewId8 = 2131296412;
        ViewIds.viewId34 = 2131296940;
        ViewIds.viewId9 = 2131296413;
        ViewIds.viewId35 = 2131296951;
        ViewIds.viewId10 = 2131296414;
        ViewIds.viewId36 = 2131296953;
        ViewIds.viewId11 = 2131296430;
        ViewIds.viewId37 = 2131296959;
        ViewIds.viewId12 = 2131296487;
        ViewIds.viewId38 = 2131296960;
        ViewIds.viewId13 = 2131296491;
        ViewIds.viewId39 = 2131296961;
        ViewIds.viewId14 = 2131296546;
        ViewIds.viewId40 = 2131297026;
        ViewIds.viewId15 = 2131296598;
        ViewIds.viewId41 = 2131297064;
        ViewIds.viewId16 = 2131296600;
        ViewIds.viewId42 = 2131297097;
        ViewIds.viewId17 = 2131296601;
        ViewIds.viewId43 = 2131297099;
        ViewIds.viewId18 = 2131296649;
        ViewIds.viewId44 = 2131297137;
        ViewIds.viewId19 = 2131296655;
        ViewIds.viewId45 = 2131297144;
        ViewIds.viewId20 = 2131296656;
        ViewIds.viewId46 = 2131297164;
        ViewIds.viewId21 = 2131296677;
        ViewIds.viewId47 = 2131297165;
        ViewIds.viewId22 = 2131296683;
        ViewIds.viewId48 = 2131297170;
        ViewIds.viewId23 = 2131296684;
        ViewIds.viewId49 = 2131297178;
        ViewIds.viewId24 = 2131296685;
        ViewIds.viewId50 = 2131297180;
        ViewIds.viewId25 = 2131296686;
        ViewIds.viewId51 = 2131297184;
        ViewIds.viewId26 = 2131296687;
        ViewIds.viewId52 = 2131297186;
    }
    /**
     * Declared after the static block, so these three are assigned last during class
     * initialization. Like the four named fields above, they take their values from another
     * package, and any class can reassign them.
     */
    public static int toolbar = com.fenvaro.camera17.R.id.toolbar;
    public static int settingsContainer = com.fenvaro.camera17.R.id.settingsContainer;
    public static int giftMenu = com.fenvaro.camera17.R.id.giftMenu;
}

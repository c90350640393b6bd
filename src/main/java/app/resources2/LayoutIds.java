/*
 * Holds int ids of array resources: letter-named plain literals, then named fields copied from the
 * app's R.array class. The named fields come in grid_line and golden_line pairs for the one_one,
 * three_two, four_three, sixteen_nine and wide arrays, each pair kept side by side. All fields are
 * public, static, not final and set at class initialization.
 */
package app.resources2;

public abstract class LayoutIds {
	/**
	 * Literals rise by one from layoutIdA (2130903048) to layoutIdJ (2130903057), then jump to
	 * 2130903069 for layoutIdK and to 2130903085 through 2130903087 for layoutIdL to layoutIdN.
	 */
	public static int layoutIdA = 2130903048;

	public static int layoutIdB = 2130903049;

	public static int layoutIdC = 2130903050;

	public static int layoutIdD = 2130903051;

	public static int layoutIdE = 2130903052;

	public static int layoutIdF = 2130903053;

	public static int layoutIdG = 2130903054;

	public static int layoutIdH = 2130903055;

	public static int layoutIdI = 2130903056;

	public static int layoutIdJ = 2130903057;

	public static int layoutIdK = 2130903069;

	public static int layoutIdL = 2130903085;

	public static int layoutIdM = 2130903086;

	public static int layoutIdN = 2130903087;

	/**
	 * An R.array id names an array, not its contents; the values come out only through a Resources
	 * call such as getIntArray or obtainTypedArray, chosen to fit what the array holds.
	 */
	public static int gridLineOneOne = com.fenvaro.camera17.R.array.grid_line_one_one;

	public static int goldenLineOneOne = com.fenvaro.camera17.R.array.golden_line_one_one;

	public static int gridLineThreeTwo = com.fenvaro.camera17.R.array.grid_line_three_two;

	public static int goldenLineThreeTwo = com.fenvaro.camera17.R.array.golden_line_three_two;

	public static int gridLineFourThree = com.fenvaro.camera17.R.array.grid_line_four_three;

	public static int goldenLineFourThree = com.fenvaro.camera17.R.array.golden_line_four_three;

	public static int gridLineSixteenNine = com.fenvaro.camera17.R.array.grid_line_sixteen_nine;

	public static int goldenLineSixteenNine = com.fenvaro.camera17.R.array.golden_line_sixteen_nine;

	public static int gridLineWide = com.fenvaro.camera17.R.array.grid_line_wide;

	public static int goldenLineWide = com.fenvaro.camera17.R.array.golden_line_wide;
}

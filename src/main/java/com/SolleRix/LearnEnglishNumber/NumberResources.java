/*
 * Pairs ten number pictures with ten sounds by index, and holds the type tag that DrawingActivity
 * reads.
 */
package com.SolleRix.LearnEnglishNumber;

public class NumberResources {
	public static String numberType = "ENumber";

	@SuppressWarnings("javadoc")
	static Integer[] numberImages = { R.drawable.zero, R.drawable.one,
			R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,
			R.drawable.six, R.drawable.seven, R.drawable.eight,
			R.drawable.nine, };
	/**
	 * Same length as numberImages, so one index picks both a picture and its sound.
	 */
	Integer[] numberSounds = { R.raw.enum1, R.raw.enum2, R.raw.enum3,
			R.raw.enum4, R.raw.enum5, R.raw.enum6, R.raw.enum7, R.raw.enum8,
			R.raw.enum9, R.raw.enum10 };
}

/*
 * Static fields that pass the downloaded video lists and the chosen video between activities.
 */
package com.dramevik.extremesports;

public class DataHolder {
	public static ListItem[] FRAGMANLAR_DATA;
	public static ListItem[] KOMIK_SAHNELER_DATA;
	public static ListItem[] BOLUMLER_DATA;
	public static String VIDEO_TARGET_PATH;
	public static String VIDEO_TARGET_ID;
}

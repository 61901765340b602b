package com.dramevik.extremesports;

public class ListItem {
	public String path;
	public String title;
	public String imagePath;
	
	/**
	 * String conversion yields only the title, never path or imagePath.
	 */
	public String toString() { 
		return title;
	}
}

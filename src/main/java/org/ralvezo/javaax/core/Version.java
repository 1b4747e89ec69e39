/*
 * Holds fixed strings describing the library and joins them into one newline-separated text block,
 * which main prints before ending the process with status 0.
 */
package org.ralvezo.javaax.core;

public class Version {

	public static final String APP_TITLE = "JavaAX Library";
	public static final String VERSION = "0.9.2";
	public static final String RALVEZO = "ExampleWorks Open Source!";
	public static final String PROJECT_URL = "http://sourceforge.net/projects/javaax/";
	public static final String HOME_PAGE_URL = "http://www.javaax.example/";
	public static final String COPYRIGHT = "Copyright (c) 1999 - 2007 By: Sam D. Placeholder";
	public static final String LICENSE = "License: Apache License V2.0";

	public static String GetInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(APP_TITLE);
		sb.append('\n');
		sb.append("Version: ");
		sb.append(VERSION);
		sb.append('\n');
		sb.append(RALVEZO);
		sb.append('\n');
		sb.append(HOME_PAGE_URL);
		sb.append('\n');
		sb.append(PROJECT_URL);
		sb.append('\n');
		sb.append(COPYRIGHT);
		sb.append('\n');
		sb.append(LICENSE);
		sb.append('\n');
		return sb.toString();
	}

	public static void main(String[] args) {
		System.out.println(GetInfo());
		System.exit(0);
	}

}

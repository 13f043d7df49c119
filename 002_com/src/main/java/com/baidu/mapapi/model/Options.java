/*
 * Package-visible holder: the IconUrlHolder list starts empty, so entries can be added without a
 * null check, while the string fields start null.
 */
package com.baidu.mapapi.model;

import java.util.ArrayList;
import java.util.List;

class Options {
	List<IconUrlHolder> items = new ArrayList<IconUrlHolder>();
	String keywordIf;
	String keywordElse;
	String keywordFor;
	String keywordDo;
	String keywordNew;
	String keywordGoto;
	String keywordTry;
	String keywordCase;
	String keywordInt;
	String keywordLong;
	String keywordByte;
	String keywordChar;
	String keywordThis;
	String keywordVoid;

	public Options() {
	}

}

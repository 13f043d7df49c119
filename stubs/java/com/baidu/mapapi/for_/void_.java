// Stand-in for the Baidu map SDK's obfuscated search listener void_ (search facade this_): one
// callback per result kind, each with the result holder and an error code (0 ok, 4 rebuilt, 100
// parse failure).
package com.baidu.mapapi.for_;

public interface void_ {
	void do__4(int type, int error);

	void do__5(break_ result, int type, int error);

	void do__6(char_ result, int type, int error);

	void do__7(const_ result, int error);

	void do__8(do__2 result, int error);

	void do__9(float_ result, int error);

	void do__10(if__2 result, int error);

	void do__11(int__2 result, int error);

	void do__12(short_ result, int error);
}

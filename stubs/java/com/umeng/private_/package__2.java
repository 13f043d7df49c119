// Stands in for the Umeng analytics library's log switch (its library is not in the tree).
package com.umeng.private_;

public final class package__2 {
	public static boolean package__4 = true;

	private package__2() {
	}
}

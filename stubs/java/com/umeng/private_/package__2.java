// Stands in for the analytics library's log switch (the analytics library is not in the tree).
package com.umeng.private_;

public class package__2 {
	/** Whether the analytics stand-in writes what it records to Android's log. */
	public static boolean package__4 = true;
}

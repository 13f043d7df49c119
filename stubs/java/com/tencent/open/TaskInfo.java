// Stands in for the QQ open SDK's task-guide row data (the QQ SDK is not in the tree).
package com.tencent.open;

/** One task of the guide: its row index, title, reward state (1 taken, 2 to take) and button text. */
class TaskInfo {
	int index;
	String title;
	int state;
	String buttonText;
}

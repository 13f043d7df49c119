// Stands in for the QQ open SDK's task-guide request callback (the QQ SDK is not in the tree).
package com.tencent.open;

/** The guide whose task request is in progress. */
class TaskGuideController {
	final TaskGuide guide;

	TaskGuideController(TaskGuide guide) {
		this.guide = guide;
	}
}

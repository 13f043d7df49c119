// Stands in for the QQ open SDK's reward request callback (the QQ SDK is not in the tree).
package com.tencent.open;

/** The guide and the row whose reward is being claimed. */
class GuideStep {
	final TaskGuide guide;
	final int index;

	GuideStep(TaskGuide guide, int index) {
		this.guide = guide;
		this.index = index;
	}
}

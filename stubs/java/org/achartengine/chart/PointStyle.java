// Stands in for AChartEngine's PointStyle (org.achartengine, not served by Maven Central): how the
// points of a line are marked.
package org.achartengine.chart;

/**
 * AChartEngine also has X, TRIANGLE, SQUARE and DIAMOND.
 */
public enum PointStyle {
	POINT, CIRCLE
}

/*
 * Wraps the shared Apricot object: create() passes the segment and ratio text to
 * initExperienceInfo, and each getter then returns the score Apricot holds at the moment of the
 * call.
 */
package cn.raltenex.anchovy.ui.expratio;

import cn.raltenex.anchovy.apricot.Apricot;
import cn.raltenex.anchovy.apricot.TheApp1;

public class ExperienceScores {

	private Apricot apricot;
	
	private ExperienceScores(String segment, String reInfo) {
		
		apricot = TheApp1.getApricot();
		// Runs on every create(), so each new instance re-initializes Apricot's experience data
		// before any of its getters is called.
		apricot.initExperienceInfo(segment,reInfo);
	}
	
	public static ExperienceScores create(String segment, String experienceRatio) {
		
		ExperienceScores scores = new ExperienceScores(segment,experienceRatio);
		return scores;
	}
	
	public double getSignalScore() {
		
		return apricot.getSignalScores();
	}
	
	public double getSmsScore() {
		
		return apricot.getSmsScores();
	}
	
	public double getMmsScore() {
		
		return apricot.getMmsScores();
	}
	
	public double getDataScore() {
		
		return apricot.getDataScores();
	}
	
	public double getVoiceCallScore() {
		
		return apricot.getVoiceCallScores();
	}
	
	public double getGeneralScore() {
		
		return apricot.getGeneralScores();
	}
	
	public boolean hasNetReport() {
		
		return apricot.hasNetReport();
	}
}

/*
 * Builds a one-line log rule by hand and feeds two log lines through LogParser. The value rule
 * reads the number after "rssi=" up to the comma and compares it with -100. Only a match opens a
 * session in SessionManager, and that session's collector carries the rule set's id, network type
 * and reason label.
 */
package cn.raltenex.anchovy.cellinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogParserTest {

	@Test
	public void valueRuleOpensASessionOnlyWhenTheComparisonHolds() {
		RuleSet set = new RuleSet();
		set.setId("1001");
		set.setName("weak");
		set.setNetworkType(RuleSet.NetworkType.Radio);
		LogParser parser = new LogParser(set);
		LineRule line = new LineRule(parser);
		line.setState(LineRule.Status.True);
		LogRule rssi = new LogRule(line);
		rssi.setFlag(LineRule.Kind.Value);
		rssi.setPattern("rssi=");
		rssi.setDelimiter(",");
		rssi.setCondition(LogRule.Condition.Less);
		// Condition Less with payload -100: for the first line -95 < -100 is false, for the second
		// -105 < -100 is true.
		rssi.setPayloadValue(LogRule.ValueFlag.Value, "-100");
		line.addCondition(rssi);
		CollectRule reason = new CollectRule(line);
		reason.setCollectType(CollectRule.CollectType.Reason);
		reason.setReason("low rssi");
		line.addHandler(reason);
		parser.addLine(line);

		assertFalse(parser.parseLine("01-01 10:00:00.000 D/RIL rssi=-95,ber=0"));
		assertNull(SessionManager.getInstance().findSession(parser));

		assertTrue(parser.parseLine("01-01 10:00:01.000 D/RIL rssi=-105,ber=0"));
		ExpState session = SessionManager.getInstance().findSession(parser);
		assertEquals("1001", session.getCollector().getId());
		assertEquals(RuleSet.NetworkType.Radio, session.getCollector().getNetType());
		// The label is the Reason text of the CollectRule handler added to the line.
		assertEquals("low rssi", session.getCollector().resolveLabel());
	}
}

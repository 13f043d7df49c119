/*
 * Checks that Settings values survive closing and reopening the database, and that clearing the
 * action tables puts defaults back. Each test starts and ends with the database released, so no
 * value from one test sits in a connection the next test uses.
 */
package cn.raltenex.anchovy.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltenex.anchovy.AnchovyManager;
import cn.raltenex.anchovy.device.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// an earlier test that ran the app (LoginActivityTest, AscActivityTest) may have left action.db open in its app's files
		DatabaseManager.releaseDatabase();
		AnchovyManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		DatabaseManager.releaseDatabase();
	}

	@Test
	public void settingsPersistAcrossReopen() {
		Settings.setConfigUrl("http://127.0.0.1:8080/cfg");
		Settings.setPhoneNumber(31415926535L);
		Settings.setEventSoundOn(false);
		Settings.setLogEnabled(true);
		Settings.setTodayUploadCount(2);
		// Closes the database between writes and reads, so each getter below must find its value
		// in the reopened database.
		DatabaseManager.releaseDatabase();

		assertEquals("http://127.0.0.1:8080/cfg", Settings.getConfigUrl());
		assertEquals(31415926535L, Settings.getPhoneNumber());
		assertFalse(Settings.isEventSoundOn());
		assertTrue(Settings.isLogEnabled());
		assertTrue(FeatureFlags.logEnabled);
		assertEquals(2, Settings.getTodayUploadCount());
		assertTrue(AnchovyManager.peekInstance().isTestPhone());
	}

	@Test
	public void eventPauseFollowsStoredTimeAndInitializeRestoresDefaults() {
		assertFalse(Settings.isEventPaused());
		// A pause time of now counts as paused; a pause time of 0 does not.
		Settings.setEventPauseTime(System.currentTimeMillis());
		assertTrue(Settings.isEventPaused());
		Settings.setEventPauseTime(0L);
		assertFalse(Settings.isEventPaused());

		Settings.setConfigUrl("http://127.0.0.1:8080/cfg");
		// Clearing the tables resets stored settings: the config URL set just before reads back
		// empty and event sound is on again.
		ActionDbHelper.clearTables();
		assertEquals("", Settings.getConfigUrl());
		assertTrue(Settings.isEventSoundOn());
	}
}

package cn.raltenex.anchovy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

/** The settings screen: hint toggles, the version check and download, about and recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest extends AppScreenTest {

	@Test
	public void togglesPersistAndAboutAndRecommendedAppsOpen() {
		SystemSettingsActivity screen = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
		CheckBox sound = (CheckBox) screen.findViewById(R.id.setting_music_event);
		CheckBox stateBar = (CheckBox) screen.findViewById(R.id.setting_event);
		boolean soundWas = sound.isChecked();
		boolean stateBarWas = stateBar.isChecked();
		sound.performClick();
		stateBar.performClick();
		assertEquals(!soundWas, TheApp1.getApricot().getHintSoundEnabled());
		assertEquals(!stateBarWas, TheApp1.getApricot().getHintStateBarEnabled());
		SystemSettingsActivity again = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
		assertEquals(!soundWas, ((CheckBox) again.findViewById(R.id.setting_music_event)).isChecked());
		assertEquals(!stateBarWas, ((CheckBox) again.findViewById(R.id.setting_event)).isChecked());

		ListView menu = (ListView) again.findViewById(R.id.listView);
		menu.performItemClick(null, 1, 1);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(again.getString(R.string.app_name_cn), ((TextView) about.findViewById(R.id.appName)).getText().toString());
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		menu.performItemClick(null, 2, 2);
		Intent apps = shadowOf(again).getNextStartedActivity();
		assertEquals(ApplicationRecommendActivity.class.getName(), apps.getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(ApplicationRecommendActivity.class, apps).setup().get()
				.findViewById(R.id.application_recommend_webView));
	}

	@Test
	public void versionCheckFindsTheNewerPackageAndDownloadsIt() throws Exception {
		clearSingleton(UpgradeManager.class, "instance");
		Path apk = Files.createTempFile("anchovy", ".apk");
		Files.write(apk, "new package".getBytes(StandardCharsets.UTF_8));
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		server.setPackage("3100", "1.00.04", apk);
		setting("PkListPath", server.pkListUrl());
		SystemSettingsActivity screen = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();

		((ListView) screen.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// the check runs behind a progress dialog; the confirmation comes with its result
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.str_dialog_confirm_down_package), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(install.getData().getPath());
		assertEquals("new package", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
		assertFalse(downloaded.equals(apk.toFile()));
		assertTrue(TheApp1.getApricot().ifHaveNewSoftware(app));
		// the home screen offers the package a second after it opens, but not once it is gone
		int dialogs = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// the engine's upgrade state outlives this app: the next test's check must find it idle
		await(() -> !TheApp1.getApricot().UpgradeIsActived());
		Files.delete(apk);
	}
}

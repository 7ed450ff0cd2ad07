package com.aldenor.homebase.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.aldenor.homebase.HomeBaseSdk;
import com.aldenor.homebase.SdkState;
import com.aldenor.homebase.api.HomeBaseAPI;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyMigratorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void writeOldDb(int termsInt, int termsBoolean, int welcomeShown, int firstRun) {
		// The migrator reads the old database under this name.
		File file = app.getDatabasePath("aldenor4.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Dropping the tables first makes a second write in one test replace the rows instead of
		// adding to them.
		db.execSQL("DROP TABLE IF EXISTS AppPersistentInts");
		db.execSQL("DROP TABLE IF EXISTS AppPersistentBooleans");
		db.execSQL("CREATE TABLE AppPersistentInts (value INTEGER, key TEXT)");
		db.execSQL("CREATE TABLE AppPersistentBooleans (key TEXT, value INTEGER)");
		insert(db, "AppPersistentInts", "TERMS_ANSWER", termsInt);
		insert(db, "AppPersistentInts", "IS_FIRST_RUN", firstRun);
		insert(db, "AppPersistentBooleans", "TERMS_ANSWER", termsBoolean);
		insert(db, "AppPersistentBooleans", "IS_WELCOME_TERMS_SHOWN", welcomeShown);
		insert(db, "AppPersistentBooleans", "", 1);
		db.close();
	}

	private static void insert(SQLiteDatabase db, String table, String key, int value) {
		ContentValues row = new ContentValues();
		row.put("key", key);
		row.put("value", value);
		db.insert(table, null, row);
	}

	/** The host start carries an old aldenor4.db into the prefs once; the boolean table wins a shared key. */
	@Test
	public void oldDatabaseIsCarriedOverOnce() {
		// TERMS_ANSWER differs between the two tables (2 as an int, 1 as a boolean). The boolean
		// value must be the one carried over.
		writeOldDb(2, 1, 1, 0);
		Activity host = Robolectric.buildActivity(Activity.class).get();
		HomeBaseAPI.start(host);
		assertTrue(HomeBasePrefs.hasAnswer(app));
		assertTrue(HomeBasePrefs.getEulaAnswer(app));
		assertTrue(HomeBasePrefs.isTutorialShown(app));
		assertFalse(HomeBasePrefs.isFirstRun(app));
		assertEquals(SdkState.Ready, HomeBaseSdk.getState(app));

		// Migration has already run once, so this changed database must not alter the stored
		// answer.
		writeOldDb(2, 2, 1, 1);
		HomeBaseAPI.start(host);
		assertTrue(HomeBasePrefs.getEulaAnswer(app));
	}

	/** An answer given since the old database was carried over stays while the tutorial is to come. */
	@Test
	public void laterAnswerIsKept() {
		writeOldDb(1, 1, 0, 1);
		LegacyMigrator.migrate(app);
		// This answer is given after migration. The second migrate below must leave it alone.
		HomeBasePrefs.setEulaAnswer(app, false);
		LegacyMigrator.migrate(app);
		assertFalse(HomeBasePrefs.getEulaAnswer(app));
	}

	/** A stored 0 is no answer: the EULA is still asked; a declined answer is carried as refused. */
	@Test
	public void noAnswerAndDeclinedAnswer() {
		writeOldDb(0, 0, 0, 1);
		LegacyMigrator.migrate(app);
		assertFalse(HomeBasePrefs.hasAnswer(app));
		assertFalse(HomeBasePrefs.isTutorialShown(app));
		assertTrue(HomeBasePrefs.isFirstRun(app));
		assertEquals(SdkState.EulaPending, HomeBaseSdk.getState(app));

		// Only the boolean TERMS_ANSWER changes from the first write, and the result becomes
		// EulaDeclined.
		writeOldDb(0, 3, 0, 1);
		LegacyMigrator.migrate(app);
		assertEquals(SdkState.EulaDeclined, HomeBaseSdk.getState(app));
	}
}

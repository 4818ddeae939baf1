/*
 * Exercises the DBFlow-backed Videomodel and Picturemodel tables under Robolectric. It covers
 * seeding from the splash's JSON assets, inserting rows that have no id, updating and deleting
 * rows, and opening a database left at schema version 1. Two helpers read back each table whole,
 * and the tests compare those lists position by position. Size checks and checks on index 0 assume
 * the tables hold only what the test itself inserted.
 */
package com.example.admin.colorphone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.admin.colorphone.screens.SplashScreen.SplashActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The call-theme rows through the DBFlow replacement: seeding, own rows, update, delete, upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Reads the whole Videomodel table. Callers index into the result and expect rows back in
     * ascending id order, as the out-of-order insert below shows.
     */
    private static List<Videomodel> videos() {
        return SQLite.select().from(Videomodel.class).queryList();
    }

    /**
     * Same as videos() for Picturemodel, with the same reliance on row order.
     */
    private static List<Picturemodel> pictures() {
        return SQLite.select().from(Picturemodel.class).queryList();
    }

    @Test
    public void seedingKeepsEveryExplicitIdAndOwnRowsGetNewIds() throws Exception {
        // get() without setup() builds the activity but runs no lifecycle callback, so InsertData
        // is called directly and seeds the tables exactly once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.InsertData();

        // One reused instance per table, setId then save: each asset item becomes its own row.
        JSONArray videoJson = new JSONArray(splash.loadJSONFromAsset(false));
        // JSON item i is matched with row i, so these checks hold only when the asset lists its
        // items in the order the rows come back.
        List<Videomodel> videos = videos();
        assertEquals(videoJson.length(), videos.size());
        for (int i = 0; i < videos.size(); i++) {
            assertEquals(videoJson.getJSONObject(i).getInt("id"), videos.get(i).id);
            assertEquals(videoJson.getJSONObject(i).getString("url"), videos.get(i).getVideourl());
            // Seeded rows carry an empty localpath rather than null, and a delete flag of 0,
            // unlike the own video saved below, which carries 1.
            assertEquals("", videos.get(i).getLocalpath());
            assertEquals(0, videos.get(i).getDelete());
        }
        JSONArray pictureJson = new JSONArray(splash.loadJSONFromAsset(true));
        List<Picturemodel> pictures = pictures();
        assertEquals(pictureJson.length(), pictures.size());
        for (int i = 0; i < pictures.size(); i++) {
            assertEquals(pictureJson.getJSONObject(i).getInt("id"), pictures.get(i).getId());
            assertEquals(pictureJson.getJSONObject(i).getString("url"), pictures.get(i).getOrignalurl());
            assertEquals(pictureJson.getJSONObject(i).getString("thumbUrl"), pictures.get(i).getThumburl());
        }

        // An own video (MainActivity's pick) has no id: SQLite gives it the next one.
        Videomodel own = new Videomodel("/sdcard/own.mp4", "/sdcard/own.mp4", 0, 1);
        own.setLocalpath("/sdcard/own.mp4");
        // Worked example: if the last seeded row has id 4, the own row is given id 5.
        assertTrue(own.save());
        int lastSeeded = videos.get(videos.size() - 1).id;
        assertEquals(lastSeeded + 1, own.id);
        // videos still holds the list read before the insert, so videos.size() is the index of the
        // newly added last row.
        Videomodel stored = videos().get(videos.size());
        assertEquals(own.id, stored.id);
        assertEquals("/sdcard/own.mp4", stored.getLocalpath());
        assertEquals(1, stored.getDelete());

        // The fragments' download: update() stores the localpath of that row only; a second
        // save() of an existing row updates it instead of adding one.
        Videomodel first = videos.get(0);
        first.setLocalpath("/files/1.mp4");
        // update() writes the changed localpath to the row with this id.
        assertTrue(first.update());
        first.setApply(1);
        // save() on an id that already exists changes that row; the count afterwards is one more
        // than the seeded list only because of the own video.
        assertTrue(first.save());
        List<Videomodel> after = videos();
        assertEquals(videos.size() + 1, after.size());
        assertEquals("/files/1.mp4", after.get(0).getLocalpath());
        assertEquals(1, after.get(0).apply);
        // Row 1 keeps its empty localpath, so the update touched row 0 alone.
        assertEquals("", after.get(1).getLocalpath());
    }

    @Test
    public void explicitIdsAreKeptAndPreviewDeleteRemovesOnlyTheMatchingRow() {
        // The splash's pattern with ids out of order: each save inserts with the id given.
        Videomodel reused = new Videomodel();
        // The same instance is saved twice with different ids; neither id exists yet, so each save
        // inserts its own row.
        reused.setId(10);
        reused.setVideourl("http://data.example/a.mp4");
        reused.save();
        reused.setId(3);
        reused.setVideourl("http://data.example/b.mp4");
        reused.save();
        // Id 10 was saved first, yet id 3 reads back first: rows come back by id, not by insert
        // order.
        assertEquals(3, videos().get(0).id);
        assertEquals(10, videos().get(1).id);
        // Inserted without an explicit id, so autoincrement assigns them.
        new Picturemodel("/sdcard/a.jpg", 0, 1).save();
        new Picturemodel("/sdcard/b.jpg", 0, 1).save();

        // Videos are matched on videourl and pictures on thumburl. The reads that follow do not
        // wait, so the test expects the async transactions to have run by then under Robolectric.
        SQLite.delete().from(Videomodel.class).where(Videomodel_Table.videourl.eq("http://data.example/a.mp4")).async().execute();
        SQLite.delete().from(Picturemodel.class).where(Picturemodel_Table.thumburl.eq("/sdcard/b.jpg")).async().execute();

        assertEquals(1, videos().size());
        assertEquals("http://data.example/b.mp4", videos().get(0).getVideourl());
        // Only the picture whose thumburl matched is gone.
        assertEquals(1, pictures().size());
        assertEquals("/sdcard/a.jpg", pictures().get(0).getThumburl());
    }

    @Test
    public void versionOneDatabaseGainsTheNewColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // Hand-builds Database.db in its version-1 shape. Videomodel has no localpath column, and
        // Picturemodel has neither orignalurl nor localpath. The file is stamped as version 1
        // before closing.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Database.db"), null);
        old.execSQL("CREATE TABLE `Videomodel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `videourl` TEXT, `thumburl` TEXT, `apply` INTEGER, `delete` INTEGER)");
        old.execSQL("CREATE TABLE `Picturemodel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `thumburl` TEXT, `apply` INTEGER, `delete` INTEGER)");
        old.execSQL("INSERT INTO `Videomodel` VALUES (7, 'http://data.example/7.mp4', 't7', 0, 0)");
        old.execSQL("INSERT INTO `Picturemodel` VALUES (3, 'http://data.example/3.jpg', 0, 0)");
        old.setVersion(1);
        // Closing the file lets DBFlow open it on the first query below and upgrade it from
        // version 1.
        old.close();

        // The first query triggers the upgrade. Row 7 survives, and its added localpath column
        // reads null because the row predates the column.
        Videomodel video = videos().get(0);
        assertEquals(7, video.id);
        assertNull(video.getLocalpath());
        video.setLocalpath("/files/7.mp4");
        // Writing into an added column and reading it back shows the column exists after the
        // upgrade.
        assertTrue(video.update());
        assertEquals("/files/7.mp4", videos().get(0).getLocalpath());

        Picturemodel picture = pictures().get(0);
        // The version-1 url stored in thumburl is left where it was.
        assertEquals("http://data.example/3.jpg", picture.getThumburl());
        picture.setOrignalurl("http://data.example/full/3.jpg");
        picture.setLocalpath("/files/3.jpg");
        assertTrue(picture.update());
        assertEquals("http://data.example/full/3.jpg", pictures().get(0).getOrignalurl());
        assertEquals("/files/3.jpg", pictures().get(0).getLocalpath());
        // Tables missing from version 1 are created (AllAdapter reads them).
        assertEquals(0, SQLite.select().from(Video.class).queryList().size());
    }
}

/*
 * Checks SongDbAdapter directly under Robolectric. Opening copies the bundled database into the
 * app's database path, and the results of fetchSong, insertSongUpdate and the queries are read
 * back through plain cursors. Each test opens the database again in open.
 */
package com.belrelix.karaokesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.belrelix.karaokesearch.Control.SongDbAdapter;
import com.belrelix.karaokesearch.Model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongDbAdapterTest {
    private Context context;
    private SongDbAdapter db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        db = new SongDbAdapter(context);
        db.openDatabase();
    }

    private static String column(Cursor cursor, String key) {
        // Looks the column up by name and reads the cursor's current row, because fetchSong's
        // cursor arrives already on its row.
        return cursor.getString(cursor.getColumnIndexOrThrow(key));
    }

    @Test
    public void openDatabaseCopiesTheBundledSongBookAndFetchSongFindsNoMissingId() {
        assertTrue(context.getDatabasePath("karaoke.db").exists());
        assertEquals("Chiều Trên Phố Nhỏ", column(db.fetchSong(50101), SongDbAdapter.KEY_SONG_NAME));
        // An id with no row gives an empty cursor, not null.
        assertEquals(0, db.fetchSong(12345).getCount());
    }

    @Test
    public void insertSongUpdateAddsANewSongAndReplacesAnExistingOne() {
        db.insertSongUpdate(new Song("51001", "51", "MX", "vn", "Mưa xuân rơi", "mua xuan roi", "1",
                "Lan Hương", "lan huong", "Mưa Xuân", "mua xuan", true));
        Cursor added = db.fetchSong(51001);
        assertEquals("Mưa Xuân", column(added, SongDbAdapter.KEY_SONG_NAME));
        // The favourite is stored as the text true. The count of three checked next is player 1's
        // two bundled favourites plus this song.
        assertEquals("true", column(added, SongDbAdapter.KEY_FAVORITE));
        // Bound as text, the player still matches the queries' unquoted 1
        assertEquals(3, db.fetchFavoriteSongs(1).getCount());

        // Reusing a bundled song's id replaces that row instead of adding a second one.
        db.insertSongUpdate(new Song("50101", "50", "CTPN", "vn", "Lời mới", "loi moi", "1",
                "Minh Thư", "minh thu", "Chiều Trên Phố Nhỏ", "chieu tren pho nho", false));
        assertEquals("Lời mới", column(db.fetchSong(50101), SongDbAdapter.KEY_LYRIC));
        // Exactly one match shows that the old row was replaced, not duplicated.
        assertEquals(1, db.findSongByName(1, "pho nho").getCount());
    }
}

/*
 * Wraps a SQLite song database shipped as the asset karaoke.db. openDatabase copies the asset into
 * the app's database path on first use and opens it read-write. Every other method uses mDb, so
 * openDatabase must run first. Reads return Cursors filtered by karaoke player number and mostly
 * sorted by song name; the keyword searches match with LIKE against a raw column and its _clean
 * counterpart. updateFavoriteSong and insertSongUpdate write back to the same song table.
 */
package com.belrelix.karaokesearch.Control;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrelix.karaokesearch.Model.Song;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SongDbAdapter {
    private SQLiteDatabase mDb;
    /**
     * Used both as the asset file name and as the database file name under the app's database
     * directory.
     */
    private static final String DB_NAME = "karaoke.db";
    private static final String DB_TABLE = "song";
    private Context context;
    /**
     * Column names of the song table, shared with callers that read the returned cursors by name.
     */
    public static String KEY_ID = "id";
    public static String KEY_VOLUME = "volume";
    public static String KEY_SHORT_NAME = "short_name";
    public static String KEY_LANGUAGE = "language";
    public static String KEY_LYRIC = "lyric";
    public static String KEY_LYRIC_CLEAN = "lyric_clean";
    public static String KEY_KARAOKE_PLAYER = "karaoke_player";
    public static String KEY_SINGER = "singer";
    public static String KEY_SINGER_CLEAN = "singer_clean";
    public static String KEY_SONG_NAME = "song_name";
    public static String KEY_SONG_NAME_CLEAN = "song_name_clean";
    public static String KEY_FAVORITE= "favorite";

    public SongDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * The copy and the "Version" = "1" entry in the "SongVersion" preferences happen only when the
     * database file is missing; an existing file is opened untouched. A failed copy surfaces as a
     * RuntimeException.
     */
    public void openDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            try {
                copyDatabase();
                SharedPreferences sharedPreferences = context.getSharedPreferences("SongVersion", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Version", "1");
                editor.commit();
            }
            catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // OPEN_READWRITE without the create flag needs the file to exist, which the copy above
        // ensures on first run.
        mDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Copies the bundled asset in 1 KB chunks to the database path that openDatabase opens.
     * mkdir creates only the last directory level.
     */
    private void copyDatabase() throws IOException {
        //Open the bundled db asset as the input stream
        InputStream myInput = context.getApplicationContext().getAssets().open(DB_NAME);

        // App's databases directory
        File file = context.getDatabasePath(DB_NAME).getParentFile();

        if(!file.exists()) {
            file.mkdir();
        }

        //Open the target db file as the output stream
        OutputStream myOutput = new FileOutputStream(context.getDatabasePath(DB_NAME));
        Log.d("app", "FILE OUTPUT: " + myOutput);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public Cursor fetchAllSongsTypeKaraoke(int karaokePlayer, String playList, String code) {
        Cursor mCursor;
        // A code of "vn" or "en" filters by language; any other code is matched against the volume
        // column instead. For example, "en" selects language = 'en' for the given player, while
        // "12" selects volume = '12'. The code is spliced into the SQL text inside quotes.
        if ("vn".equals(code) || "en".equals(code))
            mCursor = mDb.query(true, DB_TABLE, new String[]{
                            KEY_ID, KEY_VOLUME, KEY_SHORT_NAME, KEY_LANGUAGE, KEY_LYRIC,
                            KEY_LYRIC_CLEAN, KEY_KARAOKE_PLAYER, KEY_SINGER, KEY_SINGER_CLEAN,
                            KEY_SONG_NAME, KEY_SONG_NAME_CLEAN, KEY_FAVORITE},
                    KEY_LANGUAGE + " = '" + code + "'" +
                            " AND " + KEY_KARAOKE_PLAYER + " = " + karaokePlayer,
                    null, null, null, KEY_SONG_NAME + " ASC", null);
        else
            mCursor = mDb.query(true, DB_TABLE, new String[]{
                            KEY_ID, KEY_VOLUME, KEY_SHORT_NAME, KEY_LANGUAGE, KEY_LYRIC,
                            KEY_LYRIC_CLEAN, KEY_KARAOKE_PLAYER, KEY_SINGER, KEY_SINGER_CLEAN,
                            KEY_SONG_NAME, KEY_SONG_NAME_CLEAN, KEY_FAVORITE},
                    KEY_KARAOKE_PLAYER + " = " + karaokePlayer +
                            " AND " + KEY_VOLUME + " = '" + code + "'",
                    null, null, null, KEY_SONG_NAME + " ASC", null);
        return mCursor;
    }

    /**
     * Moves to the first row before returning; if no row has this id, moveToFirst returns false
     * and the cursor is empty.
     */
    public Cursor fetchSong(long id) throws SQLException {
        Cursor mCursor = mDb.query(true, DB_TABLE, new String[] {
                        KEY_ID, KEY_VOLUME, KEY_SHORT_NAME, KEY_LANGUAGE, KEY_LYRIC, KEY_LYRIC_CLEAN,
                        KEY_KARAOKE_PLAYER, KEY_SINGER, KEY_SINGER_CLEAN,
                        KEY_SONG_NAME, KEY_SONG_NAME_CLEAN, KEY_FAVORITE},
                KEY_ID + "=" + id, null,
                null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Lists each distinct volume of one player once, in descending order.
     */
    public Cursor fetchAllVols(int karaokePlayer){
        return mDb.rawQuery("select Distinct " + SongDbAdapter.KEY_VOLUME
                + " from " + DB_TABLE + " where " + KEY_KARAOKE_PLAYER + " = " + karaokePlayer
                + " order by " + SongDbAdapter.KEY_VOLUME + " DESC", null);
    }

    /**
     * The keyword is wrapped for a substring match, e.g. "em" becomes "%em%", and the same pattern
     * is bound to both placeholders. An empty keyword gives "%%", matching every non-null value
     * for that player. SQLite's LIKE ignores case only for ASCII letters by default.
     */
    public Cursor findSongByName(int karaokePlayer, String keyword) {
        String pattern = "%" + keyword + "%";
        return mDb.query(true, DB_TABLE, new String[] {
                        KEY_ID, KEY_SONG_NAME, KEY_LYRIC, KEY_FAVORITE},
                KEY_KARAOKE_PLAYER + " = " + karaokePlayer + " AND (("  + KEY_SONG_NAME_CLEAN + " LIKE ?)"
                        + " OR (" + KEY_SONG_NAME + " LIKE ?))",
                new String[] {pattern, pattern}, null, null, KEY_SONG_NAME + " ASC", null);
    }

    public Cursor findSongByLyric(int karaokePlayer, String keyword) {
        String pattern = "%" + keyword + "%";
        return mDb.query(true, DB_TABLE, new String[] {
                        KEY_ID, KEY_SONG_NAME, KEY_LYRIC, KEY_FAVORITE},
                KEY_KARAOKE_PLAYER + " = " + karaokePlayer + " AND (("  + KEY_LYRIC_CLEAN + " LIKE ?)"
                        + " OR (" + KEY_LYRIC + " LIKE ?))",
                new String[] {pattern, pattern}, null, null, KEY_SONG_NAME + " ASC", null);
    }

    public Cursor findSongBySinger(int karaokePlayer, String keyword) {
        String pattern = "%" + keyword + "%";
        return mDb.query(true, DB_TABLE, new String[] {
                        KEY_ID, KEY_SONG_NAME, KEY_LYRIC, KEY_FAVORITE},
                KEY_KARAOKE_PLAYER + " = " + karaokePlayer + " AND (("  + KEY_SINGER_CLEAN + " LIKE ?)"
                        + " OR (" + KEY_SINGER + " LIKE ?))",
                new String[] {pattern, pattern}, null, null, KEY_SONG_NAME + " ASC", null);
    }

    /**
     * Searches only the short_name column, so a single bound argument is needed.
     */
    public Cursor findSongByShortName(int karaokePlayer, String keyword) {
        return mDb.query(true, DB_TABLE, new String[] {
                        KEY_ID, KEY_SONG_NAME, KEY_LYRIC, KEY_FAVORITE},
                KEY_KARAOKE_PLAYER + " = " + karaokePlayer + " AND "  + KEY_SHORT_NAME + " LIKE ?",
                new String[] {"%" + keyword + "%"}, null, null, KEY_SONG_NAME + " ASC", null);
    }

    /**
     * Favorites are stored as the text 'true' or 'false', which fetchFavoriteSongs matches with =
     * 'true'. Any isFav other than "true" writes 'false'; a null isFav throws from equals.
     */
    public void updateFavoriteSong(Long id, String isFav) {
        if (isFav.equals("true"))
            mDb.execSQL("update song set favorite = 'true' where id = " + id);
        else
            mDb.execSQL("update song set favorite = 'false' where id = " + id);

    }

    /**
     * Returns only rows whose favorite text is exactly 'true', limited to one player.
     */
    public Cursor fetchFavoriteSongs(int karaokePlayer) {
        return mDb.query(true, DB_TABLE, new String[] {
                        KEY_ID, KEY_SONG_NAME, KEY_LYRIC, KEY_FAVORITE},
                KEY_FAVORITE + " = 'true' AND " + KEY_KARAOKE_PLAYER + " = " + karaokePlayer,
                null, null, null, KEY_SONG_NAME + " ASC", null);

    }

    /**
     * The twelve placeholders are positional, so the values must follow the table's column order.
     * If the table has a uniqueness constraint, SQLite's INSERT OR REPLACE deletes the conflicting
     * row before inserting the new one.
     */
    public void insertSongUpdate(Song song) {
        String insertQuery =
                "insert or replace into song values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Every value is bound as text, matching the quoted literals of the table's rows
        mDb.execSQL(insertQuery, new Object[] {
                String.valueOf(song.get_code()), String.valueOf(song.get_volume()),
                String.valueOf(song.get_short_name()), String.valueOf(song.get_language()),
                String.valueOf(song.get_lyric()), String.valueOf(song.get_lyric_clean()),
                String.valueOf(song.get_karaoke_player()), String.valueOf(song.get_singer()),
                String.valueOf(song.get_singer_clean()), String.valueOf(song.get_song_name()),
                String.valueOf(song.get_song_name_clean()), String.valueOf(song.get_favorite())});
    }

}

/*
 * Rebuilds the chosen songs from the database, shows one of them on the first page and lists them
 * all on the second. onCreate fills songs and songsToListen in the same order, so the single index
 * indexSong addresses both. A tap on page two sets indexSong, redraws the song text and the list,
 * and turns back to page one.
 */
package com.belrelix.karaokesearch.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelix.karaokesearch.Adapter.PlayerPagerAdapter;
import com.belrelix.karaokesearch.Adapter.SongToListenAdapter;
import com.belrelix.karaokesearch.Control.SongDbAdapter;
import com.belrelix.karaokesearch.Model.Song;
import com.belrelix.karaokesearch.Model.SongToListen;
import com.belrelix.karaokesearch.R;

import java.util.ArrayList;

/**
 * The play screen: page one shows the song at indexSong, page two lists the songs to play.
 * Started with the chosen list (EXTRA_SONGS) and position (EXTRA_POSITION).
 */
public class PlaySongActivity extends Activity {
    public static final String EXTRA_SONGS = "songs";
    public static final String EXTRA_POSITION = "position";
    /**
     * Static and public, so the value outlives this instance and can be read from outside it. It
     * must stay within the bounds of songs, or showSong throws IndexOutOfBoundsException.
     */
    public static int indexSong;
    private ArrayList<Song> songs = new ArrayList<>();
    private SongToListenAdapter songToListenAdapter;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        // Without the extra, the first song is shown.
        indexSong = getIntent().getIntExtra(EXTRA_POSITION, 0);

        // Search results carry no singer, so each song's full row is read again
        SongDbAdapter mSongDbHelper = new SongDbAdapter(this);
        mSongDbHelper.openDatabase();
        ArrayList<SongToListen> songsToListen = new ArrayList<>();
        // The list extra is required; if it is missing, this loop fails with a
        // NullPointerException.
        for (Song song : (ArrayList<Song>) getIntent().getSerializableExtra(EXTRA_SONGS)) {
            // Codes must be numeric for parseLong. fetchSong's cursor already sits on its row, so
            // toSong reads it without a move.
            Cursor cursor = mSongDbHelper.fetchSong(Long.parseLong(song.get_code()));
            Song fullSong = MainActivity.toSong(cursor);
            cursor.close();
            songs.add(fullSong);
            songsToListen.add(new SongToListen(fullSong.get_song_name(), fullSong.get_singer(), null, fullSong.get_code()));
        }

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PlayerPagerAdapter());
        ListView lvSongs = (ListView) findViewById(R.id.page_two);
        songToListenAdapter = new SongToListenAdapter(this, songsToListen);
        lvSongs.setAdapter(songToListenAdapter);
        lvSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                indexSong = position;
                showSong();
                // Back to the first page, where the chosen song now shows.
                pager.setCurrentItem(0);
            }
        });
        showSong();
    }

    private void showSong() {
        Song song = songs.get(indexSong);
        ((TextView) findViewById(R.id.txtPlaySongName)).setText(song.get_song_name());
        ((TextView) findViewById(R.id.txtPlaySinger)).setText("Ca sĩ: " + song.get_singer());
        ((TextView) findViewById(R.id.txtPlayLyric)).setText(song.get_lyric());
        // Redraws the list so its highlighted row follows indexSong.
        songToListenAdapter.notifyDataSetChanged();
    }
}

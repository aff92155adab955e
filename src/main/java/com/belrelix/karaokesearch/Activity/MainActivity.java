/*
 * Connects the main screen's lists to SongDbAdapter and to the bundled places.json asset. Choosing
 * a player refills the code spinner and then browses. Choosing a code browses. The search,
 * favourite and places buttons each put a new adapter on the single ListView. Every song list goes
 * through showSongs, which rebuilds the songs field and the adapter together, so a tapped row's
 * position indexes the list that is handed to PlaySongActivity.
 */
package com.belrelix.karaokesearch.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.belrelix.karaokesearch.Adapter.PlaceAdapter;
import com.belrelix.karaokesearch.Adapter.SongAdapter;
import com.belrelix.karaokesearch.Control.SongDbAdapter;
import com.belrelix.karaokesearch.Model.Place;
import com.belrelix.karaokesearch.Model.Song;
import com.belrelix.karaokesearch.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The start: browses, searches and favourites the chosen player's songs, lists karaoke places,
 * and opens PlaySongActivity on a tapped song. One ListView shows the current list.
 */
public class MainActivity extends Activity {
    private SongDbAdapter mSongDbHelper;
    private Spinner spnPlayer, spnCode, spnSearchType;
    private EditText edtKeyword;
    private ListView lvResult;
    /**
     * Songs behind the current song list. Each showSongs call replaces it with a new list. Showing
     * the places list leaves it unchanged.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSongDbHelper = new SongDbAdapter(this);
        // Opened before any listener is set, because the spinners query the database as soon as
        // their first selection is delivered.
        mSongDbHelper.openDatabase();
        spnPlayer = (Spinner) findViewById(R.id.spnPlayer);
        spnCode = (Spinner) findViewById(R.id.spnCode);
        spnSearchType = (Spinner) findViewById(R.id.spnSearchType);
        edtKeyword = (EditText) findViewById(R.id.edtKeyword);
        lvResult = (ListView) findViewById(R.id.lvResult);

        spnPlayer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Codes are filled first so that browse reads the new list's first entry, vn, and
                // not a code left from the previous player.
                fillCodes();
                browse();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                browse();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        findViewById(R.id.btnFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the selected player's favourites are fetched, and they are shown through
                // the same showSongs path as browse and search.
                showSongs(mSongDbHelper.fetchFavoriteSongs(karaokePlayer()), true);
            }
        });
        findViewById(R.id.btnPlaces).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the permission is already granted, the places show at once. Otherwise the
                // answer arrives in onRequestPermissionsResult, which shows the list whatever the
                // answer was.
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    showPlaces();
                else
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The places list shares this ListView, so taps on its rows do nothing.
                if (!(lvResult.getAdapter() instanceof SongAdapter))
                    return;
                Intent intent = new Intent(MainActivity.this, PlaySongActivity.class);
                // The whole shown list goes along with the tapped index, so the play screen can
                // move between the same songs.
                intent.putExtra(PlaySongActivity.EXTRA_SONGS, songs);
                intent.putExtra(PlaySongActivity.EXTRA_POSITION, position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without the permission the places still show, at a distance of 0
        showPlaces();
    }

    // The players' order in the array gives the karaoke_player number, from 1
    private int karaokePlayer() {
        return spnPlayer.getSelectedItemPosition() + 1;
    }

    // "vn" and "en" browse by language, the player's volumes by volume
    private void fillCodes() {
        ArrayList<String> codes = new ArrayList<>();
        codes.add("vn");
        codes.add("en");
        // Volumes are appended in the cursor's order, read from its first column. For player 1 the
        // list becomes vn, en, 50, 49, 48.
        Cursor cursor = mSongDbHelper.fetchAllVols(karaokePlayer());
        while (cursor.moveToNext())
            codes.add(cursor.getString(0));
        cursor.close();
        spnCode.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, codes));
    }

    private void browse() {
        // The selected code's text is passed as it is, so a language and a volume go through the
        // same query.
        showSongs(mSongDbHelper.fetchAllSongsTypeKaraoke(karaokePlayer(), null, (String) spnCode.getSelectedItem()), false);
    }

    private void search() {
        String keyword = edtKeyword.getText().toString();
        Cursor cursor;
        // Positions 0 to 3 choose name, lyric, singer and short-name search, and any other
        // position falls to short name. Every search is limited to the selected player.
        switch (spnSearchType.getSelectedItemPosition()) {
            case 0:
                cursor = mSongDbHelper.findSongByName(karaokePlayer(), keyword);
                break;
            case 1:
                cursor = mSongDbHelper.findSongByLyric(karaokePlayer(), keyword);
                break;
            case 2:
                cursor = mSongDbHelper.findSongBySinger(karaokePlayer(), keyword);
                break;
            default:
                cursor = mSongDbHelper.findSongByShortName(karaokePlayer(), keyword);
        }
        showSongs(cursor, false);
    }

    private void showSongs(Cursor cursor, boolean isFavoriteActivity) {
        // The cursor is read from its current position, so it must arrive before its first row. It
        // is closed here, so callers give up the cursor when they pass it in.
        songs = new ArrayList<>();
        while (cursor.moveToNext())
            songs.add(toSong(cursor));
        cursor.close();
        lvResult.setAdapter(new SongAdapter(this, songs, isFavoriteActivity));
    }

    /**
     * The song at the cursor's row: twelve columns in SongDbAdapter's KEY order, or the four of the
     * searches (id, song name, lyric, favourite).
     */
    static Song toSong(Cursor c) {
        // Looked up by name because the favourite column's index differs between the two row
        // shapes. A cursor without that column throws IllegalArgumentException. Only the exact
        // text true gives true; null or any other text gives false.
        Boolean favorite = "true".equals(c.getString(c.getColumnIndexOrThrow(SongDbAdapter.KEY_FAVORITE)));
        // Exactly four columns selects the short constructor. Any other count is read as a full
        // row, columns 0 to 10. The method is static so that PlaySongActivity builds songs from
        // fetchSong rows the same way.
        if (c.getColumnCount() == 4)
            return new Song(c.getString(0), c.getString(1), c.getString(2), favorite);
        return new Song(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                c.getString(8), c.getString(9), c.getString(10), favorite);
    }

    private void showPlaces() {
        ArrayList<Place> places = new ArrayList<>();
        try {
            // The \A delimiter matches only the start of input, so next() returns the whole asset.
            // An empty asset makes next() throw NoSuchElementException. Closing the scanner also
            // closes the asset stream.
            Scanner scanner = new Scanner(getAssets().open("places.json"), "UTF-8").useDelimiter("\\A");
            JSONArray array = new JSONArray(scanner.next());
            scanner.close();
            for (int i = 0; i < array.length(); i++) {
                JSONObject place = array.getJSONObject(i);
                // Every object needs all six keys with values of these types. A missing or
                // mistyped key throws JSONException.
                places.add(new Place(place.getString("name"), place.getString("address"),
                        place.getInt("logged_room"), place.getInt("total_room"),
                        place.getDouble("latitude"), place.getDouble("longitude")));
            }
        }
        catch (IOException | JSONException e) {
            // Read and parse failures become an unchecked exception, so a broken asset ends the
            // activity rather than showing part of the list.
            throw new RuntimeException("Error reading places", e);
        }
        // The adapter receives the list only after every entry has parsed.
        lvResult.setAdapter(new PlaceAdapter(this, places));
    }
}

/*
 * Drives MainActivity and PlaySongActivity under Robolectric against the bundled song database and
 * places asset, so every expected name, code and count comes from that data. Each test starts from
 * a fresh activity built by launch. The helpers select spinner items, read rows through the
 * adapter and click buttons. After any spinner change, idle must run, because the activity reacts
 * only when the queued selection callback is delivered.
 */
package com.belrelix.karaokesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrelix.karaokesearch.Activity.MainActivity;
import com.belrelix.karaokesearch.Activity.PlaySongActivity;
import com.belrelix.karaokesearch.Model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView lvResult;

    @Before
    public void launch() {
        // setup runs create, start and resume, so the listeners are in place before the first
        // selection arrives.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        lvResult = activity.findViewById(R.id.lvResult);
        // Lets the player spinner's first selection run fillCodes and browse, so every test starts
        // on player 1's vn list.
        idle();
    }

    private void idle() {
        // Runs every task queued on the main looper, including the spinners' posted onItemSelected
        // calls.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private View row(ListView listView, int position) {
        // A null convertView makes the adapter inflate a new row, so a row can be read whether or
        // not it is laid out.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts rows through the adapter rather than through child views, so songs scrolled out of
     * sight are included.
     */
    private List<String> songNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lvResult.getAdapter().getCount(); i++)
            names.add(text(row(lvResult, i), R.id.txtSongName));
        return names;
    }

    /**
     * The search runs synchronously on the click, so the list can be read without another idle.
     */
    private List<String> search(int kind, String keyword) {
        ((EditText) activity.findViewById(R.id.edtKeyword)).setText(keyword);
        select(R.id.spnSearchType, kind);
        activity.findViewById(R.id.btnSearch).performClick();
        return songNames();
    }

    @Test
    public void launchesAndBrowsesByLanguageAndVolume() {
        // Player 1 on code vn, in the order the query returns.
        assertEquals(Arrays.asList("Biển Nhớ Em", "Chiều Trên Phố Nhỏ", "Dòng Sông Quê Mẹ", "Mùa Thu Lá Bay", "Đêm Hà Nội"), songNames());
        Spinner spnCode = activity.findViewById(R.id.spnCode);
        assertEquals(Arrays.asList("vn", "en", "50", "49", "48"), items(spnCode));
        select(R.id.spnCode, 1);
        assertEquals(Arrays.asList("Morning Light", "Summer Rain"), songNames());
        // Position 3 is volume 49, which holds songs in both languages.
        select(R.id.spnCode, 3);
        assertEquals(Arrays.asList("Morning Light", "Mùa Thu Lá Bay"), songNames());
        assertEquals("49202", text(row(lvResult, 0), R.id.txtCode));

        // Changing the player refills the codes with that player's own volumes, and browsing
        // restarts at vn.
        select(R.id.spnPlayer, 1);
        assertEquals(Arrays.asList("vn", "en", "7", "6"), items(spnCode));
        select(R.id.spnCode, 2);
        assertEquals(Arrays.asList("Blue Sky", "Hoa Sữa Về"), songNames());
    }

    private static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            items.add(spinner.getItemAtPosition(i));
        return items;
    }

    @Test
    public void searchesByNameLyricSingerAndShortNameForThePlayer() {
        // The name search finds the song from both the unaccented and the accented keyword.
        assertEquals(Arrays.asList("Chiều Trên Phố Nhỏ"), search(0, "pho nho"));
        assertEquals(Arrays.asList("Chiều Trên Phố Nhỏ"), search(0, "Phố Nhỏ"));
        assertEquals(Arrays.asList("Mùa Thu Lá Bay"), search(1, "gio mua thu"));
        assertEquals(Arrays.asList("Biển Nhớ Em", "Dòng Sông Quê Mẹ"), search(2, "quoc bao"));
        // Kind 3 is the short-name search, matched here by the initials.
        assertEquals(Arrays.asList("Dòng Sông Quê Mẹ"), search(3, "DSQM"));
        // Searches stay within the player: the singer search on player 2 finds only that player's
        // song.
        select(R.id.spnPlayer, 1);
        assertEquals(Arrays.asList("Con Đường Xưa"), search(2, "Minh Thư"));
    }

    private List<String> favorites() {
        activity.findViewById(R.id.btnFavorite).performClick();
        idle();
        return songNames();
    }

    /**
     * Only laid-out rows carry the listeners the adapter set, so the checkbox is taken from the
     * list's children. A song that is off screen fails the test.
     */
    private CheckBox visibleCheckBox(String songName) {
        for (int i = 0; i < lvResult.getChildCount(); i++)
            if (text(lvResult.getChildAt(i), R.id.txtSongName).equals(songName))
                return lvResult.getChildAt(i).findViewById(R.id.cbxFav);
        throw new AssertionError(songName + " is not shown");
    }

    @Test
    public void tickedFavouriteIsSavedAndListedUntilUnticked() {
        // Player 1's favourites as bundled, before any click.
        assertEquals(Arrays.asList("Dòng Sông Quê Mẹ", "Morning Light"), favorites());
        // Selecting code 1 and then 0 rebuilds the vn list. Selecting 0 alone would not fire,
        // since it is already the selection, and the list would stay on favourites.
        select(R.id.spnCode, 1);
        select(R.id.spnCode, 0);
        CheckBox ticked = visibleCheckBox("Biển Nhớ Em");
        // The tick is stored at once: the favourites fetched below from the database include it.
        ticked.performClick();
        // A row view bound again, as the list recycles it, to another song and back changes no favourite
        View rowView = (View) ticked.getParent();
        lvResult.getAdapter().getView(3, rowView, lvResult);
        lvResult.getAdapter().getView(0, rowView, lvResult);
        assertTrue(ticked.isChecked());
        assertEquals(Arrays.asList("Biển Nhớ Em", "Dòng Sông Quê Mẹ", "Morning Light"), favorites());

        visibleCheckBox("Biển Nhớ Em").performClick();
        // Unticking removes the song again, leaving only the bundled favourites.
        assertEquals(Arrays.asList("Dòng Sông Quê Mẹ", "Morning Light"), favorites());
    }

    @Test
    public void placesAskForLocationThenShowRoomsAndDistance() {
        // Robolectric grants no permission by default, so this click only asks for it.
        activity.findViewById(R.id.btnPlaces).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Refused: the places still show, with no distance
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // The activity ignores the request code and the results, so the denial above just lists
        // the places.
        assertEquals(" 0.0 m", text(row(lvResult, 1), R.id.txtDistance));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No GPS fix: the network's location serves
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(10.7745);
        here.setLongitude(106.7035);
        // Set on the shadow of the activity's own LocationManager, the same system service
        // GPSTracker fetches.
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // With the permission granted, the places show at once without another request.
        activity.findViewById(R.id.btnPlaces).performClick();

        // All four entries of the places asset.
        assertEquals(4, lvResult.getAdapter().getCount());
        View full = row(lvResult, 0), nearlyFull = row(lvResult, 1), free = row(lvResult, 2);
        assertEquals("Karaoke Hoàng Gia", text(full, R.id.txtKaraokeName));
        assertEquals("Địa chỉ: 12 Lê Lợi, Quận 1", text(full, R.id.txtAddress));
        assertEquals("Số phòng: 20/20 ", text(full, R.id.txtRoom));
        // The room icon is red for a full place, yellow for a nearly full one and green for one
        // with free rooms.
        assertEquals(R.drawable.ic_red_circle, roomIcon(full));
        assertEquals(R.drawable.ic_yellow_circle, roomIcon(nearlyFull));
        assertEquals(R.drawable.ic_green_circle, roomIcon(free));
        // The expected texts use Location.distanceTo on the same coordinates and String.format in
        // the default locale. A short distance is shown in metres and a longer one, divided by
        // 1000, in kilometres, each to one decimal.
        assertEquals(" " + String.format("%.1f", distance(here, 10.7740, 106.7035)) + " m", text(nearlyFull, R.id.txtDistance));
        assertEquals(" " + String.format("%.1f", distance(here, 10.7800, 106.6800) / 1000) + " km", text(free, R.id.txtDistance));
    }

    private static float distance(Location from, double latitude, double longitude) {
        // distanceTo depends only on the coordinates set here.
        Location to = new Location("");
        to.setLatitude(latitude);
        to.setLongitude(longitude);
        return from.distanceTo(to);
    }

    private static int roomIcon(View row) {
        // Index 2 of the compound drawables is the right-hand one, and the shadow tells which
        // resource it was created from.
        return shadowOf(((TextView) row.findViewById(R.id.txtRoom)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void tappedSongOpensThePlayScreenWhereATapMovesTheHighlight() {
        search(2, "quoc bao");
        // Row 1 of this singer search is Dòng Sông Quê Mẹ, with code 50102.
        lvResult.performItemClick(null, 1, 1);
        // Robolectric records the intent instead of starting the activity, so the test starts the
        // play screen from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(PlaySongActivity.EXTRA_POSITION, -1));
        assertEquals("50102", ((ArrayList<Song>) intent.getSerializableExtra(PlaySongActivity.EXTRA_SONGS)).get(1).get_code());

        PlaySongActivity play = Robolectric.buildActivity(PlaySongActivity.class, intent).setup().get();
        assertEquals("Dòng Sông Quê Mẹ", ((TextView) play.findViewById(R.id.txtPlaySongName)).getText().toString());
        // The singer shows even though search rows carry none, because PlaySongActivity reloads
        // each song's full row.
        assertEquals("Ca sĩ: Quốc Bảo", ((TextView) play.findViewById(R.id.txtPlaySinger)).getText().toString());
        assertEquals("Dòng sông xanh trôi về nơi quê mẹ", ((TextView) play.findViewById(R.id.txtPlayLyric)).getText().toString());
        ListView songs = play.findViewById(R.id.page_two);
        assertEquals("Ca sĩ: Quốc Bảo", text(row(songs, 0), R.id.txtViews));
        // Only the row at the passed position, 1, is highlighted.
        assertTrue(highlighted(row(songs, 1)) && !highlighted(row(songs, 0)));

        ViewPager pager = play.findViewById(R.id.pager);
        // Moved to page two so that the tap has to turn the pager back to page one.
        pager.setCurrentItem(1);
        songs.performItemClick(null, 0, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Biển Nhớ Em", ((TextView) play.findViewById(R.id.txtPlaySongName)).getText().toString());
        assertTrue(highlighted(row(songs, 0)) && !highlighted(row(songs, 1)));
    }

    private boolean highlighted(View row) {
        View itemLayout = row.findViewById(R.id.itemLayout);
        // A row counts as highlighted when its layout's background is the windowBackground colour.
        // Any other drawable type fails the cast.
        return ((ColorDrawable) itemLayout.getBackground()).getColor() == activity.getColor(R.color.windowBackground);
    }
}

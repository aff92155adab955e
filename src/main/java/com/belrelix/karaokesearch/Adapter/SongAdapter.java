package com.belrelix.karaokesearch.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrelix.karaokesearch.Control.SongDbAdapter;
import com.belrelix.karaokesearch.Model.Song;
import com.belrelix.karaokesearch.R;

import java.util.List;

public class SongAdapter extends ArrayAdapter<Song> {
    private List<Song> items;
    private SongDbAdapter mSongDbHelper;
    boolean isFavoriteActivity = false;
    /**
     * Each adapter opens its own database connection. This constructor leaves isFavoriteActivity
     * false.
     */
    public SongAdapter(Context context, List<Song> items)
    {
        super(context, 0, items);
        this.items = items;
        mSongDbHelper = new SongDbAdapter(getContext());
        mSongDbHelper.openDatabase();
    }

    public SongAdapter(Context context, List<Song> items, boolean isFavoriteActivity) {
        super(context, 0, items);
        this.items = items;
        mSongDbHelper = new SongDbAdapter(getContext());
        mSongDbHelper.openDatabase();
        this.isFavoriteActivity = isFavoriteActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Final so the checkbox listener below can capture this row's song.
        final Song item = items.get(position);

        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.song_item_layout, parent, false);

        // Lookup view for data population
        TextView txtCode = (TextView) convertView.findViewById(R.id.txtCode);
        TextView txtSongName = (TextView) convertView.findViewById(R.id.txtSongName);
        TextView txtLyric = (TextView) convertView.findViewById(R.id.txtLyric);
        CheckBox cbxFav = (CheckBox) convertView.findViewById(R.id.cbxFav);

        // Populate the data into the template view using the data object
        txtCode.setText(item.get_code());
        txtSongName.setText(item.get_song_name());
        txtLyric.setText(item.get_lyric());
        // The previous row's listener is dropped before the check is set, so binding writes
        // nothing for that row; a toggle keeps the item in step for the next bind.
        cbxFav.setOnCheckedChangeListener(null);
        cbxFav.setChecked(item.get_favorite());
        // Set again on every bind because convertView is reused across rows. Toggling writes the
        // favourite flag straight to the database using the song code as the row id. A code that
        // does not parse as a long throws NumberFormatException.
        cbxFav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.set_favorite(isChecked);
                if (isChecked)
                    mSongDbHelper.updateFavoriteSong(Long.parseLong(item.get_code()), "true");
                else
                    mSongDbHelper.updateFavoriteSong(Long.parseLong(item.get_code()), "false");

            }
        });

        // Return the completed view to render on screen
        return convertView;
    }
}

/*
 * Binds SongToListen items to rows of song_to_listen_item_layout, each showing the song name and a
 * singer line. The row whose position equals the static PlaySongActivity.indexSong is highlighted.
 * The highlight reflects indexSong only as of the last getView call, so a changed index shows once
 * the rows are rebound.
 */
package com.belrelix.karaokesearch.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelix.karaokesearch.Activity.PlaySongActivity;
import com.belrelix.karaokesearch.Model.SongToListen;
import com.belrelix.karaokesearch.R;

import java.util.List;

public class SongToListenAdapter extends ArrayAdapter<SongToListen> {
    private List<SongToListen> items;

    public SongToListenAdapter(Context context, List<SongToListen> items)
    {
        super(context, 0, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SongToListen item = items.get(position);

        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.song_to_listen_item_layout, parent, false);

        LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
        // Both branches set a background, so a recycled row that was highlighted before is cleared
        // when it shows a different position.
        if (position == PlaySongActivity.indexSong)
            itemLayout.setBackgroundResource(R.color.windowBackground);
        else
            itemLayout.setBackgroundColor(Color.TRANSPARENT);

        // Lookup view for data population
        TextView txtSongName = (TextView) convertView.findViewById(R.id.txtSongName);
        // This view receives the singer text behind a label, not the song name.
        TextView txtViews = (TextView) convertView.findViewById(R.id.txtViews);

        // Populate the data into the template view using the data object
        txtSongName.setText(item.get_songName());
        // The singer value is concatenated as is, so a null singer shows as the text "null".
        txtViews.setText("Ca sĩ: " + item.get_singer());

        // Return the completed view to render on screen
        return convertView;
    }

}

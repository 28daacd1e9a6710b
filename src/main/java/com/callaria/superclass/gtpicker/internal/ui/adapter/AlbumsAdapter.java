package com.callaria.superclass.gtpicker.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.callaria.superclass.R;
import com.callaria.superclass.gtpicker.engine.ImageEngine;
import com.callaria.superclass.gtpicker.internal.entity.Album;
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec;

/**
 * The album list (AlbumLoader's rows) of the picker's album spinner. The screen gives the row
 * layout (newView); a row shows the album's name (album_name), item count (album_media_count) and
 * cover (album_cover, a 72dp thumbnail through the pick's image engine).
 */
public abstract class AlbumsAdapter extends CursorAdapter {

    /** The cover thumbnail's size. */
    private static final int COVER_SIZE_DP = 72;

    private final Drawable mPlaceholder;

    public AlbumsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mPlaceholder = null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        TextView name = view.findViewById(R.id.album_name);
        if (name != null) {
            name.setText(album.getDisplayName(context));
        }
        TextView count = view.findViewById(R.id.album_media_count);
        if (count != null) {
            count.setText(String.valueOf(album.getCount()));
        }
        ImageView cover = view.findViewById(R.id.album_cover);
        ImageEngine engine = SelectionSpec.getInstance().imageEngine;
        if (cover != null && engine != null && album.getCoverUri() != null) {
            int size = (int) (COVER_SIZE_DP * context.getResources().getDisplayMetrics().density);
            engine.loadThumbnail(cover.getContext(), size, mPlaceholder, cover, album.getCoverUri());
        }
    }
}

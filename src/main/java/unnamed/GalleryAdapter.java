/*
 * Lists the paths of the device's images once, in the constructor, by querying the media store's
 * data column sorted by date added, newest first. The grid then reads that list for its count and
 * items, and each cell decodes its file shrunk toward the column width. The position doubles as
 * the item id, and the list is filled only in the constructor, so images added afterwards show
 * only in a new adapter.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery grid of the camera screen: the device's images from the media store, newest first,
 * each a square thumbnail one column wide. {@link #images} holds their file paths.
 */
public class GalleryAdapter extends BaseAdapter {

    public final List<String> images = new ArrayList<>();
    private final Activity activity;
    private final int columnWidth;

    public GalleryAdapter(Activity activity, int columnWidth) {
        this.activity = activity;
        this.columnWidth = columnWidth;
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the list, and so the grid, empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
            }
            cursor.close();
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        // Only a new cell needs its square size and crop; a reused one keeps them.
        if (image == null) {
            image = new ImageView(activity);
            image.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decoded at about the column's size, not the photo's.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(images.get(position), options);
        // The first pass reads only the size and the second decodes pixels. A 4000x3000 photo with
        // a 300 column gives 3000/300 = 10, about 400x300; a 200x150 image gives 0, raised to 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / columnWidth);
        options.inJustDecodeBounds = false;
        image.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
        return image;
    }
}

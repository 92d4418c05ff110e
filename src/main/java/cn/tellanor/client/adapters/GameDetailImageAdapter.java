/*
 * Feeds picture URLs into a Gallery as fixed-size ImageViews loaded through FinalBitmap. setFocus
 * and setSelectPosition each store their state and refresh the list, and getView works out each
 * cell's look from them. With focus, the picture at mSelectPosition gets a white background that
 * shows through its padding as a frame, and the other pictures are drawn at 0.6 alpha. Without
 * focus, every picture is drawn at full alpha with no frame.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The game pictures in the game detail gallery, loaded with FinalBitmap. While the gallery has
 * the focus the selected picture is framed and the others are dimmed.
 */
public class GameDetailImageAdapter extends BaseAdapter {

    private final Context context;
    private final FinalBitmap bitmapLoader;
    private final int itemWidth;
    private final int itemHeight;
    private final int frame;
    private List<String> mPicArray;
    private boolean focus;
    private int mSelectPosition;

    public GameDetailImageAdapter(Context context) {
        this.context = context;
        bitmapLoader = FinalBitmap.create(context);
        // Sizes are given in dp and converted to pixels. At density 2.0 a cell is 480 by 270
        // pixels with a 6-pixel frame.
        float density = context.getResources().getDisplayMetrics().density;
        itemWidth = (int) (240 * density);
        itemHeight = (int) (135 * density);
        frame = (int) (3 * density);
    }

    public void setmPicArray(List<String> pics) {
        mPicArray = pics;
        notifyDataSetChanged();
    }

    /**
     * Whether the gallery has the focus, so the selected picture is highlighted.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty until setmPicArray is called, which keeps getItem and
        // getView from being asked for any position.
        return mPicArray == null ? 0 : mPicArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mPicArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        String url = mPicArray.get(position);
        // convertView is reused only when it is an ImageView. Otherwise a new view is built with
        // the gallery size, scaling and padding.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(frame, frame, frame, frame);
        }
        // The tag holds the URL the view is already showing. Focus and selection changes refresh
        // every visible cell, so loading only when the URL differs keeps those refreshes from
        // restarting image loads.
        if (!url.equals(imageView.getTag())) {
            imageView.setTag(url);
            bitmapLoader.display(imageView, url);
        }
        boolean selected = focus && position == mSelectPosition;
        imageView.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        imageView.setAlpha(focus && !selected ? 0.6f : 1f);
        return imageView;
    }
}

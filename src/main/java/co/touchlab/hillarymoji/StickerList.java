/*
 * Shows the stickers as a grid of three columns, each cell an ImageView 80dp tall that Picasso
 * fills from the item's file path. The owner fills the adapter through updateResults, which
 * flattens the categories into one list and redraws the grid. A tap looks up the cell's current
 * adapter position and hands that item and its ImageView to the OnPickListener, if one is set. The
 * adapter is an inner class, so it reads the list's context, resources and listener directly.
 */
package co.touchlab.hillarymoji;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.touchlab.hillarymoji.data.mediamoji.EmojiFileData;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of every sticker, category after category; a tap hands the sticker and its cell to the
 * pick listener.
 */
public class StickerList extends RecyclerView {
    /**
     * Columns of the grid; each cell stretches to its column's width.
     */
    public static final int SPAN_COUNT = 3;

    /**
     * Created with the view, so every constructor shares it and getImageAdapter never returns
     * null.
     */
    private final ImageAdapter imageAdapter = new ImageAdapter();
    /**
     * May stay null; taps are then ignored.
     */
    private OnPickListener onPickListener;

    public StickerList(Context context) {
        super(context);
        init();
    }

    public StickerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from each constructor, so the grid and adapter are in place however the view is
     * built.
     */
    private void init() {
        setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        setAdapter(imageAdapter);
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public interface OnPickListener {
        void onPicked(EmojiFileData.Item item, ImageView touchedView);
    }

    static class StickerVH extends RecyclerView.ViewHolder {
        final ImageView image;

        StickerVH(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<StickerVH> {
        /**
         * Flat, ordered list of the items; adapter positions index straight into it, and tests
         * read it directly.
         */
        final List<EmojiFileData.Item> items = new ArrayList<>();

        /**
         * Replaces the shown stickers with every item of every category, in order.
         */
        public void updateResults(EmojiFileData emojiFileData) {
            // Clearing first makes a repeated call replace the list rather than append to it.
            items.clear();
            for (EmojiFileData.Category category : emojiFileData.categories) {
                for (EmojiFileData.Item item : category.items) {
                    items.add(item);
                }
            }
            // Redraws everything, since any part of the list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public StickerVH onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(getContext());
            // Converts 80 density-independent pixels to pixels; for example, a density of 2.0
            // gives 160.
            int size = (int) (getResources().getDisplayMetrics().density * 80);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new StickerVH(image);
        }

        @Override
        public void onBindViewHolder(final StickerVH holder, int position) {
            // On every bind a recycled holder gets the new item's image and a new click listener,
            // replacing those of its previous item.
            Picasso.with(getContext())
                    .load(new File(items.get(position).filePath))
                    .into(holder.image);
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cell tapped while the list is being replaced has no position yet
                    int position = holder.getAdapterPosition();
                    if (onPickListener != null && position != NO_POSITION) {
                        onPickListener.onPicked(items.get(position), holder.image);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

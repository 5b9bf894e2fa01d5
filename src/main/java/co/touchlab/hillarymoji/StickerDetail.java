/*
 * Shows one sticker with an optional caption above a three-column grid of share targets, and
 * reports the tapped target to a DetailListener. setSticker loads the item's file through Picasso.
 * animateItemsIn fills the grid from the activities that accept an image/png ACTION_SEND and pass
 * isWhitelisted, followed by a final Other entry. animateItemsOut empties the grid, and the item
 * animator slides the rows in and out.
 */
package co.touchlab.hillarymoji;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.touchlab.hillarymoji.data.mediamoji.EmojiFileData;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class StickerDetail extends FrameLayout {
    public static final int SPAN_COUNT = 3;
    public static final String COM_SLACK = "com.slack";
    /**
     * Entries match as substrings of the lowercased package name, except that a com.tencent.mm
     * package must also name the class checked in isWhitelisted.
     */
    public static final String[] WHITELIST_PACKAGES = {COM_SLACK, "com.google.android.talk", "com.google.android.apps.messaging", "com.facebook.orca", "com.whatsapp", "com.tencent.mm"};

    @BindView(R.id.sticker)
    ImageView sticker;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.shareList)
    RecyclerView shareList;
    @BindView(R.id.emoji_text)
    TextView text;

    /**
     * The sticker last passed to setSticker, handed back to the listener with each share.
     */
    EmojiFileData.Item item;

    private DetailListener listener;
    /**
     * Set by setSticker from item.filePath; while it is still null, a tap shows a toast instead of
     * sharing.
     */
    File loadedFile;

    public StickerDetail(Context context) {
        super(context);
        init();
    }

    public StickerDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates straight into this frame, so the bound views are its children; every
        // constructor runs this same setup.
        LayoutInflater.from(getContext()).inflate(R.layout.view_sticker_detail, this, true);
        ButterKnife.bind(this);
        shareList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        // The adapter starts empty, and rows appear only when animateItemsIn adds them.
        shareList.setAdapter(new ShareListAdapter());
        shareList.setItemAnimator(new SlideInUpAnimator());
    }

    private void addShareTargets(ShareListAdapter adapter) {
        PackageManager packageManager = getContext().getPackageManager();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // With flags 0, every activity accepting an image/png send comes back, and the rows keep
        // PackageManager's order.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(share, 0);

        for(ResolveInfo info : resolveInfos) {
            if(isWhitelisted(info.activityInfo.packageName, info.activityInfo.name)) {
                // Appending an empty string turns the CharSequence label into a String.
                String label = info.loadLabel(packageManager) + "";
                Drawable icon = info.loadIcon(packageManager);
                // A null class name tells the listener that only the package is chosen for this
                // target; WeChat is whitelisted by its timeline activity, so that class is named.
                String className = info.activityInfo.packageName.contains("com.tencent.mm") ? info.activityInfo.name : null;
                adapter.addItem(label, icon, info.activityInfo.packageName, className);
            }
        }
        // Always the last row. Its package and class are empty, which sets it apart from matched
        // rows whose class is null.
        adapter.addItem("Other", ContextCompat.getDrawable(getContext(), R.drawable.ic_share_3d), "", "");
    }

    public void setSticker(EmojiFileData.Item item) {
        this.item = item;
        loadedFile = new File(item.filePath);

        // TextUtils.isEmpty covers both null and empty, hiding the caption and its divider in
        // either case.
        if (!TextUtils.isEmpty(item.additionalText)) {
            text.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            text.setText(item.additionalText);
        } else {
            text.setVisibility(GONE);
            divider.setVisibility(GONE);
            // Cleared so the view does not keep the previous sticker's caption.
            text.setText("");
        }

        // Loads asynchronously. loadedFile is already set, so a tap can share before the image
        // appears.
        Picasso.with(getContext())
                .load(loadedFile)
                .into(sticker);
    }

    public void setShareListener(DetailListener listener) {
        this.listener = listener;
    }

    public void animateItemsIn() {
        // Each call appends a full set of rows to whatever is listed, so animateItemsOut has to
        // clear them before the next call.
        addShareTargets((ShareListAdapter) shareList.getAdapter());
    }

    public void animateItemsOut() {
        ((ShareListAdapter) shareList.getAdapter()).clear();
    }

    protected class ShareVH extends RecyclerView.ViewHolder {
        @BindView(R.id.shareImage)
        ImageView image;
        @BindView(R.id.shareText)
        TextView text;

        public ShareVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class ShareTarget {
        private final String name;
        private final Drawable icon;
        private final String packageName;
        private final String className;

        public ShareTarget(String name, Drawable icon, String packageName, String className) {
            this.name = name;
            this.icon = icon;
            this.packageName = packageName;
            this.className = className;
        }
    }

    private class ShareListAdapter extends RecyclerView.Adapter<ShareVH> {
        ArrayList<ShareTarget> data = new ArrayList<>();

        @Override
        public ShareVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_share, parent, false);
            return new ShareVH(v);
        }

        @Override
        public void onBindViewHolder(final ShareVH holder, int position) {
            holder.text.setText(data.get(position).name);
            holder.image.setImageDrawable(data.get(position).icon);
            // Set again on every bind, which replaces the listener a recycled row carried from its
            // earlier position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing, not even the toast.
                    if (listener != null) {
                        if(loadedFile == null) {
                            Toast.makeText(getContext(), "Downloading image...", Toast.LENGTH_LONG).show();
                        } else if(holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // The position is resolved at click time, not bind time, so a shifted
                            // list still maps to the tapped target; a row that animateItemsOut
                            // already removed has none and is ignored.
                            ShareTarget shareTarget = data.get(holder.getAdapterPosition());
                            listener.onShare(item, loadedFile, shareTarget.packageName, shareTarget.className);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void addItem(String label, Drawable icon, String packageName, String className) {
            data.add(new ShareTarget(label, icon, packageName, className));
            // Notifies only the new index, so only that row animates in; for example, the third
            // item is inserted at position 2.
            notifyItemInserted(data.size() - 1);
        }

        public void clear() {
            // The count is read before clearing because notifyItemRangeRemoved needs the old size;
            // clearing four rows notifies range (0, 4).
            int itemCount = data.size();
            data.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    private static boolean isWhitelisted(String packageName, String className) {
        // WeChat is only offered through its timeline share activity
        String name = packageName.toLowerCase();
        // For example, com.whatsapp misses the first four entries and matches the fifth, so the
        // method returns true.
        for(String app : WHITELIST_PACKAGES) {
            // Tests the raw packageName. A com.tencent.mm package takes this branch on every pass,
            // so it returns true only for that exact class name.
            if(packageName.contains("com.tencent.mm")) {
                if(className.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")) return true;
            }
            else if(name.contains(app)) return true;
        }

        return false;
    }

    /**
     * className is null for matched apps other than WeChat, and both names are empty for "Other".
     */
    public interface DetailListener {
        void onShare(EmojiFileData.Item item, File fileData, String packageName, String className);
    }
}

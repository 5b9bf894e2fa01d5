/*
 * Floating sticker drawer that adds itself as an overlay window when constructed and slides
 * sideways by changing its window x offset. At minus (card width plus gutter width) it is closed
 * and only the knob shows. At minus the gutter width the card is open, and at zero the settings
 * gutter is out as well. Drags, settings taps and the animators all write the same
 * WindowManager.LayoutParams.x, and isOpen keeps the last settled state, which is used when a drag
 * is released. Picking a sticker flies its image into the detail slot, then switches the header
 * and panes to the share view. Sticker data comes over the event bus: a local load fills the list,
 * and only the first load also starts a network refresh.
 */
package co.touchlab.hillarymoji;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.touchlab.android.threading.eventbus.EventBusExt;
import co.touchlab.android.threading.tasks.TaskQueue;
import co.touchlab.hillarymoji.data.AppPrefs;
import co.touchlab.hillarymoji.data.mediamoji.EmojiFileData;
import co.touchlab.hillarymoji.data.mediamoji.LoadMediamojiDataTask;
import co.touchlab.hillarymoji.data.mediamoji.RefreshAllMediamojiTask;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class StickerDrawer extends FrameLayout implements StickerList.OnPickListener, StickerDetail.DetailListener
{
    /**
     * Milliseconds for every slide of the window x offset.
     */
    public static final int DRAWER_ANIMATION_DURATION = 300;
    /**
     * Milliseconds for the fly-in of a picked sticker. The list fade uses half of it, 387 ms by
     * integer division.
     */
    public static final int STICKER_SCALE_DURATION = 775;

    @BindView(R.id.card)
    RelativeLayout card;
    @BindView(R.id.grip)
    View grip;
    @BindView(R.id.stickerList)
    StickerList stickerList;
    @BindView(R.id.stickerDetail)
    StickerDetail stickerDetail;
    @BindView(R.id.settings)
    ImageView settings;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.animImage)
    ImageView animImage;
    @BindView(R.id.donate)
    Button donate;
    @BindView(R.id.settings_gutter)
    View settingsGutter;

    /**
     * Owns this view as an overlay window, so every position change goes through updateViewLayout.
     */
    private WindowManager windowManager;
    /**
     * Window x at ACTION_DOWN; drag movement is added to it.
     */
    private int viewInitX;
    /**
     * Raw screen coordinates at ACTION_DOWN, the origin for the movement differences.
     */
    private float touchInitX;
    private float touchInitY;
    /**
     * Largest horizontal distance seen in the current gesture, reset to 0 on each ACTION_DOWN.
     */
    private int moveDelta;
    /**
     * Starts false, is set when an open or tray-open animation reaches its end, and is cleared by
     * drawerClosed.
     */
    private boolean isOpen;
    /**
     * Lets only the first local load start a network refresh, so a refresh that reloads local data
     * does not loop.
     */
    private boolean justLoaded = true;

    public StickerDrawer(Context context)
    {
        super(context);
        init(context);
    }

    public StickerDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public StickerDrawer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates and binds the layout, then adds this view to the window manager, so building a
     * StickerDrawer is what puts the overlay on screen.
     */
    protected void init(Context context)
    {
        Log.d("TRACE", "Running init");
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_sticker_drawer, this, true);
        ButterKnife.bind(this, view);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        stickerList.setOnPickListener(this);
        // The window spans drawer, knob and gutter, so the knob stays visible while the rest is
        // pushed past the left edge.
        int width = (int) (getResources().getDimension(R.dimen.drawer_width) + getResources().getDimension
                (R.dimen.knob_width) + getResources().getDimension(R.dimen.gutter_width));

        // A non-focusable overlay window. FLAG_WATCH_OUTSIDE_TOUCH delivers the ACTION_OUTSIDE
        // events handled in onTouchEvent, and FLAG_LAYOUT_NO_LIMITS lets the window extend past
        // the screen edge.
        WindowManager.LayoutParams viewLayoutParams = new WindowManager.LayoutParams(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);

        viewLayoutParams.gravity = Gravity.TOP | Gravity.START;
        viewLayoutParams.y = (int) getResources().getDimension(R.dimen.drawer_position);

        windowManager.addView(this, viewLayoutParams);

        // Runs after layout, when the card and gutter widths are known; read earlier they are 0.
        // With card 300 and gutter 60 the drawer starts at x -360.
        this.post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("TRACE", "card width: " + card.getWidth());
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                layoutParams.x = -(card.getWidth() + settingsGutter.getWidth());
                windowManager.updateViewLayout(StickerDrawer.this, layoutParams);
            }
        });

        // Registered before the first load is queued, so that load's completion event has a
        // subscriber.
        EventBusExt.getDefault().register(this);

        refreshLocal(context);
    }

    /**
     * Queues a local data load; its result arrives in onEventMainThread(LoadMediamojiDataTask).
     */
    private void refreshLocal(Context context)
    {
        TaskQueue.loadQueueDefault(context).execute(new LoadMediamojiDataTask());
    }

    /**
     * Slides from the current x to the closed offset, which is captured once. drawerClosed runs
     * when the animated value equals that offset.
     */
    public void animateClosed()
    {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        final int left = -(card.getWidth() + settingsGutter.getWidth());

        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.x, left);
        valueAnimator.setDuration(DRAWER_ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                layoutParams.x = (int) valueAnimator.getAnimatedValue();
                windowManager.updateViewLayout(StickerDrawer.this, layoutParams);

                if (valueAnimator.getAnimatedValue().equals(left))
                    drawerClosed();
            }
        });

        valueAnimator.start();
    }

    /**
     * Slides to minus the gutter width, which shows the card but keeps the gutter off screen; with
     * a 60 px gutter the target is -60.
     */
    public void animateOpen()
    {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.x, -settingsGutter.getWidth());
        valueAnimator.setDuration(DRAWER_ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                layoutParams.x = (int) valueAnimator.getAnimatedValue();
                windowManager.updateViewLayout(StickerDrawer.this, layoutParams);

                // The gutter width is read again on each frame instead of being captured.
                if (valueAnimator.getAnimatedValue().equals(-settingsGutter.getWidth()))
                    drawerOpen();
            }
        });

        valueAnimator.start();
    }

    /**
     * Slides to x 0 so the gutter is visible too. It does not call opening(), so the card keeps
     * its current height.
     */
    public void animateTrayOpen()
    {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.x, 0);
        valueAnimator.setDuration(DRAWER_ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                layoutParams.x = (int) valueAnimator.getAnimatedValue();
                windowManager.updateViewLayout(StickerDrawer.this, layoutParams);

                if (valueAnimator.getAnimatedValue().equals(0))
                    drawerOpen();
            }
        });

        valueAnimator.start();
    }

    /**
     * Grows the card and the gutter to full_height if they are shorter. Only the card growing
     * switches back to the list, so during a drag only the first call changes anything.
     */
    private void opening()
    {
        ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
        int maxHeight = (int) getResources().getDimension(R.dimen.full_height);
        if (layoutParams.height < maxHeight)
        {
            layoutParams.height = maxHeight;
            card.setLayoutParams(layoutParams);

            showList();
        }

        layoutParams = settingsGutter.getLayoutParams();
        if (layoutParams.height < maxHeight)
        {
            layoutParams.height = maxHeight;
            settingsGutter.setLayoutParams(layoutParams);
        }
    }

    private void drawerOpen()
    {
        isOpen = true;
    }

    /**
     * Collapses the card and gutter to knob height and hides every pane, so the next opening()
     * sees a short card and shows the list again.
     */
    public void drawerClosed()
    {
        Log.d("TRACE", "drawerClosed");
        stickerList.setVisibility(View.GONE);
        donate.setVisibility(View.GONE);
        stickerDetail.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.knob_height);
        card.setLayoutParams(layoutParams);

        layoutParams = settingsGutter.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.knob_height);
        settingsGutter.setLayoutParams(layoutParams);

        isOpen = false;
    }

    /**
     * The detail is filled before the fly-in starts, so it is ready when showDetail reveals it at
     * the end of the animation.
     */
    @Override
    public void onPicked(final EmojiFileData.Item item, ImageView touchedView)
    {
        stickerDetail.setSticker(item);

        startStickerAnimation(item, touchedView);

        stickerList.animate().alpha(0).setDuration(STICKER_SCALE_DURATION / 2);
    }

    /**
     * Shows animImage in place and animates it from the touched cell's centre and size to its own.
     * Both views must be laid out, since the ratio divides by animImage's height.
     */
    private void startStickerAnimation(final EmojiFileData.Item item, ImageView touchedView)
    {
        int[] startingCoordinates = new int[2];
        int[] endingCoordinates = new int[2];

        // Height ratio used on both axes. A 100 px cell and a 200 px animImage give 0.5, which
        // grows to 1.
        float scale = (float) touchedView.getHeight() / animImage.getHeight();

        touchedView.getLocationOnScreen(startingCoordinates);
        animImage.setImageDrawable(touchedView.getDrawable());
        animImage.setVisibility(View.VISIBLE);
        animImage.getLocationOnScreen(endingCoordinates);

        // Screen centres of the touched cell and of animImage.
        int startCenterX = startingCoordinates[0] + (touchedView.getWidth() / 2);
        int startCenterY = startingCoordinates[1] + (touchedView.getHeight() / 2);
        int endCenterX = endingCoordinates[0] + (animImage.getWidth() / 2);
        int endCenterY = endingCoordinates[1] + (animImage.getHeight() / 2);

        AnimationSet animationSet = new AnimationSet(false);
        // Starts at the centre difference divided by the ratio and ends at rest; a 50 px gap at
        // ratio 0.5 becomes 100.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, (startCenterX - endCenterX) / scale,
                Animation
                        .ABSOLUTE, 0, Animation.ABSOLUTE, (startCenterY - endCenterY) / scale, Animation.ABSOLUTE, 0);
        animationSet.addAnimation(translateAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1, scale, 1, Animation.ABSOLUTE, animImage
                .getWidth() / 2, Animation.ABSOLUTE, animImage.getHeight() / 2);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setDuration(STICKER_SCALE_DURATION);
        animationSet.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            // Hides the flying copy and shows the detail pane in its place.
            @Override
            public void onAnimationEnd(Animation animation)
            {
                animImage.setVisibility(View.INVISIBLE);
                showDetail(item);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        animImage.startAnimation(animationSet);
    }

    /**
     * Puts back the list header with the app name, asset font and brand colour, and hides back and
     * the detail pane.
     */
    private void showList()
    {
        stickerDetail.animateItemsOut();
        stickerList.setVisibility(View.VISIBLE);
        donate.setVisibility(View.VISIBLE);
        stickerList.setAlpha(1);
        stickerDetail.setVisibility(View.INVISIBLE);
        settings.setVisibility(View.VISIBLE);
        title.setText(R.string.app_name);
        title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Exo2-ExtraBold.ttf"));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.onboarding_bg));
        back.setVisibility(View.GONE);

    }

    private void showDetail(EmojiFileData.Item item)
    {
        Bundle bundle = new Bundle();
        // The item id is the text after the last '/', so ".../x/a.png" gives "a.png"; with no '/'
        // the whole URL is used.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.imageUrl.substring(item.imageUrl.lastIndexOf('/') + 1));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Set here so the share callbacks arrive in onShare.
        stickerDetail.setShareListener(this);
        stickerList.setVisibility(View.GONE);
        donate.setVisibility(View.GONE);
        stickerDetail.setVisibility(View.VISIBLE);
        stickerDetail.animateItemsIn();
        settings.setVisibility(View.GONE);
        title.setText(R.string.share);
        title.setTypeface(null, Typeface.NORMAL);
        title.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        back.setVisibility(View.VISIBLE);
    }

    /**
     * An empty packageName opens the system chooser. Otherwise the intent targets the exact
     * component when className is given, or just the package. NEW_TASK is needed because the start comes from a
     * non-Activity context.
     */
    @Override
    public void onShare(EmojiFileData.Item item, File loadedFile, String packageName, String className)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // Exposes the file through the FileProvider authority from resources; the read-grant flag
        // lets the receiving app open the content URI.
        Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getString(R.string.share_authority),
                loadedFile);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);

        if (!TextUtils.isEmpty(item.additionalText))
            share.putExtra(Intent.EXTRA_TEXT, item.additionalText);

        if (TextUtils.isEmpty(packageName))
        {
            Intent chooser = Intent.createChooser(share, getContext().getString(R.string.share_to));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getContext().startActivity(chooser);
        }
        else
        {
            if (className != null)
                share.setClassName(packageName, className);
            else
                share.setPackage(packageName);

            // Package names that contain this text get only NEW_TASK; all others also clear the
            // task.
            if (packageName.toLowerCase().contains(StickerDetail.COM_SLACK))
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            else
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getContext().startActivity(share);
        }

        // Logs the share target, which is empty or null when the chooser was used.
        Bundle bundle = new Bundle();
        bundle.putString("package", packageName);
        bundle.putString("class_name", className);
        FirebaseAnalytics.getInstance(getContext()).logEvent("share", bundle);

        animateClosed();
    }

    @OnClick(R.id.back)
    public void onBack()
    {
        showList();
    }

    @OnClick(R.id.donate)
    public void onDonate()
    {
        FirebaseAnalytics.getInstance(getContext()).logEvent("donate_clicked", null);

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.donate_url)));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
        animateClosed();
    }

    /**
     * At x 0 (gutter out) it slides back to card-open; from any other position it opens the
     * gutter.
     */
    @OnClick(R.id.settings)
    public void onSettingsClicked()
    {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        if (layoutParams.x == 0)
            animateOpen();
        else
            animateTrayOpen();
    }

    /**
     * Flips the show-panel preference, stops OverlayService and broadcasts the hide action so
     * other listeners can react.
     */
    @OnClick(R.id.close)
    public void onCloseClicked()
    {
        AppPrefs.getInstance(getContext()).toggleShowPanel();

        getContext().stopService(new Intent(getContext(), OverlayService.class));

        getContext().sendBroadcast(new Intent(getContext().getString(R.string.hide_action)));
    }

    /**
     * Takes the gesture from children only once it is clearly horizontal, so taps and vertical
     * scrolls in the list still reach them. Moving 40 px right and 10 down intercepts; 40 right
     * and 50 down does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent)
    {
        boolean isIntercept = false;
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();

        switch (motionEvent.getAction())
        {
            // The baseline is recorded here as well, because onTouchEvent does not see this DOWN
            // when a child takes it.
            case MotionEvent.ACTION_DOWN:
                touchInitX = motionEvent.getRawX();
                touchInitY = motionEvent.getRawY();
                moveDelta = 0;
                viewInitX = layoutParams.x;
                break;

            case MotionEvent.ACTION_MOVE:
                int diffX = (int) (motionEvent.getRawX() - touchInitX);
                int diffY = (int) (motionEvent.getRawY() - touchInitY);
                int absDiffX = Math.abs(diffX);
                int absDiffY = Math.abs(diffY);

                if (absDiffX > moveDelta)
                    moveDelta = absDiffX;

                // because a vertical tap on the card may have a small amount of x movement,
                // move delta only counts if absDiffX is greater than absDiffY
                if (moveDelta > 35 && absDiffX > absDiffY)
                    isIntercept = true;

                break;
        }

        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        boolean consumedEvent = true;
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();

        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchInitX = motionEvent.getRawX();
                touchInitY = motionEvent.getRawY();
                moveDelta = 0;
                viewInitX = layoutParams.x;
                break;

            case MotionEvent.ACTION_MOVE:
                int diffX = (int) (motionEvent.getRawX() - touchInitX);
                int absDiffX = Math.abs(diffX);
                if (absDiffX > moveDelta)
                    moveDelta = absDiffX;

                // Clamps x between closed and tray-open: with card 300 and gutter 60, a start of
                // -360 dragged 500 px right stops at 0.
                layoutParams.x = Math.max(Math.min(viewInitX + diffX, 0), -(card.getWidth() + settingsGutter.getWidth()));
                windowManager.updateViewLayout(this, layoutParams);

                // Called on every move so the card is at full height and shows the list while it
                // is dragged out.
                opening();
                break;

            // Release rules with card 300 and gutter 60. If open and x > -60, the gutter opens. If
            // closed and x > -288, or open and x > -144, the card opens. Otherwise the drawer
            // closes.
            case MotionEvent.ACTION_UP:
                if (isOpen && layoutParams.x > -settingsGutter.getWidth())
                    animateTrayOpen();
                else if (!isOpen && layoutParams.x > -((card.getWidth() + settingsGutter.getWidth()) * 0.8) ||
                        isOpen && layoutParams.x > -((card.getWidth() + settingsGutter.getWidth()) * 0.4))
                {
                    opening();
                    animateOpen();
                }
                else
                    animateClosed();
                break;

            // Falls through to default, so an outside touch is reported unconsumed after the
            // drawer is closed if it was open.
            case MotionEvent.ACTION_OUTSIDE:
                if (isOpen)
                    animateClosed();
            default:
                consumedEvent = false;
                break;
        }

        return consumedEvent;
    }

    /**
     * Fills the list when data came back. The first load also queues a network refresh, and
     * justLoaded is cleared first so reloads do not refresh again.
     */
    public void onEventMainThread(LoadMediamojiDataTask task)
    {
        if (task.emojiFileData != null)
        {
            stickerList.getImageAdapter().updateResults(task.emojiFileData);
        }

        if (justLoaded)
        {
           justLoaded = false;
            TaskQueue.loadQueueNetwork(getContext()).execute(new RefreshAllMediamojiTask());
        }
    }

    /**
     * Only a refresh that changed data triggers another local load, which then reaches the handler
     * above.
     */
    public void onEventMainThread(RefreshAllMediamojiTask task)
    {
        if (task.updatedData)
        {
            refreshLocal(getContext());
        }
    }
}

/*
 * Binds StickerDrawer's views through ButterKnife: the constructor looks up each required view by
 * id in the source through the Finder, casts it into the target's field and attaches debouncing
 * click listeners that call the target's handlers. The clickable views are kept in private fields
 * so unbind can detach their listeners. unbind then nulls every field and drops the target, and it
 * may run only once.
 */
package co.touchlab.hillarymoji;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class StickerDrawer_ViewBinding<T extends StickerDrawer> implements Unbinder {
  protected T target;

  private View settingsView;

  private View backView;

  private View donateView;

  private View closeView;

  public StickerDrawer_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view before it is cast and stored.
    View view;
    target.card = finder.findRequiredViewAsType(source, R.id.card, "field 'card'", RelativeLayout.class);
    target.grip = finder.findRequiredView(source, R.id.grip, "field 'grip'");
    target.stickerList = finder.findRequiredViewAsType(source, R.id.stickerList, "field 'stickerList'", StickerList.class);
    target.stickerDetail = finder.findRequiredViewAsType(source, R.id.stickerDetail, "field 'stickerDetail'", StickerDetail.class);
    view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onSettingsClicked'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.animImage = finder.findRequiredViewAsType(source, R.id.animImage, "field 'animImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.donate, "field 'donate' and method 'onDonate'");
    target.donate = finder.castView(view, R.id.donate, "field 'donate'", Button.class);
    donateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDonate();
      }
    });
    target.settingsGutter = finder.findRequiredView(source, R.id.settings_gutter, "field 'settingsGutter'");
    // Close has a click handler but no field, so only the view is kept for unbind.
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card = null;
    target.grip = null;
    target.stickerList = null;
    target.stickerDetail = null;
    target.settings = null;
    target.back = null;
    target.title = null;
    target.animImage = null;
    target.donate = null;
    target.settingsGutter = null;

    // Removing the listeners drops their references to the target, so the views no longer reach
    // it.
    settingsView.setOnClickListener(null);
    settingsView = null;
    backView.setOnClickListener(null);
    backView = null;
    donateView.setOnClickListener(null);
    donateView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}

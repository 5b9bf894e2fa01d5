/*
 * Fills StickerDetail's sticker image, share list, caption and divider from a source view, and
 * nulls them in unbind. No click handlers are attached, so unbind only clears fields.
 */
package co.touchlab.hillarymoji;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class StickerDetail_ViewBinding<T extends StickerDetail> implements Unbinder {
  protected T target;

  public StickerDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.sticker = finder.findRequiredViewAsType(source, R.id.sticker, "field 'sticker'", ImageView.class);
    target.shareList = finder.findRequiredViewAsType(source, R.id.shareList, "field 'shareList'", RecyclerView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.emoji_text, "field 'text'", TextView.class);
    // The divider is bound as a plain View, so no type cast is checked.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is dropped at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sticker = null;
    target.shareList = null;
    target.text = null;
    target.divider = null;

    this.target = null;
  }
}

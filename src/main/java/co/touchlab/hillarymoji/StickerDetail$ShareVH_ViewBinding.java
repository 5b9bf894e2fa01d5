/*
 * Fills a share row holder's image and text from the row view and clears them in unbind. Both
 * lookups are required, so a row layout lacking either id fails at bind time. A second unbind
 * throws because the target is dropped.
 */
package co.touchlab.hillarymoji;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class StickerDetail$ShareVH_ViewBinding<T extends StickerDetail.ShareVH> implements Unbinder {
  protected T target;

  public StickerDetail$ShareVH_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.shareImage, "field 'image'", ImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.shareText, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.text = null;

    this.target = null;
  }
}

/*
 * Hands a StickerDetail.ShareVH to StickerDetail$ShareVH_ViewBinding, which fills its image and
 * text and is returned as their Unbinder.
 */
package co.touchlab.hillarymoji;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StickerDetail$ShareVH_ViewBinder implements ViewBinder<StickerDetail.ShareVH> {
  @Override public Unbinder bind(Finder finder, StickerDetail.ShareVH target, Object source) {
    return new StickerDetail$ShareVH_ViewBinding<>(target, finder, source);
  }
}

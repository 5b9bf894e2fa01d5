/*
 * Hands a StickerDetail to StickerDetail_ViewBinding, which fills its four view fields and is
 * returned as their Unbinder.
 */
package co.touchlab.hillarymoji;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StickerDetail_ViewBinder implements ViewBinder<StickerDetail> {
  @Override public Unbinder bind(Finder finder, StickerDetail target, Object source) {
    return new StickerDetail_ViewBinding<>(target, finder, source);
  }
}

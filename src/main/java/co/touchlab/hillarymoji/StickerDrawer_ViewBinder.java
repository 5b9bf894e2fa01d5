/*
 * Hands each StickerDrawer to a new StickerDrawer_ViewBinding, which finds its views, wires clicks
 * and is returned as the Unbinder.
 */
package co.touchlab.hillarymoji;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StickerDrawer_ViewBinder implements ViewBinder<StickerDrawer> {
  @Override public Unbinder bind(Finder finder, StickerDrawer target, Object source) {
    return new StickerDrawer_ViewBinding<>(target, finder, source);
  }
}

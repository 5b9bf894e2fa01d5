/*
 * Binds MainActivity's four view fields and two click handlers from a source view, and undoes both
 * in unbind. The two clickable views are also kept here so their listeners can be detached after
 * the activity's fields are nulled.
 */
package co.touchlab.hillarymoji;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can still reach the got-it view after target.gotIt is set to null.
   */
  private View view2131624055;

  private View view2131624057;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A required lookup throws when the view is absent, so a layout missing one of these ids fails
    // here.
    view = finder.findRequiredView(source, R.id.got_it, "field 'gotIt' and method 'onGotItClick'");
    target.gotIt = finder.castView(view, R.id.got_it, "field 'gotIt'", Button.class);
    view2131624055 = view;
    // The debouncing listener drops a repeat tap that arrives before it re-arms, so a quick double
    // tap runs onGotItClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItClick();
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_toggle, "field 'toggle' and method 'onToggleClick'");
    target.toggle = finder.castView(view, R.id.drawer_toggle, "field 'toggle'", Button.class);
    view2131624057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleClick();
      }
    });
    target.instructions = finder.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is dropped at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.gotIt = null;
    target.toggle = null;
    target.instructions = null;

    view2131624055.setOnClickListener(null);
    view2131624055 = null;
    view2131624057.setOnClickListener(null);
    view2131624057 = null;

    this.target = null;
  }
}

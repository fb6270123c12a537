/*
 * Looks up the card stack view in a view hierarchy and assigns it to the activity's swipeCardView
 * field, then clears that field again on unbind.
 */
package com.midefen.crackgpsc.Swipecards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midefen.crackgpsc.R;
import com.midefen.crackgpsc.Swipecardlib.SwipeCardView;

public class CardSwipeActivity_ViewBinding implements Unbinder {
  private CardSwipeActivity target;

  public CardSwipeActivity_ViewBinding(CardSwipeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CardSwipeActivity_ViewBinding(CardSwipeActivity target, View source) {
    this.target = target;

    target.swipeCardView = Utils.findRequiredViewAsType(source, R.id.card_stack_view, "field 'swipeCardView'", SwipeCardView.class);
  }

  @Override
  public void unbind() {
    CardSwipeActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeCardView = null;
  }
}

/*
 * ImageButton that remembers the last visibility set through setVisibility, while
 * setVisibilityInternal with tracked false can show or hide it without changing that remembered
 * value.
 */
package com.google.android.material.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton extends ImageButton {

  /**
   * Starts at 0, the value of View.VISIBLE, until a tracked call sets it.
   */
  private int userSetVisibility;

  public final void setVisibilityInternal(int visibility, boolean tracked) {
    super.setVisibility(visibility);
    if (tracked) {
      this.userSetVisibility = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return this.userSetVisibility;
  }

  @Override
  public void setVisibility(int visibility) {
    setVisibilityInternal(visibility, true);
  }

  protected VisibilityImageButton(Context context) {
    super(context);
  }
}

/*
 * Keeps one anti-aliased TextPaint styled from a TextAppearance, caches the width of text measured
 * with it, and tells a weakly held Delegate when it must redraw. setFont pushes the appearance's
 * measure state, then the delegate's drawable state, then the draw state into the paint, and marks
 * the cached width stale. The font callback marks it stale again and invalidates when a font
 * arrives later or fails to load. getTextWidth measures only while the width is stale, so callers
 * that change the text must call setTextDirty(true) first.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawHelper {

  public interface Delegate {
    void invalidate();

    int[] getState();

    boolean onStateChange(int[] state);
  }

  @Nullable private TextAppearance font;
  private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
  private float measuredWidth;

  @NonNull
  private WeakReference<Delegate> delegate = new WeakReference<>(null);

  private boolean textDirty = true;

  public TextDrawHelper(@Nullable Delegate delegate) {
    setDelegate(delegate);
  }

  private float measureText(@Nullable CharSequence charSequence) {
    return charSequence == null
        ? 0.0f
        : textPaint.measureText(charSequence, 0, charSequence.length());
  }

  @Nullable
  public TextAppearance getFont() {
    return font;
  }

  @NonNull
  public TextPaint getTextPaint() {
    return textPaint;
  }

  /**
   * Returns the cached width without measuring when not dirty, even if the text differs: after
   * measuring "ab", asking for "abcd" still returns the width of "ab" until setTextDirty(true). A
   * null text measures as 0.
   */
  public float getTextWidth(@Nullable String text) {
    if (textDirty) {
      measuredWidth = measureText(text);
      textDirty = false;
    }
    return measuredWidth;
  }

  public void setDelegate(@Nullable Delegate delegate) {
    this.delegate = new WeakReference<>(delegate);
  }

  public void setFont(@Nullable TextAppearance font, @NonNull Context context) {
    // Reference comparison, so passing the same TextAppearance again does nothing, not even a
    // redraw.
    if (this.font != font) {
      this.font = font;
      if (font != null) {
        font.updateMeasureState(context, textPaint, fontCallback);
        Delegate delegate = this.delegate.get();
        if (delegate != null) {
          // Set between the two updates so the draw-state update sees the delegate's current state
          // rather than whatever the paint held before.
          textPaint.drawableState = delegate.getState();
        }
        font.updateDrawState(context, textPaint, fontCallback);
        textDirty = true;
      }
      // When font is null the paint keeps its previous styling, but the delegate is still
      // invalidated and asked to re-evaluate its state.
      Delegate delegate = this.delegate.get();
      if (delegate != null) {
        delegate.invalidate();
        delegate.onStateChange(delegate.getState());
      }
    }
  }

  public void setTextDirty(boolean textDirty) {
    this.textDirty = textDirty;
  }

  public void applyFont(@NonNull Context context) {
    // Precondition: setFont must already have set a non-null font; only the draw state is
    // reapplied, not the measure state, and the cached width is left as is.
    font.updateDrawState(context, textPaint, fontCallback);
  }

  private final TextAppearanceFontCallback fontCallback =
      new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
          // A font resolved synchronously is already in the paint when setFont marks the width
          // dirty and invalidates, so only a later arrival needs this extra work.
          if (!fontResolvedSynchronously) {
            textDirty = true;
            Delegate delegate = TextDrawHelper.this.delegate.get();
            if (delegate != null) {
              delegate.invalidate();
            }
          }
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
          textDirty = true;
          Delegate delegate = TextDrawHelper.this.delegate.get();
          if (delegate != null) {
            delegate.invalidate();
          }
        }
      };
}

/*
 * Adapts DonationBottomSheetKt.donationSheetContent to a Function3 of ColumnScope, Composer and
 * Integer. Everything else the sheet needs is captured once in final fields: two colors,
 * typography, an expanded State, the activity, the billing manager and a dismiss callback. invoke
 * casts its arguments, unboxes the Integer and passes all ten values through.
 */
package dev.ddt.dashboard.engine.ui;

import kotlin.jvm.functions.Function0;

import android.app.Activity;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.billing.BillingManager;

import kotlin.jvm.functions.Function3;

public final class DonationColumnLambda implements Function3 {
  public final Typography typography;
  public final long backgroundColor;
  public final State expandedState;
  public final Activity activity;
  public final BillingManager billingManager;
  public final Function0 onDismiss;
  public final long contentColor;

  /**
   * Parameter order differs from field order, and both colors are plain longs, so swapping
   * backgroundColor and contentColor at a call site still compiles.
   */
  public DonationColumnLambda(long backgroundColor, long contentColor, Function0 onDismiss, Activity activity, Typography typography, State expandedState, BillingManager billingManager) {
    this.typography = typography;
    this.backgroundColor = backgroundColor;
    this.expandedState = expandedState;
    this.activity = activity;
    this.billingManager = billingManager;
    this.onDismiss = onDismiss;
    this.contentColor = contentColor;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2, Object argument3) {
    ColumnScope columnScope = (ColumnScope) argument1;
    Composer composer = (Composer) argument2;
    // Unboxing throws NullPointerException if argument3 is null, and the cast throws
    // ClassCastException if it is not an Integer.
    int value = ((Integer) argument3).intValue();
    BillingManager billingManager = this.billingManager;
    Function0 dismissCallback = this.onDismiss;
    long color = this.contentColor;
    return DonationBottomSheetKt.donationSheetContent(this.typography, this.backgroundColor, this.expandedState, this.activity, billingManager, dismissCallback, color, columnScope, composer, value);
  }
}

/*
 * Captures the donation sheet's colors, typography, State, activity, billing manager and dismiss
 * callback. When invoked with a LazyListScope, it hands them to
 * DonationBottomSheetKt.donationItemsContent. It holds the same captures as DonationColumnLambda
 * but takes only a list scope, with no composer or int.
 */
package dev.ddt.dashboard.engine.ui;

import kotlin.jvm.functions.Function0;

import android.app.Activity;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.billing.BillingManager;

import kotlin.jvm.functions.Function1;

public final class DonationListLambda implements Function1 {
  public final State sheetState;
  public final long backgroundColor;
  public final Activity activity;
  public final BillingManager billingManager;
  public final Function0 onDismiss;
  public final Typography typography;
  public final long contentColor;

  public DonationListLambda(long backgroundColor, long contentColor, Function0 onDismiss, Activity activity, Typography typography, State sheetState, BillingManager billingManager) {
    this.sheetState = sheetState;
    this.backgroundColor = backgroundColor;
    this.activity = activity;
    this.billingManager = billingManager;
    this.onDismiss = onDismiss;
    this.typography = typography;
    this.contentColor = contentColor;
  }

  @Override
  public final Object invoke(Object argument1) {
    // The argument must be a LazyListScope; anything else throws ClassCastException here, before
    // the content call is reached.
    LazyListScope lazyListScope = (LazyListScope) argument1;
    Typography typography = this.typography;
    return DonationBottomSheetKt.donationItemsContent(this.sheetState, this.backgroundColor, this.activity, this.billingManager, this.onDismiss, typography, this.contentColor, lazyListScope);
  }
}

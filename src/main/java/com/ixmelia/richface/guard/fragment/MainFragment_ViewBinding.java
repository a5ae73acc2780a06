/*
 * Connects a MainFragment to its inflated layout. The constructor looks up each view by resource
 * id, stores it in the matching fragment field, and attaches click listeners that forward taps to
 * fragment methods; unbind undoes all of it. The two calls must be paired: bind once per view
 * hierarchy, then call unbind exactly once when that hierarchy goes away, because a second call
 * throws. Every lookup is required, so a layout that lacks any listed id, or holds a view of
 * another type, fails at bind time rather than leaving a null field for later.
 */
package com.ixmelia.richface.guard.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

/**
 * Holds the fragment and every clicked view between bind and unbind. The listeners capture the
 * fragment, so unbind needs these references to release it.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards means the bindings were already
   * released.
   */
  private MainFragment target;

  /**
   * Each click view is kept only so unbind can remove its listener. There is one per view that
   * forwards a tap, seventeen in all.
   */
  private View textColorClickView;
  private View textColorAmbientClickView;
  private View bgColorClickView;
  private View bgColorAmbientClickView;
  private View detailsColorClickView;
  private View detailsColorAmbientClickView;
  private View btnPremium1ClickView;
  private View btnPremium2ClickView;
  private View btnPremium3ClickView;
  private View btnPremium4ClickView;
  private View btnGoogleFitSyncClickView;
  private View btnRemoteInstallClickView;
  private View locationTextViewClickView;
  private View googleFitTextViewClickView;
  private View btnResetDefaultOptionsClickView;
  private View btnWeatherUpdateClickView;
  private View btnMoreWatchesClickView;

  /**
   * Runs on the UI thread only, since it touches views and sets listeners. source is the root
   * whose descendants are searched by id.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    // Stored first so unbind can reach the fragment. If a later lookup throws, the fields set
    // before it stay set and nothing is rolled back.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent, quoting the given
    // description in the message. It also fails if the view is not a NestedScrollView.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Reused for each view that gets a listener, so the same view can be both cast into the
    // fragment field and kept in its click-view field.
    View view;
    // The assignment inside the call keeps the raw view in view before castView narrows it to
    // CircleButton. The description names both the field and the method for the error message.
    target.textColorBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.textColor, "field 'textColorBtn' and method 'onColorChange'"), R.id.textColor, "field 'textColorBtn'", CircleButton.class);
    textColorClickView = view;
    // DebouncingOnClickListener lets one click through, then ignores any other debounced click, on
    // this view or another, until the main thread runs a re-enable step it posted. A quick double
    // tap therefore calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six colour buttons call onColorChange with the clicked view, so the fragment tells
        // them apart from that argument.
        target.onColorChange(p0);
      }
    });
    target.textColorAmbientBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.textColorAmbient, "field 'textColorAmbientBtn' and method 'onColorChange'"), R.id.textColorAmbient, "field 'textColorAmbientBtn'", CircleButton.class);
    textColorAmbientClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    target.bgColor = Utils.castView(view = Utils.findRequiredView(source, R.id.bgColor, "field 'bgColor' and method 'onColorChange'"), R.id.bgColor, "field 'bgColor'", CircleButton.class);
    bgColorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    target.bgColorAmbient = Utils.castView(view = Utils.findRequiredView(source, R.id.bgColorAmbient, "field 'bgColorAmbient' and method 'onColorChange'"), R.id.bgColorAmbient, "field 'bgColorAmbient'", CircleButton.class);
    bgColorAmbientClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    target.detailsColor = Utils.castView(view = Utils.findRequiredView(source, R.id.detailsColor, "field 'detailsColor' and method 'onColorChange'"), R.id.detailsColor, "field 'detailsColor'", CircleButton.class);
    detailsColorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    target.detailsColorAmbient = Utils.castView(view = Utils.findRequiredView(source, R.id.detailsColorAmbient, "field 'detailsColorAmbient' and method 'onColorChange'"), R.id.detailsColorAmbient, "field 'detailsColorAmbient'", CircleButton.class);
    detailsColorAmbientClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorChange(p0);
      }
    });
    // Views bound without a listener, like this switch, need no click-view field and are only
    // nulled in unbind.
    target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
    target.btnPremium1 = Utils.castView(view = Utils.findRequiredView(source, R.id.btnPremium1, "field 'btnPremium1' and method 'buyPremium'"), R.id.btnPremium1, "field 'btnPremium1'", Button.class);
    btnPremium1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four premium buttons all call buyPremium without arguments, so which button was
        // tapped is not passed on.
        target.buyPremium();
      }
    });
    target.btnPremium2 = Utils.castView(view = Utils.findRequiredView(source, R.id.btnPremium2, "field 'btnPremium2' and method 'buyPremium'"), R.id.btnPremium2, "field 'btnPremium2'", Button.class);
    btnPremium2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    target.btnPremium3 = Utils.castView(view = Utils.findRequiredView(source, R.id.btnPremium3, "field 'btnPremium3' and method 'buyPremium'"), R.id.btnPremium3, "field 'btnPremium3'", Button.class);
    btnPremium3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    target.btnPremium4 = Utils.castView(view = Utils.findRequiredView(source, R.id.btnPremium4, "field 'btnPremium4' and method 'buyPremium'"), R.id.btnPremium4, "field 'btnPremium4'", Button.class);
    btnPremium4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    target.btnGoogleFitSync = Utils.castView(view = Utils.findRequiredView(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync' and method 'googleFitSyncData'"), R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
    btnGoogleFitSyncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleFitSyncData();
      }
    });
    // Remote install and Google Fit sync each map one button to one fragment method that takes no
    // arguments.
    target.btnRemoteInstall = Utils.castView(view = Utils.findRequiredView(source, R.id.btnRemoteInstall, "field 'btnRemoteInstall' and method 'sendRemoteInstallRequest'"), R.id.btnRemoteInstall, "field 'btnRemoteInstall'", Button.class);
    btnRemoteInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRemoteInstallRequest();
      }
    });
    // These spinners and switches are only found and cast. Ids and field names differ in places:
    // screenTimeSpinner fills screenTimesSpinner and use24HourFormat fills digital24FormatClock,
    // so match by id when changing the layout.
    target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
    target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
    target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
    target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
    target.backgroundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundTypeSpinner, "field 'backgroundTypeSpinner'", Spinner.class);
    target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
    target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
    target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
    target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
    target.dateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.dateFormatsSpinner, "field 'dateFormatSpinner'", Spinner.class);
    target.timeZoneSpinner = Utils.findRequiredViewAsType(source, R.id.timeZoneSpinner, "field 'timeZoneSpinner'", Spinner.class);
    target.fitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'fitUpdateTimeSpinner'", Spinner.class);
    target.fitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'fitDistanceUnitSpinner'", Spinner.class);
    // Each layout view here must be a Switch or a subclass of it for the cast to succeed.
    target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
    target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
    target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
    target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
    target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
    target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
    target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
    target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
    target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
    target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
    target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
    target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
    // The location and Google Fit labels are TextViews that also take taps, forwarding them to
    // fragment methods that take no view.
    target.locationTextView = Utils.castView(view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'"), R.id.textViewLocation, "field 'locationTextView'", TextView.class);
    locationTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFindLocationDialog();
      }
    });
    target.googleFitTextView = Utils.castView(view = Utils.findRequiredView(source, R.id.textViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'"), R.id.textViewGoogleFit, "field 'googleFitTextView'", TextView.class);
    googleFitTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGoogleFit();
      }
    });
    // Bound as a label only; unlike the two text views above, it has no listener.
    target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
    target.recyclerViewMarketing = Utils.findRequiredViewAsType(source, R.id.recyclerView_marketing, "field 'recyclerViewMarketing'", RecyclerView.class);
    // The goal fields are EditTexts; nothing in this binding watches their edits.
    target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
    target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
    target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
    target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
    target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
    target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
    // These last three views have no fragment field. Only their click-view field holds them, and
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.btnResetDefaultOptions, "method 'showResetDataDialog'");
    btnResetDefaultOptionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResetDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeatherUpdate, "method 'updateWeatherNow'");
    btnWeatherUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateWeatherNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreWatches, "method 'onClickMore'");
    btnMoreWatchesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  /**
   * An override in a subclass must call this version, or its views and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target right after the check makes a second unbind throw IllegalStateException
    // rather than repeat silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its views without holding them. Afterwards
    // every bound field reads null, so fragment code that touches them must run only while bound.
    target.nestedScrollView = null;
    target.textColorBtn = null;
    target.textColorAmbientBtn = null;
    target.bgColor = null;
    target.bgColorAmbient = null;
    target.detailsColor = null;
    target.detailsColorAmbient = null;
    target.hourVibrate = null;
    target.btnPremium1 = null;
    target.btnPremium2 = null;
    target.btnPremium3 = null;
    target.btnPremium4 = null;
    target.btnGoogleFitSync = null;
    target.btnRemoteInstall = null;
    target.complicationTopSpinner = null;
    target.complicationRightSpinner = null;
    target.complicationBottomSpinner = null;
    target.complicationLeftSpinner = null;
    target.backgroundTypeSpinner = null;
    target.weatherUnitSpinner = null;
    target.weatherUpdateTimeSpinner = null;
    target.weatherProviderSpinner = null;
    target.screenTimesSpinner = null;
    target.dateFormatSpinner = null;
    target.timeZoneSpinner = null;
    target.fitUpdateTimeSpinner = null;
    target.fitDistanceUnitSpinner = null;
    target.digital24FormatClock = null;
    target.colorOnTap = null;
    target.fullAmbient = null;
    target.useAnimation = null;
    target.useTapIndicator = null;
    target.translucentCard = null;
    target.smallPeekCard = null;
    target.mLeadingZero = null;
    target.enableNotification = null;
    target.smoothSeconds = null;
    target.showHands = null;
    target.lastUpdateWeatherTime = null;
    target.locationTextView = null;
    target.googleFitTextView = null;
    target.googleFitDistanceLblTextView = null;
    target.recyclerViewMarketing = null;
    target.goalSteps = null;
    target.goalWalking = null;
    target.goalRunning = null;
    target.goalBiking = null;
    target.goalDistance = null;
    target.goalCalories = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reach the fragment; the click-view field is then cleared. These fields are non-null
    // here because the constructor either set all seventeen or threw.
    textColorClickView.setOnClickListener(null);
    textColorClickView = null;
    textColorAmbientClickView.setOnClickListener(null);
    textColorAmbientClickView = null;
    bgColorClickView.setOnClickListener(null);
    bgColorClickView = null;
    bgColorAmbientClickView.setOnClickListener(null);
    bgColorAmbientClickView = null;
    detailsColorClickView.setOnClickListener(null);
    detailsColorClickView = null;
    detailsColorAmbientClickView.setOnClickListener(null);
    detailsColorAmbientClickView = null;
    btnPremium1ClickView.setOnClickListener(null);
    btnPremium1ClickView = null;
    btnPremium2ClickView.setOnClickListener(null);
    btnPremium2ClickView = null;
    btnPremium3ClickView.setOnClickListener(null);
    btnPremium3ClickView = null;
    btnPremium4ClickView.setOnClickListener(null);
    btnPremium4ClickView = null;
    btnGoogleFitSyncClickView.setOnClickListener(null);
    btnGoogleFitSyncClickView = null;
    btnRemoteInstallClickView.setOnClickListener(null);
    btnRemoteInstallClickView = null;
    locationTextViewClickView.setOnClickListener(null);
    locationTextViewClickView = null;
    googleFitTextViewClickView.setOnClickListener(null);
    googleFitTextViewClickView = null;
    btnResetDefaultOptionsClickView.setOnClickListener(null);
    btnResetDefaultOptionsClickView = null;
    btnWeatherUpdateClickView.setOnClickListener(null);
    btnWeatherUpdateClickView = null;
    btnMoreWatchesClickView.setOnClickListener(null);
    btnMoreWatchesClickView = null;
  }
}

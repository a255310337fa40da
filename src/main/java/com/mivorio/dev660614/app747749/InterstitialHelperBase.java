/*
 * Runs a caller's action around an interstitial ad at the moment getAdState selects: before
 * showing, after showing, after the ad closes, or after close or failure. showAd stores the
 * action, and subclasses call onAdClosed or onAdFailed to run it later; runPendingAction clears it
 * after running, so a stored action runs at most once. Static fields with AudioServiceReceiver
 * remember an audio item reported while awaitingAudio is set.
 */
package com.mivorio.dev660614.app747749;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	private Runnable pendingAction;

	boolean adEnabled = true;
	
	private void runPendingAction() {		
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * The returned flag reports whether an ad was available; if none is, the action runs
	 * immediately so the caller does not wait on an ad that will never close.
	 */
	public final boolean showAd(Runnable action) {
		pendingAction = action;
		
		if (getAdState() == ActionTiming.BEFORE_SHOW) {
			runPendingAction();
			AdLoader.onInterstitialHandled();
		}
		
		boolean newAdDisplayed = isAdAvailable();
		if (!newAdDisplayed || getAdState() == ActionTiming.AFTER_SHOW) {
			runPendingAction();
			AdLoader.onInterstitialHandled();
		}

		return newAdDisplayed;
	}
	
	protected void onAdHidden() {
		// Hook for subclasses; does nothing by default
	}
	
	protected final void onAdClosed() {
		// AFTER_CLOSE and AFTER_CLOSE_OR_FAILURE both run the action on close; onAdFailed runs it
		// only for AFTER_CLOSE_OR_FAILURE.
		if (getAdState() == ActionTiming.AFTER_CLOSE || getAdState() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
			runPendingAction();
		}
		
		AdLoader.onInterstitialHandled();
	}

	protected final void onAdFailed() {
		if (getAdState() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdLoader.onInterstitialHandled();
	}

	protected abstract boolean canShowOn(Activity activity);
	protected abstract boolean canShow();
	protected abstract int getAdState();
	protected abstract boolean isAdAvailable();
	protected abstract void loadAd();
	
	static Context context;

    static AudioItem currentAudio;
	static boolean awaitingAudio;
	static AudioServiceReceiver audioReceiver;
	
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction()))
			{
				// valueOf throws if the extra is not the name of a PlaybackStates.State constant.
				PlaybackStates.State state = PlaybackStates.State.valueOf(intent.getStringExtra(""));
				
				switch (state)
				{
				case Paused:
					// Flag UI on state change with new item
					if (awaitingAudio) {
						// Only a Paused state while awaitingAudio is set stores the item and
						// clears the flag; every other state is ignored.
						currentAudio = intent.getParcelableExtra("");
						awaitingAudio = false;
					}
					break;
				default:
					break;
				}
			}
		}
	}
}

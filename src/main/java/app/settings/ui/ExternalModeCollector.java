/*
 * Collector whose kind picks the input it handles; both kinds write the SettingsViewModel's
 * externalMode holder. Kind 0 takes a Boolean switch. True posts LoginSuccess and, unless a live
 * job is stored, passes a new LoadTracksIfNeededContinuation to Vf.G_2.w and keeps the returned
 * job. False cancels and forgets the job, then posts BooleanFlag. Other kinds take an
 * ExternalMediaControlMode: a non-null mode is posted wrapped in ChannelsAdapter, while null logs
 * a debug line and posts BooleanFlag.
 */
package app.settings.ui;

import Vf.w0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.S_2;
import kotlin.Unit;
import player.ExternalMediaControlMode;

public final class ExternalModeCollector implements Yf.h_2 {
    public final int kind;
    public final SettingsViewModel track;

    public ExternalModeCollector(SettingsViewModel settingsViewModel, int kind) {
        this.kind = kind;
        this.track = settingsViewModel;
    }

    @Override
    public final Object e(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // Unboxing requires value to be a non-null Boolean here.
                boolean enabled = (Boolean) value;
                SettingsViewModel settingsViewModel = this.track;
                MutableLiveData modeState = settingsViewModel.externalMode;
                if (enabled) {
                    w0_2 job = settingsViewModel.externalModeJob;
                    if (job == null || !job.isActive()) {
                        modeState.k(LoginSuccess.INSTANCE);
                        w0_2 job2 = settingsViewModel.externalModeJob;
                        // The job field is read again after posting, and a new job is stored only
                        // if the field is still empty or inactive.
                        if (job2 == null || !job2.isActive()) {
                            settingsViewModel.externalModeJob = Vf.G_2.w(S_2.g(settingsViewModel), null, null, new LoadTracksIfNeededContinuation(settingsViewModel, null), 3);
                        }
                    }
                } else {
                    w0_2 job = settingsViewModel.externalModeJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // Cleared even when there was no job, so the next true finds null and starts
                    // over.
                    settingsViewModel.externalModeJob = null;
                    modeState.k(BooleanFlag.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            default:
        }
        // Unlike kind 0, a null value is allowed here and takes the BooleanFlag branch.
        ExternalMediaControlMode externalMediaControlMode = (ExternalMediaControlMode) value;
        SettingsViewModel settingsViewModel = this.track;
        MutableLiveData modeState = settingsViewModel.externalMode;
        Object newState;
        if (externalMediaControlMode != null) {
            newState = new ChannelsAdapter(externalMediaControlMode);
        } else {
            settingsViewModel.logger.debug("Failed to load ExternalMediaControlMode");
            newState = BooleanFlag.INSTANCE;
        }
        modeState.k(newState);
        return Unit.INSTANCE;
    }
}

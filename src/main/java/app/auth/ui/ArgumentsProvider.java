/*
 * Supplies one fragment-derived value on demand, as a Kotlin Function0 whose integer kind picks
 * both the fragment class expected and the lookup used. For most kinds, invoke casts the stored
 * fragment to one concrete class and returns its arguments Bundle, throwing IllegalStateException
 * when that Bundle is null. Kinds 3, 14, 25 and 28 instead pass the fragment to
 * com.bumptech.glide.f_2.d, then return the result of .b.e with a fixed integer. Both fields are
 * set once in the constructor and nothing is cached, so every invoke re-reads the fragment's state
 * at that moment.
 */
package app.auth.ui;

import app.ui.channels.FollowedChannelsFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.playlists2.PlaylistsNavigatorFragment2;
import app.ui4.ShowListFragment;

import com.obrezo.app.ui.auth.social.AddEmailFragment;
import com.obrezo.app.ui.auth.social.ConfirmPasswordFragment;
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu;
import com.obrezo.app.ui.channelBrowsing.FullScreenChannelsFragment;
import com.obrezo.app.ui.channelDetails.ChannelDetailFragment;
import com.obrezo.app.ui.contact.ContactFormFragment;
import com.obrezo.app.ui.velteTix.VelteTixFragment;
import com.obrezo.app.ui.dataPreferences.PrivacyDialog;
import com.obrezo.app.ui.notification.GenericNotificationDialogFragment;
import com.obrezo.app.ui.optionalRegistration.RegistrationPromptDialogFragment;
import com.obrezo.app.ui.optionalRegistration.auth.signup.EmailAlreadyInUseDialogFragment;
import com.obrezo.app.ui.optionalRegistration.auth.signup.PostponedRegistrationFragment;
import com.obrezo.app.ui.playback.ParallelStreamingDetectedDialogFragment;
import com.obrezo.app.ui.playlistBrowsing.FullScreenPlaylistsFragment;
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu;
import com.obrezo.app.ui.playlistDetail.PlaylistDetailFragment;
import com.obrezo.app.ui.playlistDetail.PlaylistEndDialog;
import com.obrezo.app.ui.premium.PaymentFailedFragment;
import com.obrezo.app.ui.premium.PremiumFragment;
import com.obrezo.app.ui.premium.PremiumOnlyAnnouncementDialogFragment;
import com.obrezo.app.ui.premium.PremiumProcessingFragment;
import com.obrezo.app.ui.search.SearchFragment;
import com.obrezo.app.ui.settings.QualitySettingsSelectorFragment;
import com.obrezo.app.ui.showBrowsing.mix.FullScreenFilteredShowsFragment;
import com.obrezo.app.ui.showBrowsing.scheduled.FullScreenRenleRexFragment;
import com.obrezo.app.ui.showBrowsing.scheduled.RenleRexNavigatorFragment;
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment;

import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0, so invoke returns Object and callers must cast the result
 * themselves: to Bundle for the arguments kinds, or to whatever the lookup yields for kinds 3, 14,
 * 25 and 28.
 */
public final class ArgumentsProvider implements Function0 {
    // Selects which fragment's arguments (or back stack entry) this provider returns
    public final int kind;
    /**
     * Read on every invoke. Its runtime class must match the class its kind casts to, or the cast
     * in invoke throws ClassCastException before any arguments are read.
     */
    public final Fragment fragment;

    /**
     * Stores the pair without checking it. A kind outside 0 to 28 is accepted here and handled
     * later by the default branch, and a mismatched or null fragment only fails once invoke runs.
     */
    public ArgumentsProvider(int i, Fragment fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 28 each have an explicit case. Every other int, whether negative or above 28,
        // falls through to default.
        switch (this.kind) {
            case 0:
                // The cast fixes the class expected for this kind. A null fragment passes the
                // cast, because casting null always succeeds, but then fails with
                // NullPointerException at getArguments.
                Fragment requireParentFragment = (AddEmailFragment) this.fragment;
                Bundle arguments = requireParentFragment.getArguments();
                if (arguments != null) {
                    return arguments;
                }
                // The message embeds the fragment's toString, so the crash text identifies which
                // fragment instance was created without arguments.
                throw new IllegalStateException("Fragment " + requireParentFragment + " has null arguments");
            case 1:
                // Cases 1, 2 and 4 to 13 repeat the case 0 pattern. Only the cast target differs,
                // and that cast is the one place tying each kind number to its fragment class.
                Fragment requireParentFragment2 = (ConfirmPasswordFragment) this.fragment;
                Bundle arguments2 = requireParentFragment2.getArguments();
                if (arguments2 != null) {
                    return arguments2;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment2 + " has null arguments");
            case 2:
                Fragment requireParentFragment3 = (ChannelCellContextMenu) this.fragment;
                Bundle arguments3 = requireParentFragment3.getArguments();
                if (arguments3 != null) {
                    return arguments3;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment3 + " has null arguments");
            case 3:
                // Skips getArguments entirely and has no null check of its own, so whatever .b.e
                // returns for the literal integer reaches the caller unchanged, null included.
                return com.bumptech.glide.f_2.d((FollowedChannelsFragment) this.fragment).b.e(2131362126);
            case 4:
                Fragment requireParentFragment4 = (FullScreenChannelsFragment) this.fragment;
                Bundle arguments4 = requireParentFragment4.getArguments();
                if (arguments4 != null) {
                    return arguments4;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment4 + " has null arguments");
            case 5:
                Fragment requireParentFragment5 = (ChannelDetailFragment) this.fragment;
                Bundle arguments5 = requireParentFragment5.getArguments();
                if (arguments5 != null) {
                    return arguments5;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment5 + " has null arguments");
            case 6:
                Fragment requireParentFragment6 = (ContactFormFragment) this.fragment;
                Bundle arguments6 = requireParentFragment6.getArguments();
                if (arguments6 != null) {
                    return arguments6;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment6 + " has null arguments");
            case 7:
                Fragment requireParentFragment7 = (VelteTixFragment) this.fragment;
                Bundle arguments7 = requireParentFragment7.getArguments();
                if (arguments7 != null) {
                    return arguments7;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment7 + " has null arguments");
            case 8:
                Fragment requireParentFragment8 = (PrivacyDialog) this.fragment;
                Bundle arguments8 = requireParentFragment8.getArguments();
                if (arguments8 != null) {
                    return arguments8;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment8 + " has null arguments");
            case 9:
                Fragment requireParentFragment9 = (GenericNotificationDialogFragment) this.fragment;
                Bundle arguments9 = requireParentFragment9.getArguments();
                if (arguments9 != null) {
                    return arguments9;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment9 + " has null arguments");
            case 10:
                Fragment requireParentFragment10 = (RegistrationPromptDialogFragment) this.fragment;
                Bundle arguments10 = requireParentFragment10.getArguments();
                if (arguments10 != null) {
                    return arguments10;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment10 + " has null arguments");
            case 11:
                Fragment requireParentFragment11 = (EmailAlreadyInUseDialogFragment) this.fragment;
                Bundle arguments11 = requireParentFragment11.getArguments();
                if (arguments11 != null) {
                    return arguments11;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment11 + " has null arguments");
            case 12:
                Fragment requireParentFragment12 = (PostponedRegistrationFragment) this.fragment;
                Bundle arguments12 = requireParentFragment12.getArguments();
                if (arguments12 != null) {
                    return arguments12;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment12 + " has null arguments");
            case 13:
                Fragment requireParentFragment13 = (ParallelStreamingDetectedDialogFragment) this.fragment;
                Bundle arguments13 = requireParentFragment13.getArguments();
                if (arguments13 != null) {
                    return arguments13;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment13 + " has null arguments");
            case 14:
                // Same shape as kind 3, but on PlaylistsNavigatorFragment2 with its own literal
                // integer. Each of these lookup kinds uses a different literal, passed straight
                // through.
                return com.bumptech.glide.f_2.d((PlaylistsNavigatorFragment2) this.fragment).b.e(2131362884);
            case 15:
                // The locals are numbered by Bundle case, not by kind. After the kind 14 lookup,
                // requireParentFragment14 therefore belongs to kind 15, and each later Bundle
                // local is one lower than its kind.
                Fragment requireParentFragment14 = (FullScreenPlaylistsFragment) this.fragment;
                Bundle arguments14 = requireParentFragment14.getArguments();
                if (arguments14 != null) {
                    return arguments14;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment14 + " has null arguments");
            case 16:
                Fragment requireParentFragment15 = (PlaylistCellContextMenu) this.fragment;
                Bundle arguments15 = requireParentFragment15.getArguments();
                if (arguments15 != null) {
                    return arguments15;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment15 + " has null arguments");
            case 17:
                Fragment requireParentFragment16 = (PlaylistDetailFragment) this.fragment;
                Bundle arguments16 = requireParentFragment16.getArguments();
                if (arguments16 != null) {
                    return arguments16;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment16 + " has null arguments");
            case 18:
                Fragment requireParentFragment17 = (PlaylistEndDialog) this.fragment;
                Bundle arguments17 = requireParentFragment17.getArguments();
                if (arguments17 != null) {
                    return arguments17;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment17 + " has null arguments");
            case 19:
                Fragment requireParentFragment18 = (PaymentFailedFragment) this.fragment;
                Bundle arguments18 = requireParentFragment18.getArguments();
                if (arguments18 != null) {
                    return arguments18;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment18 + " has null arguments");
            case 20:
                Fragment requireParentFragment19 = (PremiumFragment) this.fragment;
                Bundle arguments19 = requireParentFragment19.getArguments();
                if (arguments19 != null) {
                    return arguments19;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment19 + " has null arguments");
            case 21:
                Fragment requireParentFragment20 = (PremiumOnlyAnnouncementDialogFragment) this.fragment;
                Bundle arguments20 = requireParentFragment20.getArguments();
                if (arguments20 != null) {
                    return arguments20;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment20 + " has null arguments");
            case 22:
                Fragment requireParentFragment21 = (PremiumProcessingFragment) this.fragment;
                Bundle arguments21 = requireParentFragment21.getArguments();
                if (arguments21 != null) {
                    return arguments21;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment21 + " has null arguments");
            case 23:
                Fragment requireParentFragment22 = (SearchFragment) this.fragment;
                Bundle arguments22 = requireParentFragment22.getArguments();
                if (arguments22 != null) {
                    return arguments22;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment22 + " has null arguments");
            case 24:
                Fragment requireParentFragment23 = (QualitySettingsSelectorFragment) this.fragment;
                Bundle arguments23 = requireParentFragment23.getArguments();
                if (arguments23 != null) {
                    return arguments23;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment23 + " has null arguments");
            case 25:
                // Third of the four lookup kinds, here on ShowListFragment. Like kinds 3 and 14,
                // it throws no IllegalStateException of its own.
                return com.bumptech.glide.f_2.d((ShowListFragment) this.fragment).b.e(2131362644);
            case 26:
                // requireParentFragment24 serves kind 26. The numbering lags the kind by two here,
                // because kinds 14 and 25 took no Bundle local.
                Fragment requireParentFragment24 = (FullScreenFilteredShowsFragment) this.fragment;
                Bundle arguments24 = requireParentFragment24.getArguments();
                if (arguments24 != null) {
                    return arguments24;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment24 + " has null arguments");
            case 27:
                Fragment requireParentFragment25 = (FullScreenRenleRexFragment) this.fragment;
                Bundle arguments25 = requireParentFragment25.getArguments();
                if (arguments25 != null) {
                    return arguments25;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment25 + " has null arguments");
            case 28:
                // Same lookup shape as kind 3, with an id paired with
                // RenleRexNavigatorFragment. Adding a new kind above 28 requires a new case.
                // Otherwise that kind lands in the default branch below.
                return com.bumptech.glide.f_2.d((RenleRexNavigatorFragment) this.fragment).b.e(2131362959);
            // Takes every kind not listed above. That includes whatever value callers use for
            // RadioShowDetailsFragment and also any mistaken kind. A mistaken kind paired with
            // another fragment class fails with ClassCastException rather than a clearer error.
            default:
                // requireParentFragment26 is the last Bundle local. Its null check and exception
                // match case 0.
                Fragment requireParentFragment26 = (RadioShowDetailsFragment) this.fragment;
                Bundle arguments26 = requireParentFragment26.getArguments();
                if (arguments26 != null) {
                    return arguments26;
                }
                throw new IllegalStateException("Fragment " + requireParentFragment26 + " has null arguments");
        }
    }
}

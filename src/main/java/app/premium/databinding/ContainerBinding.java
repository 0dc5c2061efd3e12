/*
 * Holds a root ViewGroup and up to five child views for several layouts that share this binding.
 * The variant chosen by the caller decides which container type getRoot casts to.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class ContainerBinding implements ViewBinding {
    public final ViewGroup container;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final int variant;

    /**
     * The variant must match the container's real class. For example, variant 1 with a FrameLayout
     * container makes getRoot throw ClassCastException.
     */
    public ContainerBinding(ViewGroup container, View firstView, View secondView, View thirdView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    @Override
    public final View getRoot() {
        // Variant 0 expects a LinearLayout and variant 1 a ScrollView; every other value expects a
        // FrameLayout.
        switch (variant) {
            case 0: {
                return (LinearLayout) container;
            }
            case 1: {
                return (ScrollView) container;
            }
            default: {
                return (FrameLayout) container;
            }
        }
    }

    // Variant 1, the data-preferences dialog (privacy_settings_dialog): the ScrollView, then the
    // newsletters no/yes, the offers no/yes toggles and the save button, under the names its
    // dialog and state observer read.
    public final View getScrollView() { return container; }
    /**
     * The getters come in pairs that return the same field, so both names always refer to one
     * view. Reassigning what a field holds moves both names together.
     */
    public final View getNewslettersNoButton() { return firstView; }
    public final View getFirstOptOutToggle() { return firstView; }
    public final View getNewslettersYesButton() { return secondView; }
    public final View getFirstOptInToggle() { return secondView; }
    public final View getOffersAndPromotionsNoButton() { return thirdView; }
    public final View getSecondOptOutToggle() { return thirdView; }
    public final View getOffersAndPromotionsYesButton() { return fourthView; }
    public final View getSecondOptInToggle() { return fourthView; }
    public final View getButtonSave() { return fifthView; }
    public final View getSaveButton() { return fifthView; }
}

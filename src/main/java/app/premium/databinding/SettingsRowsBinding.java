/*
 * Binds a settings screen made of fifteen row groups and a footer group. Each row has a layout
 * and, in some rows, a switch, progress bar, text or button. The root RelativeLayout is stored as
 * rowRootLayout. All thirty-five views are passed into the constructor and kept as public fields.
 */
package app.premium.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsRowsBinding implements ViewBinding {
    /**
     * Returned by getRoot, and filled from the constructor parameter named root.
     */
    public final RelativeLayout rowRootLayout;
    /**
     * Row one is the only row holding both a switch and a progress bar.
     */
    public final RelativeLayout rowOneLayout;
    public final SwitchCompat rowOneSwitch;
    public final ProgressBar rowOneProgress;
    /**
     * Rows two, four and seven carry a TextView, and rows four and nine carry a ProgressBar.
     */
    public final RelativeLayout rowTwoLayout;
    public final TextView rowTwoText;
    public final RelativeLayout rowThreeLayout;
    /**
     * Rows one, three and ten are the only rows with a SwitchCompat.
     */
    public final SwitchCompat rowThreeSwitch;
    public final RelativeLayout rowFourLayout;
    public final ProgressBar rowFourProgress;
    public final TextView rowFourText;
    public final RelativeLayout rowFiveLayout;
    public final RelativeLayout rowSixLayout;
    public final Button rowSixButton;
    public final RelativeLayout rowSevenLayout;
    public final TextView rowSevenText;
    /**
     * Rows eight, ten, eleven and twelve use LinearLayout rather than RelativeLayout, so a caller
     * casting them must use the matching type.
     */
    public final LinearLayout rowEightLayout;
    public final RelativeLayout rowNineLayout;
    public final ProgressBar rowNineProgress;
    public final LinearLayout rowTenLayout;
    public final SwitchCompat rowTenSwitch;
    public final LinearLayout rowElevenLayout;
    public final LinearLayout rowTwelveLayout;
    public final RelativeLayout rowThirteenLayout;
    public final RelativeLayout rowFourteenLayout;
    public final RelativeLayout rowFifteenLayout;
    /**
     * The footer group comes after the rows and contains the screen's second Button, its only
     * ConstraintLayout and a divider.
     */
    public final Button footerButton;
    public final RelativeLayout footerLayout;
    public final RelativeLayout footerLayoutTwo;
    public final ConstraintLayout footerConstraintLayout;
    public final TextView footerText;
    public final ProgressBar footerProgress;
    public final RelativeLayout footerRowLayout;
    public final TextView footerLabel;
    /**
     * The divider is typed as a plain View, so any view class can be passed in.
     */
    public final View footerDivider;

    /**
     * Takes the views in the same order as the fields are declared. Many neighbouring parameters
     * share a type, so swapping two RelativeLayout, ProgressBar or TextView arguments still
     * compiles but binds the wrong views.
     */
    public SettingsRowsBinding(
            RelativeLayout root,
            RelativeLayout rowOneLayout,
            SwitchCompat rowOneSwitch,
            ProgressBar rowOneProgress,
            RelativeLayout rowTwoLayout,
            TextView rowTwoText,
            RelativeLayout rowThreeLayout,
            SwitchCompat rowThreeSwitch,
            RelativeLayout rowFourLayout,
            ProgressBar rowFourProgress,
            TextView rowFourText,
            RelativeLayout rowFiveLayout,
            RelativeLayout rowSixLayout,
            Button rowSixButton,
            RelativeLayout rowSevenLayout,
            TextView rowSevenText,
            LinearLayout rowEightLayout,
            RelativeLayout rowNineLayout,
            ProgressBar rowNineProgress,
            LinearLayout rowTenLayout,
            SwitchCompat rowTenSwitch,
            LinearLayout rowElevenLayout,
            LinearLayout rowTwelveLayout,
            RelativeLayout rowThirteenLayout,
            RelativeLayout rowFourteenLayout,
            RelativeLayout rowFifteenLayout,
            Button footerButton,
            RelativeLayout footerLayout,
            RelativeLayout footerLayoutTwo,
            ConstraintLayout footerConstraintLayout,
            TextView footerText,
            ProgressBar footerProgress,
            RelativeLayout footerRowLayout,
            TextView footerLabel,
            View footerDivider) {
        // The parameter root is stored under the field name rowRootLayout.
        this.rowRootLayout = root;
        this.rowOneLayout = rowOneLayout;
        this.rowOneSwitch = rowOneSwitch;
        this.rowOneProgress = rowOneProgress;
        this.rowTwoLayout = rowTwoLayout;
        this.rowTwoText = rowTwoText;
        this.rowThreeLayout = rowThreeLayout;
        this.rowThreeSwitch = rowThreeSwitch;
        this.rowFourLayout = rowFourLayout;
        this.rowFourProgress = rowFourProgress;
        this.rowFourText = rowFourText;
        this.rowFiveLayout = rowFiveLayout;
        this.rowSixLayout = rowSixLayout;
        this.rowSixButton = rowSixButton;
        this.rowSevenLayout = rowSevenLayout;
        this.rowSevenText = rowSevenText;
        this.rowEightLayout = rowEightLayout;
        this.rowNineLayout = rowNineLayout;
        this.rowNineProgress = rowNineProgress;
        this.rowTenLayout = rowTenLayout;
        this.rowTenSwitch = rowTenSwitch;
        this.rowElevenLayout = rowElevenLayout;
        this.rowTwelveLayout = rowTwelveLayout;
        this.rowThirteenLayout = rowThirteenLayout;
        this.rowFourteenLayout = rowFourteenLayout;
        this.rowFifteenLayout = rowFifteenLayout;
        this.footerButton = footerButton;
        this.footerLayout = footerLayout;
        this.footerLayoutTwo = footerLayoutTwo;
        this.footerConstraintLayout = footerConstraintLayout;
        this.footerText = footerText;
        this.footerProgress = footerProgress;
        this.footerRowLayout = footerRowLayout;
        this.footerLabel = footerLabel;
        this.footerDivider = footerDivider;
    }

    @Override
    public final View getRoot() {
        // Returns the root passed into the constructor.
        return rowRootLayout;
    }
}

/*
 * Turns a settings root view into a FragmentSettingsBinding by looking up fifty child views by id
 * in a fixed order, each lookup running only after the one before it found a view. Thirty-four of
 * the found views, with the root cast to RelativeLayout, go by position into the binding's
 * constructor; the other sixteen only have to exist. The only state is a local id, rewritten
 * before every lookup; when a lookup comes back null, the nesting unwinds and that id becomes a
 * resource name in the exception message. SettingsBindingUpdater and the click listeners in this
 * package later reach views through the binding returned here.
 */
package app.dispatch2

import androidx.viewbinding.ViewBindings
import com.obrezo.app.databinding.FragmentSettingsBinding
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

// Binds the settings layout, failing with the id of the first missing view
object SettingsBindingFactory : (View) -> FragmentSettingsBinding {
    /**
     * Touches no fields, so separate calls, even on different roots, share nothing. Because the
     * object is a (View) -> FragmentSettingsBinding, it can be passed wherever such a function is
     * expected. Each call either returns a binding with every view filled in or throws; there is
     * no partial result, and views found before a failure are simply dropped.
     */
    override fun invoke(p1: View): FragmentSettingsBinding {
        // Holds the id of the lookup in progress. The pattern is assign, then look up, so whenever
        // control leaves the nesting the variable names the view that was not found. If this very
        // first lookup fails, nothing reassigns id, and the message reports the resource name of
        // 2131361806.
        var id = 2131361806
        // A null result from findChildViewById counts as missing. A failure at any depth falls out through all
        // the closing braces to the throw at the end. A non-null view of the wrong type throws
        // ClassCastException at the cast instead, with no resource name in the message.
        val relativeLayout1806 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
        if (relativeLayout1806 != null) {
            // id is reassigned before each lookup and never after it, so the value left when the
            // nesting unwinds belongs to the innermost lookup that ran. For example, if 2131361806
            // is found but this TextView is missing, the message names 2131361992.
            id = 2131361992
            // This is the form every presence-only check takes: the cast result is tested directly
            // and no variable keeps it. A kept lookup instead stores the cast in a val that is
            // later passed to the binding. This view is therefore required even though the binding
            // has no place for it.
            if ((ViewBindings.findChildViewById<View>(p1, id) as TextView?) != null) {
                id = 2131362018
                // Kept as rowOneSwitch and passed third, counting the root as first;
                // SettingsBindingUpdater with kind 2 writes a Boolean into its isChecked.
                val rowOneSwitch = ViewBindings.findChildViewById<View>(p1, id) as SwitchCompat?
                if (rowOneSwitch != null) {
                    // Kept and presence-only views alternate with no tie to type. A TextView is
                    // kept at 2131362105 but only checked at 2131361992, so whether a view is kept
                    // is decided per id, not per class.
                    id = 2131362103
                    // cellQualityProgressBar and, two lookups later, cellQualityTextView are the
                    // pair that SettingsBindingUpdater with kind 1 swaps. When a QualityState
                    // arrives, it hides this bar and shows the text with the cellular quality's
                    // displayName.
                    val cellQualityProgressBar = ViewBindings.findChildViewById<View>(p1, id) as ProgressBar?
                    if (cellQualityProgressBar != null) {
                        id = 2131362104
                        // A kept RelativeLayout between the two cell-quality views. It also sits
                        // between them in the constructor call, at position 5, because the
                        // argument order follows the lookup order and not any grouping by purpose.
                        val relativeLayout2104 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                        if (relativeLayout2104 != null) {
                            // Ids rise strictly from each lookup to the next (…2104, …2105, …2177
                            // and so on up to …3265). Because the chain stops at the first null,
                            // the smallest missing id is the one reported when several views are
                            // absent. For example, with both 2131362105 and 2131363253 missing,
                            // only 2131362105 appears in the message.
                            id = 2131362105
                            val cellQualityTextView = ViewBindings.findChildViewById<View>(p1, id) as TextView?
                            if (cellQualityTextView != null) {
                                // relativeLayout2177 goes into the binding right after
                                // cellQualityTextView and before rowThreeSwitch, seventh in the
                                // constructor call.
                                id = 2131362177
                                val relativeLayout2177 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                if (relativeLayout2177 != null) {
                                    id = 2131362222
                                    // A presence-only LinearLayout. Every later lookup sits inside
                                    // this if, so a layout without this view throws with
                                    // 2131362222 and never checks the views after it, even when
                                    // one of those is also missing.
                                    if ((ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?) != null) {
                                        id = 2131362250
                                        // rowThreeSwitch is the switch that SettingsBindingUpdater
                                        // writes for any kind other than 0 to 3; it is passed
                                        // eighth.
                                        val rowThreeSwitch = ViewBindings.findChildViewById<View>(p1, id) as SwitchCompat?
                                        if (rowThreeSwitch != null) {
                                            id = 2131362255
                                            // A presence-only TextView, the tenth lookup. A null
                                            // here leaves id at 2131362255 and skips the remaining
                                            // 40 lookups.
                                            if ((ViewBindings.findChildViewById<View>(p1, id) as TextView?) != null) {
                                                id = 2131362275
                                                // easterEggLayout is shown and hidden by
                                                // SettingsRowClickListener actions 0 and 1. The
                                                // factory itself does not touch its visibility.
                                                val easterEggLayout = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                if (easterEggLayout != null) {
                                                    // Two presence-only checks in a row, a
                                                    // RelativeLayout at 2131362285 and a TextView at
                                                    // 2131362289, sit between easterEggLayout and the
                                                    // email pair. Neither reaches the binding.
                                                    id = 2131362285
                                                    if ((ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?) != null) {
                                                        id = 2131362289
                                                        if ((ViewBindings.findChildViewById<View>(p1, id) as TextView?) != null) {
                                                            id = 2131362291
                                                            // emailProgressBar and the next lookup,
                                                            // emailTextView, form the loading pair for a
                                                            // UserInfoState. SettingsBindingUpdater with kind 0
                                                            // sets the email text, shows the text view and hides
                                                            // this bar.
                                                            val emailProgressBar = ViewBindings.findChildViewById<View>(p1, id) as ProgressBar?
                                                            if (emailProgressBar != null) {
                                                                id = 2131362292
                                                                val emailTextView = ViewBindings.findChildViewById<View>(p1, id) as TextView?
                                                                if (emailTextView != null) {
                                                                    id = 2131362317
                                                                    val relativeLayout2317 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                    if (relativeLayout2317 != null) {
                                                                        // Two presence-only checks, 2131362518 and
                                                                        // 2131362579, come before logOutContainer. A layout
                                                                        // that lacks either one stops here, so
                                                                        // logOutContainer is not looked up at all.
                                                                        id = 2131362518
                                                                        if ((ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?) != null) {
                                                                            id = 2131362579
                                                                            if ((ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?) != null) {
                                                                                id = 2131362582
                                                                                // logOutContainer is hidden for unregistered users
                                                                                // by SettingsBindingUpdater kind 0.
                                                                                val logOutContainer = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                if (logOutContainer != null) {
                                                                                    id = 2131362583
                                                                                    if ((ViewBindings.findChildViewById<View>(p1, id) as TextView?) != null) {
                                                                                        id = 2131362584
                                                                                        // Kept as button2584 and passed at position 14,
                                                                                        // between logOutContainer at 13 and
                                                                                        // manageSubscriptionButton at 15, counting the root
                                                                                        // as 1. Adding or removing a kept lookup shifts
                                                                                        // every later argument, so the constructor call must
                                                                                        // be edited in step.
                                                                                        val button2584 = ViewBindings.findChildViewById<View>(p1, id) as Button?
                                                                                        if (button2584 != null) {
                                                                                            id = 2131362594
                                                                                            if ((ViewBindings.findChildViewById<View>(p1, id) as TextView?) != null) {
                                                                                                id = 2131362595
                                                                                                // Cast to RelativeLayout, not Button, and the
                                                                                                // binding receives it with that type.
                                                                                                // SettingsBindingUpdater kind 0 shows it only when
                                                                                                // hasSubscription is true.
                                                                                                val manageSubscriptionButton = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                if (manageSubscriptionButton != null) {
                                                                                                    id = 2131362596
                                                                                                    // The only ImageView looked up. It is required but
                                                                                                    // not kept.
                                                                                                    if ((ViewBindings.findChildViewById<View>(p1, id) as ImageView?) != null) {
                                                                                                        id = 2131362623
                                                                                                        val textView2623 = ViewBindings.findChildViewById<View>(p1, id) as TextView?
                                                                                                        if (textView2623 != null) {
                                                                                                            id = 2131362624
                                                                                                            // Four consecutive ids, 2131362623 to 2131362626,
                                                                                                            // are all kept and passed in that same order at
                                                                                                            // positions 16 to 19. None of the listeners or the
                                                                                                            // updater here reads them.
                                                                                                            val linearLayout2624 = ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?
                                                                                                            if (linearLayout2624 != null) {
                                                                                                                id = 2131362625
                                                                                                                val relativeLayout2625 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                if (relativeLayout2625 != null) {
                                                                                                                    id = 2131362626
                                                                                                                    val progressBar2626 = ViewBindings.findChildViewById<View>(p1, id) as ProgressBar?
                                                                                                                    if (progressBar2626 != null) {
                                                                                                                        id = 2131362754
                                                                                                                        if ((ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?) != null) {
                                                                                                                            id = 2131362787
                                                                                                                            val linearLayout2787 = ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?
                                                                                                                            if (linearLayout2787 != null) {
                                                                                                                                id = 2131362806
                                                                                                                                // rowTenSwitch is written by SettingsBindingUpdater
                                                                                                                                // kind 3 and read by SettingsRowClickListener, which
                                                                                                                                // passes its isChecked to setOpenPlayerOnTuneIn.
                                                                                                                                val rowTenSwitch = ViewBindings.findChildViewById<View>(p1, id) as SwitchCompat?
                                                                                                                                if (rowTenSwitch != null) {
                                                                                                                                    id = 2131362807
                                                                                                                                    // linearLayout2807 directly follows rowTenSwitch
                                                                                                                                    // both in the lookups and in the constructor call,
                                                                                                                                    // at position 22 after rowTenSwitch's 21.
                                                                                                                                    val linearLayout2807 = ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?
                                                                                                                                    if (linearLayout2807 != null) {
                                                                                                                                        id = 2131362851
                                                                                                                                        // personalInfoContainer is hidden for unregistered
                                                                                                                                        // users by SettingsBindingUpdater kind 0, the
                                                                                                                                        // opposite of what that kind does with
                                                                                                                                        // unregisteredUserHeader further down.
                                                                                                                                        val personalInfoContainer = ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?
                                                                                                                                        if (personalInfoContainer != null) {
                                                                                                                                            id = 2131362906
                                                                                                                                            // relativeLayout2906 and the next lookup,
                                                                                                                                            // relativeLayout2919, take adjacent constructor
                                                                                                                                            // positions 24 and 25.
                                                                                                                                            val relativeLayout2906 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                                            if (relativeLayout2906 != null) {
                                                                                                                                                id = 2131362919
                                                                                                                                                val relativeLayout2919 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                                                if (relativeLayout2919 != null) {
                                                                                                                                                    id = 2131362930
                                                                                                                                                    // This check and the next one (a LinearLayout at
                                                                                                                                                    // 2131362930 and a ScrollView at 2131362964) are
                                                                                                                                                    // presence-only. Together with the two checks after
                                                                                                                                                    // relativeLayout2987, they make four unkept views
                                                                                                                                                    // among the five lookups from 2131362930 to
                                                                                                                                                    // 2131363011.
                                                                                                                                                    if ((ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?) != null) {
                                                                                                                                                        id = 2131362964
                                                                                                                                                        if ((ViewBindings.findChildViewById<View>(p1, id) as ScrollView?) != null) {
                                                                                                                                                            id = 2131362987
                                                                                                                                                            val relativeLayout2987 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                                                            if (relativeLayout2987 != null) {
                                                                                                                                                                id = 2131363010
                                                                                                                                                                if ((ViewBindings.findChildViewById<View>(p1, id) as LinearLayout?) != null) {
                                                                                                                                                                    id = 2131363011
                                                                                                                                                                    // A presence-only SwitchCompat. Of the four switches
                                                                                                                                                                    // looked up, only this one is not kept;
                                                                                                                                                                    // rowOneSwitch, rowThreeSwitch and rowTenSwitch are
                                                                                                                                                                    // passed to the binding.
                                                                                                                                                                    if ((ViewBindings.findChildViewById<View>(p1, id) as SwitchCompat?) != null) {
                                                                                                                                                                        id = 2131363017
                                                                                                                                                                        // button3017 is passed at position 27. It and
                                                                                                                                                                        // button2584 are the only two Buttons looked up.
                                                                                                                                                                        val button3017 = ViewBindings.findChildViewById<View>(p1, id) as Button?
                                                                                                                                                                        if (button3017 != null) {
                                                                                                                                                                            id = 2131363094
                                                                                                                                                                            // relativeLayout3094 and the next lookup,
                                                                                                                                                                            // relativeLayout3123, take constructor positions 28
                                                                                                                                                                            // and 29.
                                                                                                                                                                            val relativeLayout3094 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                                                                            if (relativeLayout3094 != null) {
                                                                                                                                                                                id = 2131363123
                                                                                                                                                                                val relativeLayout3123 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                                                                                if (relativeLayout3123 != null) {
                                                                                                                                                                                    id = 2131363206
                                                                                                                                                                                    // unregisteredUserHeader is the only
                                                                                                                                                                                    // ConstraintLayout looked up. SettingsBindingUpdater
                                                                                                                                                                                    // kind 0 shows it exactly when isUnregistered is
                                                                                                                                                                                    // true, and in that same case hides
                                                                                                                                                                                    // personalInfoContainer and logOutContainer.
                                                                                                                                                                                    val unregisteredUserHeader = ViewBindings.findChildViewById<View>(p1, id) as ConstraintLayout?
                                                                                                                                                                                    if (unregisteredUserHeader != null) {
                                                                                                                                                                                        id = 2131363222
                                                                                                                                                                                        // textView3222 is kept at position 31; the updater
                                                                                                                                                                                        // and listeners here do not touch it.
                                                                                                                                                                                        val textView3222 = ViewBindings.findChildViewById<View>(p1, id) as TextView?
                                                                                                                                                                                        if (textView3222 != null) {
                                                                                                                                                                                            id = 2131363251
                                                                                                                                                                                            // wifiQualityProgressBar and wifiQualityTextView,
                                                                                                                                                                                            // two lookups later, mirror the cellular pair. Kind
                                                                                                                                                                                            // 1 of SettingsBindingUpdater fills both pairs from
                                                                                                                                                                                            // one QualityState.
                                                                                                                                                                                            val wifiQualityProgressBar = ViewBindings.findChildViewById<View>(p1, id) as ProgressBar?
                                                                                                                                                                                            if (wifiQualityProgressBar != null) {
                                                                                                                                                                                                id = 2131363252
                                                                                                                                                                                                // relativeLayout3252 sits between the wifi bar
                                                                                                                                                                                                // (…3251) and the wifi text (…3253), the same
                                                                                                                                                                                                // arrangement as relativeLayout2104 between the
                                                                                                                                                                                                // cellular pair (…2103 and …2105).
                                                                                                                                                                                                val relativeLayout3252 = ViewBindings.findChildViewById<View>(p1, id) as RelativeLayout?
                                                                                                                                                                                                if (relativeLayout3252 != null) {
                                                                                                                                                                                                    id = 2131363253
                                                                                                                                                                                                    val wifiQualityTextView = ViewBindings.findChildViewById<View>(p1, id) as TextView?
                                                                                                                                                                                                    if (wifiQualityTextView != null) {
                                                                                                                                                                                                        id = 2131363264
                                                                                                                                                                                                        // The last presence-only check. If it fails, id
                                                                                                                                                                                                        // holds 2131363264, and all 33 views kept so far are
                                                                                                                                                                                                        // discarded, because none of them leaves the nested
                                                                                                                                                                                                        // blocks.
                                                                                                                                                                                                        if ((ViewBindings.findChildViewById<View>(p1, id) as TextView?) != null) {
                                                                                                                                                                                                            id = 2131363265
                                                                                                                                                                                                            // The final lookup has no cast, so a View of any
                                                                                                                                                                                                            // class satisfies it. Only null fails, which reports
                                                                                                                                                                                                            // 2131363265.
                                                                                                                                                                                                            val view3265 = ViewBindings.findChildViewById<View>(p1, id)
                                                                                                                                                                                                            if (view3265 != null) {
                                                                                                                                                                                                                // Reached only when all fifty lookups succeeded. The
                                                                                                                                                                                                                // root must itself be a RelativeLayout, or this cast
                                                                                                                                                                                                                // throws ClassCastException after all the lookups
                                                                                                                                                                                                                // have run. The 35 arguments are the root plus the
                                                                                                                                                                                                                // 34 kept views in lookup order; they are
                                                                                                                                                                                                                // positional, so they must match the binding
                                                                                                                                                                                                                // constructor's parameters one for one.
                                                                                                                                                                                                                return FragmentSettingsBinding(
                                                                                                                                                                                                                    p1 as RelativeLayout,
                                                                                                                                                                                                                    relativeLayout1806,
                                                                                                                                                                                                                    rowOneSwitch,
                                                                                                                                                                                                                    cellQualityProgressBar,
                                                                                                                                                                                                                    relativeLayout2104,
                                                                                                                                                                                                                    cellQualityTextView,
                                                                                                                                                                                                                    relativeLayout2177,
                                                                                                                                                                                                                    rowThreeSwitch,
                                                                                                                                                                                                                    easterEggLayout,
                                                                                                                                                                                                                    emailProgressBar,
                                                                                                                                                                                                                    emailTextView,
                                                                                                                                                                                                                    relativeLayout2317,
                                                                                                                                                                                                                    logOutContainer,
                                                                                                                                                                                                                    button2584,
                                                                                                                                                                                                                    manageSubscriptionButton,
                                                                                                                                                                                                                    textView2623,
                                                                                                                                                                                                                    linearLayout2624,
                                                                                                                                                                                                                    relativeLayout2625,
                                                                                                                                                                                                                    progressBar2626,
                                                                                                                                                                                                                    linearLayout2787,
                                                                                                                                                                                                                    rowTenSwitch,
                                                                                                                                                                                                                    linearLayout2807,
                                                                                                                                                                                                                    personalInfoContainer,
                                                                                                                                                                                                                    relativeLayout2906,
                                                                                                                                                                                                                    relativeLayout2919,
                                                                                                                                                                                                                    relativeLayout2987,
                                                                                                                                                                                                                    button3017,
                                                                                                                                                                                                                    relativeLayout3094,
                                                                                                                                                                                                                    relativeLayout3123,
                                                                                                                                                                                                                    unregisteredUserHeader,
                                                                                                                                                                                                                    textView3222,
                                                                                                                                                                                                                    wifiQualityProgressBar,
                                                                                                                                                                                                                    relativeLayout3252,
                                                                                                                                                                                                                    wifiQualityTextView,
                                                                                                                                                                                                                    view3265
                                                                                                                                                                                                                )
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returned null, since the only return is inside the innermost
        // block. getResourceName gives the full name in package:type/entry form. If id were not in
        // the app's resources, it would throw Resources.NotFoundException instead of reaching the
        // throw below.
        val resourceName = p1.resources.getResourceName(id)
        // The failure is reported as a NullPointerException, so a caller that wants to handle a
        // mismatched layout has to catch that type. The message is the fixed prefix plus the
        // resource name. For example, it ends with the name of 2131362105 when cellQualityTextView
        // is the first missing view.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

/*
 * Builds the Compose paywall screen: a scrolling surface holds a body with a header, a selectable
 * list of subscription plans, a purchase button and a legal footer with clickable terms and
 * privacy links. The selected plan is held as state in the body and shared downward. The header
 * icon and the button label are read from the selected plan, and each card in the list reports
 * taps back through a setter. The header picks a constrained compact layout or a column-based wide
 * layout. A standalone helper turns a plan price into a localized "price per period" string using
 * micros, currency code and term.
 */
package app.premium.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.billing2.TermUnit
import components.LoadingBar
import components.PrimaryButton
import components.textSizeResource
import fonts.brandFonts
import java.text.NumberFormat
import java.util.Currency
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.DurationFieldType
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder
import plans.FreeTrial
import plans.MonthlyEquivalent
import plans.NoTrial
import plans.PlanOption
import plans.TrialInfo
import styling.appendStyled

/**
 * Prints a period as days, hours and minutes, each followed by its letter and a space, so output
 * such as "1d 1h " keeps a trailing space.
 */
val durationFormatter: PeriodFormatter = PeriodFormatterBuilder()
    .appendDays().appendSuffix("d ")
    .appendHours().appendSuffix("h ")
    .appendMinutes().appendSuffix("m ")
    .toFormatter()

/**
 * Chooses between two drawables by the flag; header callers pass whether the selected plan has a
 * free trial, and the loading view always passes false.
 */
@Composable
fun StatusIcon(isPremium: Boolean, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(if (isPremium) 2131231622 else 2131231621),
        contentDescription = stringResource(2132017216),
        modifier = modifier,
        contentScale = S0.i_2.e
    )
}

/**
 * Draws a centred row with a tinted icon and a caption, then a sentence whose terms and privacy
 * labels each become a clickable span calling the matching callback.
 */
@Composable
fun LegalText(onTermsClick: () -> Unit, onPrivacyClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(2131231433),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(2131101258))
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = stringResource(2132017229),
            fontSize = textSizeResource(2131166677),
            fontFamily = brandFonts.second,
            style = TextStyle(color = colorResource(2131101267))
        )
    }
    Spacer(Modifier.height(18.dp))
    // One link style is shared by both clickable spans, so both labels get the same colour.
    val linkStyles = TextLinkStyles(SpanStyle(color = colorResource(2131101410)))
    // The sentence embeds both link labels; the text around them is appended as plain text
    val text = buildAnnotatedString {
        val terms = stringResource(2132018102)
        val privacy = stringResource(2132017948)
        val fullText = stringResource(2132018108, terms, privacy)
        // The slicing relies on fullText containing both labels with terms before privacy; e.g.
        // "Read Terms and Privacy." gives termsIndex 5, prefix "Read ", privacyIndex 15, middle
        // substring(10, 15) " and ", and tail substring(22, 23) ".".
        val termsIndex = fullText.indexOf(terms)
        append(fullText.substring(0, termsIndex))
        pushLink(LinkAnnotation.Clickable(terms, linkStyles) { onTermsClick() })
        append(terms)
        pop()
        // privacyIndex is searched from the start of fullText, not after the terms label, so the
        // middle slice runs from the end of terms to the first occurrence of privacy.
        val privacyIndex = fullText.indexOf(privacy)
        append(fullText.substring(terms.length + termsIndex, privacyIndex))
        pushLink(LinkAnnotation.Clickable(privacy, linkStyles) { onPrivacyClick() })
        append(privacy)
        pop()
        // The tail after the privacy label is appended so trailing punctuation is kept.
        append(fullText.substring(privacy.length + privacyIndex, fullText.length))
    }
    Text(
        text = text,
        fontSize = textSizeResource(2131166681),
        fontFamily = brandFonts.second,
        textAlign = TextAlign.Center,
        lineHeight = textSizeResource(2131166678),
        style = TextStyle(color = colorResource(2131101259))
    )
}

/**
 * Sends the same four header inputs to the wide or compact layout; only the arrangement differs,
 * not the content.
 */
@Composable
fun PaywallHeader(
    hasTrial: Boolean,
    discountPercent: Int?,
    duration: Duration?,
    isWide: Boolean,
    showTrialNote: Boolean
) {
    if (isWide) {
        WideHeader(hasTrial, discountPercent, duration, showTrialNote)
    } else {
        CompactHeader(hasTrial, discountPercent, duration, showTrialNote)
    }
}

/**
 * The percent is formatted into a string resource, and the text is styled with a brush built from
 * a list of two colours.
 */
@Composable
fun DiscountText(percent: Int, modifier: Modifier = Modifier) {
    val text = stringResource(2132018174, percent)
    val style = TextStyle(
        brush = Ja.Z_2.t(listOf(colorResource(2131101263), colorResource(2131101261)))
    )
    Text(
        text = text,
        modifier = modifier,
        fontSize = textSizeResource(2131166685),
        fontWeight = j1.t_2.v,
        fontFamily = brandFonts.second,
        style = style
    )
}

/**
 * Shows a countdown sentence in which the remaining-time part gets its own colour and weight.
 */
@Composable
fun DurationText(duration: Duration, modifier: Modifier = Modifier) {
    // Starting the period at the current time lets Joda split the duration into calendar-aware
    // days, hours and minutes; e.g. 25 hours becomes 1 day and 1 hour, which prints as "1d 1h ".
    val period = Period(
        DateTime.now(),
        duration,
        PeriodType.forFields(
            arrayOf(DurationFieldType.days(), DurationFieldType.hours(), DurationFieldType.minutes())
        )
    )
    val remaining = durationFormatter.print(period)
    val fullText = stringResource(2132017880, remaining)
    val styles = listOf(SpanStyle(color = colorResource(2131101262), fontWeight = j1.t_2.v))
    // appendStyled receives the whole sentence, the countdown substring inside it and the span
    // list to apply.
    val text = buildAnnotatedString { appendStyled(fullText, remaining, styles) }
    val style = TextStyle(color = colorResource(2131101260))
    Text(
        text = text,
        modifier = modifier,
        fontSize = textSizeResource(2131166677),
        fontWeight = j1.t_2.i,
        fontFamily = brandFonts.second,
        style = style
    )
}

@Composable
fun PaywallTitle() {
    Text(
        text = stringResource(2132018010),
        fontSize = textSizeResource(2131166699),
        fontWeight = j1.t_2.v,
        fontFamily = brandFonts.second,
        style = TextStyle(color = colorResource(2131101268))
    )
}

@Composable
fun TrialNote() {
    Text(
        text = stringResource(2132017866),
        fontSize = textSizeResource(2131166681),
        fontFamily = brandFonts.second,
        textAlign = TextAlign.Center,
        style = TextStyle(color = colorResource(2131101267))
    )
}

/**
 * Shows the non-premium icon above a full-width loading bar, with vertical padding.
 */
@Composable
fun PaywallLoading() {
    Column(
        modifier = Modifier.padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StatusIcon(false)
        LoadingBar(Modifier.fillMaxWidth())
    }
}

/**
 * Stacks the icon, the discount and the countdown at the parent's start edge with constraints,
 * then adds the title and an optional trial note below.
 */
@Composable
fun CompactHeader(hasTrial: Boolean, discountPercent: Int?, duration: Duration?, showTrialNote: Boolean) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // Three refs are created, but the discount and countdown refs are only constrained when
        // their composables are emitted.
        val (icon, discount, countdown) = createRefs()
        StatusIcon(
            hasTrial,
            Modifier.constrainAs(icon) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        )
        // The countdown is nested inside the discount check, so a duration alone never shows
        // anything.
        if (discountPercent != null) {
            DiscountText(
                discountPercent,
                Modifier.constrainAs(discount) {
                    top.linkTo(icon.bottom, 16.dp)
                    start.linkTo(parent.start)
                }
            )
            if (duration != null) {
                DurationText(
                    duration,
                    Modifier.constrainAs(countdown) {
                        top.linkTo(discount.bottom, 8.dp)
                        start.linkTo(parent.start)
                    }
                )
            }
        }
    }
    Spacer(Modifier.height(36.dp))
    PaywallTitle()
    if (showTrialNote) {
        Spacer(Modifier.height(5.dp))
        TrialNote()
    }
}

/**
 * Wraps the plan details in a card; the caller's modifier carries the radio-style selection
 * behaviour.
 */
@Composable
fun PriceOption(
    modifier: Modifier,
    title: String,
    price: PlanPrice,
    monthlyPrice: PlanPrice?,
    isSelected: Boolean,
    badge: String?
) {
    SelectableCard(modifier, isSelected, badge) {
        PlanOptionDetails(isSelected, price, monthlyPrice, title)
    }
}

/**
 * Lays content in a Box and, when a badge is given, pins the badge's top-end corner to the card's
 * top-end corner so it overlaps the card.
 */
@Composable
fun SelectableCard(
    modifier: Modifier,
    selected: Boolean,
    badge: String?,
    content: @Composable () -> Unit
) {
    ConstraintLayout {
        val (card, label) = createRefs()
        Box(
            modifier = modifier.constrainAs(card) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        ) {
            content()
        }
        if (badge != null) {
            Text(
                text = badge,
                modifier = Modifier.constrainAs(label) {
                    top.linkTo(card.top)
                    end.linkTo(card.end)
                }
            )
        }
    }
}

/**
 * Emits one selectable card per plan inside a selectable group, so accessibility services see the
 * cards as one radio group.
 */
@Composable
fun PlanList(plans: List<PlanOption>, selectedPlan: PlanOption, onPlanSelected: (PlanOption) -> Unit) {
    Column(modifier = Modifier.selectableGroup()) {
        for (plan in plans) {
            val product = plan.product
            val context = LocalContext.current
            val details = product.details
            val termUnit = details.termUnit
            val termCount = details.termCount
            // A term label is made only when both term fields are present; otherwise the title
            // falls back to the product title, or to an empty string.
            val termLabel: String? = if (termUnit != null && termCount != null) {
                if (termCount == 1) {
                    // With a count of 1 the label strings take no argument; ordinal 0 gives no
                    // label, and any ordinal above 4 throws.
                    when (termUnit.ordinal) {
                        0 -> null
                        1 -> context.getString(2132017376)
                        2 -> context.getString(2132018142)
                        3 -> context.getString(2132017695)
                        4 -> context.getString(2132018180)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // For counts other than 1 the count is formatted into the label, e.g. a count
                    // of 3 goes into the string for ordinal 1.
                    when (termUnit.ordinal) {
                        0 -> null
                        1 -> context.getString(2132018150, termCount)
                        2 -> context.getString(2132018166, termCount)
                        3 -> context.getString(2132018160, termCount)
                        4 -> context.getString(2132018171, termCount)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                null
            }
            // Plans are matched against the selection by equality, so two equal plans would both
            // show as selected.
            val isSelected = plan == selectedPlan
            val selectionModifier = Modifier.selectable(
                selected = isSelected,
                role = Role.RadioButton,
                onClick = { onPlanSelected(plan) }
            )
            val title = termLabel ?: product.title ?: ""
            val price = product.price
            // Plans lacking a term unit or count get no price and are skipped entirely, including
            // their 12dp spacer.
            val planPrice = if (termUnit != null && termCount != null) {
                PlanPrice(price.amountMicros, price.currencyCode, termUnit, termCount)
            } else {
                null
            }
            if (planPrice != null) {
                val monthly = plan.priceHint as? MonthlyEquivalent
                val monthlyPrice = if (monthly == null) {
                    null
                } else {
                    // A monthly equivalent reuses the product's currency and is fixed to one
                    // month, so formatPrice gives it the monthly period.
                    PlanPrice(monthly.amountMicros, product.price.currencyCode, TermUnit.Month, 1)
                }
                val discount = plan.discount
                // The badge text formats the discount percent and is uppercased before display.
                val badge = if (discount == null) null else stringResource(2132017986, discount.percent)
                PriceOption(selectionModifier, title, planPrice, monthlyPrice, selectedPlan == plan, badge?.uppercase())
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Holds the plan selection state and arranges header, plan list, purchase button and legal text in
 * one column.
 */
@Composable
fun PaywallBody(
    isWide: Boolean,
    plans: List<PlanOption>,
    duration: Duration?,
    onPurchase: (PlanOption) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    val paddedModifier = Modifier.padding(horizontal = 32.dp, vertical = 32.dp)
    // In the wide layout the column is capped at 336dp and its children are centred; otherwise
    // they are start-aligned.
    Column(
        modifier = if (isWide) paddedModifier.widthIn(max = 336.dp) else paddedModifier,
        horizontalAlignment = if (isWide) Alignment.CenterHorizontally else Alignment.Start
    ) {
        // plans must be non-empty because the first plan seeds the selection; the state is
        // remembered without keys, so a new plans list does not reset it.
        val (selectedPlan, onPlanSelected) = remember { mutableStateOf(plans[0]) }
        // The header discount comes from the first plan that has one, whichever plan is selected.
        val discountPercent = plans.firstNotNullOfOrNull { it.discount?.percent }
        val hasTrial = selectedPlan.trial is FreeTrial
        // The trial note depends on whether any plan offers a free trial, while the icon follows
        // only the selected plan.
        val anyTrial = plans.any { it.trial is FreeTrial }
        PaywallHeader(hasTrial, discountPercent, duration, isWide, anyTrial)
        Spacer(Modifier.height(6.dp))
        PlanList(plans, selectedPlan, onPlanSelected)
        // The click lambda captures the selection at this recomposition, so it buys the plan that
        // is currently shown.
        PurchaseButton(selectedPlan.trial, onClick = { onPurchase(selectedPlan) })
        Spacer(Modifier.height(28.dp))
        LegalText(onTermsClick, onPrivacyClick)
    }
}

/**
 * Puts the body in a Scaffold with a background colour, inside a full-size box that applies the
 * inner padding, scrolls vertically and aligns the body to the top centre.
 */
@Composable
fun PaywallSurface(
    isWide: Boolean,
    plans: List<PlanOption>,
    duration: Duration?,
    onPurchase: (PlanOption) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    Scaffold(containerColor = colorResource(2131099798)) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter
        ) {
            PaywallBody(isWide, plans, duration, onPurchase, onTermsClick, onPrivacyClick)
        }
    }
}

/**
 * The when over TrialInfo is used as an expression, so every trial kind must map to a label; a
 * free trial formats its day count into the text.
 */
@Composable
fun PurchaseButton(trial: TrialInfo, onClick: () -> Unit) {
    val text = when (trial) {
        is FreeTrial -> stringResource(2132018071, trial.days)
        NoTrial -> stringResource(2132018081)
    }
    PrimaryButton(text = text, onClick = onClick)
}

/**
 * Shows the same elements as the compact header in order, using spacers in the parent column
 * instead of constraints.
 */
@Composable
fun WideHeader(hasTrial: Boolean, discountPercent: Int?, duration: Duration?, showTrialNote: Boolean) {
    StatusIcon(hasTrial)
    if (discountPercent != null) {
        Spacer(Modifier.height(16.dp))
        DiscountText(discountPercent)
        if (duration != null) {
            Spacer(Modifier.height(8.dp))
            DurationText(duration)
        }
    }
    Spacer(Modifier.height(36.dp))
    PaywallTitle()
    if (showTrialNote) {
        Spacer(Modifier.height(5.dp))
        TrialNote()
    }
}

/**
 * Returns null when the term unit has ordinal 0; otherwise it returns the text made from the
 * formatted amount and a pluralized period.
 */
fun formatPrice(price: PlanPrice, context: Context, resId: Int): String? {
    val amountMicros = price.amountMicros
    val currencyCode = price.currencyCode
    val termUnit = price.termUnit
    val termCount = price.termCount
    // The currency instance uses the default locale's symbol placement and grouping and the plan's
    // currency for its symbol and digits.
    val currencyFormat = NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(currencyCode)
    }
    val minimumFractionDigits = currencyFormat.minimumFractionDigits
    val maximumFractionDigits = currencyFormat.maximumFractionDigits
    // Whole amounts are shown without fraction digits
    if (amountMicros % 1000000 == 0L) {
        currencyFormat.minimumIntegerDigits = 0
        currencyFormat.maximumFractionDigits = 0
    }
    // Micros are divided by one million as a float; e.g. 4,990,000 becomes 4.99, and 5,000,000
    // becomes 5 with no fraction digits.
    val formatted = currencyFormat.format(amountMicros.toFloat() / 1000000)
    // Any currency code in the output is surrounded by single spaces and then trimmed, e.g. "USD5"
    // becomes "USD 5"; output without the code is unchanged.
    val priceText = Regex("\\s*$currencyCode\\s*").replace(formatted, " $currencyCode ").trim()
    currencyFormat.minimumIntegerDigits = minimumFractionDigits
    currencyFormat.maximumFractionDigits = maximumFractionDigits
    val resources = context.resources
    val formattedPrice = if (termUnit.ordinal != 0) {
        // Each non-zero ordinal maps to its own plural resource; any ordinal above 4 throws.
        val pluralId = when (termUnit.ordinal) {
            1 -> 2131886106
            2 -> 2131886108
            3 -> 2131886107
            4 -> 2131886109
            else -> throw NoWhenBranchMatchedException()
        }
        // The period plural is chosen by termCount and does not include the price, which is
        // combined with it by resId.
        val periodText = resources.getQuantityString(pluralId, termCount)
        val text = context.resources.getString(resId, priceText, periodText)
        FormattedPrice(text, priceText, periodText)
    } else {
        null
    }
    // Only the combined text is returned; the separate price and period parts stored in
    // FormattedPrice are dropped.
    return formattedPrice?.text
}

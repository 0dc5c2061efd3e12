/*
 * Shared Jetpack Compose building blocks: buttons, chips, tabs, a text field, text styles, artwork
 * loading, vote controls and a track row. Most text helpers copy LocalTextStyle.current and layer
 * a size read through colorResource, a weight and textFont or displayFont on top, so ambient style
 * settings still pass through. Track rows flow from ProgressTrack into VoteResultPanel, which
 * loads artwork with ImageWithCaption and, when isPlaying is set, overlays VoteStateIcon, which
 * picks icons through VoteIconToggle. VoteControls turns two VoteButton toggles into one VoteType
 * callback, and ClickableBox draws its outline with createCornerPath while clipping with tagShape.
 */
package app.ui.components

import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow as MaterialTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource as resColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import fonts.displayFont
import imageloading.RemoteImage
import images.resolveImageUrl
import java.util.Locale
import kotlin.math.sqrt
import model.ImageContent
import model.ImageKey
import model.Track
import modifiers.tappable
import org.joda.time.Duration
import typography.textFont
import votes.VoteType

/** Shape used to clip [ClickableBox]. */
val tagShape = TagShape()

/**
 * Shows a centered circular progress indicator.
 */
@Composable
fun ProgressIcon(modifier: Modifier) {
    // The caller's modifier sets the box's size, and the indicator sits centered within it.
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = resColor(2131101287))
    }
}

/**
 * Displays a transparent, outlined button with a text label.
 */
@Composable
fun LabeledButton(modifier: Modifier, label: String, onClick: () -> Unit) {
    // Only the border gives this button a visible edge, because the container colour is
    // transparent; the horizontal padding comes from a dimension resource.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, resColor(2131099838)),
        contentPadding = PaddingValues(horizontal = dimensionResource(2131165379)),
    ) {
        Text(label)
    }
}

/**
 * Displays a small outlined chip whose colour follows the selection state.
 */
@Composable
fun SelectableChip(selected: Boolean, onClick: () -> Unit) {
    // One colour serves as both the content (icon) colour and the border colour, so the outline
    // and the icon always change together on selection.
    val color = resColor(if (selected) 2131099881 else 2131099882)
    // The arguments are container, content, disabled container and disabled content colours; the
    // container stays transparent.
    val colors = ButtonColors(Color.Transparent, color, Color.Unspecified, Color.Unspecified)
    // The minimum height of 1dp replaces the button's default minimum height, so the chip is only
    // as tall as the icon plus 1dp of vertical padding.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.defaultMinSize(minWidth = Dp.Unspecified, minHeight = 1.dp),
        shape = RoundedCornerShape(4.dp),
        colors = colors,
        border = BorderStroke(1.dp, color),
        contentPadding = PaddingValues(7.dp, 1.dp, 7.dp, 1.dp),
    ) {
        // A check icon marks the selected state and a plus icon marks the unselected state.
        Icon(if (selected) Icons.Filled.Check else Icons.Filled.Add, contentDescription = null)
    }
}

/**
 * Displays text as a transparent button without padding.
 */
@Composable
fun TextLinkButton(
    text: String,
    modifier: Modifier = Modifier,
    shape: Shape = ButtonDefaults.textShape,
    onClick: () -> Unit,
) {
    // The zero content padding and transparent container make the button look like plain text
    // while keeping the button's click handling and shape.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    ) {
        Text(text)
    }
}

/**
 * Displays a single tab with a text label.
 */
@Composable
fun ToggleRow(text: String, checked: Boolean, onClick: () -> Unit) {
    // Fixed 40dp height, a rectangular background and separate selected and unselected content
    // colours; the selection only sets these colours and the label weight.
    Tab(
        selected = checked,
        onClick = onClick,
        modifier = Modifier.height(40.dp).background(resColor(2131101399), RectangleShape),
        selectedContentColor = resColor(2131101401),
        unselectedContentColor = resColor(2131101402),
    ) {
        Text(text, fontWeight = if (checked) FontWeight.Bold else FontWeight.Normal)
    }
}

/**
 * Displays a row of tabs, one per entry of [tabs].
 */
@Composable
fun <T> TabRow(
    tabs: List<T>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    tabText: @Composable (T) -> Unit,
) {
    // The indicator reads tabPositions[selectedIndex], so selectedIndex must be a valid index into
    // tabs, or the lookup fails. The empty divider lambda removes the row's bottom divider.
    MaterialTabRow(
        selectedTabIndex = selectedIndex,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedIndex]) }
            )
        },
        divider = {},
    ) {
        // The list position is used as the tab's identity: onTabSelected receives the index, not
        // the item.
        tabs.forEachIndexed { index, tab ->
            Tab(selected = index == selectedIndex, onClick = { onTabSelected(index) }) {
                tabText(tab)
            }
        }
    }
}

/**
 * Displays a text field with a rounded background and, when in error, an optional message below it.
 */
@Composable
fun OutlinedInputField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    isError: Boolean = false,
    errorMessage: String? = null,
    fontSize: TextUnit,
    errorFontSize: TextUnit = 13.sp,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The Column stacks the field and, when shown, the error message below it.
    Column {
        // Background and text colours each switch on enabled, so a disabled field shows both a
        // different fill and a different text colour.
        val backgroundColor = resColor(if (enabled) 2131099807 else 2131099809)
        // The red 4dp rounded border matches the background's corner radius, so the error outline
        // follows the filled shape.
        val errorHighlight: Modifier.() -> Modifier = { border(1.dp, Color.Red, RoundedCornerShape(4.dp)) }
        // The background comes after the caller's modifier, and composed adds the red border only
        // while isError is true; otherwise it adds nothing.
        val fieldModifier = modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .composed { if (isError) Modifier.errorHighlight() else Modifier }
        val textColor = resColor(if (enabled) 2131099806 else 2131099808)
        // BasicTextField draws no decoration of its own, so the rounded background, the border and
        // the label all come from the modifier and decorationBox here.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            enabled = enabled,
            textStyle = TextStyle(
                color = textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = displayFont.second,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                Box {
                    // The label works as a placeholder: it shows only while the value is empty and
                    // a label was given, and it is drawn first so the inner text field sits on top
                    // of it.
                    if (value.isEmpty() && label != null) {
                        Text(label, fontSize = fontSize)
                    }
                    // innerTextField must be called exactly once inside decorationBox, or the
                    // editable text is not shown.
                    innerTextField()
                }
            },
        )
        // Both conditions are needed: an error with no message shows only the red border. The
        // message reuses the caller's modifier with extra vertical padding, so whatever the caller
        // passed applies to it as well.
        if (isError && errorMessage != null) {
            Text(
                errorMessage,
                modifier.padding(vertical = 4.dp),
                color = resColor(2131099810),
                fontSize = errorFontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = displayFont.second,
            )
        }
    }
}

/**
 * Displays text in the semi-bold body font.
 */
@Composable
fun StyledLabel(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int,
    overflow: TextOverflow,
    color: Color,
) {
    // The text is drawn in the semi-bold textFont, with its size and line height read from two
    // dimension resources.
    Text(
        text,
        modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = LocalTextStyle.current.copy(
            color = color,
            fontSize = colorResource(2131166698),
            fontWeight = FontWeight.SemiBold,
            fontFamily = textFont.second,
            lineHeight = colorResource(2131166697),
        ),
    )
}

/**
 * Displays supporting text; single-line text uses a tighter line height.
 */
@Composable
fun SecondaryLabel(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    color: Color,
) {
    // When maxLines is exactly 1, the line height uses the same resource as the font size, so a
    // single line takes no extra leading; any other value uses a separate, larger line height
    // resource.
    Text(
        text,
        modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = LocalTextStyle.current.copy(
            color = color,
            fontSize = colorResource(2131166699),
            fontWeight = FontWeight.SemiBold,
            fontFamily = textFont.second,
            lineHeight = colorResource(if (maxLines != 1) 2131166695 else 2131166699),
        ),
    )
}

/**
 * Displays a track row with its artwork, optional play/pause control and trailing content.
 */
@Composable
fun ProgressTrack(
    track: Track,
    duration: Duration = track.duration,
    contentWithImages: ImageContent? = null,
    showDetails: Boolean = false,
    isPlaying: Boolean? = null,
    onPlayPause: () -> Unit = {},
    imageSize: Dp = 60.dp,
    spacing: Dp = 10.dp,
    imageKeys: List<ImageKey>,
    detailSpacing: Dp = 11.dp,
    onTap: (() -> Unit)? = null,
    endContent: @Composable BoxScope.() -> Unit = {
        if (onTap != null) {
            // This default is only built when onTap is non-null; without it the trailing area
            // stays empty.
            IconButton(onClick = onTap) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
        }
    },
) {
    // badges and onClick are fixed to null, so a track row shows no badges and the row itself is
    // not tappable; taps reach the caller only through onPlayPause or the trailing content.
    VoteResultPanel(
        contentForImage = track,
        contentWithImages = contentWithImages,
        badges = null,
        imageSize = imageSize,
        spacing = spacing,
        imageKeys = imageKeys,
        isPlaying = isPlaying,
        onPlayPause = onPlayPause,
        onClick = null,
        endContent = endContent,
        content = { TrackInfo(track, duration, detailSpacing, showDetails) },
    )
}

/**
 * Displays an up or down vote button; draws nothing for any other vote type.
 */
@Composable
fun VoteButton(voteType: VoteType, selected: Boolean, onUpdate: (Boolean) -> Unit) {
    // The same colour is passed as the button's container colour and drawn again by the rounded
    // background modifier below.
    val backgroundColor = resColor(if (selected) 2131099862 else 2131099864)
    val colors = ButtonColors(
        backgroundColor,
        resColor(if (selected) 2131099863 else 2131099865),
        Color.Unspecified,
        Color.Unspecified,
    )
    // VoteType.NONE returns before anything is composed, so only UP and DOWN ever draw a button.
    val icon = when (voteType) {
        VoteType.NONE -> return
        // Each direction has two icon drawables, picked by selection.
        VoteType.UP -> if (selected) 2131231431 else 2131231432
        VoteType.DOWN -> if (selected) 2131231429 else 2131231430
    }
    val description = when (voteType) {
        VoteType.NONE -> return
        // The content description also changes with selection, so accessibility services can tell
        // the current vote state.
        VoteType.UP -> if (selected) 2132017970 else 2132017573
        VoteType.DOWN -> if (selected) 2132017969 else 2132017387
    }
    // Tapping sends the opposite of the current state: a selected button reports false and an
    // unselected one reports true.
    Button(
        onClick = { onUpdate(!selected) },
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .defaultMinSize(1.dp, 1.dp)
            .size(32.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    ) {
        // The icon uses the content colour from colors, so it follows the selection state just as
        // the text colour would.
        Icon(painterResource(icon), stringResource(description), tint = colors.contentColor)
    }
}

/**
 * Reads a dimension resource as a font size in sp.
 */
@Composable
fun colorResource(id: Int): TextUnit = dimensionResource(id).value.sp

/**
 * Builds a tag-shaped path: a rectangle with rounded corners whose right side ends in a rounded point.
 */
fun createCornerPath(size: Size, radius: Float): Path {
    // The tag outline runs clockwise from the top left: along the top edge, down a 45 degree edge
    // to a rounded tip at mid height, back along the lower 45 degree edge, then around the two
    // rounded left corners.
    val path = Path()
    val halfHeight = size.height / 2.0f
    val width = size.width
    // The point starts halfHeight before the right edge, so both slanted edges cover halfHeight
    // horizontally and halfHeight vertically, which gives them exactly 45 degrees.
    val pointStart = size.width - halfHeight
    val middle = size.height / 2.0f
    path.moveTo(radius, 0.0f)
    val topEnd = pointStart - radius
    path.lineTo(topEnd, 0.0f)
    // radius / sqrt(2) moves a distance of radius along the 45 degree edge. For a 100 by 40 size
    // with radius 4, the top line ends at x 76, and the curve ends at about (82.83, 2.83) on the
    // slanted edge.
    path.quadraticTo(pointStart, 0.0f, radius / sqrt(2.0f) + pointStart, radius / sqrt(2.0f))
    val tipX = width - radius
    path.lineTo(tipX, middle - radius)
    // The tip is rounded with a control point at (width, middle); in the 100 by 40 example this
    // runs from (96, 16) to (96, 24).
    path.quadraticTo(width, middle, tipX, middle + radius)
    // The lower slanted edge mirrors the upper one. In the example it goes from (96, 24) to about
    // (82.83, 37.17), then curves into the bottom edge at x 76.
    path.lineTo(radius / sqrt(2.0f) + pointStart, size.height - radius / sqrt(2.0f))
    path.quadraticTo(pointStart, size.height, topEnd, size.height)
    path.lineTo(radius, size.height)
    // The left corners are plain quadratic roundings of radius. The shape holds together only
    // while radius stays small against the height and against the width left of the point.
    path.quadraticTo(0.0f, size.height, 0.0f, size.height - radius)
    path.lineTo(0.0f, radius)
    path.quadraticTo(0.0f, 0.0f, radius, 0.0f)
    path.close()
    return path
}

/**
 * Medium-weight title text style with its own size and line height.
 */
@Composable
fun titleTextStyle(): TextStyle =
    LocalTextStyle.current.copy(
        fontSize = colorResource(2131166681),
        fontWeight = FontWeight.Medium,
        fontFamily = textFont.second,
        lineHeight = colorResource(2131166678),
    )

/**
 * Medium-weight body text style.
 */
@Composable
fun bodyTextStyle(): TextStyle =
    LocalTextStyle.current.copy(
        fontSize = colorResource(2131166694),
        fontWeight = FontWeight.Medium,
        fontFamily = textFont.second,
    )

/**
 * Displays a drawable resource centered in a box, with a localized content description.
 */
@Composable
fun DrawableIcon(modifier: Modifier) {
    val drawable = com.bumptech.glide.f_2.e(LocalContext.current, 2131231441)
    // The drawable is wrapped in a remembered painter so the same painter is reused across
    // recompositions, and the image is centered inside the caller-sized box.
    Box(modifier, contentAlignment = Alignment.Center) {
        Image(rememberDrawablePainter(drawable), stringResource(2132017578))
    }
}

/**
 * Displays clickable content clipped to the tag shape, with the tag outline drawn behind it.
 */
@Composable
fun ClickableBox(
    modifier: Modifier = Modifier,
    color: Color,
    radius: Dp = 1.dp,
    width: Dp = 2.dp,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // wrapContentSize lets the box size itself to its content, so the outline fits the content.
    Box(
        modifier
            .wrapContentSize()
            .drawBehind {
                // The path is rebuilt from the current draw size each time, with radius and stroke
                // width converted from dp to pixels. Since drawBehind comes before clip, the
                // stroke is drawn outside the clip, and the half of it lying outside the path edge
                // stays visible.
                drawPath(createCornerPath(size, radius.toPx()), color, style = Stroke(width.toPx()))
            }
            .clip(tagShape)
            .tappable(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only the content and any drawing after the clip are cut to tagShape.
        content()
    }
}

/**
 * Displays artwork behind the given content, with an optional background color.
 */
@Composable
fun ImageContentBox(
    contentWithImages: ImageContent,
    imageKeys: List<ImageKey>,
    height: Dp = 200.dp,
    overlayColor: Color?,
    content: @Composable BoxScope.() -> Unit,
) {
    // The optional background modifier belongs to the outer box, so the colour is painted behind
    // the artwork and the content rather than on top of them.
    Box(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .composed { if (overlayColor != null) Modifier.background(overlayColor) else Modifier }
    ) {
        // matchParentSize makes the artwork take the box's size without changing it, so the box's
        // height comes from content.
        ArtworkBackground(Modifier.matchParentSize(), contentWithImages, imageKeys, height, 0)
        content()
    }
}

/**
 * Displays caption text in the medium body font.
 */
@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier, color: Color, textAlign: TextAlign) {
    // The caption text uses its own font size and line height resources, in the medium weight of
    // textFont.
    Text(
        text,
        modifier,
        textAlign = textAlign,
        style = LocalTextStyle.current.copy(
            color = color,
            fontSize = colorResource(2131166677),
            fontWeight = FontWeight.Medium,
            fontFamily = textFont.second,
            lineHeight = colorResource(2131166674),
        ),
    )
}

/**
 * Displays text in the title style with the given color.
 */
@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    color: Color,
) {
    // The colour is applied on top of titleTextStyle, so the passed colour wins over any ambient
    // one.
    Text(
        text,
        modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = titleTextStyle().copy(color = color),
    )
}

/**
 * Displays an annotated string, built by [annotatedStringBuilder], in the title style.
 */
@Composable
fun AnnotatedText(
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    annotatedStringBuilder: @Composable AnnotatedString.Builder.() -> Unit,
) {
    // buildAnnotatedString runs the builder inline during composition, so a composable builder can
    // call things like stringResource; the string is rebuilt on each recomposition.
    val text = buildAnnotatedString { annotatedStringBuilder() }
    Text(
        text,
        modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = titleTextStyle().copy(color = color),
    )
}

/**
 * Displays bold text in the display font.
 */
@Composable
fun SubtitleText(text: String, textAlign: TextAlign = TextAlign.Center, color: Color = resColor(2131101404)) {
    // This is one of the texts set in displayFont rather than textFont, with a default colour
    // taken from a colour resource.
    Text(
        text,
        color = color,
        fontSize = colorResource(2131166673),
        fontWeight = FontWeight.Bold,
        fontFamily = displayFont.second,
        textAlign = textAlign,
        lineHeight = colorResource(2131166671),
    )
}

/**
 * Lays out title, body and buttons one below the other, with spacers between them.
 */
@Composable
fun ConfirmDialogContent(
    title: @Composable () -> Unit,
    body: @Composable () -> Unit,
    primaryButton: @Composable () -> Unit,
    secondaryButton: (@Composable () -> Unit)? = null,
    tertiaryButton: (@Composable () -> Unit)?,
) {
    // The layout is fixed at 22dp after the title and after the body, then 12dp before each
    // optional button. With only a tertiary button the order is title, 22, body, 22, primary, 12,
    // tertiary, 12.
    title()
    Spacer(Modifier.height(22.dp))
    body()
    Spacer(Modifier.height(22.dp))
    primaryButton()
    if (secondaryButton != null) {
        Spacer(Modifier.height(12.dp))
        secondaryButton()
    }
    // The trailing 12dp spacer follows the tertiary button only; the layout ends right after the
    // secondary button when no tertiary button is given.
    if (tertiaryButton != null) {
        Spacer(Modifier.height(12.dp))
        tertiaryButton()
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Displays a rounded card with a background image and centered, padded content.
 */
@Composable
fun PaddedCard(padding: Dp, content: @Composable () -> Unit) {
    // The card is 300dp wide, its height comes from the content, and the 8dp clip rounds both the
    // background image and the content.
    Box(Modifier.width(300.dp).wrapContentHeight().clip(RoundedCornerShape(8.dp))) {
        // FillBounds with matchParentSize stretches the background image to whatever size the
        // content gives, ignoring its aspect ratio.
        Image(
            painterResource(2131231485),
            null,
            Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Padding is applied on the top and both sides but not the bottom, so content reaches the
        // card's lower edge.
        Column(
            Modifier.padding(padding, padding, padding, 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
}

/**
 * Displays an error message in the semi-bold display font.
 */
@Composable
fun ErrorText(text: String, textAlign: TextAlign = TextAlign.Unspecified) {
    // The line height is given both directly and through the style, with the same resource in each
    // place.
    Text(
        text,
        color = resColor(2131101411),
        fontSize = colorResource(2131166696),
        fontWeight = FontWeight.SemiBold,
        fontFamily = displayFont.second,
        textAlign = textAlign,
        lineHeight = colorResource(2131166695),
        style = LocalTextStyle.current.copy(lineHeight = colorResource(2131166695)),
    )
}

/**
 * Displays the image for [content] (or [fallbackContent]), or the placeholder drawable when neither has one.
 */
@Composable
fun ImageWithCaption(
    modifier: Modifier = Modifier,
    content: ImageContent,
    fallbackContent: ImageContent? = null,
    imageKeys: List<ImageKey>,
    placeholder: Int = 2131231600,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Crop,
    size: Dp,
) {
    // Dp is turned into whole pixels for the image request. For example, 60dp at density 2.75 is
    // 165px.
    val sizePx = Math.round(with(LocalDensity.current) { size.toPx() })
    val context = LocalContext.current
    // The URL is resolved for the main content first; the fallback is only tried when that gives
    // null.
    var url = resolveImageUrl(context, content, sizePx, *imageKeys.toTypedArray())
    if (url == null) {
        url = if (fallbackContent != null) {
            resolveImageUrl(context, fallbackContent, sizePx, *imageKeys.toTypedArray())
        } else {
            null
        }
    }
    // The placeholder drawable shows only when neither the content nor the fallback gives a URL.
    if (url == null) {
        Image(painterResource(placeholder), contentDescription, modifier, contentScale = contentScale)
    } else {
        // The last argument receives the request and calls size with the same pixel size used to
        // resolve the URL.
        RemoteImage(url, contentDescription, modifier, contentScale, { it.size(sizePx) })
    }
}

/**
 * Displays a row with artwork (badges and play/pause control on top), the main content,
 * the trailing content and a divider below.
 */
@Composable
fun VoteResultPanel(
    contentForImage: ImageContent,
    contentWithImages: ImageContent? = null,
    badges: List<*>? = null,
    imageSize: Dp = 60.dp,
    spacing: Dp = 10.dp,
    imageKeys: List<ImageKey>,
    isPlaying: Boolean? = null,
    onPlayPause: () -> Unit = {},
    onClick: (() -> Unit)? = null,
    endContent: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // The whole row, padding included, is tappable only when onClick is given.
    val rowModifier = if (onClick != null) Modifier.tappable(onClick) else Modifier
    Column(rowModifier.padding(horizontal = 15.dp)) {
        // IntrinsicSize.Min height lets the children share one height taken from the tallest of
        // them, and items are vertically centered.
        Row(
            Modifier.padding(vertical = 10.dp).height(IntrinsicSize.Min).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image box layers three things in order: the artwork, the badge row at the top
            // end and the centered play/pause control, so later layers draw on top.
            Box(Modifier.size(imageSize)) {
                ImageWithCaption(
                    Modifier.size(imageSize),
                    contentForImage,
                    contentWithImages,
                    imageKeys,
                    contentDescription = null,
                    size = imageSize,
                )
                if (badges != null) {
                    // Badge size and gaps scale with the image. At 60dp each gap and the top and
                    // end insets are 4dp, and each badge is 10dp square.
                    val badgeSpacing = imageSize / 15
                    Row(
                        Modifier.padding(top = badgeSpacing, end = badgeSpacing).fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // Each list element adds one spacer and one fixed badge drawable; the
                        // elements' values are not read.
                        for (badge in badges) {
                            Spacer(Modifier.width(badgeSpacing))
                            Image(
                                painterResource(2131231427),
                                stringResource(2132017564),
                                Modifier.size(imageSize / 6),
                            )
                        }
                    }
                }
                // A null isPlaying hides the control entirely; true shows the Playing state and
                // false the Paused state.
                if (isPlaying != null) {
                    Box(Modifier.size(imageSize), contentAlignment = Alignment.Center) {
                        VoteStateIcon(
                            state = if (isPlaying) PlaybackState.Playing else PlaybackState.Paused,
                            onClick = onPlayPause,
                        )
                    }
                }
            }
            Spacer(Modifier.width(spacing))
            // weight(1f) gives the main content all the width left after the image, the spacers
            // and the trailing content.
            Box(Modifier.weight(1.0f)) {
                content()
            }
            // widthIn(min = 5dp) keeps at least a 5dp gap between the main content and the
            // trailing content.
            Spacer(Modifier.widthIn(min = 5.dp))
            // IntrinsicSize.Min width sizes the trailing box to its content's minimum intrinsic
            // width.
            Box(Modifier.width(IntrinsicSize.Min)) {
                endContent()
            }
        }
        // The divider sits below the row and inside the 15dp horizontal padding, so it does not
        // reach the column's edges.
        HorizontalDivider(Modifier.height(1.dp), color = resColor(2131099855))
    }
}

/**
 * Shows the drawable icon at full width.
 */
@Composable
fun PlaceholderIcon() {
    // The icon is stretched to full width with no padding; SpacerBar is the same but padded.
    DrawableIcon(Modifier.fillMaxWidth())
}

/**
 * Displays text in the semi-bold body font with the given color.
 */
@Composable
fun BodyLabel(text: String, modifier: Modifier = Modifier, textAlign: TextAlign, color: Color) {
    // The body label uses its own size resource and no explicit line height.
    Text(
        text,
        modifier,
        textAlign = textAlign,
        style = LocalTextStyle.current.copy(
            color = color,
            fontSize = colorResource(2131166685),
            fontWeight = FontWeight.SemiBold,
            fontFamily = textFont.second,
        ),
    )
}

/**
 * Shows the up and down vote buttons side by side.
 */
@Composable
fun VoteControls(voteType: VoteType, onUpdate: (VoteType) -> Unit) {
    // The vote buttons map to one VoteType. Tapping the selected arrow clears the vote to NONE,
    // while tapping the other arrow selects it directly: from DOWN, tapping UP reports UP.
    Row(Modifier.wrapContentWidth()) {
        VoteButton(
            VoteType.UP,
            voteType == VoteType.UP,
            { selected -> onUpdate(if (selected) VoteType.UP else VoteType.NONE) },
        )
        Spacer(Modifier.width(4.dp))
        VoteButton(
            VoteType.DOWN,
            voteType == VoteType.DOWN,
            { selected -> onUpdate(if (selected) VoteType.DOWN else VoteType.NONE) },
        )
    }
}

/**
 * Displays text in the body style; upper-cases it when the boolean resource says so.
 */
@Composable
fun UppercaseLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    var displayText = text
    // The boolean resource is read on each composition, so a configuration with a different value
    // switches casing without code changes.
    if (LocalResources.current.getBoolean(2131034141)) {
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        displayText = text.uppercase(Locale.ROOT)
    }
    Text(
        displayText,
        modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = bodyTextStyle().copy(color = color),
    )
}

/**
 * Displays an annotated string, built by [annotatedStringBuilder], in the body style.
 */
@Composable
fun AnnotatedBody(
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int,
    overflow: TextOverflow,
    annotatedStringBuilder: @Composable AnnotatedString.Builder.() -> Unit,
) {
    // Same building approach as AnnotatedText, but with the body style and required maxLines and
    // overflow.
    val text = buildAnnotatedString { annotatedStringBuilder() }
    Text(
        text,
        modifier,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = bodyTextStyle().copy(color = color),
    )
}

/**
 * Displays a clickable, centered bold label.
 */
@Composable
fun ActionChip(
    modifier: Modifier = Modifier,
    label: String,
    color: Color = resColor(2131101410),
    contentPadding: PaddingValues = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp),
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the ripple and the touch area include the padding around
    // the label. The interaction source is remembered so it survives recomposition.
    Text(
        label,
        modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            )
            .padding(contentPadding),
        color = color,
        fontSize = colorResource(2131166692),
        fontWeight = FontWeight.Bold,
        fontFamily = displayFont.second,
        textAlign = TextAlign.Center,
    )
}

/**
 * Shows an upper-cased string resource on a rounded background.
 */
@Composable
fun PrimaryActionLabel() {
    // The string is upper-cased with Locale.ROOT, so the result does not depend on the device
    // locale.
    val text = stringResource(2132017576).uppercase(Locale.ROOT)
    // Background comes before padding, so the 30dp rounded fill wraps the text plus its padding
    // and forms a pill.
    Text(
        text,
        Modifier
            .background(resColor(2131099866), RoundedCornerShape(30.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        style = LocalTextStyle.current.copy(
            fontSize = colorResource(2131165398),
            fontWeight = FontWeight.SemiBold,
            fontFamily = textFont.second,
        ),
    )
}

/**
 * Displays a full-width button; when [showOverlay] is set, the drawable icon covers it.
 */
@Composable
fun CheckableActionRow(
    modifier: Modifier,
    label: String,
    onClick: () -> Unit,
    showOverlay: Boolean,
    contentColor: Color,
) {
    // IntrinsicSize.Min height makes the box only as tall as its tallest child.
    Box(modifier.height(IntrinsicSize.Min)) {
        // The button fills the box's width and is drawn first, so the overlay lies above it.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = resColor(2131099801)),
            contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
        ) {
            Text(label, color = contentColor)
        }
        // The overlay is clipped to the button's 4dp corners and painted in the same container
        // colour, so it covers the label area while the button stays underneath.
        if (showOverlay) {
            DrawableIcon(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .background(resColor(2131099801), RectangleShape)
            )
        }
    }
}

/**
 * Displays a full-width clickable row hosting an Android view.
 */
@Composable
fun IconActionButton(modifier: Modifier, onClick: () -> Unit) {
    // indication is null, so a press shows no ripple or other visual feedback.
    Row(
        modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .fillMaxWidth()
    ) {
        // The factory builds a plain ImageView from the context, and with no update block nothing
        // here configures the view after creation.
        AndroidView(factory = ::ImageView)
    }
}

/**
 * Displays a clickable icon centered in the available space.
 */
@Composable
fun RetryIcon(onClick: () -> Unit) {
    // The box fills all available space to center the icon within it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // tappable comes before the size modifiers; the icon occupies 48dp by 20dp and is scaled
        // to fit inside that area.
        Image(
            painterResource(2131231486),
            stringResource(2132018113),
            Modifier.tappable(onClick).height(48.dp).width(20.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Shows the drawable icon at full width with 16dp padding.
 */
@Composable
fun SpacerBar() {
    // Padding after fillMaxWidth insets the icon 16dp on each side within the full width.
    DrawableIcon(Modifier.fillMaxWidth().padding(16.dp))
}

/**
 * Displays an icon button whose icon changes while it is pressed.
 */
@Composable
fun VoteIconToggle(icon: Int, pressedIcon: Int, contentDescription: Int, onClick: () -> Unit) {
    // The same interaction source is passed to IconButton below; without sharing it, the press
    // state read here would never change.
    val interactionSource = remember { MutableInteractionSource() }
    // collectIsPressedAsState recomposes on press and release, which swaps the drawable while the
    // finger is down.
    val isPressed by interactionSource.collectIsPressedAsState()
    val currentIcon = if (isPressed) pressedIcon else icon
    IconButton(onClick = onClick, interactionSource = interactionSource) {
        Image(painterResource(currentIcon), stringResource(contentDescription))
    }
}

/**
 * Displays the icon button matching the playback state.
 */
@Composable
fun VoteStateIcon(modifier: Modifier = Modifier, state: PlaybackState, onClick: () -> Unit) {
    // Each playback state maps to its own normal icon, pressed icon and content description.
    when (state) {
        PlaybackState.Playing -> VoteIconToggle(2131231370, 2131231372, 2132017913, onClick)
        PlaybackState.Paused -> VoteIconToggle(2131231373, 2131231375, 2132017918, onClick)
    }
}

/**
 * Displays a button with a label that is disabled while [isLoading] is set.
 */
@Composable
fun LabeledCheckbox(
    modifier: Modifier,
    cornerRadius: Dp = dimensionResource(2131165383),
    label: String,
    onClick: () -> Unit,
    isLoading: Boolean = false,
) {
    // The button is disabled while loading, so taps during loading do not reach onClick; the
    // height, corner radius and horizontal padding come from dimension resources.
    Button(
        onClick = onClick,
        modifier = modifier.height(dimensionResource(2131165384)),
        enabled = !isLoading,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = resColor(2131099838)),
        contentPadding = PaddingValues(horizontal = dimensionResource(2131165385)),
    ) {
        // While loading, the spinner replaces the label instead of appearing beside it.
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            Text(label)
        }
    }
}

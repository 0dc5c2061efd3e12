/*
 * Collects standalone helpers rather than one cooperating type. Compose functions lay out a framed
 * section, a styled title and layered overlay content, and one routine draws a graphics layer onto
 * a canvas with separate software and hardware paths. Other functions compute text width
 * constraints, load images into views through Glide, read ID3 tags and FLAC seek tables with the
 * ExoPlayer parsing classes, merge filters, map credential error type strings to exceptions, and
 * turn network responses and DTOs into page and content models. The functions share no state. The
 * only calls between them are: ScreenWithStateHolder renders through ShowCachedItems,
 * ObserveStateContent gets its host from rememberContentHost, loadImage and loadCachedImage both
 * build their request in loadImageInto, and setEmptyInsetsListener goes through setInsetsListener.
 */
package app.debug

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalAccessibilityManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.credentials.exceptions.GetCredentialCustomException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.domerrors.AbortError
import androidx.credentials.exceptions.domerrors.ConstraintError
import androidx.credentials.exceptions.domerrors.DataCloneError
import androidx.credentials.exceptions.domerrors.DataError
import androidx.credentials.exceptions.domerrors.EncodingError
import androidx.credentials.exceptions.domerrors.HierarchyRequestError
import androidx.credentials.exceptions.domerrors.InUseAttributeError
import androidx.credentials.exceptions.domerrors.InvalidCharacterError
import androidx.credentials.exceptions.domerrors.InvalidModificationError
import androidx.credentials.exceptions.domerrors.InvalidNodeTypeError
import androidx.credentials.exceptions.domerrors.InvalidStateError
import androidx.credentials.exceptions.domerrors.NamespaceError
import androidx.credentials.exceptions.domerrors.NetworkError
import androidx.credentials.exceptions.domerrors.NoModificationAllowedError
import androidx.credentials.exceptions.domerrors.NotAllowedError
import androidx.credentials.exceptions.domerrors.NotFoundError
import androidx.credentials.exceptions.domerrors.NotReadableError
import androidx.credentials.exceptions.domerrors.NotSupportedError
import androidx.credentials.exceptions.domerrors.OperationError
import androidx.credentials.exceptions.domerrors.OptOutError
import androidx.credentials.exceptions.domerrors.QuotaExceededError
import androidx.credentials.exceptions.domerrors.ReadOnlyError
import androidx.credentials.exceptions.domerrors.SecurityError
import androidx.credentials.exceptions.domerrors.SyntaxError
import androidx.credentials.exceptions.domerrors.TimeoutError
import androidx.credentials.exceptions.domerrors.TransactionInactiveError
import androidx.credentials.exceptions.domerrors.UnknownError
import androidx.credentials.exceptions.domerrors.VersionError
import androidx.credentials.exceptions.domerrors.WrongDocumentError
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.internal.FrameworkClassParsingException
import app.cache.CacheKeys
import app.cache2.AudioAsset
import app.cache2.Content
import app.cache2.ContentWithCacheableImages
import app.cache2.ImageQuality
import app.image.ImageRequestOptions
import app.input.CommonUtils
import app.model.state.ResultPage
import app.network.RawApiResponse
import app.sync.FadeItem
import app.sync.FadeItemsState
import app.sync.StateHolderScreen
import app.text.Filter
import app.ui.compose.CircularProgress
import app.ui.compose.dimensionSpResource
import app.ui.host.ContentHost
import app.ui.theme.AppFonts
import app.ui.theme.LogTextStyles
import app.util.listItemRow
import com.obrezo.framework.shared.dto.ContentDto
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.ParsableByteArray
import org.joda.time.Duration
import java.io.EOFException
import java.net.URI
import java.net.URISyntaxException
import java.util.Arrays
import kotlin.math.ceil
import kotlin.math.roundToInt

@Composable
fun ShowPaddedSection(
    width: Dp,
    padding: PaddingValues,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    // The box takes the given width and wraps its height around the padded ConstraintLayout. The
    // image uses matchParentSize, so it fills the box as a background without changing the box's
    // measured size.
    Box(modifier = Modifier.width(width).wrapContentSize()) {
        // RoundedCornerShape with an Int takes a percentage, so each corner rounds by 12 percent
        // of the shorter side. Crop scales the drawable to cover the whole box and cuts off
        // whatever overflows.
        Image(
            painter = painterResource(2131230983),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(12))
                .shadow(8.dp, ambientColor = Color.Black, spotColor = Color.Black),
            contentScale = ContentScale.Crop
        )
        // Padding goes on the ConstraintLayout rather than on the box, so the background image
        // still reaches the box edges while the content is inset.
        ConstraintLayout(modifier = Modifier.padding(padding)) {
            content()
        }
    }
}

@Composable
fun TitleText(title: String, modifier: Modifier) {
    // Starting from the ambient text style keeps every setting from the surrounding theme that is
    // not overridden in the copy below.
    val baseStyle = LocalTextStyle.current
    val lineHeight = dimensionSpResource(2131166697)
    val color = colorResource(2131099827)
    val fontSize = dimensionSpResource(2131166698)
    val style = baseStyle.copy(
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.titleFamily,
        lineHeight = lineHeight
    )
    // The given modifier only places the text; centring is done by textAlign inside whatever width
    // the text receives.
    Text(text = title, modifier = modifier, textAlign = TextAlign.Center, style = style)
}

@Composable
fun ShowCachedItems(modifier: Modifier) {
    // The state is created once per call site and kept across recompositions. The non-null marker
    // put in current makes the first composition run the rebuild below.
    val state = remember {
        FadeItemsState().apply {
            current = Any()
            items = ArrayList()
        }
    }
    LocalConfiguration.current
    val paneTitle = LocalContext.current.resources.getString(2132017690)
    val items = state.items
    // The shown key is always null, so only the initial marker counts as a change.
    if (state.current != null) {
        // Clearing the marker first means later recompositions skip the rebuild until current is
        // set again.
        state.current = null
        val keys = ArrayList<Any?>(items.size)
        for (item in items) {
            keys.add(null)
        }
        val allKeys = keys.toMutableList()
        if (!allKeys.contains(null)) {
            allKeys.add(null)
        }
        // The list is cleared before refilling, so a rebuild never keeps entries from an earlier
        // pass.
        items.clear()
        val presentKeys = allKeys.filterNotNull()
        for (presentKey in presentKeys) {
            // No key of the expected item type can ever occur here.
            if (presentKey != null) {
                throw ClassCastException()
            }
            items.add(FadeItem { children ->
                Box(Modifier.semantics { this.paneTitle = paneTitle }) {
                    children()
                }
            })
        }
    }
    Box(modifier) {
        // The current recompose scope is stored on the state each time the box content composes.
        state.scope = currentRecomposeScope
        for (item in items) {
            key(null) {
                item.content { }
            }
        }
    }
}

@Composable
fun ObserveStateContent(
    modifier: Modifier,
    local: ProvidableCompositionLocal<ContentHost>,
    content: @Composable () -> Unit
) {
    val slot = remember { mutableStateOf<Any?>(null, neverEqualPolicy()) }
    // The host is remembered for the lambda passed in. Content composed inside the provider can
    // read it through the given local.
    val host = rememberContentHost { }
    CompositionLocalProvider(local provides host) {
        Box(modifier) {
            content()
            // host.content() composes after the caller's content, so inside the Box it is drawn on
            // top of it.
            host.content()
        }
    }
}

@Composable
fun ScreenWithStateHolder(
    holder: StateHolderScreen,
    modifier: Modifier = Modifier,
    content: @Composable (Any) -> Unit = { }
) {
    // The held item type has no instances, so any value here cannot be shown.
    if (holder.currentItem.value != null) {
        throw ClassCastException()
    }
    val accessibilityManager = LocalAccessibilityManager.current
    LaunchedEffect(null) {
        // Nothing is ever shown, so there is no timeout to wait for.
    }
    if (holder.currentItem.value != null) {
        throw ClassCastException()
    }
    // Rendering is handed to ShowCachedItems with the caller's modifier.
    ShowCachedItems(modifier)
}

fun View.setInsetsListener(handler: (View, WindowInsetsCompat) -> Unit) {
    // ViewCompat keeps one insets listener per view, so calling this again replaces the previous
    // handler.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        handler(this, insets)
        // The insets are returned as received, unconsumed. If this view is a ViewGroup, its
        // children still receive them.
        insets
    }
}

@Composable
fun rememberContentHost(content: @Composable () -> Unit): ContentHost {
    // A new host is created only when a different content lambda is passed; the same lambda keeps
    // the same host across recompositions.
    val host = remember(content) { ContentHost(content) }
    DisposableEffect(host) {
        onDispose { }
    }
    return host
}

fun checkNotNullProvided(value: Any?) {
    // Non-null values pass silently. Null fails at once with a NullPointerException whose message
    // names the @Provides contract.
    if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

/**
 * Maps a credential exception type string to its exception; unknown types give a
 * [GetCredentialCustomException].
 */
fun toGetCredentialException(type: String, msg: String?): GetCredentialException {
    // Each known type string is the public-key DOM exception prefix joined by a slash to one DOM
    // error type. It maps to the matching DomError, wrapped by CommonUtils.domException with the
    // caller's message.
    return try {
        // The fallback carries UnknownError and no message, and is handed to every domException
        // call.
        val fallback = GetPublicKeyCredentialDomException(UnknownError(), null)
        val exception: Exception = when (type) {
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" ->
                CommonUtils.domException(AbortError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" ->
                CommonUtils.domException(ConstraintError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" ->
                CommonUtils.domException(DataCloneError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" ->
                CommonUtils.domException(DataError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" ->
                CommonUtils.domException(EncodingError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" ->
                CommonUtils.domException(HierarchyRequestError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" ->
                CommonUtils.domException(InUseAttributeError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" ->
                CommonUtils.domException(InvalidCharacterError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" ->
                CommonUtils.domException(InvalidModificationError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" ->
                CommonUtils.domException(InvalidNodeTypeError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" ->
                CommonUtils.domException(InvalidStateError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" ->
                CommonUtils.domException(NamespaceError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" ->
                CommonUtils.domException(NetworkError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" ->
                CommonUtils.domException(NoModificationAllowedError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" ->
                CommonUtils.domException(NotAllowedError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" ->
                CommonUtils.domException(NotFoundError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" ->
                CommonUtils.domException(NotReadableError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" ->
                CommonUtils.domException(NotSupportedError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" ->
                CommonUtils.domException(OperationError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" ->
                CommonUtils.domException(OptOutError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" ->
                CommonUtils.domException(QuotaExceededError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" ->
                CommonUtils.domException(ReadOnlyError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" ->
                CommonUtils.domException(SecurityError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" ->
                CommonUtils.domException(SyntaxError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" ->
                CommonUtils.domException(TimeoutError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" ->
                CommonUtils.domException(TransactionInactiveError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" ->
                CommonUtils.domException(UnknownError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" ->
                CommonUtils.domException(VersionError(), msg, fallback)
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" ->
                CommonUtils.domException(WrongDocumentError(), msg, fallback)
            else -> throw FrameworkClassParsingException()
        }
        // The cast sits outside the parsing catch. A result of another exception type therefore
        // reaches the caller as a ClassCastException instead of becoming a custom exception.
        exception as GetCredentialException
    } catch (e: FrameworkClassParsingException) {
        // Every unrecognised type ends here, including one that differs only in letter case, since
        // when matches strings exactly. The type string and message are kept in a
        // GetCredentialCustomException.
        GetCredentialCustomException(msg, type)
    }
}

fun drawGraphicsLayer(scope: DrawScope, layer: GraphicsLayer) {
    // Canvas and parent layer are taken from the scope before anything is drawn. The parent is the
    // layer this one is registered under further down.
    val canvas = scope.drawContext.canvas
    val parentLayer = scope.drawContext.graphicsLayer
    val impl = layer.impl
    // A released layer draws nothing and is not registered as a dependency.
    if (!layer.isReleased) {
        // Outline and clip are brought up to date first, because the clip step below reads
        // layer.outline.
        layer.configureOutlineAndClip()
        // Recording happens only when the implementation holds no display list yet, so an already
        // recorded layer is replayed without running drawBlock again.
        if (!impl.hasDisplayList) {
            try {
                layer.impl.record(layer.density, layer.layoutDirection, layer, layer.drawBlock)
            } catch (e: Throwable) {
            }
        }
        // Z is enabled only for a positive shadow elevation and is disabled again at the end; zero
        // or negative elevation draws flat.
        val drawWithZ = impl.shadowElevation > 0f
        if (drawWithZ) {
            canvas.enableZ()
        }
        val nativeCanvas = canvas.nativeCanvas
        val hardwareAccelerated = nativeCanvas.isHardwareAccelerated
        // On a software canvas, the layer's position, transform and effects are applied to the
        // native canvas by hand before drawing.
        if (!hardwareAccelerated) {
            val topLeft = layer.topLeft
            val left = topLeft.x.toFloat()
            val top = topLeft.y.toFloat()
            val size = layer.size
            val right = size.width + left
            val bottom = size.height + top
            val alpha = impl.alpha
            val colorFilter = impl.colorFilter
            val blendMode = impl.blendMode
            // A plain save is used only when nothing needs an offscreen buffer: full alpha,
            // SrcOver, no colour filter and a strategy other than Offscreen. For example, alpha
            // 0.5 with SrcOver still goes to saveLayer.
            if (!(alpha < 1f) && blendMode == BlendMode.SrcOver && colorFilter == null &&
                impl.compositingStrategy != CompositingStrategy.Offscreen
            ) {
                nativeCanvas.save()
            } else {
                // The Paint is cached on the layer and reused, so repeated software draws do not
                // allocate one. Its alpha, blend mode and filter are set again on every use.
                var paint = layer.softwareLayerPaint
                if (paint == null) {
                    paint = Paint()
                    layer.softwareLayerPaint = paint
                }
                paint.alpha = alpha
                paint.blendMode = blendMode
                paint.colorFilter = colorFilter
                // The saveLayer bounds run from topLeft to topLeft plus size. A layer at (10, 20)
                // with size 100 by 50 gives left 10, top 20, right 110 and bottom 70.
                nativeCanvas.saveLayer(left, top, right, bottom, paint.asFrameworkPaint())
            }
            // Translating before concat makes the layer's own matrix act in layer-local
            // coordinates, with the origin at its top left.
            nativeCanvas.translate(left, top)
            nativeCanvas.concat(impl.calculateMatrix())
        }
        // Without hardware acceleration the outline clip has to be applied on the canvas.
        val clipToOutline = !hardwareAccelerated && layer.clip
        if (clipToOutline) {
            // The clip gets its own save, so the matching restore after drawing drops it without
            // touching what was saved above.
            canvas.save()
            when (val outline = layer.outline) {
                is Outline.Rectangle -> canvas.clipRect(outline.rect)
                is Outline.Rounded -> {
                    // The rounded path is cached on the layer and rewound rather than rebuilt, so
                    // only the first rounded clip allocates a Path.
                    var path = layer.roundRectOutlinePath
                    if (path != null) {
                        path.rewind()
                    } else {
                        path = Path()
                        layer.roundRectOutlinePath = path
                    }
                    path.addRoundRect(outline.roundRect)
                    canvas.clipPath(path)
                }
                is Outline.Generic -> canvas.clipPath(outline.path)
            }
        }
        // With a parent layer, this layer is recorded as a child during the tracking pass the
        // parent must already have started; calling outside such a pass fails through error.
        if (parentLayer != null) {
            val tracker = parentLayer.childDependenciesTracker
            if (!tracker.trackingInProgress) {
                error("Only add dependencies during a tracking")
            }
            // Dependencies are held in a single field while there is one and moved to a set on the
            // second. The first call sets dependency, the second moves both into dependenciesSet
            // and clears the field, and later calls add to the set.
            val dependencies = tracker.dependenciesSet
            if (dependencies != null) {
                dependencies.add(layer)
            } else if (tracker.dependency != null) {
                val set = MutableScatterSet<GraphicsLayer>()
                set.add(tracker.dependency!!)
                set.add(layer)
                tracker.dependenciesSet = set
                tracker.dependency = null
            } else {
                tracker.dependency = layer
            }
            // The previous pass's dependencies tell a kept child from a new one. Removing a match
            // from the old set, or clearing oldDependency, marks the child as seen again.
            val oldDependencies = tracker.oldDependenciesSet
            val isNewDependency = if (oldDependencies != null) {
                !oldDependencies.remove(layer)
            } else if (tracker.oldDependency !== layer) {
                true
            } else {
                tracker.oldDependency = null
                false
            }
            // parentLayerUsages grows only for a child missing from the previous pass, so
            // redrawing the same child under the same parent does not count it twice.
            if (isNewDependency) {
                layer.parentLayerUsages++
            }
        }
        // The software path draws through a CanvasDrawScope cached on the layer. The scope is
        // pointed at this canvas, with the layer's density, direction and size, and the layer
        // itself as the current layer.
        if (!canvas.nativeCanvas.isHardwareAccelerated) {
            var drawScope = layer.drawScope
            if (drawScope == null) {
                drawScope = CanvasDrawScope()
                layer.drawScope = drawScope
            }
            val drawContext = drawScope.drawContext
            val density = layer.density
            val layoutDirection = layer.layoutDirection
            val size = layer.size.toSize()
            // The scope's previous values are saved and put back in finally, so a reused scope is
            // left as it was even if drawContent throws.
            val previousDensity = drawContext.density
            val previousLayoutDirection = drawContext.layoutDirection
            val previousCanvas = drawContext.canvas
            val previousSize = drawContext.size
            val previousLayer = drawContext.graphicsLayer
            drawContext.density = density
            drawContext.layoutDirection = layoutDirection
            drawContext.canvas = canvas
            drawContext.size = size
            drawContext.graphicsLayer = layer
            canvas.save()
            try {
                layer.drawContent(drawScope)
            } finally {
                canvas.restore()
                drawContext.density = previousDensity
                drawContext.layoutDirection = previousLayoutDirection
                drawContext.canvas = previousCanvas
                drawContext.size = previousSize
                drawContext.graphicsLayer = previousLayer
            }
        } else {
            // With hardware acceleration, the implementation draws the recorded content, and none
            // of the manual translate, matrix or clip steps above have run.
            impl.draw(canvas)
        }
        // Restores run in the reverse order of the saves: the outline clip first, then Z, then the
        // software save or saveLayer.
        if (clipToOutline) {
            canvas.restore()
        }
        if (drawWithZ) {
            canvas.disableZ()
        }
        if (!hardwareAccelerated) {
            nativeCanvas.restore()
        }
    }
}

/**
 * Turns incoming constraints into fixed-width constraints. The result has minimum width 0, maximum
 * width equal to the chosen width, minimum height 0, and keeps the incoming maximum height.
 */
fun finalConstraints(constraints: Constraints, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Constraints {
    // Only soft wrapping and overflow modes 2, 4 and 5 keep a bounded maximum width.
    val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && constraints.hasBoundedWidth) {
        constraints.maxWidth
    } else {
        Int.MAX_VALUE
    }
    // When min and max width differ, the width follows the max intrinsic width, rounded up and
    // kept in range. With min 0, max 300 and intrinsic 120.3, ceil gives 121, so the width is 121;
    // an intrinsic of 450 is cut to 300, or stays 450 when the max is unbounded.
    val width = if (constraints.minWidth != maxWidth) {
        ceil(maxIntrinsicWidth).roundToInt().coerceIn(constraints.minWidth, maxWidth)
    } else {
        // Equal min and max leave no choice; min and max both 200 gives a width of 200.
        maxWidth
    }
    return Constraints(0, width, 0, constraints.maxHeight)
}

fun ImageView.loadImage(
    placeholderRes: Int?,
    errorRes: Int?,
    contentWithCacheableImages: ContentWithCacheableImages,
    vararg imageKeys: ImageQuality
) {
    val context = this.context
    // The URL is built by CommonUtils from the content and the quality keys in the order given. No
    // thumbnail request is passed, so only the URL is loaded.
    val url = CommonUtils.imageUrl(context, contentWithCacheableImages, *imageKeys)
    loadImageInto(this, url, placeholderRes, null, errorRes)
}

fun ImageView.loadCachedImage(
    placeholderRes: Int?,
    errorRes: Int?,
    contentWithCacheableImages: ContentWithCacheableImages,
    vararg imageKeys: ImageQuality
) {
    val context = this.context
    val url = CommonUtils.imageUrl(context, contentWithCacheableImages, *imageKeys)
    // The cache key is built from the same content and quality keys as the URL.
    val cacheKey = CacheKeys.keyFor(contentWithCacheableImages, *imageKeys)
    // The request for the cache key is passed as a Glide thumbnail. Glide shows it until the main
    // URL request completes, and skips it if the main request finishes first.
    loadImageInto(this, url, placeholderRes, Glide.with(this).load(cacheKey), errorRes)
}

fun loadImageInto(
    view: ImageView,
    url: String?,
    placeholderRes: Int?,
    thumbnailRequest: RequestBuilder<Drawable>?,
    errorRes: Int?
) {
    // Each optional step below reassigns request to the builder that the call returns, so later
    // steps build on earlier ones.
    var request = Glide.with(view)
        .asDrawable()
        .load(url)

    // When errorRes is given, that drawable is shown if the load fails.
    if (errorRes != null) {
        request = request.error(errorRes)
    }

    if (thumbnailRequest != null) {
        request = request.thumbnail(thumbnailRequest)
    }

    // The placeholder is set only when a resource is given.
    (if (placeholderRes != null) request.apply(ImageRequestOptions.placeholder(placeholderRes)) else request).into(view)
}

/**
 * Peeks through consecutive ID3 tags at the current position without consuming them on the read
 * side. It decodes only the first tag and leaves the peek position just after the last one.
 */
fun peekId3Data(input: ExtractorInput, ignoreFrames: Boolean): Metadata? {
    val id3FramePredicate = if (ignoreFrames) Id3Decoder.NO_FRAMES_PREDICATE else null
    val scratch = ParsableByteArray(10)
    var totalHeaderBytesRead = 0
    var metadata: Metadata? = null
    while (true) {
        try {
            // Each ID3v2 header is 10 bytes: the marker, 2 version bytes, 1 flags byte and a
            // 4-byte size. Too few bytes left for a whole header ends the loop.
            input.peekFully(scratch.data, 0, 10)
        } catch (eof: EOFException) {
            // end of stream
            break
        }
        scratch.setPosition(0)
        // 4801587 is the "ID3" tag marker.
        if (scratch.readUnsignedInt24() != 4801587) break
        // Skipping 3 bytes passes the version and flags, leaving the position on the size field.
        scratch.skipBytes(3)
        // The synchsafe size counts only the frames and excludes the 10-byte header, so a size of
        // 100 means a 110-byte tag.
        val framesLength = scratch.readSynchSafeInt()
        val tagLength = framesLength + 10
        if (metadata == null) {
            // The first tag is copied whole, header included, into a buffer of tagLength bytes for
            // the decoder. An end of input while peeking its frames is not caught here and
            // propagates.
            val id3Data = ByteArray(tagLength)
            System.arraycopy(scratch.data, 0, id3Data, 0, 10)
            input.peekFully(id3Data, 10, framesLength)
            metadata = Id3Decoder(id3FramePredicate).decode(id3Data, tagLength)
        } else {
            // Later tags are skipped by advancing over their frames only, since their header has
            // already been peeked.
            input.advancePeekPosition(framesLength)
        }
        totalHeaderBytesRead += tagLength
    }
    // The peek position is reset and then moved past every tag, so the caller's next peek starts
    // after them; tags of 110 and 60 bytes give 170.
    input.resetPeekPosition()
    input.advancePeekPosition(totalHeaderBytesRead)
    // Both an absent tag and a tag that decoded to no entries give null.
    return if (metadata != null && metadata.length() != 0) metadata else null
}

/**
 * Reads a FLAC SEEKTABLE metadata block starting at its header byte, and leaves the payload
 * position at the end of the block.
 */
fun parseSeekTable(payload: ParsableByteArray): FlacStreamMetadata.SeekTable {
    // The first header byte holds the last-block flag and the block type and is not needed here;
    // the next 3 bytes give the body length.
    payload.skipBytes(1)
    val length = payload.readUnsignedInt24()
    val tableEnd = payload.position.toLong() + length
    // Each seek point takes 18 bytes: an 8-byte sample number, an 8-byte stream offset and a
    // 2-byte sample count. A length of 54 gives 3 points, and a remainder under 18 bytes is
    // ignored.
    val pointCount = length / 18
    var sampleNumbers = LongArray(pointCount)
    var offsets = LongArray(pointCount)
    for (i in 0 until pointCount) {
        val sampleNumber = payload.readLong()
        // A sample number of -1 marks a placeholder point and ends the table.
        if (sampleNumber == -1L) {
            // Both arrays are cut to the points read so far, so a table whose third point is a
            // placeholder yields 2 entries.
            sampleNumbers = Arrays.copyOf(sampleNumbers, i)
            offsets = Arrays.copyOf(offsets, i)
            break
        }
        sampleNumbers[i] = sampleNumber
        offsets[i] = payload.readLong()
        payload.skipBytes(2)
    }
    // Skipping to tableEnd consumes any remaining placeholders, the partly read point and leftover
    // bytes. The position lands after the block however the loop ended.
    payload.skipBytes((tableEnd - payload.position).toInt())
    return FlacStreamMetadata.SeekTable(sampleNumbers, offsets)
}

/**
 * Combines an optional base filter with filters looked up by id. When a base filter is given, it
 * is changed in place and returned.
 */
fun mergeFilters(filter: Filter?, filterIds: Array<String>?, providedFilters: Map<String, Filter>): Filter? {
    if (filter == null) {
        // Without a base filter, no ids give null. One id gives the looked-up filter itself, which
        // is null when the id is not in providedFilters. Several ids give a new Filter with each
        // lookup added in order.
        if (filterIds == null) return null
        if (filterIds.size == 1) return providedFilters[filterIds[0]]
        if (filterIds.size > 1) {
            val result = Filter()
            for (id in filterIds) {
                result.add(providedFilters[id])
            }
            return result
        }
    } else {
        // With a base filter, each looked-up filter is added to it in order, whether there is one
        // id or many; no ids leave it unchanged.
        if (filterIds != null && filterIds.size == 1) {
            filter.add(providedFilters[filterIds[0]])
            return filter
        } else if (filterIds != null && filterIds.size > 1) {
            for (filterId in filterIds) {
                filter.add(providedFilters[filterId])
            }
        }
    }
    // This is reached with the base filter after adding to it, or with a null base and an empty id
    // array, which therefore also yields null.
    return filter
}

/**
 * Reads the pagination headers of a response into a result page.
 */
fun RawApiResponse.toResultPage(): ResultPage<Any?> {
    val response = this.response
    val headers = response.headers
    // Each header is optional: a missing or non-numeric value becomes null instead of failing, so
    // a Paginate-Page of "abc" gives a null current page.
    val currentPage = headers["Paginate-Page"]?.toLongOrNull()
    val max = headers["Paginate-PerPage"]?.toLongOrNull()
    val totalPages = headers["Paginate-Pages"]?.toLongOrNull()
    val totalCount = headers["Paginate-Records"]?.toLongOrNull()
    // Headers are read even for an unsuccessful response, but only a non-null body produces a
    // page; a null body throws IllegalArgumentException.
    val body = this.body ?: throw IllegalArgumentException("Tried to .resultPageify an unsuccessful response")
    // The argument order puts total pages before the per-page size.
    return ResultPage(currentPage, totalPages, max, totalCount, body)
}

fun View.setEmptyInsetsListener() {
    // Installing a listener that does nothing still replaces any earlier one, and the insets pass
    // on unconsumed through setInsetsListener.
    setInsetsListener { _, _ -> }
}

fun resolveResourceId(context: Context, attr: Int): Int {
    // The attribute is read from the platform Animation.Activity style, not from the context's
    // theme. It is requested in a one-element array, so index 0 is that attribute.
    val values = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    // -1 is returned when the style does not set the attribute or the value is not a resource
    // reference.
    val resId = values.getResourceId(0, -1)
    // The TypedArray is recycled before returning, so no value can be read from it afterwards.
    values.recycle()
    return resId
}

/**
 * Converts a network [ContentDto] to the domain [Content] model.
 */
fun ContentDto.toContentModel(): Content {
    val assets = this.assets
    // A null asset list becomes an empty list. Otherwise every source gives one AudioAsset, in
    // order, even when its URL is missing or invalid.
    val list = if (assets != null) {
        ArrayList<AudioAsset>(assets.size).also { out ->
            for (src in assets) {
                val codecId = src.codecId
                val url = src.url
                val uri = url?.let {
                    try {
                        if (it.startsWith("//")) URI("https:" + it) else URI(it)
                    } catch (e: URISyntaxException) {
                        // A malformed URL gives a null URI instead of failing the whole
                        // conversion.
                        null
                    }
                }
                out.add(AudioAsset(codecId, uri))
            }
        }
    } else emptyList<AudioAsset>()

    // A missing hls flag counts as false.
    val hls = this.hls ?: false
    // The duration is in seconds and truncated toward zero: 12.9 becomes 12 seconds, and a missing
    // value becomes 0.
    val duration = Duration.standardSeconds((this.duration ?: 0.0).toLong())
    // A missing playhead stays null rather than becoming 0, so absent and zero remain distinct.
    val playhead = this.playhead?.let { Duration.standardSeconds(it.toDouble().toLong()) }
    return Content(list, hls, duration, playhead)
}

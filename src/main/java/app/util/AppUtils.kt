/*
 * Converts between Android's streaming JsonReader/JsonWriter and org.json trees, turns JSON into
 * Bundles, parses query strings and model configs, builds Compose pieces for a two-column style
 * grid and a response card, tints TextInputLayout icons, loads drawables and checks for instant
 * apps. The JSON readers recurse into each other for nested arrays and objects, and so do the
 * writers; _toJsonString drives _writeJsonValue, which hands zzfgm values to _writeJsonObject.
 * Three top-level fields hold shared state: glideThemeEnabled is switched off for good by
 * loadDrawableCompat once the themed path throws NoClassDefFoundError, and appContext with
 * isInstantApp form the cache that checkInstantApp fills and checks.
 */
package app.util

import adlog.AdLog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrezo.framework.shared.dto.EpisodeDto
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.google.android.gms.internal.ads.zzfgm
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import components.ActionBar
import components.ActionItem
import components.ActionItemGroup
import components.Chip
import components.CoverHeader
import components.CoverImage
import components.DescriptionText
import components.SectionTitle
import components.TitleText
import components.TrackRow
import components.fontSizeResource
import contexts.ThemedContext
import crash.CrashShield
import curator.CuratorSection
import customtab.PrefetchSession
import dialogs.ResponseButtons
import dialogs.ResponseCard
import download.FileDownloadTask
import app.data.schedule.Episode
import images.RemoteImage
import images.styleImageUrl
import instantapps.InstantApps
import mappers.toTrack
import media.ImageStyle
import media.Track
import ml.ModelConfig
import ml.ModelFiles
import ml.ModelManager
import modifiers.clickableItem
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.playlists3.Playlist
import playlists.PlaylistTag
import sdk.SdkLevels
import session.DeviceSession
import stylelist.StyleDimens
import styles.MusicStyle
import theme.AppFonts
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.net.URLDecoder
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

@Volatile
@JvmField
var glideThemeEnabled = true

/**
 * The application context for which isInstantApp was last computed; checkInstantApp reuses the
 * cached answer only when this is the identical instance.
 */
@JvmField
var appContext: Context? = null

/** Cached result of [checkInstantApp] for [appContext]. */
@JvmField
var isInstantApp: Boolean? = null

/**
 * Appends every element of array to result, read with getString, and returns the same list that
 * was passed in, so a caller can collect several arrays into one list; a null result starts a new
 * list and a null array returns result unchanged. Example: result ["a"] and array ["b","c"] give
 * ["a","b","c"].
 */
fun _appendJsonStrings(array: JSONArray?, result: ArrayList<String>?): ArrayList<String> {
    var result: ArrayList<String>? = result
    if (result == null) {
        result = ArrayList()
    }
    if (array != null)
        for (i in 0 until array.length()) {
            result!!.add(array.getString(i))
        }
    return result!!
}

/**
 * Reads a json array from JsonReader. Json array contains only strings.
 * JsonReader should be located at the beginning of the array.
 */
@Throws(IOException::class)
fun _readStringList(reader: JsonReader): ArrayList<String> {
    val result = ArrayList<String>()
    // beginArray throws unless the reader sits on an array start; Android's nextString also
    // accepts number tokens and returns their text, but booleans, nulls or nested values throw.
    reader.beginArray()
    while (reader.hasNext()) {
        result.add(reader.nextString())
    }
    reader.endArray()
    return result
}

/**
 * Reads a json array from JsonReader.
 * JsonReader should be located at the beginning of the array.
 */
@Throws(IOException::class)
fun _readJsonArray(reader: JsonReader): JSONArray {
    // Dispatches on the peeked token and recurses with _readJsonObject for nesting, so any depth
    // is rebuilt as JSONArray/JSONObject; every number is read as a double (an input 3 becomes
    // 3.0), and a JSON null token reaches the else branch and throws.
    val result = JSONArray()
    reader.beginArray()
    while (reader.hasNext()) {
        val token = reader.peek()
        if (JsonToken.BEGIN_ARRAY == token) {
            result.put(_readJsonArray(reader))
        } else if (JsonToken.BEGIN_OBJECT == token) {
            result.put(_readJsonObject(reader))
        } else if (JsonToken.BOOLEAN == token) {
            result.put(reader.nextBoolean())
        } else if (JsonToken.NUMBER == token) {
            result.put(reader.nextDouble())
        } else if (JsonToken.STRING == token) {
            result.put(reader.nextString())
        } else {
            throw IllegalStateException("unexpected json token: $token")
        }
    }
    // Consuming the closing bracket leaves the reader just past this array, which the caller's own
    // hasNext loop needs in order to continue with the next element.
    reader.endArray()
    return result
}

/**
 * Returns the child object stored under name, or, when it is missing or not an object, puts a new
 * empty object there (replacing any other value) and returns it; the returned object lives inside
 * json, so later puts on it show up in the parent.
 */
@Throws(JSONException::class)
fun _getOrCreateJsonObject(name: String, json: JSONObject): JSONObject {
    try {
        return json.getJSONObject(name)
    } catch (e: JSONException) {
        val result = JSONObject()
        json.put(name, result)
        return result
    }

}

/**
 * Reads a json object from JsonReader.
 * JsonReader should be located at the beginning of the object.
 */
@Throws(IOException::class)
fun _readJsonObject(reader: JsonReader): JSONObject {
    // Reads a name and then peeks at its value, using the same token dispatch and recursion as
    // _readJsonArray; a repeated name is overwritten by JSONObject.put, so the last value wins.
    val result = JSONObject()
    reader.beginObject()
    while (reader.hasNext()) {
        val name = reader.nextName()
        val token = reader.peek()
        if (JsonToken.BEGIN_ARRAY == token) {
            result.put(name, _readJsonArray(reader))
        } else if (JsonToken.BEGIN_OBJECT == token) {
            result.put(name, _readJsonObject(reader))
        } else if (JsonToken.BOOLEAN == token) {
            result.put(name, reader.nextBoolean())
        } else if (JsonToken.NUMBER == token) {
            result.put(name, reader.nextDouble())
        } else if (JsonToken.STRING == token) {
            result.put(name, reader.nextString())
        } else {
            throw IllegalStateException("unexpected json token: $token")
        }
    }
    reader.endObject()
    return result
}

/**
 * Writes a json array.
 */
@Throws(IOException::class)
fun _writeJsonArray(writer: JsonWriter, jsonArray: JSONArray) {
    // Each element is written according to its runtime type and nested containers recurse; any
    // other element, such as JSONObject.NULL, raises a JSONException that is rethrown as
    // IOException, so callers only have to handle IOException.
    try {
        writer.beginArray()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.get(i)
            when (value) {
                is String -> writer.value(value)
                is Number -> writer.value(value)
                is Boolean -> writer.value(value)
                is JSONObject -> _writeJsonObject(writer, value)
                is JSONArray -> _writeJsonArray(writer, value)
                else -> throw JSONException("unable to write field: $value")
            }
        }
        writer.endArray()
    } catch (e: JSONException) {
        throw IOException(e)
    }
}

/**
 * Writes a json object.
 */
@Throws(IOException::class)
fun _writeJsonObject(writer: JsonWriter, jsonObject: JSONObject) {
    try {
        writer.beginObject()
        // writer.name(key) returns the same writer, so the nested calls below write their value
        // under that key.
        val it = jsonObject.keys()
        while (it.hasNext()) {
            val key = it.next()
            val value = jsonObject.get(key)
            when (value) {
                is String -> writer.name(key).value(value)
                is Number -> writer.name(key).value(value)
                is Boolean -> writer.name(key).value(value)
                is JSONObject -> _writeJsonObject(writer.name(key), value)
                is JSONArray -> _writeJsonArray(writer.name(key), value)
                else -> throw JSONException("unable to write field: $value")
            }
        }
        writer.endObject()
    } catch (e: JSONException) {
        throw IOException(e)
    }
}

/**
 * Null input gives null; an IOException while writing is logged and also gives null, so a null
 * result does not tell the two cases apart. Closing the JsonWriter before reading stringWriter
 * makes sure all text has been written out.
 */
fun _toJsonString(map: zzfgm?): String? {
    if (map == null) {
        return null
    }
    val stringWriter = StringWriter()
    try {
        val jsonWriter = JsonWriter(stringWriter)
        _writeJsonValue(jsonWriter, map)
        jsonWriter.close()
    } catch (e: IOException) {
        AdLog.error("Error when writing JSON.", e)
        return null
    }
    return stringWriter.toString()
}

/**
 * Follows optJSONObject through every key except the last and returns null as soon as a step is
 * missing or not an object. Example: keys [a,b,c] on {a:{b:{c:1}}} return the object at a.b; an
 * empty or one-element keys array returns jsonObject itself.
 */
fun _getNestedJsonObject(jsonObject: JSONObject?, keys: Array<String>): JSONObject? {
    val keysLength = keys.size
    var object1 = jsonObject
    for (i in 0 until keysLength - 1) {
        if (object1 == null) {
            return null
        }
        object1 = object1.optJSONObject(keys[i])
    }
    return object1
}

/**
 * Writes a json value.
 */
@Throws(IOException::class)
fun _writeJsonValue(writer: JsonWriter, value: Any?) {
    // Recursive writer for plain Kotlin values: null and any unsupported type are written as JSON
    // null, zzfgm values are written through their zzd object, and Lists become arrays. Map
    // entries whose key is not a String are skipped, so mapOf("a" to 1, 2 to "x") is written as
    // {"a":1}.
    when (value) {
        null -> writer.nullValue()
        is Number -> writer.value(value)
        is Boolean -> writer.value(value)
        is String -> writer.value(value)
        is zzfgm -> _writeJsonObject(writer, value.zzd)
        is Map<*, *> -> {
            writer.beginObject()
            for ((key1, value1) in value.entries) {
                if (key1 is String) {
                    _writeJsonValue(writer.name(key1), value1)
                }
            }
            writer.endObject()
        }
        is List<*> -> {
            writer.beginArray()
            for (`object` in value) {
                _writeJsonValue(writer, `object`)
            }
            writer.endArray()
        }
        else -> writer.nullValue()
    }
}

/**
 * Puts ResponseButtons inside a ResponseCard with a fixed first argument of 300 and more padding
 * at the top than at the bottom; onResponse is passed to the buttons unchanged.
 */
@Composable
fun ResponseContainer(
    onResponse: (String?) -> Unit
) {
    ResponseCard(
        300,
        PaddingValues(start = 20.dp, top = 28.dp, end = 20.dp, bottom = 12.dp)
    ) {
        ResponseButtons(onResponse)
    }
}

@Composable
fun StyleItem(
    modifier: Modifier,
    style: MusicStyle,
    onClick: () -> Unit
) {
    // This one side length sets the layout size of the image, the pixel size requested for
    // loading, and the ring radius, so all three stay in step when the dimension resource changes.
    val sideSize = dimensionResource(id = 2131165340)
    val density = LocalDensity.current
    val sizePx = with(density) { sideSize.toPx() }
    val imageUrl = styleImageUrl(LocalContext.current, style, ImageStyle.COMPACT)
    // Half the side plus 1dp, so the ring reaches 1dp beyond the circular clip; with a 40dp side
    // the radius is 21dp and a 1dp outline shows. drawBehind comes before clip in the chain, so
    // the ring itself is not clipped.
    val ringRadius = with(density) { (sideSize / 2 + 1.dp).toPx() }
    val ringColor = colorResource(id = 2131101391)
    // Falls back to the full name when shortName is null.
    val name = style.shortName ?: style.name
    Row(
        modifier = modifier
            .height(StyleDimens.itemHeight)
            .clickableItem(onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Style image, drawn over a slightly larger circle
        RemoteImage(
            imageUrl,
            null,
            Modifier
                .size(sideSize)
                .drawBehind { drawCircle(color = ringColor, radius = ringRadius) }
                .clip(CircleShape),
            null,
            { request -> request.size(sizePx.roundToInt()) }
        )

        // Space between image and text
        Spacer(modifier = Modifier.width(16.dp))

        // Style name
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = colorResource(id = 2131101392),
            fontSize = fontSizeResource(2131166699),
            fontWeight = j1.t_2.v,
            fontFamily = AppFonts.primary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
fun StyleList(
    styles: List<MusicStyle>,
    onStyleClick: (MusicStyle) -> Unit,
    maxHeight: Dp
) {
    // Lays styles out in two fixed columns; the bottom content padding equals maxHeight, so the
    // last row can scroll that far up from the bottom edge.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.background(colorResource(id = 2131101389), RectangleShape),
        contentPadding = PaddingValues(bottom = maxHeight)
    ) {
        // Each item's click lambda captures its own style, so onStyleClick receives the style that
        // was tapped.
        items(styles) { style ->
            StyleItem(
                modifier = Modifier,
                style = style,
                onClick = { onStyleClick(style) }
            )
        }
    }
}

@Composable
fun ThemedSurface(
    modifier: Modifier,
    shape: Shape = RectangleShape,
    color: ComposeColor,
    borderColor: ComposeColor,
    borderWidth: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // Elevation accumulates over nested surfaces.
    val absoluteElevation = LocalAbsoluteTonalElevation.current + borderWidth
    // Inside this provider, content such as Text picks up borderColor as its default color, and
    // nested ThemedSurface calls start from the raised elevation.
    CompositionLocalProvider(
        LocalContentColor provides borderColor,
        LocalAbsoluteTonalElevation provides absoluteElevation
    ) {
        // propagateMinConstraints passes the Box's minimum size on to its content, so a single
        // child is stretched to at least the surface's minimum size.
        Box(
            modifier = modifier
                .clip(shape)
                .background(color, shape),
            propagateMinConstraints = true
        ) {
            content()
        }
    }

}

/**
 * Splits on "&" and then on "=", and keeps only pairs that end up with exactly two parts; "a",
 * "a=" (its trailing empty part is dropped) and "a=b=c" are skipped, while "=b" is kept under the
 * key "". Repeated keys collect all their values, so "k=1&k=2" gives {k:[1,2]}. A null query
 * returns an empty map.
 */
fun _parseQueryParams(query: String?): Map<String?, List<String?>> {
    if (query == null) {
        return mapOf()
    }
    val keyValues = HashMap<String?, MutableList<String?>>()
    for (pair in query.split("&")) {
        val keyValue = pair.split("=").dropLastWhile { it.isEmpty() }
        if (keyValue.size == 2) {
            var key: String? = null
            var value: String? = null
            try {
                // If decoding throws, the exception is swallowed and key and value stay null, so
                // the pair is still stored under a null key with a null value.
                key = URLDecoder.decode(keyValue[0], "UTF-8")
                value = URLDecoder.decode(keyValue[1], "UTF-8")
            } catch (e: Exception) {
                e.message

            }

            if (keyValues[key] == null) {
                keyValues[key] = ArrayList()
            }
            keyValues[key]!!.add(value)
        }
    }
    for ((key, value) in keyValues) {
        "$key : $value"
    }

    val emptyValues = StringBuilder()
    if (keyValues["utm_source"] == null) {
        emptyValues.append("Campaign Source is missing.\n")
    }
    if (keyValues["utm_medium"] == null) {
        emptyValues.append("Campaign Medium is missing.\n")
    }
    if (keyValues["utm_campaign"] == null) {
        emptyValues.append("Campaign Name is missing.\n")
    }
    if (emptyValues.isNotEmpty()) {
        "Detected missing referrer keys : $emptyValues"
    }

    // Returns the mutable HashMap typed as a read-only map.
    return keyValues
}

/**
 * mutate() gives this icon its own drawable state, so changing its tint does not affect other
 * drawables built from the same resource.
 */
fun applyIconTint(
    textInputLayout: TextInputLayout,
    iconView: CheckableImageButton,
    colorStateList: ColorStateList?,
    tintMode: PorterDuff.Mode?
) {
    var icon = iconView.getDrawable()
    if (icon != null) {
        icon = icon.mutate()
        // A stateful list is resolved against the layout's drawable state and the icon's own state
        // combined, so the icon can follow states such as focus or error on the TextInputLayout;
        // the chosen color is then applied as a single fixed tint. Example: layout {focused} and
        // icon {pressed} merge into {focused, pressed}, and the color for that pair is used.
        if (colorStateList != null && colorStateList.isStateful()) {
            val textInputLayoutState: IntArray = textInputLayout.getDrawableState()
            val iconState: IntArray = iconView.getDrawableState()
            val mergedState = IntArray(textInputLayoutState.size + iconState.size)
            System.arraycopy(textInputLayoutState, 0, mergedState, 0, textInputLayoutState.size)
            System.arraycopy(iconState, 0, mergedState, textInputLayoutState.size, iconState.size)
            icon.setTintList(
                ColorStateList.valueOf(
                    colorStateList.getColorForState(
                        mergedState,
                        colorStateList.defaultColor
                    )
                )
            )
        } else {
            // A non-stateful list is applied as it is, and a null list clears the tint.
            icon.setTintList(colorStateList)
        }
        if (tintMode != null) {
            icon.setTintMode(tintMode)
        }
    }
    // mutate() can return a new instance, and only then does the view need the new drawable set on
    // it.
    if (iconView.getDrawable() !== icon) {
        iconView.setImageDrawable(icon)
    }
}

/**
 * use_case, asset_uri, version_id and thresholds are required, so a missing key or wrong type in
 * any of them throws and the whole config becomes null; rules_uri is optional and null when
 * absent.
 */
fun parseModelConfig(jsonObject: JSONObject?): ModelConfig? {
    if (jsonObject == null) {
        return null
    }
    try {
        val useCase = jsonObject.getString("use_case")
        val assetUri = jsonObject.getString("asset_uri")
        val rulesUri = jsonObject.optString("rules_uri", null)
        val versionId = jsonObject.getInt("version_id")
        val thresholdArray = jsonObject.getJSONArray("thresholds")
        var thresholds: FloatArray? = null
        // Thresholds stay null while the model manager is flagged as crashing or parsing fails.
        if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
            try {
                if (!CrashShield.isObjectCrashing(ModelManager) && thresholdArray != null) {
                    try {
                        val parsed = FloatArray(thresholdArray.length())
                        val numOfThresholds = thresholdArray.length()
                        for (i in 0 until numOfThresholds) {
                            try {
                                // Each threshold is read as a string and converted to float; a
                                // JSONException here leaves 0f at that index. A value that is not
                                // a number, such as "x", throws NumberFormatException instead,
                                // which the outer catch turns into null thresholds while the
                                // config is still returned.
                                parsed[i] = thresholdArray.getString(i).toFloat()
                            } catch (je: JSONException) {
                            }

                        }
                        thresholds = parsed
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ModelManager, e)
                        thresholds = null
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(ModelManager::class.java, e)
                thresholds = null
            }
        }
        return ModelConfig(useCase, assetUri, rulesUri, versionId, thresholds)
    } catch (je: Exception) {
        return null
    }

}

/**
 * Builds the app indexing post request that uploads the given view tree.
 * Returns `null` if no tree is given.
 */
fun buildAppIndexingRequest(
    hashedDeviceAndAppId: String?,
    accessToken: AccessToken?,
    castGraphAPIVersion: String?
): GraphRequest? {

    // The tree value is sent as-is in the "tree" parameter. The path is formatted with Locale.US,
    // so the "%s/app_indexing" template does not depend on the device locale.
    if (hashedDeviceAndAppId == null) {
        return null
    }
    val path = String.format(Locale.US, "%s/app_indexing", castGraphAPIVersion)
    val postRequest = GraphRequest.newPostRequest(accessToken, path, null, null)
    // Uses a new Bundle when the request has no parameters; assigning it back further down is what
    // attaches it when a new one was created.
    var requestParameters = postRequest.parameters
    if (requestParameters == null) {
        requestParameters = Bundle()
    }

    requestParameters.putString("tree", hashedDeviceAndAppId)

    val context = FacebookSdk.getApplicationContext()

    // Falls back to an empty app_version when the app's own package cannot be found.
    val version: String = try {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        pInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    requestParameters.putString("app_version", version)
    requestParameters.putString("platform", "android")
    requestParameters.putString("request_type", "app_indexing")
    requestParameters.putString("device_session_id", DeviceSession.currentId())
    postRequest.parameters = requestParameters
    // The callback does nothing, so whoever runs this request does not get its response here.
    postRequest.callback = GraphRequest.Callback { }
    return postRequest
}

/**
 * Maps integer codes to scale types: 0–3 are the FIT_ types, 5 is CENTER_CROP and 6 is
 * CENTER_INSIDE; 4 and every unlisted code, such as -1, fall back to CENTER.
 */
fun toScaleType(type: Int): ImageView.ScaleType {
    return when (type) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * Deletes stale model files of this use case, then downloads the asset into a file named
 * useCase_versionId unless it is already there.
 */
fun syncAssetFiles(master: ModelConfig, slaves: ArrayList<Any?>) {
    val prefix = master.useCase
    val versionId = master.versionId
    val folder = ModelFiles.directory()
    if (folder != null) {
        val files = folder.listFiles()
        if (files != null && files.isNotEmpty()) {
            val versionInfo = "_$versionId"

            // Remove files of older versions of this use case.
            for (file in files) {
                val name = file.name
                // Keeps files that start with useCase plus "_" plus the version and deletes other
                // files starting with useCase. Example: use case "x" at version 3 deletes "x_2"
                // and keeps "x_3".
                if (name.startsWith(prefix) && !name.startsWith(prefix + versionInfo)) {
                    file.delete()
                }
            }
        }
    }

    val assetPrefix = master.useCase + "_" + versionId
    val rootUri = master.assetUri

    val handler = com.google.firebase.messaging.l_2(slaves, 20)
    val outFile = File(ModelFiles.directory(), assetPrefix)
    // The download only starts when an asset URI exists and the target file is missing; in any
    // other case handler.c gets the file right away, even when it does not exist because rootUri
    // is null.
    if (rootUri != null && !outFile.exists()) {
        val task = FileDownloadTask(rootUri, outFile, handler)
        task.execute()
    } else {
        handler.c(outFile)
    }
}

/**
 * Returns the non-null result of the lookup for view, and throws IllegalStateException naming the
 * view otherwise.
 */
fun findFragment(view: View): Fragment {
    return androidx.fragment.app.e_2.H(view)
        ?: throw IllegalStateException("View $view does not have a Fragment set")
}

/**
 * Tries the themed loader while glideThemeEnabled is true and falls back in order.
 * NoClassDefFoundError disables the themed path for the process. IllegalStateException is rethrown
 * when both contexts share a package, and otherwise the drawable is loaded through ContextCompat
 * without the theme. NotFoundException falls through to plain Resources loading. resourceContext
 * is used only for that package comparison.
 */
fun loadDrawableCompat(
    resourceContext: Context,
    context: Context,
    @DrawableRes id: Int,
    theme: Resources.Theme?
): Drawable? {
    try {
        if (glideThemeEnabled) {
            return loadThemedDrawable(context, id, theme)
        }
    } catch (e: NoClassDefFoundError) {
        glideThemeEnabled = false
    } catch (e: IllegalStateException) {
        if (resourceContext.getPackageName().equals(context.getPackageName())) {
            throw e
        }
        // The resource may belong to a different package.
        return ContextCompat.getDrawable(context, id)
    } catch (e: Resources.NotFoundException) {
    }
    // Uses the caller's theme, or the context's own theme when none is given.
    val resourceTheme = theme ?: context.theme
    return context.resources.getDrawable(id, resourceTheme)
}

fun loadThemedDrawable(
    context: Context, @DrawableRes resId: Int, theme: Resources.Theme?
): Drawable? {
    // With a theme, wraps the context in a ThemedContext that carries that theme and the
    // configuration of the theme's resources, so resources are resolved against the theme; without
    // one, the plain context is used.
    var resourceContext: Context = context
    if (theme != null) {
        val themedContext = ThemedContext(context)
        themedContext.overrideTheme = theme
        themedContext.applyConfiguration(theme.resources.configuration)
        resourceContext = themedContext
    }
    return com.bumptech.glide.f_2.e(resourceContext, resId)
}

/**
 * Asks the connected custom tabs service to prefetch the given URL.
 *
 * @param url The most likely URL that will be loaded in a custom tab.
 */
fun mayLaunchUrl(url: Uri) {
    // Creates the prefetch session lazily while holding PrefetchSession.lock, so two concurrent
    // callers cannot both create one. With no client, or when newSession returns null, no session
    // exists and the hint is skipped. The lock is released and taken again before the session is
    // read and used.
    val lock = PrefetchSession.lock
    lock.lock()
    if (PrefetchSession.session == null) {
        val client = PrefetchSession.client
        if (client != null) {
            PrefetchSession.session = client.newSession(null)
        }
    }
    lock.unlock()
    lock.lock()
    val session = PrefetchSession.session
    session?.mayLaunchUrl(url, null, null)
    PrefetchSession.lock.unlock()
}

fun applyIconTintState(
    field: TextInputLayout,
    view: CheckableImageButton,
    colorStateList: ColorStateList?
) {
    // Acts only when the view has a drawable and the list is non-null and stateful. Unlike
    // applyIconTint, a non-stateful list leaves the icon and its tint mode untouched, and the
    // mutated drawable is always set back on the view.
    val currentDrawable = view.getDrawable()
    if (view.getDrawable() != null && colorStateList != null) {
        if (colorStateList.isStateful()) {
            val textInputLayoutState: IntArray = field.getDrawableState()
            val iconState: IntArray = view.getDrawableState()
            val mergedState = IntArray(textInputLayoutState.size + iconState.size)
            System.arraycopy(textInputLayoutState, 0, mergedState, 0, textInputLayoutState.size)
            System.arraycopy(iconState, 0, mergedState, textInputLayoutState.size, iconState.size)
            // The color comes from the layout's and the icon's drawable states combined, falling
            // back to the list's default color when no state matches.
            val color = colorStateList.getColorForState(mergedState, colorStateList.defaultColor)
            val drawable = currentDrawable!!.mutate()
            drawable.setTintList(ColorStateList.valueOf(color))
            view.setImageDrawable(drawable)
        }
    }
}

fun updateClickableState(view: CheckableImageButton, listener: View.OnLongClickListener?) {
    // A click listener makes the button clickable and pressable, and a given long-click listener
    // makes it long-clickable; either one makes it focusable and important for accessibility.
    // Example: only a long-click listener gives focusable, long-clickable, not clickable. The
    // listener itself is not attached here.
    val isOnClick: Boolean = view.hasOnClickListeners()
    val isOnLongClick: Boolean = listener != null
    val androidClickable = isOnClick || isOnLongClick
    view.isFocusable = androidClickable
    view.isClickable = isOnClick
    view.setPressable(isOnClick)
    view.isLongClickable = isOnLongClick
    view.setImportantForAccessibility(
        if (androidClickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    )
}

/**
 * Alpha is scaled to 0–1 with three decimals, and Locale.US keeps "." as the decimal separator.
 * Example: 0x80FF0000 becomes "rgba(255,0,0,0.502)", since 128/255 ≈ 0.502.
 */
fun colorToRgba(color: Int): String {
    return String.format(
        Locale.US, "rgba(%d,%d,%d,%.3f)",
        Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
    )
}

fun EpisodeDto.toPlaylistModel(): Episode {
    return Episode(
        slug = this.slug,
        episodeDate = try {
            DateTime.parse(this.startAt)
        } catch (e: Exception) {
            null
        },
        tagline = this.artistsTagline,
        tracks = this.tracks.map { track -> toTrack(track, null) },
        free = this.free == true
    )
}

fun JSONObject?.jsonToBundle(): Bundle? {
    // Copies each key into a Bundle by value type; a null receiver gives null. Explicit JSON nulls
    // (JSONObject.NULL) and numbers that are not Integer, Long or Double reach the final branch,
    // are logged and omitted.
    if (this == null) {
        return null
    }
    val iterator: Iterator<String> = this.keys()
    val bundle = Bundle()
    while (iterator.hasNext()) {
        val key = iterator.next()
        val obj = this.opt(key)
        if (obj == null) {
            continue
        }
        if (obj is Boolean) {
            bundle.putBoolean(key, obj as Boolean)
        } else if (obj is Double) {
            bundle.putDouble(key, obj as Double)
        } else if (obj is Int) {
            bundle.putInt(key, obj as Int)
        } else if (obj is Long) {
            bundle.putLong(key, obj as Long)
        } else if (obj is String) {
            bundle.putString(key, obj as String)
        } else if (obj is JSONArray) {
            val jsonArray = obj as JSONArray
            // Empty arrays are left out of the bundle entirely.
            if (jsonArray.length() == 0) {
                continue
            }
            val n = jsonArray.length()

            // Find a non-null object
            var firstObj: Any? = null
            var index = 0
            while (firstObj == null && index < n) {
                // isNull is also true for JSONObject.NULL, so explicit nulls are passed over when
                // finding the element that decides the array type.
                firstObj = if (jsonArray.isNull(index)) null else jsonArray.opt(index)
                ++index
            }
            // The type of the first non-null element sets the type of the whole array. Example:
            // [null, 1, "x"] becomes a DoubleArray [NaN, 1.0, NaN], because optDouble returns NaN
            // for values it cannot read as a number.
            if (firstObj == null) {
                AdLog.warn("Expected JSONArray with at least 1 non-null element for key:$key")
            } else if (firstObj is JSONObject) {
                val bundles = arrayOfNulls<Bundle>(n)
                var i = 0
                while (i < n) {
                    // Null slots stay null in the Parcelable array; an element that is not an
                    // object gives null from optJSONObject, and the recursion turns that into null
                    // as well.
                    bundles[i] = if (jsonArray.isNull(i)) null else jsonArray.optJSONObject(i).jsonToBundle()
                    i++
                }
                bundle.putParcelableArray(key, bundles)
            } else if (firstObj is Number) {
                val arr = DoubleArray(jsonArray.length())
                for (i in 0 until n) {
                    arr[i] = jsonArray.optDouble(i)
                }
                bundle.putDoubleArray(key, arr)
            } else if (firstObj is CharSequence) {
                val arr = arrayOfNulls<String>(n)
                for (i in 0 until n) {
                    // Nulls are kept as null strings, and non-string elements after the first
                    // string are stored as the text optString gives for them.
                    arr[i] = if (jsonArray.isNull(i)) null else jsonArray.optString(i)
                }
                bundle.putStringArray(key, arr)
            } else if (firstObj is Boolean) {
                val arr = BooleanArray(n)
                for (i in 0 until n) {
                    // optBoolean gives false for null or non-boolean slots.
                    arr[i] = jsonArray.optBoolean(i)
                }
                bundle.putBooleanArray(key, arr)
            } else {
                AdLog.warn(
                    "JSONArray with unsupported type " +
                            firstObj.javaClass.canonicalName +
                            " for key:" +
                            key
                )
            }
        } else if (obj is JSONObject) {
            // Nested objects are converted recursively into child Bundles.
            bundle.putBundle(key, this.optJSONObject(key).jsonToBundle())
        } else {
            AdLog.warn("Unsupported type for key:$key")
        }
    }
    return bundle
}

/** Whether the app is an instant app or not.  */
@Synchronized
fun Context.checkInstantApp(): Boolean {
    // Because this is a top-level function, @Synchronized locks on the file's class, so callers
    // run one at a time while they read and update appContext and isInstantApp. The check is made
    // against the application context, not the receiver.
    val callingService = applicationContext
    // We need both a valid Context and a boolean value to continue.
    if (appContext != null
        && isInstantApp != null
        && appContext === callingService // If this is already set, ensure it's the same Context.
    ) {
        return isInstantApp!!
    } else {
        // Clears the stale answer before computing a new one for the new context.
        isInstantApp = null
    }
    // On SDK levels that support instant apps the package manager is asked; on older ones, being
    // able to load the instant-apps runtime class through this context's class loader counts as
    // running as an instant app.
    if (SdkLevels.supportsInstantApps()) {
        isInstantApp = InstantApps.isInstantApp(callingService.packageManager)
    } else {
        try {
            val cl = this.classLoader
            cl.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            isInstantApp = true
        } catch (e: ClassNotFoundException) {
            isInstantApp = false
        }
    }
    // Recording the context only after isInstantApp is set means a later call finds both values
    // ready for its cache check.
    appContext = callingService
    return isInstantApp!!
}

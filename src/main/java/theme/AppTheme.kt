package theme

import androidx.compose.ui.text.font.FontFamily

/** The app's Compose theme values the screens use: its fonts. */
object AppTheme {
    val fonts = Fonts()

    class Fonts {
        val regular: FontFamily = FontFamily.Default
    }
}

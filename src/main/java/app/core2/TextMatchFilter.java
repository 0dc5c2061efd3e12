/*
 * Compares a text range with a stored key and, on a match, marks the given glyph entry.
 * getInstance lazily builds one shared filter through the no-argument constructor, whose key stays
 * null.
 */
package app.core2;

import android.text.TextUtils;

import java.util.Locale;

import app.startup.GlyphEntry;
import app.startup.MatchCallback;

public final class TextMatchFilter implements MatchCallback {
    public static TextMatchFilter instance;
    public String key;

    public TextMatchFilter(final String key) {
        this.key = key;
    }

    public static synchronized TextMatchFilter getInstance() {
        if (instance == null) {
            final TextMatchFilter filter = new TextMatchFilter();
            String.format(Locale.getDefault(), "Flurry_Android_%d_%d.%d.%d%s%s", 345, 14, 4, 0, "", "");
            instance = filter;
        }
        return instance;
    }

    @Override
    public boolean handleMatch(final CharSequence charSequence, final int n, final int n2, final GlyphEntry glyphEntry) {
        // On a match, flag the entry and stop processing
        if (TextUtils.equals(charSequence.subSequence(n, n2), this.key)) {
            // Keeps the two low flag bits, sets 0x4 and clears everything above; for example, 0x1B
            // becomes 0x7.
            glyphEntry.flags = ((glyphEntry.flags & 0x3) | 0x4);
            return false;
        }
        // TextUtils.equals never matches a non-null range to a null key, so the shared instance
        // from getInstance always reaches this return.
        return true;
    }

    @Override
    public Object getResult() {
        return this;
    }

    public TextMatchFilter() {}
}

/*
 * Adapts a platform InputContentInfo to InputContentSource, with every accessor forwarding to the
 * wrapped object. One constructor adopts an existing object and the other builds a new one from a
 * URI, a description and a link.
 */
package app.ime.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder implements InputContentSource {

    public final InputContentInfo contentInfo;

    /**
     * Casting throws ClassCastException for a non-InputContentInfo argument. A null argument is
     * accepted here, but then every accessor throws NullPointerException.
     */
    public InputContentHolder(Object content) {
        this.contentInfo = (InputContentInfo) content;
    }

    @Override // app.ime.content.InputContentSource
    public final Object getContent() {
        return this.contentInfo;
    }

    @Override // app.ime.content.InputContentSource
    public final Uri getContentUri() {
        return this.contentInfo.getContentUri();
    }

    @Override // app.ime.content.InputContentSource
    public final void requestPermission() {
        // Asks the platform for temporary read access to the content URI before the URI is opened.
        this.contentInfo.requestPermission();
    }

    @Override // app.ime.content.InputContentSource
    public final Uri getLinkUri() {
        return this.contentInfo.getLinkUri();
    }

    @Override // app.ime.content.InputContentSource
    public final ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    /**
     * Builds a fresh InputContentInfo instead of wrapping one the system supplied.
     */
    public InputContentHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }
}

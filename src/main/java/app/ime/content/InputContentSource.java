/*
 * Describes committed rich content: the raw object, its URIs and description, and a permission
 * request.
 */
package app.ime.content;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    Object getContent();

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();
}

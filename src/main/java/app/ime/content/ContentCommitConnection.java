/*
 * Wraps an InputConnection so that content committed through commitContent is first offered to
 * commitHandler. The wrapped connection only receives the call when the handler returns false.
 */
package app.ime.content;

import app.common.ValueHolder;
import app.ui.channels.PlayerRef;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final PlayerRef commitHandler;

    public ContentCommitConnection(InputConnection inputConnection, PlayerRef commitHandler) {
        // Passing false makes the wrapper non-mutable, so the target connection is fixed for this
        // object's lifetime.
        super(inputConnection, false);
        this.commitHandler = commitHandler;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ValueHolder holder = null;
        // When the info is null, or the platform is below API 25, the handler receives a null
        // holder but still gets the call.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            holder = new ValueHolder(new InputContentHolder(inputContentInfo), 18);
        }
        // A true result means the handler consumed the content, so the wrapped connection never
        // sees it.
        if (this.commitHandler.onCommitContent(holder, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}

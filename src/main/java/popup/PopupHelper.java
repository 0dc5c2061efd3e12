/*
 * Turns a MenuBuilder into a popup anchored to a view. createPopup copies gravity, popupCallback,
 * overlapAnchor and the dismiss hook into the popup only when it builds one, so later changes to
 * those fields take effect only after dismiss drops the popup. showAt reuses or builds the popup,
 * applies optional offsets and shows it.
 */
package popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
   public final Context context;
   public final MenuBuilder menu;
   public final boolean hasSubMenu;
   public View anchorView;
   public MenuPresenterCallback popupCallback;
   public PopupWindow.OnDismissListener dismissListener;
   public MenuPopup popup;
   public int gravity = 8388611;
   public final int popupMaxWidth;
   public final DragToOpenListener dragListener = new DragToOpenListener(this);
   public boolean overlapAnchor;


   public PopupHelper(Context context, MenuBuilder menu, View anchorView, boolean hasSubMenu, int popupMaxWidth, int defStyleRes) {
      this.context = context;
      this.menu = menu;
      this.anchorView = anchorView;
      this.hasSubMenu = hasSubMenu;
      this.popupMaxWidth = popupMaxWidth;
   }

   // Creates the popup on first use and returns the same instance afterwards.
   public final MenuPopup createPopup() {
      if (popup == null) {
         Context context = this.context;
         WindowManager windowManager = (WindowManager)context.getSystemService("window");
         Display display = windowManager.getDefaultDisplay();
         Point size = new Point();
         // getRealSize reports the whole display without subtracting system decorations; for a
         // 1080 by 1920 display minSide is 1080.
         display.getRealSize(size);
         int minSide = Math.min(size.x, size.y);
         MenuPopup created;
         // The smallest screen side decides which popup variant is used.
         if (minSide >= context.getResources().getDimensionPixelSize(2131165206)) {
            created = new StandardPopup(context, anchorView, popupMaxWidth, hasSubMenu);
         } else {
            created = new CascadingPopup(this.context, menu, anchorView, popupMaxWidth, hasSubMenu);
         }

         created.addMenu(menu);
         // Dismissal goes to dragListener, which was built with this helper, rather than straight
         // to dismissListener.
         created.setOnDismissListener(dragListener);
         created.setAnchorView(anchorView);
         created.setCallback(popupCallback);
         created.setForceShowIcon(overlapAnchor);
         created.setGravity(gravity);
         popup = created;
      }
      return popup;
   }

   public final boolean isShowing() {
      // Stays false until createPopup or showAt has built a popup.
      return popup != null && popup.isShowing();
   }

   public void dismiss() {
      // Dropping the reference makes the next createPopup build a new popup with the current
      // settings.
      popup = null;
      PopupWindow.OnDismissListener listener = dismissListener;
      if (listener != null) {
         listener.onDismiss();
      }
   }

   public final void showAt(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
      MenuPopup popup = createPopup();
      popup.setShowTitle(showTitle);
      if (useOffsets) {
         // Resolves start and end for the anchor's layout direction. Here 7 masks the horizontal
         // bits and 5 is Gravity.RIGHT, so a right-aligned popup moves left by the anchor width:
         // an xOffset of 50 with a 200-pixel anchor becomes -150.
         if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == 5) {
            xOffset -= anchorView.getWidth();
         }

         popup.setHorizontalOffset(xOffset);
         popup.setVerticalOffset(yOffset);
         // This is half of 48 density-independent pixels. At density 2.0 it is 48, so an offset of
         // (-150, 10) gives an epicenter of (-198, -38, -102, 58).
         int halfSize = (int)(48.0F * context.getResources().getDisplayMetrics().density / 2.0F);
         popup.epicenterBounds = new Rect(xOffset - halfSize, yOffset - halfSize, xOffset + halfSize, yOffset + halfSize);
      }

      popup.show();
   }
}

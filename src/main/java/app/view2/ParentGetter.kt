/*
 * Function object that maps a ViewParent to its parent, shared through the GET_PARENT singleton.
 */
package app.view2

import android.view.ViewParent

class ParentGetter : Function1<ViewParent, ViewParent?> {

  override fun invoke(viewParent: ViewParent): ViewParent? {
    return viewParent.parent
  }

  companion object {
    val GET_PARENT: ParentGetter = ParentGetter()
  }
}

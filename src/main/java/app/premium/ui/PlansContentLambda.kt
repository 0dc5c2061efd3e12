/*
 * Renders the plans screen body in two passes chosen by variant. Variant 0 takes the padding
 * values it is given, builds a padded full-size BoxWithConstraints, and re-invokes a copy of
 * itself with variant 1 inside that box. Any other variant draws a faded background image and then
 * either the plans section, sized from the box constraints, or a header while loading.
 */
package app.premium.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import org.joda.time.Duration
import premium.ProductDisplayInfo
import ui.layout.layoutSize

class PlansContentLambda(
  private val plans : List<ProductDisplayInfo>?,
  private val duration : Duration?,
  private val onPlanSelected: (ProductDisplayInfo) -> Unit,
  private val onTermsClick : () -> Unit,
  private val onPrivacyClick : () -> Unit,
  private val isLoading : Boolean,
  private val variant: Int,
) {
  // variant 0 receives the padding values and lays out the box, any other variant fills that box
  @Composable
  operator fun invoke(scope: Any) {
    when(variant){
      0->{
        val paddingValues = scope as PaddingValues
        BoxWithConstraints(
          modifier = Modifier.fillMaxSize().padding(paddingValues),
          contentAlignment = v0.c_2.b,
        ) {
          // The copy keeps every argument and passes this box scope, which the other branch casts
          // to BoxWithConstraintsScope, so that branch needs a scope of that type.
          PlansContentLambda(plans, duration, onPlanSelected, onTermsClick, onPrivacyClick, isLoading, 1)(this)
        }
      }
      else->{
        val boxScope = scope as BoxWithConstraintsScope
        Image(
          painter = painterResource(2131231618),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth(1.0f).alpha(0.4f),
          contentScale = S0.i_2.c,
        )
        // Plans take priority over loading: the header shows only when the list is null or empty
        // and isLoading is true, and with no plans and no loading only the image is drawn.
        if (!plans.isNullOrEmpty()) {
          PlansSection(
            boxScope.layoutSize(),
            plans,
            duration,
            onPlanSelected,
            onTermsClick,
            onPrivacyClick,
          )
        } else if (isLoading) {
          Header()
        }
      }


    }
  }
}

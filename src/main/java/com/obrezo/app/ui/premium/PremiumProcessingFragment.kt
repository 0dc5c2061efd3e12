/*
 * Shows a progress screen while PremiumProcessingViewModel processes a new purchase. The product
 * and the purchases arrive as navigation arguments. onViewCreated converts them into ProductData
 * and Purchase2 values, builds a navigator for this destination and starts processNewPurchase from
 * the bindNavigation callback. The progress indicator is tinted with the app's progress color.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.premium.ui.PremiumProcessingFragmentArgs
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentProcessingPaymentBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import activity.ActionTask
import activity.BaseNavigationDestination
import app.billing2.PayloadKey
import app.billing2.Purchase2
import com.obrezo.app.ui.premium.toProductData
import viewbinding.viewBinding
import premium.PremiumProcessingViewModel

class PremiumProcessingFragment : Fragment(R.layout.fragment_processing_payment) {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model's dependencies come from the fragment component.
        d_2.u(this).inject(viewModel)
    }

    private val viewModel by viewModels<PremiumProcessingViewModel>()
    private val navArgs by navArgs<PremiumProcessingFragmentArgs>()
    private val binding by viewBinding(FragmentProcessingPaymentBinding::bind)

    // region Lifecycle callbacks

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.purchase_completed_dialog_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            // The processing screen's navigator (UiThreadDestination, of another version, stays out).
            val navigation = object : BaseNavigationDestination(findNavController()), ActionTask {
                // destinationId ties the navigator to this fragment's own nav destination id.
                override val destinationId: Int = R.id.premiumProcessingFragment
            }
            val productData = navArgs.product.toProductData()
            // A missing purchase list stays null instead of becoming empty. A purchase without a
            // developer payload gets a null PayloadKey; otherwise the payload's memberId and nonce
            // form the key.
            val purchases = navArgs.purchasesToProcess?.map { parcelable ->
                Purchase2(
                    parcelable.skus,
                    parcelable.autoRenewing,
                    parcelable.orderId,
                    parcelable.purchaseTime,
                    parcelable.developerPayload?.let { payload -> PayloadKey(payload.memberId, payload.nonce) },
                    parcelable.originalJson,
                    parcelable.purchaseToken,
                    parcelable.purchaseSignature,
                )
            }

            // Conversion happens before binding, so the callback only passes ready values to
            // processNewPurchase.
            bindNavigation(navigation) {
                processNewPurchase(
                    productData = productData,
                    purchases = purchases
                )
            }
        }

        val color = ContextCompat.getColor(requireContext(), R.color.progress_indicator)
        binding.progress.indeterminateDrawable.setTint(color)
    }

    // endregion
}

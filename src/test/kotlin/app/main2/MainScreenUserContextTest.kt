/*
 * Builds the user-context view model on one mutable state flow shared by its update and load use
 * cases. In the first test the flow starts empty: requiring a context throws, and a load callback
 * waits until the flow gets a value, then runs once with it. In the second test a value is already
 * in the flow, and the callback runs without the view model's loading hook.
 */
package app.main2

import android.os.Looper
import app.bootstrap.MemberSsoSource
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's doOnUserContext: its callback runs once the first user context is there. */
@RunWith(RobolectricTestRunner::class)
class MainScreenUserContextTest {

    @Test
    fun theMainScreenWaitsForTheFirstUserContext() {
        val state = MutableStateFlow<MemberSsoSource?>(null)
        val viewModel = UserContextViewModel().apply {
            onUserContextUpdateUseCase = OnUserContextUpdateUseCase(state)
            loadUserContextUseCase = LoadUserContextUseCase(state)
        }
        // While the flow is still null, requireUserContext throws IllegalStateException rather
        // than returning null.
        assertThrows(IllegalStateException::class.java) { viewModel.requireUserContext() }

        val loaded = mutableListOf<MemberSsoSource>()
        viewModel.loadUserContext { loaded += it }
        // Idling the main looper runs the work posted there; an empty list afterwards shows that
        // the callback waits for a non-null value.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaded.isEmpty())

        state.value = MemberSsoSource.NoSession
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<MemberSsoSource>(MemberSsoSource.NoSession), loaded)
        assertEquals(MemberSsoSource.NoSession, viewModel.requireUserContext())
        // No session means no auth context.
        assertNull(viewModel.getUserContextOrNull())
    }

    @Test
    fun aUserContextAlreadyThereIsHandedOutWithoutWaiting() {
        val state = MutableStateFlow<MemberSsoSource?>(MemberSsoSource.NoSession)
        var waited = false
        // The override records whether the view model started a wait; it must not be called when
        // the flow already holds a value.
        val viewModel = object : UserContextViewModel() {
            override fun onStartedLoadingUserContext() {
                waited = true
            }
        }.apply {
            onUserContextUpdateUseCase = OnUserContextUpdateUseCase(state)
            loadUserContextUseCase = LoadUserContextUseCase(state)
        }
        val loaded = mutableListOf<MemberSsoSource>()
        viewModel.loadUserContext { loaded += it }
        shadowOf(Looper.getMainLooper()).idle()
        // There is exactly one delivery: the value already in the flow, with no repeat.
        assertEquals(1, loaded.size)
        assertTrue(!waited)
    }
}

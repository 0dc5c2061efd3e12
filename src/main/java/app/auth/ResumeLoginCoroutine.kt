/*
 * Exposes the view model's resumeLogin as a suspending execute call.
 */
package app.auth

class ResumeLoginCoroutine(private val viewModel: BaseViewModel) {

    suspend fun execute(): Any = viewModel.resumeLogin()
}

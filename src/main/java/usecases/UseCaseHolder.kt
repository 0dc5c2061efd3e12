package usecases

/**
 * Holds the collaborator a dialog's view model works through (the push permission manager, the
 * notification repository); the fragment sets [target] before handing the holder over.
 */
class UseCaseHolder(val kind: Int) {
    lateinit var target: Any
}

package appstate

/**
 * The activity-scoped router of content, injected into MainActivity.
 */
class ContentRouter

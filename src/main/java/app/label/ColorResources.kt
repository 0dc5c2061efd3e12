package app.label

/**
 * The widget's secondary label: a plain text ([app.marker.Plain]), a curator's name
 * ([app.marker.Curator]) or buffering ([app.marker.EmptyMarker]).
 */
abstract class ColorResources

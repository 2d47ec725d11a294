// Stand-in for Play services Cast's ApplicationMetadata (renamed).
package app.cast;

public class BottomChoiceDialog {
}

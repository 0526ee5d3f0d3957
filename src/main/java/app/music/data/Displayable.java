package app.music.data;

import java.util.List;

/**
 * An entry of the selection sheets: its row text and subtitle, its children (a group's entries) and
 * the header a sheet shows for it.
 */
public interface Displayable {
    String getLabel();

    String getSubtitle();

    /**
     * Leaf entries have no items; Raag returns null.
     */
    List<Displayable> getItems();

    String getHeader();
}

/*
 * Callback interface that a menu item calls with its click event.
 */
package cf.kilfre.profile.Menu.Events;

public interface ItemClick {
    void done(ItemClickEvent event);
}

package cf.kilfre.profile.Menu.Events;

// Handed to a clicked item's handler, which may ask for the menu to close.
public class ItemClickEvent {
    private boolean willClose;

    /**
     * False unless the handler sets it; true makes ItemMenu close the menu for the clicker.
     */
    public boolean willClose() {
        return willClose;
    }

    public void setWillClose(boolean willClose) {
        this.willClose = willClose;
    }
}

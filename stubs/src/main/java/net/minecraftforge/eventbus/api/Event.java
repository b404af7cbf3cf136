// Stand-in for net.minecraftforge.eventbus.api.Event (Forge); only what the mod uses.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) { this.canceled = cancel; }
}

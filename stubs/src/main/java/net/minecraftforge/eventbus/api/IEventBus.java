// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Forge); only what the mod uses.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listener whose event type is read from the lambda / method reference. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Host: listener with an explicit event type. */
    <T extends Event> void addListener(Class<T> type, Consumer<T> consumer);

    /** Host: registers the static @SubscribeEvent methods of a class. */
    void register(Object target);

    /** Runs every listener whose type accepts the event; true when the event ended cancelled. */
    boolean post(Event event);
}

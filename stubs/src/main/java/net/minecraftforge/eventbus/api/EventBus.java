// Stand-in for net.minecraftforge.eventbus.EventBus (Forge); host implementation of IEventBus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

/**
 * Calls every listener whose event type matches, in registration order, over a snapshot, so
 * listeners added during a post wait for the next post.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == null || type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer);
        add(type, consumer);
    }

    @Override
    public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) { add(type, consumer); }

    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Consumer<?> consumer) {
        listeners.add(new Listener(type, (Consumer<Event>) consumer));
    }

    @Override
    public void register(Object target) {
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            add(m.getParameterTypes()[0], (Consumer<Event>) e -> {
                try { m.invoke(null, e); }
                catch (InvocationTargetException ex) {
                    Throwable c = ex.getCause();
                    if (c instanceof RuntimeException r) throw r;
                    if (c instanceof Error err) throw err;
                    throw new RuntimeException(c);
                } catch (IllegalAccessException ex) { throw new RuntimeException(ex); }
            });
        }
    }

    @Override
    public boolean post(Event event) {
        // All matching listeners run even after one cancels the event, whereas Forge skips
        // listeners not set to receive cancelled events.
        for (Listener l : List.copyOf(listeners)) if (l.type.isInstance(event)) l.action.accept(event);
        return event.isCanceled();
    }
}

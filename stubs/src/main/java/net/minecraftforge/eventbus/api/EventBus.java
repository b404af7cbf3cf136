// Stand-in for net.minecraftforge.eventbus.EventBus (Forge); host implementation of IEventBus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {}

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) { this.name = name; }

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
        synchronized (listeners) { listeners.add(new Listener(type, (Consumer<Event>) consumer)); }
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(m.getParameterTypes()[0], (Consumer<Event>) e -> {
                try { m.invoke(receiver, e); }
                catch (java.lang.reflect.InvocationTargetException ex) {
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
        List<Listener> copy;
        synchronized (listeners) { copy = new ArrayList<>(listeners); }
        for (Listener l : copy) if (l.type.isInstance(event)) l.action.accept(event);
        return event.isCanceled();
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}

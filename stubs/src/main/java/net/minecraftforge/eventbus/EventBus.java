// Stand-in for the host: a plain, working Forge event bus (priorities, cancellation, @SubscribeEvent, addListener).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.IGenericEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final AtomicLong ORDER = new AtomicLong();
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to (?:class )?([\\w.$]+)");

    public static final class Listener {
        final Class<?> eventType;
        final Type genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Object owner;
        final Consumer<Event> invoker;
        final long order = ORDER.incrementAndGet();
        final String description;

        Listener(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled, Object owner, Consumer<Event> invoker, String description) {
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.owner = owner;
            this.invoker = invoker;
            this.description = description;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (genericFilter != null) {
                if (!(event instanceof IGenericEvent<?> ge)) return false;
                return genericFilter.equals(ge.getGenericType());
            }
            return true;
        }

        @Override
        public String toString() { return description + " [" + eventType.getName() + ", " + priority + "]"; }
    }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Listener>> byEventClass = new ConcurrentHashMap<>();
    private volatile boolean shutdown = false;

    public EventBus(String name) {
        this.name = name;
    }

    private static final Comparator<Listener> DISPATCH_ORDER =
            Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order);

    private void add(Listener l) {
        listeners.add(l);
        byEventClass.clear();
    }

    /**
     * Registering the same target twice adds its listeners twice, so each handler runs twice per
     * post; Forge's bus skips a target it already holds.
     */
    @Override
    public void register(Object target) {
        if (target instanceof Class<?> clazz) {
            registerClass(clazz);
        } else {
            registerObject(target);
        }
    }

    private void registerClass(Class<?> clazz) {
        for (Method m : clazz.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) {
                registerListener(clazz, null, m);
            }
        }
    }

    private void registerObject(Object obj) {
        for (Method m : obj.getClass().getMethods()) {
            if (Modifier.isStatic(m.getModifiers())) {
                if (m.isAnnotationPresent(SubscribeEvent.class)) {
                    throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to NOT be static\n"
                            + "If you meant to register this class, pass the Class object, not an instance");
                }
                continue;
            }
            Method annotated = findAnnotated(obj.getClass(), m);
            if (annotated != null) registerListener(obj, obj, m);
        }
    }

    private static Method findAnnotated(Class<?> cls, Method m) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Method found = declared(c, m);
            if (found != null && found.isAnnotationPresent(SubscribeEvent.class)) return found;
            for (Class<?> i : c.getInterfaces()) {
                Method fi = declared(i, m);
                if (fi != null && fi.isAnnotationPresent(SubscribeEvent.class)) return fi;
            }
        }
        return null;
    }

    private static Method declared(Class<?> c, Method m) {
        try {
            return c.getDeclaredMethod(m.getName(), m.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void registerListener(Object owner, Object instance, Method method) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1) {
            throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation. It has " + params.length
                    + " arguments, but event handler methods require a single argument only.");
        }
        Class<?> eventType = params[0];
        if (!Event.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but takes an argument that is not an Event subtype : " + eventType);
        }
        Type filter = null;
        if (GenericEvent.class.isAssignableFrom(eventType)) {
            Type t = method.getGenericParameterTypes()[0];
            if (t instanceof ParameterizedType pt) {
                Type arg = pt.getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType apt) arg = apt.getRawType();
                if (!(arg instanceof java.lang.reflect.WildcardType)) filter = arg;
            }
        }
        SubscribeEvent ann = method.getAnnotation(SubscribeEvent.class);
        method.setAccessible(true);
        Consumer<Event> invoker = e -> {
            try {
                method.invoke(instance, e);
            } catch (InvocationTargetException ite) {
                throw sneaky(ite.getCause());
            } catch (IllegalAccessException iae) {
                throw new IllegalStateException(iae);
            }
        };
        add(new Listener(eventType, filter, ann.priority(), ann.receiveCanceled(), owner, invoker,
                method.getDeclaringClass().getName() + "." + method.getName()));
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        addListener(priority, receiveCancelled, resolveEventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        if (GenericEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Cannot register a generic event listener with addListener, use addGenericListener");
        }
        Consumer raw = consumer;
        add(new Listener(eventType, null, priority, receiveCancelled, consumer, e -> raw.accept(e), consumer.toString()));
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer) {
        addGenericListener(genericClassFilter, EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, Consumer<T> consumer) {
        addGenericListener(genericClassFilter, priority, false, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        addGenericListener(genericClassFilter, priority, receiveCancelled, resolveEventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        Consumer raw = consumer;
        add(new Listener(eventType, genericClassFilter, priority, receiveCancelled, consumer, e -> raw.accept(e), consumer.toString()));
    }

    private static final class TypeProbe {
    }

    /**
     * Forge reads a listener's event type from its generic signature; this instead calls the
     * consumer with a probe object and takes the class named in the ClassCastException message,
     * and a consumer that returns without throwing is registered for Event.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Event> Class<T> resolveEventType(Consumer<?> consumer) {
        try {
            ((Consumer) consumer).accept(new TypeProbe());
        } catch (ClassCastException cce) {
            String msg = String.valueOf(cce.getMessage());
            Matcher m = CAST_TARGET.matcher(msg);
            if (m.find()) {
                String cls = m.group(1);
                ClassLoader cl = consumer.getClass().getClassLoader();
                try {
                    Class<?> c = Class.forName(cls, false, cl != null ? cl : EventBus.class.getClassLoader());
                    if (Event.class.isAssignableFrom(c)) return (Class<T>) c;
                    if (c.isAssignableFrom(Event.class)) return (Class<T>) Event.class;
                } catch (ClassNotFoundException ignored) {
                }
            }
            throw new IllegalStateException("Failed to resolve the event type of listener " + consumer + ": " + msg, cce);
        }

        return (Class<T>) Event.class;
    }

    @Override
    public void unregister(Object object) {
        listeners.removeIf(l -> l.owner == object);
        byEventClass.clear();
    }

    @Override
    public boolean post(Event event) {
        if (shutdown) return false;
        List<Listener> targets = byEventClass.computeIfAbsent(event.getClass(), this::collect);
        boolean cancelable = event.isCancelable();
        for (Listener l : targets) {
            if (l.genericFilter != null && !l.accepts(event)) continue;
            if (cancelable && event.isCanceled() && !l.receiveCanceled) continue;
            if (event.getPhase() != l.priority) {
                try {
                    event.setPhase(l.priority);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // A throwing listener ends the post and its exception reaches the caller unchanged;
            // Forge's bus first passes it to the bus's exception handler.
            l.invoker.accept(event);
        }
        return cancelable && event.isCanceled();
    }

    private List<Listener> collect(Class<?> eventClass) {
        List<Listener> list = new ArrayList<>();
        for (Listener l : listeners) {
            if (l.eventType.isAssignableFrom(eventClass)) list.add(l);
        }
        list.sort(DISPATCH_ORDER);
        return list;
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    @Override
    public void start() {
        shutdown = false;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }

    @Override
    public String toString() {
        return "EventBus[" + name + ", " + listeners.size() + " listeners]";
    }
}

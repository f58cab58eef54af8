package com.valvatix.outerspatial;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the calls the app makes on its listener interfaces (from any thread), for tests to wait on and read. */
public final class Calls {

    public final List<String> names = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> args = new ConcurrentHashMap<>();

    /** A listener of the given interface whose every call is recorded. */
    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "Calls";
            }
            args.put(method.getName(), a == null ? new Object[0] : a);
            names.add(method.getName());
            return null;
        }));
    }

    /** Waits (running the main looper) until one of the given calls is made; returns the first of them made. */
    public String await(String... any) {
        TestServer.await(() -> first(any) != null);
        return first(any);
    }

    @SuppressWarnings("unchecked")
    public <T> T arg(String name) {
        return (T) args.get(name)[0];
    }

    private String first(String[] any) {
        for (String name : names) {
            if (List.of(any).contains(name)) return name;
        }
        return null;
    }
}

package kd.bos.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's extension factory: extensions of a type that the host
 * registers by name. An unregistered name gives null.
 */
public class ExtensionFactory<T> {

    private static final Map<Class<?>, ExtensionFactory<?>> FACTORIES = new ConcurrentHashMap<>();

    private final Map<String, T> extensions = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> ExtensionFactory<T> getExtensionFacotry(Class<T> type) {
        return (ExtensionFactory<T>) FACTORIES.computeIfAbsent(type, k -> new ExtensionFactory<T>());
    }

    public T getExtension(String name) {
        return extensions.get(name);
    }

    /** The host's part: registers an extension under a name; null removes it. */
    public void register(String name, T extension) {
        if (extension == null) {
            extensions.remove(name);
        } else {
            extensions.put(name, extension);
        }
    }
}

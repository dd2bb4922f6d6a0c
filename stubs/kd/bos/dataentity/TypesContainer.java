package kd.bos.dataentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's type container: one instance per class name, made by
 * reflection through the public no-argument constructor.
 */
public class TypesContainer {

    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();

    public static Object getOrRegisterSingletonInstance(String className) {
        Object instance = INSTANCES.get(className);
        if (instance == null) {
            try {
                instance = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("can not create " + className, e);
            }
            Object old = INSTANCES.putIfAbsent(className, instance);
            instance = old == null ? instance : old;
        }
        return instance;
    }
}

/*
 * Stand-in (not the product's code): calls a plug-in method by its class and method name. The plug-in class needs
 * a public no-argument constructor (one instance per class while the server runs) unless the method is static; the
 * method is the public one of that name whose parameters take the arguments (count and types).
 */
package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ReflectionAPIUtils {

    private static final Map<Class<?>, Object> PLUGINS = new ConcurrentHashMap<>();

    private ReflectionAPIUtils() {
    }

    /** Calls the plug-in method; a failure is logged and gives null. */
    public static Object callPluginMethod(String className, String methodName, Object... args) {
        try {
            return call(className, methodName, args);
        } catch (ParameterInterpreterException e) {
            Logger.getLogger(ReflectionAPIUtils.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Calls the plug-in method.
     *
     * @param throwException
     *            true: a failure is thrown; false: it is logged and gives null
     * @throws ParameterInterpreterException
     *             the plug-in or method can't be found or called, or the method failed
     */
    public static Object callPluginMethodWithException(String className, String methodName, Object[] args, boolean throwException)
            throws ParameterInterpreterException {
        try {
            return call(className, methodName, args);
        } catch (ParameterInterpreterException e) {
            if (throwException) {
                throw e;
            }
            Logger.getLogger(ReflectionAPIUtils.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            return null;
        }
    }

    private static Object call(String className, String methodName, Object[] args) throws ParameterInterpreterException {
        Object[] arguments = args == null ? new Object[0] : args;
        Class<?> type = pluginClass(className);
        Method method = findMethod(type, methodName, arguments);
        try {
            Object target = Modifier.isStatic(method.getModifiers()) ? null : instance(type);
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new ParameterInterpreterException(className + "." + methodName + " failed: " + cause.getMessage(), cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new ParameterInterpreterException(className + "." + methodName + " can't be called: " + e.getMessage(), e);
        }
    }

    private static Class<?> pluginClass(String className) throws ParameterInterpreterException {
        if (className == null || className.trim().isEmpty()) {
            throw new ParameterInterpreterException("No plug-in class given");
        }
        try {
            return Class.forName(className.trim(), true, ReflectionAPIUtils.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ParameterInterpreterException("Plug-in class not found: " + className, e);
        }
    }

    private static Method findMethod(Class<?> type, String methodName, Object[] args) throws ParameterInterpreterException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length && accepts(method.getParameterTypes(), args)) {
                return method;
            }
        }
        throw new ParameterInterpreterException("Plug-in " + type.getName() + " has no method " + methodName + " for " + args.length + " argument(s)");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> wanted = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !wanted.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == int.class) {
            return Integer.class;
        } else if (primitive == boolean.class) {
            return Boolean.class;
        } else if (primitive == long.class) {
            return Long.class;
        } else if (primitive == double.class) {
            return Double.class;
        } else if (primitive == float.class) {
            return Float.class;
        } else if (primitive == short.class) {
            return Short.class;
        } else if (primitive == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static Object instance(Class<?> type) throws ParameterInterpreterException {
        Object plugin = PLUGINS.get(type);
        if (plugin == null) {
            try {
                plugin = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ParameterInterpreterException("Plug-in " + type.getName() + " can't be created: " + e.getMessage(), e);
            }
            Object other = PLUGINS.putIfAbsent(type, plugin);
            plugin = other != null ? other : plugin;
        }
        return plugin;
    }
}

/*
 * Stand-in (not the product's code): fills the host's data objects (entities of the other stand-in
 * parts) by property name, through their setter where they have one, else through their field.
 */
package standin.planning;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public final class Beans {

    private static final Logger LOG = Logger.getLogger(Beans.class.getName());
    private static final Set<String> MISSING = ConcurrentHashMap.newKeySet();

    private Beans() {
    }

    /** A new object of the type (no-argument constructor), its properties set from name/value pairs. */
    public static <T> T make(Class<T> type, Object... namesAndValues) {
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                set(bean, (String) namesAndValues[i], namesAndValues[i + 1]);
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + type.getName(), e);
        }
    }

    /**
     * Sets a property whose type is the host's own (not named by the project): an object of the
     * property's declared type is made and filled from name/value pairs.
     */
    public static void setNew(Object bean, String property, Object... namesAndValues) {
        Class<?> type = propertyType(bean.getClass(), property);
        if (type != null) {
            set(bean, property, make(type, namesAndValues));
        }
    }

    private static Class<?> propertyType(Class<?> type, String property) {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase(setter)) {
                return method.getParameterTypes()[0];
            }
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(property)) {
                    return field.getType();
                }
            }
        }
        return null;
    }

    /** Sets one property: setX(value) if there is a fitting setter, else the field x. */
    public static void set(Object bean, String property, Object value) {
        Class<?> type = bean.getClass();
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase(setter) && fits(method.getParameterTypes()[0], value)) {
                try {
                    method.invoke(bean, convert(method.getParameterTypes()[0], value));
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(type.getName() + "." + method.getName(), e);
                }
            }
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(property) && !Modifier.isStatic(field.getModifiers()) && fits(field.getType(), value)) {
                    try {
                        field.setAccessible(true);
                        field.set(bean, convert(field.getType(), value));
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(type.getName() + "." + field.getName(), e);
                    }
                }
            }
        }
        if (MISSING.add(type.getName() + "." + property)) {
            LOG.fine("stand-in: " + type.getName() + " has no property " + property);
        }
    }

    private static boolean fits(Class<?> target, Object value) {
        if (value == null) {
            return !target.isPrimitive();
        }
        Class<?> wrapped = wrap(target);
        return wrapped.isInstance(value) || (value instanceof Number && Number.class.isAssignableFrom(wrapped));
    }

    /** The value as the target type; numbers are converted between their kinds. */
    private static Object convert(Class<?> target, Object value) {
        Class<?> wrapped = wrap(target);
        if (value == null || wrapped.isInstance(value) || !(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (wrapped == Integer.class) {
            return n.intValue();
        } else if (wrapped == Long.class) {
            return n.longValue();
        } else if (wrapped == Double.class) {
            return n.doubleValue();
        } else if (wrapped == Float.class) {
            return n.floatValue();
        } else if (wrapped == Short.class) {
            return n.shortValue();
        } else if (wrapped == Byte.class) {
            return n.byteValue();
        } else if (wrapped == java.math.BigDecimal.class) {
            return new java.math.BigDecimal(n.toString());
        }
        return value;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}

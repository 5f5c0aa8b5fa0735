/*
 * Stand-in (not the product's code): resolves the publishing server's "java:" JNDI names
 * (java:global/<App>/<Bean>!<interface>) to the stand-in beans in stubs/.
 * javax.naming finds it through jndi.properties: java.naming.factory.url.pkgs=standin
 * The bean class is <interface's package>.<Bean>, one instance per name while the server runs.
 */
package standin.java;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * Only lookup, close and getEnvironment are answered by the Context proxy built here, and every
 * other Context method throws OperationNotSupportedException. getEnvironment also gives a fresh
 * empty table and ignores the environment passed in, whereas the JNDI Context contract has it
 * return the environment in effect.
 */
public class javaURLContextFactory implements ObjectFactory {

    private static final Map<String, Object> BEANS = new ConcurrentHashMap<>();

    @Override
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "lookup":
                    return lookup(String.valueOf(args[0]));
                case "close":
                    return null;
                case "getEnvironment":
                    return new Hashtable<>();
                default:
                    throw new javax.naming.OperationNotSupportedException(method.getName());
            }
        };
        Context context = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, handler);
        return obj == null ? context : lookupOrNull(context, obj);
    }

    private static Object lookupOrNull(Context context, Object url) {
        try {
            return context.lookup(String.valueOf(url));
        } catch (NamingException e) {
            return null;
        }
    }

    /** The stand-in bean behind a java: name. */
    public static Object lookup(String jndiName) throws NamingException {
        int bang = jndiName.indexOf('!');
        if (bang < 0) {
            throw new NameNotFoundException(jndiName);
        }
        String iface = jndiName.substring(bang + 1);
        String bean = jndiName.substring(jndiName.lastIndexOf('/', bang) + 1, bang);
        String className = iface.substring(0, iface.lastIndexOf('.') + 1) + bean;
        try {
            return BEANS.computeIfAbsent(className, javaURLContextFactory::create);
        } catch (IllegalStateException e) {
            NameNotFoundException ex = new NameNotFoundException(jndiName);
            ex.setRootCause(e.getCause());
            throw ex;
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

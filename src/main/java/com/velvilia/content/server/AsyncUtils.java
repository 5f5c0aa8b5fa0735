/*
 * Runs a Runnable in the background on the container's managed executor, which is looked up
 * through JNDI under its standard name and then under its logical name. When neither lookup
 * succeeds, a new plain thread runs the task instead. The lookup is repeated on every call and
 * nothing is cached.
 */
package com.velvilia.content.server;

import javax.enterprise.concurrent.ManagedExecutorService;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AsyncUtils {

	private AsyncUtils() {
		super();
	}
	
	private final static String JNDI_NAME="java:comp/DefaultManagedExecutorService";
	private final static String LOGICAL_JNDI_NAME="concurrent/__defaultManagedExecutorService";
	
	
	private final static ManagedExecutorService getManagedExecutorService(String jndiName) throws NamingException {
			InitialContext ctx = new InitialContext();
			ManagedExecutorService mes = (ManagedExecutorService)ctx.lookup(jndiName);
			return mes;
	}
	
	/**
	 * Returns null only when both JNDI lookups throw NamingException; any other failure propagates
	 * to the caller.
	 */
	private final static ManagedExecutorService getManagedExecutorService() {
		try {
			return getManagedExecutorService(JNDI_NAME);
		} catch (NamingException e) {
			try {
				return getManagedExecutorService(LOGICAL_JNDI_NAME);
			} catch (NamingException e1) {
				return null;
			}
		}
	}
	
	public static void execAsync(Runnable runnable) {
		ManagedExecutorService mes = AsyncUtils.getManagedExecutorService();
		if ( mes!=null ) {
			mes.execute(runnable);
		} else {
			// This fallback thread is started outside the container's control.
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}
	
}

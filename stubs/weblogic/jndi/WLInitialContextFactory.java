// Stand-in for the server's JNDI provider: t3://host:port reaches the JDK's RMI registry there.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {
  public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
    Hashtable<Object, Object> env = new Hashtable<>(environment);
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
    // t3 URLs are rewritten to rmi: for the JDK's RMI registry, unlike WebLogic's factory, which
    // speaks T3 itself.
    env.put(Context.PROVIDER_URL, env.get(Context.PROVIDER_URL).toString().replaceFirst("^t3:", "rmi:"));
    return new InitialContext(env);
  }
}

/*
 * Starts the ProfileServer stub on a free port, with example/profiles.properties bound under
 * application "app", then checks ProfileServiceImpl against it as different users. The helper as
 * runs an action under a Subject holding one UserPrincipal, or no principal, and failure expects a
 * ProfileNotFoundException from it. The tests cover whole profiles, single values, no user, an
 * unknown application and a RemoteException from the bean.
 */
package com.bea.p13n.profile;

import static org.junit.Assert.*;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.sun.security.auth.UserPrincipal;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Map;

import javax.naming.NamingException;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProfileServiceImplTest {
  private static String url;
  private final ProfileServiceImpl service = new ProfileServiceImpl();

  @BeforeClass
  public static void startServer() throws Exception {
    int port;
    // Port 0 lets the OS choose a free port, and the socket is closed before the registry binds
    // that port.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    weblogic.ProfileServer.main(new String[] {"" + port, "app", "example/profiles.properties"});
    url = "t3://localhost:" + port;
  }

  private static <T> T as(String user, PrivilegedExceptionAction<T> action) throws Exception {
    Subject subject = new Subject();
    // A null user leaves the subject with no principals, and noUserLoggedIn expects this to fail
    // just as a call outside doAs does.
    if (user != null) {
      subject.getPrincipals().add(new UserPrincipal(user));
    }
    try {
      return Subject.doAs(subject, action);
    } catch (PrivilegedActionException e) {
      // Unwraps so that assertThrows sees the action's own exception.
      throw e.getException();
    }
  }

  private static ProfileNotFoundException failure(String user, PrivilegedExceptionAction<?> action) {
    return assertThrows(ProfileNotFoundException.class, () -> as(user, action));
  }

  @Test
  public void getPropertiesGivesEachUserTheirOwn() throws Exception {
    // ProfileServer strips the user prefix, so a line such as alice.Demographics.Age.value=31
    // becomes the key Demographics.Age.value with the value 31.
    assertEquals(Map.of("Demographics.Age.value", "31", "Demographics.City.value", "Boston"),
      as("alice", () -> service.getProperties("app", url)));
    assertEquals(Map.of("Demographics.Age.value", "45"), as("bob", () -> service.getProperties("app", url)));
  }

  @Test
  public void getPropertyGivesOneValueOrNull() throws Exception {
    assertEquals("Boston", as("alice", () -> service.getProperty("app", url, "Demographics", "City", "value")));
    // Bob has no City entry, so the stub's Properties lookup gives null.
    assertNull(as("bob", () -> service.getProperty("app", url, "Demographics", "City", "value")));
  }

  @Test
  public void noUserLoggedIn() {
    String message = "No current user logged in";
    assertEquals(message, assertThrows(ProfileNotFoundException.class, () -> service.getProperties("app", url)).getMessage());
    assertEquals(message, failure(null, () -> service.getProperties("app", url)).getMessage());
  }

  @Test
  public void unboundApplicationFailsWithNamingException() {
    // Only "app" is bound in the registry, so the lookup for "other" fails.
    assertTrue(failure("alice", () -> service.getProperties("other", url)).getCause() instanceof NamingException);
  }

  @Test
  public void remoteExceptionFromTheBeanIsTheCause() {
    RemoteException remote = new RemoteException();
    ProfileServiceImpl failing = new ProfileServiceImpl() {
      protected ProfileManager getUserProfileManager(String app, String url) {
        // Every proxied call throws the same RemoteException object, and it passes through
        // unwrapped because each ProfileManager method declares it. Both lookups must then report
        // it as the cause.
        return (ProfileManager) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {ProfileManager.class}, (proxy, method, args) -> { throw remote; });
      }
    };
    assertSame(remote, failure("alice", () -> failing.getProperties("app", url)).getCause());
    assertSame(remote, failure("alice", () -> failing.getProperty("app", url, "s", "f", "v")).getCause());
  }
}

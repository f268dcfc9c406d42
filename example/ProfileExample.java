/*
 * Prints one user's profile through ProfileServiceImpl. args[2] becomes the only principal of a
 * Subject, and both lookups run inside Subject.doAs so the service can see that user. args[0] and
 * args[1] give the application and the server URL, and args[3] to args[5] give the set, field and
 * value.
 */
import com.bea.p13n.profile.ProfileServiceImpl;
import com.sun.security.auth.UserPrincipal;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

/** <code>ProfileExample</code> logs USER in, as the host would, and prints its profile and a value. */
public class ProfileExample {
  public static void main(String[] args) throws Exception {
    Subject subject = new Subject();
    subject.getPrincipals().add(new UserPrincipal(args[2]));
    ProfileServiceImpl service = new ProfileServiceImpl();
    try {
      Subject.doAs(subject, (PrivilegedExceptionAction<Void>) () -> {
        System.out.println(service.getProperties(args[0], args[1]));
        System.out.println(service.getProperty(args[0], args[1], args[3], args[4], args[5]));
        return null;
      });
    } catch (PrivilegedActionException e) {
      // Rethrows the action's own checked exception rather than the wrapper.
      throw e.getException();
    }
  }
}

// Stand-in for the server's security API: the user principal is the subject's first, or null.
package weblogic.security;

import java.security.Principal;

import javax.security.auth.Subject;

public class SubjectUtils {
  public static Principal getUserPrincipal(Subject subject) {
    // Takes the first principal of any type, unlike WebLogic's, which picks out its own user
    // principal class.
    return subject.getPrincipals().stream().findFirst().orElse(null);
  }
}

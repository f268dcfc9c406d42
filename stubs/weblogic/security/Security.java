// Stand-in for the server's security API: the logged-in user is the Subject.doAs subject, or null.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

public class Security {
  public static Subject getCurrentSubject() {
    return Subject.getSubject(AccessController.getContext());
  }
}

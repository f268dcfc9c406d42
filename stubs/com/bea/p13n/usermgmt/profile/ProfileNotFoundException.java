// Stand-in for the personalization API, which no registry serves.
package com.bea.p13n.usermgmt.profile;

public class ProfileNotFoundException extends Exception {
  public ProfileNotFoundException(String message) {
    super(message);
  }

  public ProfileNotFoundException(Throwable cause) {
    super(cause);
  }
}

package com.bea.p13n.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * <code>ProfileServiceImpl</code> is a service class for getting user profile information
 * using the BEA Personalization ProfileManager EJB
 *
 */
public class ProfileServiceImpl implements ProfileService
{

  public EntityPropertyCache getProperties(String externalAppName, String url)
    throws ProfileNotFoundException
  {
    Principal principal = getPrincipal();

    try {
      // The principal's name is the key for the profile lookup. Remote failures are rethrown as
      // ProfileNotFoundException, keeping the cause.
      return getUserProfileManager(externalAppName, url).getProperties(principal.getName());
    } catch (RemoteException e) {
      throw new ProfileNotFoundException(e);
    }
  }

  public Object getProperty(String externalAppName, String url, String setName,
    String fieldName, String valueName)
    throws ProfileNotFoundException
  {
    Principal principal = getPrincipal();

    try {
      return getUserProfileManager(externalAppName, url).getProperty(principal.getName(), setName, fieldName, valueName);
    } catch (RemoteException e) {
      throw new ProfileNotFoundException(e);
    }
  }

  /**
   * Both a missing subject and a subject without a user principal are reported as "No current user
   * logged in".
   */
  private Principal getPrincipal()
    throws ProfileNotFoundException
  {
    Subject subject = Security.getCurrentSubject();

    if (subject == null) {
      throw new ProfileNotFoundException("No current user logged in");
    }

    Principal principal = SubjectUtils.getUserPrincipal(subject);
    if (principal == null) {
      throw new ProfileNotFoundException("No current user logged in");
    }

    return principal;
  }

  /**
   * Get a reference to the UserProfileManager
   *
   * @param externalAppName The application name used to look up the profile manager
   * @param url The provider URL of the server hosting the application
   * @return The <code>ProfileManager</code> that can be used to get profile information
   */
  protected ProfileManager getUserProfileManager(String externalAppName, String url)
    throws ProfileNotFoundException {
    Context c = null;
    try {

      // A new context is built on every call, pointed at the caller's URL, so each request may
      // reach a different server.
      Hashtable ht = new Hashtable();
      ht.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
      ht.put(Context.PROVIDER_URL, url);
      c = new InitialContext(ht);

      // The name is the application name plus a fixed suffix. Narrowing is required because a
      // remote lookup returns a stub that cannot simply be cast.
      ProfileManagerHome home = (ProfileManagerHome)
        PortableRemoteObject.narrow(
          c.lookup(externalAppName + ".BEA_personalization.UserProfileManager"),
          ProfileManagerHome.class);

      // Each call creates a fresh ProfileManager bean rather than reusing one.
      ProfileManager pm = home.create();
      if (pm == null) {
        throw new ProfileNotFoundException("Unable to connect to service");
      }

      return pm;

    } catch (CreateException e) {
      throw new ProfileNotFoundException(e);
    } catch (NamingException e) {
      throw new ProfileNotFoundException(e);
    } catch (RemoteException e) {
      throw new ProfileNotFoundException(e);
    } finally {
      // Closed on every path; a failed close changes no result.
      try {
        if (c != null) {
          c.close();
        }
      } catch (NamingException e) {
      }
    }
  }

}

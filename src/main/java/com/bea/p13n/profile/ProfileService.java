package com.bea.p13n.profile;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

/**
 * <code>ProfileService</code> is a service interface for getting user profile information
 * using the BEA Personalization ProfileManager EJB
 *
 */
public interface ProfileService {
  /**
   * Get a <code>EntityPropertyCache</code> containing profile information for the
   * currently logged in user of an application deployed to a particular URL.
   *
   * @param externalAppName The application name used to look up the profile manager
   * @param url The provider URL of the server hosting the application
   *
   * @return An <code>EntityPropertyCache</code> of the properties associated with the currently logged in user
   * @throws ProfileNotFoundException if the profile cannot be retrieved
   */
  public EntityPropertyCache getProperties(String externalAppName, String url)
                 throws ProfileNotFoundException;

  /**
   * Get the value for a single profile property of the currently logged in user of an
   * application deployed to a particular URL.
   *
   * @param externalAppName The application name used to look up the profile manager
   * @param url The provider URL of the server hosting the application
   * @param setName The set that the property belongs to
   * @param fieldName The property name
   * @param valueName The name for the value
   *
   * @return The value of the requested property for the currently logged in user
   * @throws ProfileNotFoundException if the property cannot be retrieved
   */
  public Object getProperty(String externalAppName, String url, String setName,
                 String fieldName, String valueName)
                 throws ProfileNotFoundException;
}

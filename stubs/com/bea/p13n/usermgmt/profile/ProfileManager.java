// Stand-in for the personalization API, which no registry serves.
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.property.EntityPropertyCache;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ProfileManager extends Remote {
  EntityPropertyCache getProperties(String userName) throws RemoteException;

  Object getProperty(String userName, String setName, String fieldName, String valueName)
    throws RemoteException;
}

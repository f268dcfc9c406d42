// Stand-in for the personalization API, which no registry serves.
package com.bea.p13n.usermgmt.profile;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface ProfileManagerHome extends Remote {
  ProfileManager create() throws CreateException, RemoteException;
}

// Stand-in for the server: the bean's home and the bean, on JDK RMI. Args: PORT APP PROFILES_FILE.
package weblogic;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import java.io.FileReader;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

public class ProfileServer implements ProfileManagerHome, ProfileManager {
  // Held, or the registry's only reference lets it be collected.
  private static ProfileServer home;

  private final Properties profiles;

  private ProfileServer(Properties profiles) {
    this.profiles = profiles;
  }

  public static void main(String[] args) throws Exception {
    home = new ProfileServer(new Properties());
    try (FileReader in = new FileReader(args[2])) {
      home.profiles.load(in);
    }
    // The stubs handed out must point at loopback.
    System.setProperty("java.rmi.server.hostname", "localhost");
    LocateRegistry.createRegistry(Integer.parseInt(args[0])).bind(
      args[1] + ".BEA_personalization.UserProfileManager", UnicastRemoteObject.exportObject(home, 0));
  }

  public ProfileManager create() throws RemoteException {
    // Each create exports another object over the same loaded Properties, with no EJB container
    // behind it, unlike the server's bean.
    return (ProfileManager) UnicastRemoteObject.exportObject(new ProfileServer(profiles), 0);
  }

  public EntityPropertyCache getProperties(String userName) {
    EntityPropertyCache properties = new EntityPropertyCache();
    String prefix = userName + ".";
    for (String key : profiles.stringPropertyNames()) {
      if (key.startsWith(prefix)) {
        properties.put(key.substring(prefix.length()), profiles.getProperty(key));
      }
    }
    return properties;
  }

  public Object getProperty(String userName, String setName, String fieldName, String valueName) {
    return profiles.getProperty(userName + "." + setName + "." + fieldName + "." + valueName);
  }
}
